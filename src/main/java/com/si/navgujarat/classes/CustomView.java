package com.si.navgujarat.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A drawer row or contact card. A category row holds the id and name of the category it opens.
 */
public class CustomView extends RelativeLayout
{
    int nIdCategory;
    String sCategoryName;

    public CustomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getIdCategory()
    {
        return nIdCategory;
    }

    public void setIdCategory(int nIdCategory)
    {
        this.nIdCategory = nIdCategory;
    }

    public void setCategoryName(String sCategoryName)
    {
        this.sCategoryName = sCategoryName;
    }
}
