/*
 * Shows a no-network row and opens the device's mobile network settings when its check view is
 * tapped. The holder itself is the click listener.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CTAPerformer;

public class FeedNoNetworkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public UniversalImageView feedNoNetworkImgView;

    public FeedNoNetworkHolder(View v) {
        super(v);
        feedNoNetworkImgView = v.findViewById(R.id.feed_no_network_img_view);
        // Only this child gets the listener; taps elsewhere on the row do nothing here.
        v.findViewById(R.id.feed_no_network_check_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the tapped view's context to start the settings screen.
        CTAPerformer.launchMobileNetworksSettings(v.getContext());
    }
}
