/*
 * Feeds a horizontal RecyclerView with visual suggestions from a list of SuggestionVisualBarModel
 * entries. Each entry's type code picks a layout: text stickers become an outlined text view, and
 * both sticker images and emoji stickers become a UniversalImageView that plays an animated WebP.
 * getItemViewType passes the type code through as the view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the holder back by the same code, so the type code
 * must stay the same between create and bind. Tapping a text sticker shares it as a bitmap and
 * then resets input state through RxKptEngine and EventPublisher.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.fancyfont.TextViewOutline;
import com.priroto.xploree.publish.EventPublisher;

import java.util.ArrayList;

public class SuggestionVisualBarAdapter extends RecyclerView.Adapter{
    private ArrayList<SuggestionVisualBarModel> suggestionVisualBarModelList;
    private Context context;
    /**
     * Text sticker content longer than this is cut when bound. For example, a 30-character text
     * keeps only its first 26 characters.
     */
    private int MAX_TEXT_LENGTH = 26;
    private static final int IMAGE_WIDTH = 260;
    private static final int IMAGE_HEIGHT = 260;

    public SuggestionVisualBarAdapter(ArrayList<SuggestionVisualBarModel> suggestionVisualBarModelList) {
        this.suggestionVisualBarModelList = suggestionVisualBarModelList;
    }

    @Override
    public int getItemCount() {
        return suggestionVisualBarModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes 0, 1 and 2 map to themselves. Any other code becomes -1, which
        // onCreateViewHolder has no case for.
        int type = suggestionVisualBarModelList.get(position).type;
        switch (type) {
            case SuggestionVisualBarModel.TEXT_STICKER:
                return SuggestionVisualBarModel.TEXT_STICKER;
            case SuggestionVisualBarModel.STICKER_IMAGE:
                return SuggestionVisualBarModel.STICKER_IMAGE;
            case SuggestionVisualBarModel.EMOJI_STICKER:
                return SuggestionVisualBarModel.EMOJI_STICKER;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionVisualBarModel suggestionVisualBarItem = suggestionVisualBarModelList.get(position);
        if(suggestionVisualBarItem != null) {
            switch (suggestionVisualBarItem.type) {
                case SuggestionVisualBarModel.TEXT_STICKER:
                    // The cut is written back into the model, so the list entry stays shortened
                    // for every later bind and for any other reader of the list.
                    if (suggestionVisualBarItem.text.length() > MAX_TEXT_LENGTH){
                        suggestionVisualBarItem.text = suggestionVisualBarItem.text.substring(0,MAX_TEXT_LENGTH);
                    }
                    // The sticker style is taken from StickerText's list at the same index as the
                    // holder's adapter position. The typeface is then looked up by that style's
                    // font path, so the style list needs at least as many entries as there are
                    // positions bound.
                    final ArrayList<TextStickerModel> textStickersList = StickerText.getInstance().getTextStickersList();
                    ((TextStickerImage) holder).textSticker.setFontPath(textStickersList.get(holder.getAbsoluteAdapterPosition()), suggestionVisualBarItem.text, StickerText.getInstance().getTypeFaceMap(textStickersList.get(holder.getAbsoluteAdapterPosition()).getFont_path()));
                    break;
                // For sticker images and emoji stickers the model text is passed as the image
                // source to loadAnimatedWebp.
                case SuggestionVisualBarModel.EMOJI_STICKER:
                case SuggestionVisualBarModel.STICKER_IMAGE:
                    ((StickerImage) holder).stickerImage.loadAnimatedWebp(suggestionVisualBarItem.text, 0);
                    break;

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            // An emoji sticker is shown as a sticker image.
            case SuggestionVisualBarModel.EMOJI_STICKER:
            case SuggestionVisualBarModel.STICKER_IMAGE:
                View stickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_visualbar_sticker_item, parent, false);
                return new StickerImage(stickerView);
            case SuggestionVisualBarModel.TEXT_STICKER:
                View textStickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visual_suggestion_bar, parent, false);
                return new TextStickerImage(textStickerView);
            // Unknown types get no holder; any such entry in the list reaches this branch and
            // null is returned.
            default:
                return null;
        }
    }

    /**
     * Only replaces the list reference that getItemCount and onBindViewHolder read. No change
     * notification is sent from this method.
     */
    public void updateData(ArrayList<SuggestionVisualBarModel> suggestionVisualBarModelList)
    {
        this.suggestionVisualBarModelList = suggestionVisualBarModelList;
    }

    /**
     * Holder for sticker images and emoji stickers. Its image view gets a fixed 260 by 260 pixel
     * size, and CENTER_CROP makes the image fill that square by cropping any overflow.
     */
    public static class StickerImage extends RecyclerView.ViewHolder {

        private final UniversalImageView stickerImage;

        public StickerImage(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.stickerIcon);
            stickerImage.setLayoutParams(new LinearLayout.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT));
            stickerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public static class TextStickerImage extends RecyclerView.ViewHolder {

        private final TextViewOutline textSticker;

        public TextStickerImage(View itemView) {
            super(itemView);
            textSticker = itemView.findViewById(R.id.textSticker);
            textSticker.setLayoutParams(new LinearLayout.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT));
            // On tap the outlined text is rendered to a bitmap and shared. The core buffer is then
            // cleared and the extension event is published with false. These two steps run even if
            // the clicked view is not a TextViewOutline.
            textSticker.setOnClickListener(v -> {
                if(v instanceof TextViewOutline){
                    Bitmap bitmap = ((TextViewOutline)v).getBitmap();
                    StickerText.getInstance().shareTextSticker(v.getContext(), bitmap);
                }
                RxKptEngine.removeCoreBuffer();
                EventPublisher.publishSuggestionVisualBarExtensionEvent(false);
            });
        }
    }
}
