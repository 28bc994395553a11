package com.si.navgujarat.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView type of the home screen's start and article images.
 */
public class SiImageView extends ImageView
{
    public SiImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
