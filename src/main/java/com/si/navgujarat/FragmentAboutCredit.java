/*
 * Builds the Credits tab of the About screen: inflates its layout and fills its one message view
 * with the credit string rendered as HTML in the second font.
 */
package com.si.navgujarat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.SiTextView;

/**
 * Credits tab: one message text in the shruti font.
 */
public class FragmentAboutCredit extends Fragment
{
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about_credit, container, false);

        SiTextView tvCreditMessage = (SiTextView) view.findViewById(R.id.tablayout_credit_messages_tv_main_message);
        // The string's markup is parsed by Html.fromHtml, and the typeface comes from the cache
        // shared by all SiTextViews.
        tvCreditMessage.setCustomHTMLText(R.string.credit_main_text, Constants.SECOND_FONT);

        return view;
    }
}
