/*
 * Caches the views of a section title row: the title text, an error layout, a transparent text
 * view and a "show all" text. All are looked up once in the constructor.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;

public class HomeTitleHolder extends RecyclerView.ViewHolder {


    /**
     * All three are TextViews found by id; an id missing from the layout leaves its field null.
     */
    public TextView titleView, transparentDummyView, showAllTitleView;
    public LinearLayout errorView;

    public HomeTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.home_title);
        errorView = (LinearLayout) itemView.findViewById(R.id.error_layout);
        transparentDummyView = (TextView) itemView.findViewById(R.id.transparent_dummy_view);
        showAllTitleView = (TextView) itemView.findViewById(R.id.show_all_title_txt_view);
    }
}
