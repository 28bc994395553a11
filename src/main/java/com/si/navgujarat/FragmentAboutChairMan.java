/*
 * Inflates the chairman message page of the about pager and fills its title, subtitle and message
 * with the second font. It then stretches the photo to the full screen width, with a height in the
 * proportion 592 to 1338.
 */
package com.si.navgujarat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.SiTextView;

public class FragmentAboutChairMan extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_chairman, container, false);

        ImageView ivChairman = (ImageView) view.findViewById(R.id.tablayout_chairman_messages_iv_photo);
        SiTextView tvChairmanTitle = (SiTextView) view.findViewById(R.id.tablayout_chairman_messages_tv_title);
        SiTextView tvChairmanSubTitle = (SiTextView) view.findViewById(R.id.tablayout_chairman_messages_tv_subtitle);
        SiTextView tvChairmanMessage = (SiTextView) view.findViewById(R.id.tablayout_chairman_messages_tv_main_message);

        tvChairmanTitle.setCustomHTMLText(R.string.chairmain_title, Constants.SECOND_FONT);
        tvChairmanSubTitle.setCustomHTMLText(R.string.chairmain_sub_title, Constants.SECOND_FONT);
        tvChairmanMessage.setCustomHTMLText(R.string.chairmain_main_text, Constants.SECOND_FONT);


        // * Set Chairman Aspect Ratio
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the width from the activity's display, which works because onCreateView runs only
        // while the fragment is attached to its activity.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        ivChairman.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_chairman));

        // The cast requires the photo's parent in the layout to be a RelativeLayout. The params
        // object the view already holds is changed in place, so no setLayoutParams call follows.
        RelativeLayout.LayoutParams ivProfileParams = (RelativeLayout.LayoutParams) ivChairman.getLayoutParams();
        ivProfileParams.width = nScreenWidth;
        // Integer division rounds down: a 1080 pixel wide screen gives 1080 * 592 / 1338 = 477
        // pixels of height.
        ivProfileParams.height = (nScreenWidth * 592) / 1338;

        return view;
    }
}
