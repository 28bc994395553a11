/*
 * Builds the Welcome tab of the About screen: inflates its layout and shows the welcome string,
 * parsed as HTML, in the second font.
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
 * Welcome tab: one message text in the shruti font.
 */
public class FragmentAboutWelcome extends Fragment
{
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_welcome, container, false);

        SiTextView tvWelcomeMessage = (SiTextView) view.findViewById(R.id.tablayout_welcome_messages_tv_main_message);
        tvWelcomeMessage.setCustomHTMLText(R.string.welcome_main_text, Constants.SECOND_FONT);

        return view;
    }
}
