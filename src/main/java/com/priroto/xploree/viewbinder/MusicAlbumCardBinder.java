/*
 * Binds a music album card by running its header, body and CTA binders, in that order, on the same
 * view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class MusicAlbumCardBinder {

    public static void bindData(Thing musicAlbum, View cardView) {

        MusicAlbumCardHeaderBinder.bindData(musicAlbum, cardView);
        MusicAlbumCardBodyBinder.bindData(musicAlbum, cardView);
        MusicAlbumCardCtaBinder.bindData(musicAlbum, cardView);

    }

}
