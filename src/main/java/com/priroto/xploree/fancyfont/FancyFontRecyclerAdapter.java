/*
 * Lays out the font names two per RecyclerView row and renders each one as the qwerty_text sample
 * converted into that font. Row r holds fonts 2r and 2r+1. bindText fills one slot at a time,
 * hides a second slot that falls past the end of the list, and highlights the slot that matches
 * FancyFontManager's current font while remembering its row. A tap on either slot, throttled to
 * one per 400 ms, reports the font to the ActionListener and rebinds both the tapped row and the
 * previously highlighted row.
 */
package com.priroto.xploree.fancyfont;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class FancyFontRecyclerAdapter extends RecyclerView.Adapter {

    private ActionListener actionListener;
    private List<String> fontsList;
    /**
     * Row of the last slot bound as selected; a click rebinds it so its old highlight is cleared.
     */
    private int selectedItemRowIndex;

    /**
     * Finds the current font and moves it to index 1 of the given list in place, so it sits in the
     * second slot of the first row. E.g. [Default, A, B, C] with C selected becomes [Default, C,
     * A, B]. If no font matches, or the match is at index 0 or 1, the order stays.
     */
    FancyFontRecyclerAdapter(List<String> selectedFontList, ActionListener listener) {
        fontsList = selectedFontList;
        actionListener = listener;

        String currentFont = null;
        int selectedFontRowIndex = 0;
        for (int i = 0; i < fontsList.size(); i++) {
            currentFont = fontsList.get(i);
            String currentSelectedFont = FancyFontManager.getInstance().getCurrentSelectedFont();
            if (currentFont != null && currentFont.equals(currentSelectedFont)) {
                selectedFontRowIndex = i;
                break;
            }
        }
        // Move the currently selected font to the second slot of the list
        if (selectedFontRowIndex > 0) {
            fontsList.add(1, fontsList.remove(selectedFontRowIndex));
        }
    }

    /**
     * Needs the slot background to be a GradientDrawable. The selected slot gets the key pressed
     * color; other slots get the theme's menu item color or, when that is -1, the menu_box_color
     * resource.
     */
    private void applyBG(View views, boolean value, ThemeModel theme) {
        int defaultColor = theme.getKbMenuItemBgColor() != -1 ? theme.getKbMenuItemBgColor()
                : ContextCompat.getColor(views.getContext(), R.color.menu_box_color);
        int bgColor = value ? theme.getKeyPressedColor() : defaultColor;
        GradientDrawable bgShape = (GradientDrawable) views.getBackground();
        bgShape.setColor(bgColor);
    }

    private void bindText(String selectedFont, int position, FontViewHolder holder, int rowIndex, ThemeModel theme) {
        // Odd positions go in a row's second slot, even ones in the first.
        boolean shouldBind = (position % 2) == 1;
        final View view = shouldBind ? holder.second : holder.first;
        // Only a second slot can run past the list end; e.g. with 5 fonts, position 5 in row 2 is
        // hidden.
        if (position < fontsList.size()) {
            view.setVisibility(View.VISIBLE);

            TextView txtView = shouldBind ? holder.secondText : holder.firstText;
            String fontName = fontsList.get(position);
            String fontSample = getTextToBind(fontName, holder.itemView.getResources());
            txtView.setText(fontSample);
            boolean isSelected = fontName.equals(selectedFont);
            if (isSelected) {
                selectedItemRowIndex = rowIndex;
            }
            applyBG(view, isSelected, theme);
            txtView.setTextColor(theme.getPrimaryTextColor());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private String getTextToBind(final String fancyModeName, Resources resources) {
        // Default is shown by name in upper case rather than converted.
        if (fancyModeName.equalsIgnoreCase("Default")) {
            return "Default".toUpperCase();
        }
        String textString = resources.getString(R.string.qwerty_text);
        return FancyFontManager.getInstance().getDirectConversion(textString, fancyModeName).toString();
    }


    @Override
    public int getItemCount() {
        // Two fonts per row, rounding up: 5 fonts give 3 rows.
        return (fontsList.size() + 1) / 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        Themes themes = Themes.getInstance();
        ThemeModel theme = themes.getCurrentTheme();
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;

        String selectedFont = FancyFontManager.getInstance().getCurrentSelectedFont();
        int firstItemPosition = position * 2;
        bindText(selectedFont, firstItemPosition, fontViewHolder, position, theme);
        bindText(selectedFont, firstItemPosition + 1, fontViewHolder, position, theme);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.fancy_font_item, parent, false);
        return new FontViewHolder(view);
    }

    interface ActionListener {
        void onFontSelected(String selectedFont);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        View first;
        View second;
        TextView firstText;
        TextView secondText;

        FontViewHolder(View v) {
            super(v);

            first = v.findViewById(R.id.fancy_font_first);
            second = v.findViewById(R.id.fancy_font_second);

            firstText = (TextView) v.findViewById(R.id.fancy_font_first_text);
            secondText = (TextView) v.findViewById(R.id.fancy_font_second_text);

            // NO_POSITION is filtered out because the font index is derived from the adapter
            // position: the first slot maps to font row*2 and the second to row*2+1. Notifying
            // selectedItemRowIndex rebinds the row that held the old highlight.
            RxView.clicks(first).throttleFirst(400, TimeUnit.MILLISECONDS)
                    .filter(o -> getAdapterPosition() != (RecyclerView.NO_POSITION))
                    .subscribe(o -> {
                        actionListener.onFontSelected(fontsList.get(getAdapterPosition() * 2));
                        notifyItemChanged(getAdapterPosition());
                        notifyItemChanged(selectedItemRowIndex);
                    });


            RxView.clicks(second).throttleFirst(400, TimeUnit.MILLISECONDS)
                    .filter(o -> getAdapterPosition() != (RecyclerView.NO_POSITION))
                    .subscribe(o -> {
                        actionListener.onFontSelected(fontsList.get(getAdapterPosition() * 2 + 1));
                        notifyItemChanged(getAdapterPosition());
                        notifyItemChanged(selectedItemRowIndex);
                    });
        }
    }
}
