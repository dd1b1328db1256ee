/*
 * A Glide request listener for SVG loads that switches the target ImageView between a software
 * layer and no layer. Both callbacks return false, so Glide still sets the drawable or the error
 * placeholder on the target itself.
 */
package com.priroto.api.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Draws SVG results (PictureDrawable) in a software layer, which a Picture needs; resets the layer
 * when the load fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        // The cast holds only when the request was loaded into an ImageView target; any other
        // target throws ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // A PictureDrawable is drawn only in software, so the layer is set before Glide hands the
        // drawable to the view.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
