/*
 * Lists text sticker font styles in a RecyclerView, with one radio button per row and a single
 * selected position. The constructor finds the sticker's current style by toString equality and
 * moves it to the second slot of the shared list. Binding checks only the row at the selected
 * position and shows either plain default text or an outlined font preview. A tap on a row or on
 * its radio button stores the new position, reports the model to StickerFontListener and redraws
 * every row.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.model.TextStickerModel;
import com.priroto.xploree.R;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.fancyfont.TextViewOutline;

import java.util.ArrayList;

public class StickerFontStyleAdapter extends RecyclerView.Adapter {
    private StickerFontListener mStickerFontListener;
    /**
     * Stays 0 both when the first model matches and when none matches, so the first row is checked
     * in either case.
     */
    private int currentSelectedPosition = 0;
    private ArrayList<TextStickerModel> textStickersModelDataList = new ArrayList<>();

    public StickerFontStyleAdapter(TextStickerModel textStickerModel, ArrayList<TextStickerModel> textStickersModels) {
        this.textStickersModelDataList = textStickersModels;

        for (int i = 0; i < textStickersModelDataList.size(); i++) {
            // The match depends on how TextStickerModel renders itself as a string, and the first
            // equal entry wins.
            if (textStickerModel.toString().equals(textStickersModels.get(i).toString())) {
                currentSelectedPosition = i;
                break;
            }
        }
        if (currentSelectedPosition > 0) {
            // The passed-in list is changed in place, and the adapter reads that same list.
            // Example: with [A, B, C, D] and C selected at 2, removing gives [A, B, D] and
            // inserting at 1 gives [A, C, B, D], so the selection becomes 1 and the entry at 0
            // keeps its place.
            textStickersModels.add(1, textStickersModels.remove(currentSelectedPosition)); //set font which is already selected to sticker
            currentSelectedPosition = 1;
        }
    }

    private void setDefaultText(RecyclerViewHolder holder, int position) {
        // isDefaultOff decides which of the two text views is visible, and the other is set to
        // GONE so a recycled holder never shows both.
        if (textStickersModelDataList.get(holder.getAbsoluteAdapterPosition()).isDefaultOff()) {
            holder.stickerDefaultText.setText(textStickersModelDataList.get(position).getFontText());
            holder.stickerDefaultText.setVisibility(View.VISIBLE);
            holder.textStickerFont.setVisibility(View.GONE);
        } else {
            // The typeface comes from the StickerText singleton, keyed by the model's font path.
            holder.textStickerFont.setFontPath(textStickersModelDataList.get(holder.getAbsoluteAdapterPosition()), textStickersModelDataList.get(position).getFontText(), StickerText.getInstance().getTypeFaceMap(textStickersModelDataList.get(position).getFont_path()));
            holder.stickerDefaultText.setVisibility(View.GONE);
            holder.textStickerFont.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return textStickersModelDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((RecyclerViewHolder) viewHolder, position);
    }

    public void setFontActionsListener(StickerFontListener stickerFontListener) {
        this.mStickerFontListener = stickerFontListener;
    }

    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        // Both branches are needed because a recycled holder keeps its previous checked state.
        if (position == currentSelectedPosition) {
            viewHolder.fontItemRadioButton.setChecked(true);
        } else {
            viewHolder.fontItemRadioButton.setChecked(false);
        }
        setDefaultText(viewHolder, position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View adapterView = LayoutInflater.from(context).inflate(R.layout.sticker_font_style, viewGroup, false);
        return new RecyclerViewHolder(adapterView, mStickerFontListener, textStickersModelDataList);
    }

    public interface StickerFontListener {
        void onStickerFontSelected(TextStickerModel textStickerModel);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatRadioButton fontItemRadioButton;
        private final TextViewOutline textStickerFont;
        private final TextView stickerDefaultText;
        private final LinearLayout linearLayoutSticker;

        /**
         * The listener and the list are captured when the holder is created, so
         * setFontActionsListener must be called before the RecyclerView creates holders, or those
         * holders report no selections.
         */
        RecyclerViewHolder(View view, StickerFontListener stickerFontListener, ArrayList<TextStickerModel> textStickersModelData) {
            super(view);
            fontItemRadioButton = view.findViewById(R.id.sticker_font_radio_list);
            textStickerFont = view.findViewById(R.id.sticker_font_text);
            stickerDefaultText = view.findViewById(R.id.sticker_font_default);
            linearLayoutSticker = view.findViewById(R.id.sticker_font_layout);
            linearLayoutSticker.setOnClickListener(v -> {
                final int selectedPosition = getAbsoluteAdapterPosition();
                // The position is stored before the NO_POSITION check, so a tap during a data
                // change stores -1 and no row shows checked after the refresh.
                currentSelectedPosition = selectedPosition;
                if (stickerFontListener != null && selectedPosition != RecyclerView.NO_POSITION) {
                    stickerFontListener.onStickerFontSelected(textStickersModelData.get(selectedPosition));
                }
                // Rebinding every row is what clears the radio button of the previously selected
                // row.
                notifyDataSetChanged();
            });
            // Handled the same way as a tap on the row, so tapping the radio button or the row
            // selects the font alike.
            fontItemRadioButton.setOnClickListener(v -> {
                final int selectedPosition = getAbsoluteAdapterPosition();
                currentSelectedPosition = selectedPosition;
                if (stickerFontListener != null && selectedPosition != RecyclerView.NO_POSITION) {
                    stickerFontListener.onStickerFontSelected(textStickersModelData.get(selectedPosition));
                }
                notifyDataSetChanged();
            });
        }
    }
}
