/*
 * Binds a horizontal row of sticker tabs to a list of packs, with one extra leading tab, and keeps
 * one of them highlighted. The tab count is stored apart from the list, and that count is what the
 * RecyclerView sees, so updateTabs must be given a count that matches its packs. Clicks go out
 * through TabClickListener as a tab index, and the highlight moves only when updateCurrentTab is
 * called. filterAndReorderPacksBasedOnApp rebuilds the pack order for the current app and feeds
 * the result back through updateTabs.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.R;
import com.priroto.ime.model.StickerAppInfo;
import com.priroto.ime.model.StickerAppTargetInfo;
import com.priroto.ime.model.StickersModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The tabs of the stickers screen: tab 0 is Recents, tab i the pack i - 1. A tab shows the
 * pack's bundled drawable, else its image url, else its name; the current tab has the selection
 * colour behind it.
 */
public class StickerTabsAdapter extends RecyclerView.Adapter<StickerTabsAdapter.TabHolder> {

    /**
     * Receives the clicked tab's adapter position: 0 is the leading tab, and i is the pack at
     * index i - 1.
     */
    public interface TabClickListener {
        void loadSelectedTabData(int tabIndex);
    }

    private final Context context;
    private ArrayList<StickersModel> packs;
    /**
     * Number of rows the list shows. It starts as packs.size() + 1 and afterwards is whatever
     * updateTabs was given.
     */
    private int tabCount;
    /**
     * Index of the highlighted tab, in the same 0-based numbering the click callback uses.
     */
    private int currentTab;
    private int selectionColor;
    private final TabClickListener tabClickListener;

    public StickerTabsAdapter(Context context, ArrayList<StickersModel> packs, int currentTab,
                              TabClickListener tabClickListener, int selectionColor) {
        this.context = context;
        this.packs = packs;
        this.tabCount = packs.size() + 1;
        this.currentTab = currentTab;
        this.tabClickListener = tabClickListener;
        this.selectionColor = selectionColor;
    }

    @Override
    public int getItemCount() {
        return tabCount;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        // Rows are recycled, so every bind must set the colour. 0 is a fully transparent colour,
        // which clears a highlight left by an earlier binding.
        holder.itemView.setBackgroundColor(position == currentTab ? selectionColor : 0);
        String resName = StickersViewHelper.getTabHeader(packs, position);
        // getIdentifier returns 0 when no drawable has that name, so a name with no matching
        // resource falls through to the url or the text.
        int resId = TextUtils.isEmpty(resName) ? 0
                : context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        // Tab 0 never looks up a url, so only a drawable or the name text can show for it.
        String url = position == 0 ? null : StickersViewHelper.getTabHeaderUrl(packs, position);
        // Either image source hides the text view. When both a drawable and a url exist, the
        // drawable wins.
        if (resId != 0 || !TextUtils.isEmpty(url)) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            if (resId != 0) {
                holder.iconView.loadImageFitCenter(resId, R.drawable.sticker_placeholder);
            } else {
                holder.iconView.loadImageWithCache(url, R.drawable.sticker_placeholder);
            }
        } else {
            // Both visibilities are set on every bind because a recycled row may come from the
            // other branch.
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(StickersViewHelper.getTabHeaderName(packs, position));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public ArrayList<StickersModel> getPacks() {
        return packs;
    }

    public void updateCurrentTab(int tab, int selectionColor) {
        int previous = currentTab;
        currentTab = tab;
        this.selectionColor = selectionColor;
        // The old row and the new row are both rebound, so the highlight leaves one and lands on
        // the other. When tab equals the old index, the same row is simply rebound twice.
        notifyItemChanged(previous);
        notifyItemChanged(currentTab);
    }

    /**
     * New packs from the stickers file: count tabs, the first selected.
     */
    public void updateTabs(int tabCount, ArrayList<StickersModel> packs, int currentTab) {
        // The count is taken as given and not derived from packs. Passing packs.size() + 1 keeps
        // the leading tab and makes every pack reachable.
        this.tabCount = tabCount;
        this.packs = packs;
        this.currentTab = currentTab;
        // Rebinds everything, since rows may have been added, removed or moved.
        notifyDataSetChanged();
    }

    /**
     * For the app being typed in: a pack that names it moves to the (1-based) place given for it
     * among the packs; a pack shown only in the apps it names leaves the others' tabs.
     */
    public void filterAndReorderPacksBasedOnApp() {
        if (packs == null || packs.isEmpty()) {
            return;
        }
        try {
            // Works on a copy, so the adapter's list is swapped in only at the end, through
            // updateTabs.
            ArrayList<StickersModel> reordered = new ArrayList<>(packs);
            // Insertion order follows pack order. With the stable sort below, packs asking for the
            // same position keep their original relative order.
            Map<StickersModel, StickerAppInfo> placed = new LinkedHashMap<>();
            for (StickersModel pack : packs) {
                StickerAppTargetInfo targetInfo = pack.getAppTargetInfo();
                if (targetInfo == null) {
                    continue;
                }
                StickerAppInfo appInfo = StickersViewHelper.returnMatchingCurrentAppInfo(targetInfo);
                if (appInfo != null) {
                    // A position outside 1 to the copy's current size is ignored, and the pack
                    // stays where it was.
                    if (appInfo.getPosition() >= 1 && appInfo.getPosition() <= reordered.size()) {
                        placed.put(pack, appInfo);
                    }
                } else if (targetInfo.isDisplayOnlyHere()) {
                    // A pack limited to its named apps, with no entry for this app, loses its tab.
                    reordered.remove(pack);
                }
            }
            List<Map.Entry<StickersModel, StickerAppInfo>> entries = new ArrayList<>(placed.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<StickersModel, StickerAppInfo>>() {
                @Override
                public int compare(Map.Entry<StickersModel, StickerAppInfo> a, Map.Entry<StickersModel, StickerAppInfo> b) {
                    return a.getValue().getPosition() - b.getValue().getPosition();
                }
            });
            // Example: packs are [A, B, C, D], C asks for position 1, and D is limited to other
            // apps. The copy becomes [A, B, C]. C is removed, giving [A, B], then inserted at
            // min(0, 2) = 0, giving [C, A, B], so updateTabs gets 4 tabs. Math.min keeps the index
            // valid when removals have made the list shorter than the requested position.
            for (Map.Entry<StickersModel, StickerAppInfo> entry : entries) {
                reordered.remove(entry.getKey());
                reordered.add(Math.min(entry.getValue().getPosition() - 1, reordered.size()), entry.getKey());
            }
            // currentTab is kept as an index, so after reordering it may highlight a different
            // pack.
            updateTabs(reordered.size() + 1, reordered, currentTab);
        } catch (Exception e) {
            // On any failure the tabs are left as they were, and the error is only logged.
            Timber.e(e, "Exception while filtering and reordering sticker packs");
        }
    }

    class TabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final UniversalImageView iconView;
        final TextView nameView;

        TabHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sticker_tab_icon);
            nameView = itemView.findViewById(R.id.sticker_tab_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed, or while the data has changed
            // but not yet been laid out. Such clicks are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && tabClickListener != null) {
                tabClickListener.loadSelectedTabData(position);
            }
        }
    }
}
