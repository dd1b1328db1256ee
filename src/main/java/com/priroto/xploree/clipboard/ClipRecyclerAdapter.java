/*
 * Shows a flat list that mixes title rows and clip rows in a RecyclerView. Each item's ItemType
 * ordinal becomes its view type, which selects the layout in onCreateViewHolder and the binding in
 * onBindViewHolder. Clip rows take theme colours, the tip font and a selected background. Clicks
 * and long clicks on clip rows go to the ActionListener with the item and its position. The
 * adapter keeps the list it was given and its isSelected flags, and does not copy it.
 */
package com.priroto.xploree.clipboard;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.FontfileProvider;

import java.util.List;

public class ClipRecyclerAdapter
        extends RecyclerView.Adapter
{
    // Defines possible types of the rows in the adapter; the ordinal is used as the view type
    enum ItemType
    {
        TITLE,
        CLIP
    }

    private List<ClipboardItem> clipboardItems;
    private ActionListener actionListener;

    ClipRecyclerAdapter(List<ClipboardItem> clipboardItems, ActionListener actionListener)
    {
        this.clipboardItems = clipboardItems;
        this.actionListener = actionListener;
    }

    /**
     * The theme menu colour is used, or the resource colour when the theme gives -1, and a
     * selected row uses the key-pressed colour instead. The row background must be a
     * GradientDrawable, or the cast throws.
     */
    private void applyBG(View itemView, boolean isSelected, ThemeModel themeModel) {
        int menuColor;
        if (themeModel.getKbMenuItemBgColor() != -1) {
            menuColor = themeModel.getKbMenuItemBgColor();
        } else {
            menuColor = ContextCompat.getColor(itemView.getContext(), R.color.menu_box_color);
        }
        if (isSelected) {
            menuColor = themeModel.getKeyPressedColor();
        }
        GradientDrawable gd = (GradientDrawable) itemView.getBackground();
        gd.setColor(menuColor);
    }

    @Override
    public int getItemCount()
    {
        return clipboardItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TITLE gives 0 and CLIP gives 1. Reordering the enum changes these values.
        return clipboardItems.get(position).itemType.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType(position);
        // The theme is read on every bind, so rebinding after a theme switch shows the new
        // colours.
        ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        // The title layout's root must be a TextView, because itemView is cast straight to one.
        if (viewType == ItemType.TITLE.ordinal()) {
            ((TextView)holder.itemView).setText(clipboardItems.get(position).titleText);
            ((TextView)holder.itemView).setTextColor(themeModel.getPrimaryTextColor());
        } else {
            ClipViewHolder clipViewHolder = (ClipViewHolder) holder;
            Clip clip = clipboardItems.get(position).clip;

            // if clipboard item is a tip. Then make its font as Xploree
            if (!clip.isTip()) {
                // The typeface is set in both branches because holders are recycled. Without the
                // reset, a row reused after showing a tip would keep the tip font.
                clipViewHolder.textView.setTypeface(Typeface.DEFAULT);
            } else {
                clipViewHolder.textView.setTypeface(FontfileProvider.getInstance().getXploreeFont());
            }

            clipViewHolder.textView.setText(clip.getText());

            // Selection comes from the item's flag, not from view state, so it survives recycling.
            applyBG(holder.itemView, clipboardItems.get(position).isSelected, themeModel);
            clipViewHolder.textView.setTextColor(themeModel.getPrimaryTextColor());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Any view type other than TITLE gets the clip card layout.
        if (viewType == ItemType.TITLE.ordinal()) {
            // create & return title view holder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clipboard_title_item, parent, false);
            TitleViewHolder titleViewHolder = new TitleViewHolder(itemView);
            return titleViewHolder;
        } else {
            // create & return clip view holder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clipboard_card_item, parent, false);
            ClipViewHolder clipViewHolder = new ClipViewHolder(itemView);
            return clipViewHolder;
        }
    }

    /**
     * Clears every item's flag and rebinds every row so the backgrounds return to the unselected
     * colour.
     */
    void removeSelectionsIfAny()
    {
        for (ClipboardItem clipboardItem : clipboardItems)
        {
            clipboardItem.isSelected = false;
        }
        notifyDataSetChanged();
    }

    interface ActionListener
    {
        void onClipClicked(ClipboardItem clip, int adapterPos);
        void onClipLongClicked(ClipboardItem clip, int adapterPos);
    }

    class ClipViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener
    {
        TextView textView;

        ClipViewHolder(View itemView)
        {
            super(itemView);

            textView = itemView.findViewById(R.id.clip_text);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION comes up while the adapter has changes not yet laid out, and those
            // clicks are dropped.
            int adapterPos = getAdapterPosition();
            if (adapterPos != RecyclerView.NO_POSITION) {
                ClipboardItem clicked = clipboardItems.get(adapterPos);
                actionListener.onClipClicked(clicked, adapterPos);
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // Because this returns false, lifting the finger after a long press also fires
            // onClick, so one press can reach both listener methods.
            int adapterPos = getAdapterPosition();
            if (adapterPos != RecyclerView.NO_POSITION) {
                ClipboardItem clicked = clipboardItems.get(adapterPos);
                actionListener.onClipLongClicked(clicked, adapterPos);
            }

            return false;   // the long click is not consumed
        }
    }

    class TitleViewHolder
            extends RecyclerView.ViewHolder
    {
        TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row model. Title rows use titleText, clip rows use clip and isSelected.
     */
    static class ClipboardItem {
        ItemType itemType;
        String titleText;   // meaningful if item type is title
        Clip clip;          // meaningful if item type is a clip
        boolean isSelected; // should be applied if item type is a clip
    }
}
