package com.si.navgujarat.classes;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.si.navgujarat.R;

/**
 * The slideshow of the home screen and of the drawer's overlay. It starts at once: each frame in
 * aFrames shows for nDuration ms, and after the last one it waits lBreakDelay ms more before it
 * starts again from the first. close() stops it.
 */
public class SceneAnimation
{
    int[] aFrames = { R.drawable.img_slideshow1, R.drawable.img_slideshow2, R.drawable.img_slideshow3 };

    ImageView ivView;
    int nDuration;
    long lBreakDelay;
    int nFrameIndex = 0;
    Handler hHandler = new Handler(Looper.getMainLooper());

    Runnable rNextFrame = new Runnable() {
        @Override
        public void run()
        {
            nFrameIndex = (nFrameIndex + 1) % aFrames.length;
            showFrame();
        }
    };

    public SceneAnimation(ImageView view, int duration, long breakDelay)
    {
        ivView = view;
        nDuration = duration;
        lBreakDelay = breakDelay;
        showFrame();
    }

    private void showFrame()
    {
        ivView.setImageResource(aFrames[nFrameIndex]);
        long lDelay = nDuration;
        if (nFrameIndex == aFrames.length - 1) {
            lDelay += lBreakDelay;
        }
        hHandler.postDelayed(rNextFrame, lDelay);
    }

    public void close()
    {
        hHandler.removeCallbacks(rNextFrame);
    }
}
