/*
 * Holds a home-feed row whose root view is a RecyclerView and exposes it as gamesList for the
 * adapter to fill.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Home feed holder for a row of games: the item view is the list itself.
 */
public class GameHolder extends RecyclerView.ViewHolder {

    public RecyclerView gamesList;

    public GameHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException when the row layout's root is not a RecyclerView.
        gamesList = (RecyclerView) itemView;
    }
}
