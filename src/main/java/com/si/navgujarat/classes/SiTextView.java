package com.si.navgujarat.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A TextView whose setters also set the typeface, made from a font file under the assets (for
 * example Constants.FIRST_FONT), in a Typeface style (0 is normal, 1 bold).
 */
public class SiTextView extends TextView
{
    /**
     * One typeface per font path, so a text set (a list row bind, say) does not read the font file again.
     */
    static HashMap<String, Typeface> hTypefaces = new HashMap<String, Typeface>();

    public SiTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // * Text from a string resource
    public void setCustomText(int nResId, String sFont)
    {
        setCustomText(nResId, sFont, 0);
    }

    public void setCustomText(int nResId, String sFont, int nStyle)
    {
        setText(nResId);
        applyFont(sFont, nStyle);
    }

    // * Plain text as given
    public void setSimpleCustomText(String sText, String sFont)
    {
        setSimpleCustomText(sText, sFont, 0);
    }

    public void setSimpleCustomText(String sText, String sFont, int nStyle)
    {
        setText(sText);
        applyFont(sFont, nStyle);
    }

    // * HTML, from a string resource or as given
    public void setCustomHTMLText(int nResId, String sFont)
    {
        setCustomHTMLText(getContext().getString(nResId), sFont, 0);
    }

    public void setCustomHTMLText(int nResId, String sFont, int nStyle)
    {
        setCustomHTMLText(getContext().getString(nResId), sFont, nStyle);
    }

    public void setCustomHTMLText(String sHtml, String sFont)
    {
        setCustomHTMLText(sHtml, sFont, 0);
    }

    public void setCustomHTMLText(String sHtml, String sFont, int nStyle)
    {
        setText(Html.fromHtml(sHtml));
        applyFont(sFont, nStyle);
    }

    private void applyFont(String sFont, int nStyle)
    {
        Typeface typeface = hTypefaces.get(sFont);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), sFont);
            hTypefaces.put(sFont, typeface);
        }
        setTypeface(typeface, nStyle);
    }
}
