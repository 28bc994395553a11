/*
 * Inflates the editor message page of the about pager and fills its title, subtitle and message
 * with the second font. It then stretches the photo to the screen width, with a height in the
 * proportion 590 to 1332.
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

public class FragmentAboutEditor extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_editor, container, false);

        ImageView ivEditor = (ImageView) view.findViewById(R.id.tablayout_editor_messages_iv_photo);
        SiTextView tvEditorTitle = (SiTextView) view.findViewById(R.id.tablayout_editor_messages_tv_title);
        SiTextView tvEditorSubTitle = (SiTextView) view.findViewById(R.id.tablayout_editor_messages_tv_subtitle);
        SiTextView tvEditorMessage = (SiTextView) view.findViewById(R.id.tablayout_editor_messages_tv_main_message);

        tvEditorTitle.setCustomHTMLText(R.string.editor_title, Constants.SECOND_FONT);
        tvEditorSubTitle.setCustomHTMLText(R.string.editor_sub_title, Constants.SECOND_FONT);
        tvEditorMessage.setCustomHTMLText(R.string.editor_main_text, Constants.SECOND_FONT);

        // * Setup Image Aspect Ratio
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the width from the activity's display, which works because onCreateView runs only
        // while the fragment is attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        // The cast requires a RelativeLayout parent for the photo. The held params object is
        // changed in place, so no setLayoutParams call follows.
        RelativeLayout.LayoutParams ivProfileParams = (RelativeLayout.LayoutParams) ivEditor.getLayoutParams();
        ivProfileParams.width = nScreenWidth;
        // Integer division rounds down: a 1080 pixel wide screen gives 1080 * 590 / 1332 = 478
        // pixels of height.
        ivProfileParams.height = (nScreenWidth * 590) / 1332;

        // Set as the background, the image is stretched to the width and height given above rather
        // than scaled by the ImageView.
        ivEditor.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_editor));

        return view;
    }
}
