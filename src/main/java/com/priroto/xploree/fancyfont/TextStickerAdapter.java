/*
 * Binds a list of text-sticker styles to RecyclerView rows, each shown either in a stroked
 * TextViewOutline with a cached typeface or in a plain TextView, and reports taps through
 * StickerFontListener. The constructor finds the selected style by comparing toString output and
 * moves it to the second slot of the passed list in place. While binding, the same comparison
 * decides which row gets the theme's pressed colour. Typefaces come from the StickerText
 * singleton's cache, filled during its init.
 */
package com.priroto.xploree.fancyfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.ArrayList;

public class TextStickerAdapter extends RecyclerView.Adapter {

    private final StickerFontListener stickerFontListener;

    private final TextStickerModel textStickerModel;

    private ArrayList<TextStickerModel> textStickersModelDataList = new ArrayList<>();
    /**
     * Read once when the adapter is created, so rows pick up a later theme change only through a
     * new adapter.
     */
    ThemeModel themeModel = Themes.getInstance().getCurrentTheme();


    public TextStickerAdapter(StickerFontListener stickerFontListener, TextStickerModel textStickerModel, ArrayList<TextStickerModel> textStickersModelDataList) {
        this.stickerFontListener = stickerFontListener;
        this.textStickersModelDataList = textStickersModelDataList;
        this.textStickerModel = textStickerModel;

        // Matching is by toString, so the selected model must print exactly like a list entry;
        // with no match stickerIndex stays 0 and the order is unchanged.
        int stickerIndex = 0;
        for (int i = 0; i < this.textStickersModelDataList.size(); i++) {
            if (textStickerModel.toString().equals(textStickersModelDataList.get(i).toString())) {
                stickerIndex = i;
                break;
            }
        }
        //reorder the stickers list based on selected sticker
        if (stickerIndex > 0) {
            // For example, with [A, B, C, D] and D selected, remove(3) then add(1) gives [A, D, B,
            // C]. The caller's list object is reordered as well, since the field holds the same
            // reference.
            this.textStickersModelDataList.add(1, textStickersModelDataList.remove(stickerIndex));
        }
    }


    @Override
    public int getItemCount() {
        return textStickersModelDataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // RecyclerView calls this overload; it casts to the typed overload below, which holds
        // because onCreateViewHolder only returns ViewHolder instances.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the text the same way; only the background highlight depends on
        // whether this row's model equals the selected one.
        if (textStickerModel.toString().equals(textStickersModelDataList.get(holder.getAbsoluteAdapterPosition()).toString())) {
            setDefaultText(holder, position);
            applyBG(holder.stickerFont, true);
        } else {
            setDefaultText(holder, position);
            applyBG(holder.stickerFont, false);
        }

    }

    private void applyBG(View view, boolean enabled) {

        // A theme value of -1 for the menu item colour means the menu_box_color resource is used
        // instead.
        int bg_menu = themeModel.getKbMenuItemBgColor() != -1 ?
                themeModel.getKbMenuItemBgColor() :
                ContextCompat.getColor(view.getContext(), R.color.menu_box_color);
        int kbMenuBgColor = enabled ? themeModel.getKeyPressedColor() : bg_menu;

        // The row's background must be a GradientDrawable, or this cast throws ClassCastException;
        // its colour is changed in place.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setColor(kbMenuBgColor);
    }

    private void setDefaultText(ViewHolder holder, int position) {
        // Default-off styles show their text in the plain TextView with the theme's primary text
        // colour. The rest go to the outline view with the typeface cached under their font path,
        // which may be null.
        if (textStickersModelDataList.get(holder.getAbsoluteAdapterPosition()).isDefaultOff()) {
            holder.textStickerDefault.setText(textStickersModelDataList.get(position).getFontText());
            holder.textStickerDefault.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.textStickerDefault.setTextColor(themeModel.getPrimaryTextColor());
        } else {
            holder.textView.setFontPath(textStickersModelDataList.get(holder.getAbsoluteAdapterPosition()),
                    textStickersModelDataList.get(position).getFontText(),
                    StickerText.getInstance().getTypeFaceMap(textStickersModelDataList.get(position).getFont_path()));
            holder.textStickerDefault.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_sticker_fonts, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView, stickerFontListener, textStickersModelDataList);
        return viewHolder;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewOutline textView;
        TextView textStickerDefault;
        LinearLayout linearStickerFont;
        FrameLayout stickerFont;

        public ViewHolder(View itemView, StickerFontListener stickerFontListener, ArrayList<TextStickerModel> textStickersModelDataList) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_sticker_text);
            textStickerDefault = itemView.findViewById(R.id.text_sticker_default);
            linearStickerFont = itemView.findViewById(R.id.linear_sticker_font);
            stickerFont = itemView.findViewById(R.id.sticker_font);
            // Reads the position at click time and drops clicks on rows being removed
            // (NO_POSITION) or past the end of the shared list.
            linearStickerFont.setOnClickListener(v -> {
                int position = getAbsoluteAdapterPosition();
                if (stickerFontListener != null && position != RecyclerView.NO_POSITION &&
                        textStickersModelDataList.size() > position)
                    stickerFontListener.onStickerFontSelected(textStickersModelDataList.get(position));
            });
        }
    }

    /**
     * Callback that receives the model of a tapped row; package-private, so only this package can
     * implement it.
     */
    interface StickerFontListener {
        void onStickerFontSelected(TextStickerModel textStickerModel);
    }

}
