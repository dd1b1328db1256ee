/*
 * Holds the single text view of a "view more" row so binding code can set it up.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;

public class HomeViewMoreHolder extends RecyclerView.ViewHolder {

    public TextView viewMoreButton;

    public HomeViewMoreHolder(View itemView) {
        super(itemView);
        // This is a TextView found by id; a missing id leaves it null.
        viewMoreButton = (TextView) itemView.findViewById(R.id.feed_show_more);

    }
}
