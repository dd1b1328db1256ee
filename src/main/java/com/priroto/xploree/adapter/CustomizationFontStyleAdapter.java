/*
 * Shows the available fancy fonts as a list of radio buttons and lets the user pick one. The
 * constructor finds the font that FancyFontManager reports as current and moves it to the second
 * row. Each row shows a sample text converted into its font, and rows can only be picked while the
 * keyboard's language script is Latin. A tap saves the choice in Settings and in FancyFontManager,
 * notifies the listener, publishes an analytics event and redraws the list so that only one radio
 * button stays checked.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.xploree.R;
import com.priroto.xploree.fancyfont.AnalyticsHelper;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

public class CustomizationFontStyleAdapter extends RecyclerView.Adapter<CustomizationFontStyleAdapter.RecyclerViewHolder> {

    private Context mContext;
    private FontActionListener mFontActionsListener;
    /**
     * This is the same list object the caller passed in, so the reordering done in the constructor
     * is also visible to the caller.
     */
    private ArrayList<String> fontList;
    /**
     * Index of the checked row; it stays 0 when the current font is not in the list.
     */
    private int currentSelectedPosition;
    private FancyFontManager fontManager = FancyFontManager.getInstance();
    private String sourceString;

    public CustomizationFontStyleAdapter(Context context, ArrayList<String> selectedFonts, String source) {
        fontList = selectedFonts;
        mContext = context;
        sourceString = source;

        // Linear search for the current font; a null entry is skipped rather than compared, and
        // only the first match counts.
        for(int i = 0; i < selectedFonts.size(); i++) {
            String font = selectedFonts.get(i);
            String selectedFont = fontManager.getCurrentSelectedFont();
            if(font != null && font.equals(selectedFont)) {
                currentSelectedPosition = i;
                break;
            }
        }

        // For example, with the list [Default, A, B, C, D] and D current, D is removed from index
        // 4 and inserted at index 1, giving [Default, D, A, B, C], and the checked index becomes
        // 1. A match at index 0 is left where it is.
        if(currentSelectedPosition > 0) {  // move the selected font to the second slot
            selectedFonts.add(1, selectedFonts.remove(currentSelectedPosition));
            currentSelectedPosition = 1;
        }
    }

    public int getCurrentSelectedPosition() {
        return  currentSelectedPosition;
    }

    @Override
    public int getItemCount() {
        return fontList != null ? fontList.size() : 0;
    }

    public void setFontActionsListener(FontActionListener fontActionsListener) {
        mFontActionsListener = fontActionsListener;
    }

    /**
     * Warns the user when a non-default font is selected but the current script is not Latin. If
     * no SettingsValues exist yet, the script is treated as Latin, so no toast is shown.
     */
    public void setToast() {
        String currentScript;
        if (Settings.getInstance().getCurrent() != null) {
            currentScript = Settings.getInstance().getCurrent().getCurrentLanguageScript();
        } else {
            currentScript = InputLogicFactory.ScriptId.Latn.toString();
        }
        String fontName = fontManager.getCurrentSelectedFont();

        if (!("Latn".equalsIgnoreCase(currentScript)) && !("Default".equalsIgnoreCase(fontName))) {
            String message = mContext.getResources().getString(R.string.font_not_supporting_toast);
            Toasty.custom(mContext, message, R.drawable.arrow, mContext.getResources().getColor(R.color.xploree_green), 0, false, true).show();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Rows are recycled, so the checked state must be set on both branches or a reused row
        // would keep a stale check.
        if (position == currentSelectedPosition) {
            holder.fontItemRadioButton.setChecked(true);
        } else {
            holder.fontItemRadioButton.setChecked(false);
        }
        String currentFont = fontList.get(position);
        String resultString;
        // The default font gets a fixed label, while every other font renders the sample qwerty
        // text through the font manager's conversion, so each row previews its own font.
        if(currentFont.equalsIgnoreCase("Default")) {
            resultString = "Default".toUpperCase();
        } else {
            Resources res = holder.itemView.getResources();
            String defaultQwertyString = res.getString(R.string.qwerty_text);
            resultString = fontManager.getDirectConversion(defaultQwertyString, currentFont).toString();
        }
        holder.fontItemRadioButton.setText(resultString);
        SettingsValues settingsValues = Settings.getInstance().getCurrent();
        // Rows are disabled when settings are missing or the script is not Latin; this matches the
        // case in which setToast warns.
        if(settingsValues != null && "Latn".equalsIgnoreCase(settingsValues.getCurrentLanguageScript())) {
            holder.fontItemRadioButton.setEnabled(true);
        } else {
            holder.fontItemRadioButton.setEnabled(false);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customizationfontstyle, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RadioButton fontItemRadioButton;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            fontItemRadioButton = itemView.findViewById(R.id.customization_font_radio_list);
            fontItemRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is NO_POSITION while the row is being removed or the
                    // list is pending a layout, and in that case the tap is ignored.
                    int currentPosition = getAdapterPosition();
                    if(currentPosition != RecyclerView.NO_POSITION) {
                        // The old font is read before the new one is stored, so the analytics
                        // event can report both values.
                        String oldFont = fontManager.getCurrentSelectedFont();
                        String newFont = fontList.get(currentPosition);
                        Settings.getInstance().setSelectedFancyFont(newFont);
                        fontManager.setSelectedFont(newFont);
                        currentSelectedPosition = currentPosition;
                        if(mFontActionsListener != null) {
                            mFontActionsListener.onFontSelected();
                        }
                        AnalyticsHelper.publishFontSelectedAnalyticsEvent(oldFont, newFont, sourceString);
                        // Every row is rebound so that the previously checked button is cleared by
                        // onBindViewHolder.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Receives a callback after the user picks a font, once Settings and the font manager already
     * hold the new value.
     */
    public interface FontActionListener {
        void onFontSelected();
    }
}
