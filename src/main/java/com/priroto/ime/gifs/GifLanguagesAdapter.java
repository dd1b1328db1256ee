/*
 * Shows each GifLanguage name as a chip and keeps one selected index, styled by text colour, bold
 * type and a bgColor fill. Every selection change, whether it comes from setCurrentLanguage,
 * setCurrentSelectedPosition or a click, first reaches the listener through adjustSelection and
 * then rebinds the old and the new rows. Only a click also calls onLanguageSelected. The list
 * reference is held as given, so the usual RecyclerView notify calls must follow any outside
 * change to it.
 */
package com.priroto.ime.gifs;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.R;
import com.priroto.ime.gifs.info.GifLanguage;

import java.util.List;

/**
 * Horizontal list of the GIF search languages. currentSelectedPosition is -1 when nothing is selected.
 */
public class GifLanguagesAdapter extends RecyclerView.Adapter {

    private int selectedTextColor;
    private int nonSelectedTextColor;
    private int bgColor;
    /**
     * The list is held, not copied; getItemCount and binding read it live.
     */
    private List<GifLanguage> languages;
    private GifLanguageSelectionListener selectionListener;
    private int currentSelectedPosition = -1;

    public GifLanguagesAdapter(List<GifLanguage> list, int selectedTextColor, int nonSelectedTextColor, int bgColor) {
        this.languages = list;
        this.selectedTextColor = selectedTextColor;
        this.nonSelectedTextColor = nonSelectedTextColor;
        this.bgColor = bgColor;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds LanguageItemHolder, so
        // this cast holds.
        LanguageItemHolder itemHolder = (LanguageItemHolder) holder;
        boolean isSelected = (position == currentSelectedPosition);
        itemHolder.tabTitleView.setText(languages.get(position).getName());
        itemHolder.tabTitleView.setTextColor(isSelected ? selectedTextColor : nonSelectedTextColor);
        itemHolder.tabTitleView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        // The item background must be a GradientDrawable or this cast fails. Only the selected
        // chip gets a fill colour.
        GradientDrawable backgroundGradient = (GradientDrawable) itemHolder.tabTitleView.getBackground().mutate();
        if (isSelected) {
            backgroundGradient.setColor(bgColor);
        } else {
            // Unselected chips are reset to transparent, so a recycled holder that was selected
            // loses its old fill.
            backgroundGradient.setColor(itemHolder.tabTitleView.getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_tab_item, parent, false);
        return new LanguageItemHolder(view);
    }

    /**
     * currentLanguage must not be null. When no name matches, the previous selection is kept.
     */
    public void setCurrentLanguage(String currentLanguage) {
        for (int i = 0; i < languages.size(); i++) {
            // currentLanguage is the receiver, so a language whose name is null simply does not
            // match.
            if (currentLanguage.equalsIgnoreCase(languages.get(i).getName())) {
                setCurrentSelectedPosition(i);
                // The first match wins, so a later duplicate name is never selected this way.
                break;
            }
        }
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        int previousPos = this.currentSelectedPosition;
        this.currentSelectedPosition = currentSelectedPosition;
        if (selectionListener != null) {
            // The listener hears of the new index before any row is rebound.
            selectionListener.adjustSelection(currentSelectedPosition);
        }
        // The old and new positions are refreshed so exactly one chip shows as selected.
        notifyItemChanged(previousPos);
        notifyItemChanged(this.currentSelectedPosition);
    }

    public void setSelectionListener(GifLanguageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Applies fixed alphas while keeping RGB: the background gets 0x8c (about 55% opaque) and
     * unselected text gets 0xcc (80%). For example, 0xff112233 becomes 0x8c112233. The selected
     * text colour is used as given.
     */
    public void updateTextColors(int selectedTextColor, int nonSelectedTextColor, int backgroundColor) {
        // keep the RGB of the given colors and apply fixed alpha values
        this.bgColor = backgroundColor & 0xffffff | 0x8c000000;
        this.selectedTextColor = selectedTextColor;
        this.nonSelectedTextColor = nonSelectedTextColor & 0xffffff | 0xcc000000;
        notifyDataSetChanged();
    }

    public class LanguageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tabTitleView;

        public LanguageItemHolder(View itemView) {
            super(itemView);
            tabTitleView = (TextView) itemView.findViewById(R.id.gif_tab_title);
            itemView.setOnClickListener(this);
        }

        /**
         * Unlike setCurrentSelectedPosition, a click also calls onLanguageSelected, which reloads the
         * gallery; the screen itself only scrolls.
         */
        @Override
        public void onClick(View v) {
            // Clicks on an item being removed, or one not yet laid out, report NO_POSITION and are
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                int prevPosition = currentSelectedPosition;
                // The field is set here directly rather than through setCurrentSelectedPosition,
                // so adjustSelection and then onLanguageSelected run before the rows are rebound.
                currentSelectedPosition = getAdapterPosition();
                // With no listener, a click still moves the highlight but nothing is reloaded.
                if (selectionListener != null) {
                    selectionListener.adjustSelection(currentSelectedPosition);
                    selectionListener.onLanguageSelected(languages.get(getAdapterPosition()));
                }
                notifyItemChanged(prevPosition);
                notifyItemChanged(currentSelectedPosition);
            }
        }
    }


    /**
     * adjustSelection follows every change of index, while onLanguageSelected follows clicks only.
     */
    public interface GifLanguageSelectionListener {
        void onLanguageSelected(GifLanguage gifLanguage);

        void adjustSelection(int newPosition);
    }
}
