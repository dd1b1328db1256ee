/*
 * Callback that receives a play button view and the Thing to play.
 */
package com.priroto.xploree.listener;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public interface VideoActionsListener {
    void playVideo(View playbtn, Thing thing);
}
