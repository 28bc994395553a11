/*
 * Replacement for com.imagezoom.ImageAttacher, which no registry serves. It keeps only the members
 * that DetailsActivity calls and hands the zoom and tap handling on to PhotoView's
 * PhotoViewAttacher (com.github.chrisbanes.photoview:library 1.2.4).
 */
package com.imagezoom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAttacher implements View.OnTouchListener {

    /** Zoom bounds for every attacher; each touch applies the values they hold at that time. */
    public static float MAX_ZOOM = IPhotoView.DEFAULT_MAX_SCALE;
    public static float MIN_ZOOM = IPhotoView.DEFAULT_MIN_SCALE;

    public interface OnPhotoTapListener extends PhotoViewAttacher.OnPhotoTapListener {
    }

    public interface OnMatrixChangedListener extends PhotoViewAttacher.OnMatrixChangedListener {
    }

    private final PhotoViewAttacher attacher;

    public ImageAttacher(ImageView imageView) {
        attacher = new PhotoViewAttacher(imageView);
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        attacher.setScaleLevels(MIN_ZOOM, attacher.getMediumScale(), MAX_ZOOM);
        return attacher.onTouch(view, event);
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
