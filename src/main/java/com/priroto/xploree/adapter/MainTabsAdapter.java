/*
 * Feeds a horizontal tab strip from a list of TabModel items, styling each tab by asking the
 * CustomTabLayoutManager which position is selected now and which was selected before. The
 * selected tab shows its colour, icon and title. The previously selected tab keeps its colour and
 * icon but hides the title, and every other tab shows only its icon. A shared flag decides whether
 * each tab's eye icon is shown, and taps on it go to the EyeIconClickListener together with the
 * tapped holder.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.helper.CustomTabLayoutManager;
import com.priroto.xploree.model.TabModel;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

public class MainTabsAdapter extends RecyclerView.Adapter<MainTabsAdapter.TabsViewHolder> {

    private Context mContext;
    private List<TabModel> tabDataList;
    private CustomTabLayoutManager layoutManager;

    /**
     * Read on each bind and defaults to false, so eye icons stay invisible until
     * shouldShowEyeIconView(true) is called and the rows are bound again.
     */
    private boolean shouldShowEyeIconView = false;

    public MainTabsAdapter(Context context, List<TabModel> tabs, CustomTabLayoutManager customTabLayoutManager,
                           EyeIconClickListener eyeIconClickListener) {
        mContext = context;
        tabDataList = tabs;
        layoutManager = customTabLayoutManager;
        this.eyeIconClickListener = eyeIconClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any tabs are known.
        return tabDataList != null ? tabDataList.size() : 0;
    }

    /**
     * Only stores the flag and sends no notify, so callers must refresh the rows before visible
     * tabs change.
     */
    public void shouldShowEyeIconView(boolean show) {
        shouldShowEyeIconView = show;
    }

    @Override
    public void onBindViewHolder(TabsViewHolder holder, int position) {
        TabModel tabModel = tabDataList.get(position);
        // Set color and text according to selection of tab
        if (layoutManager.getCurrentSelectedTab() == position) {
            holder.itemView.setBackgroundColor(tabModel.getTabColor());
            holder.tabTitleView.setText(tabModel.getTabTitle());
            holder.tabIconView.setText(tabModel.getTabIconText());
            holder.tabTitleView.setVisibility(View.VISIBLE);
        } else if (layoutManager.getPreviousSelectedTab() == position) {
            holder.itemView.setBackgroundColor(tabModel.getTabColor());
            holder.tabIconView.setText(tabModel.getTabIconText());
            holder.tabTitleView.setVisibility(View.GONE);
        } else {
            holder.tabIconView.setText(tabModel.getTabIconText());
            holder.tabTitleView.setVisibility(View.GONE);
        }
        if (shouldShowEyeIconView) {
            holder.eyeIconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the tab's layout does not
            // shift when the flag changes.
            holder.eyeIconView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, and it hands over the holder itself so the receiver
        // can read the holder's views and position.
        holder.eyeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eyeIconClickListener != null) {
                    eyeIconClickListener.onEyeIconClick(holder);
                }
            }
        });
    }

    @Override
    public TabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_tab_item, parent, false);
        return new TabsViewHolder(bItemView);
    }

    /**
     * Final and set only in the constructor; it may be null, and then eye-icon taps do nothing.
     */
    private final EyeIconClickListener eyeIconClickListener;
    public interface EyeIconClickListener {
        void onEyeIconClick(TabsViewHolder holder);
    }

    public class TabsViewHolder extends RecyclerView.ViewHolder {
        public XploreeFontTextView tabIconView, eyeIconView;
        public TextView tabTitleView;

        /**
         * Looks up the three child views once for each inflated row, so later binds reuse them
         * without searching again.
         */
        public TabsViewHolder(View view) {
            super(view);
            tabIconView = view.findViewById(R.id.tabicon);
            tabTitleView = view.findViewById(R.id.tabtitle);
            eyeIconView = view.findViewById(R.id.eyeicon);
        }
    }
}
