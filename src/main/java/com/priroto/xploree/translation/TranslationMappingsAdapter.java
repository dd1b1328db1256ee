/*
 * A RecyclerView adapter that lists translation mappings and lets the user pick one. A click
 * records the position and calls the listener. After that, loadSuccessful or loadFailed must be
 * called to reset the position, because further clicks are ignored until then. The adapter keeps
 * the caller's list itself and reorders it in place on success, so the caller sees the selected
 * mapping moved to the top.
 */
package com.priroto.xploree.translation;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class TranslationMappingsAdapter extends RecyclerView.Adapter {

    private List<TranslationMapping> mappings;

    private ActionListener actionListener;

    /**
     * NO_POSITION is -1, so this field also serves as the "no pending selection" value that
     * onClick, loadFailed and loadSuccessful compare against -1.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;

    interface ActionListener {
        void onMappingSelected(TranslationMapping translationMapping, int adapterPosition) throws IOException;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameTextView;
        XploreeFontTextView tickMarkView;
        ProgressBar progressBar;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.to_lang_text);
            tickMarkView = itemView.findViewById(R.id.trans_lang_selected_icon);
            progressBar = itemView.findViewById(R.id.trans_lang_progress_bar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                int position = getAdapterPosition();
                // Only one selection can be pending at a time. While a download is outstanding,
                // taps on any row are ignored.
                if (position != RecyclerView.NO_POSITION && (lastSelectedPosition == -1)) {
                    TranslationMapping translationMapping = mappings.get(position);
                    // The position is recorded before the listener runs, so a second tap during
                    // the callback is already blocked.
                    lastSelectedPosition = position;
                    actionListener.onMappingSelected(translationMapping, position);
                }
            } catch (Exception e) {
                Timber.e(e, "exception when translation mapping is selected");
            }
        }
    }

    TranslationMappingsAdapter(List<TranslationMapping> translationMappings, ActionListener listener) {
        this.mappings = translationMappings;
        actionListener = listener;
    }

    @Override
    public int getItemCount() {
        return mappings.size();
    }


    /**
     * Clears the spinner on the pending row and unlocks selection. It does nothing when no
     * selection is pending.
     */
    void loadFailed() {
        if (lastSelectedPosition != -1) {
            TranslationMapping currentSelectedMapping = mappings.get(lastSelectedPosition);
            currentSelectedMapping.setDownloadInProgress(false);
            notifyItemChanged(lastSelectedPosition);
            lastSelectedPosition = -1;
        }
    }

    /**
     * Example: with the pending row at position 3, the list [A,B,C,D] becomes [D,A,B,C], and
     * notifyItemMoved animates D to the top. The row is marked selected before the move, so its
     * highlight travels with it. Any previously selected rows are cleared first, leaving a single
     * selected mapping.
     */
    void loadSuccessful() {
        if (lastSelectedPosition != -1) {
            for (int i = 0; i < mappings.size(); i++) {
                TranslationMapping tm = mappings.get(i);
                if (tm.isSelected()) { // Clear current selection highlight.
                    tm.setSelected(false);
                    notifyItemChanged(i);
                }
            }

            // Highlight the selected language.
            TranslationMapping currentSelectedMapping = mappings.get(lastSelectedPosition);
            currentSelectedMapping.setDownloadInProgress(false);
            currentSelectedMapping.setSelected(true);
            notifyItemChanged(lastSelectedPosition);
            // Move the selected mapping to top.
            TranslationMapping selectedMapping = mappings.remove(lastSelectedPosition);
            mappings.add(0, selectedMapping);
            notifyItemMoved(lastSelectedPosition, 0);
            lastSelectedPosition = -1;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        ItemViewHolder vh = (ItemViewHolder) holder;
        TranslationMapping mapping = mappings.get(position);

        // Update the name of the translation Mapping
        boolean isDisplayNameEmpty = TextUtils.isEmpty(mapping.getDisplayName());
        // For displayName "Hindi" and destination "hi" this shows "Hindi / hi"; with an empty
        // displayName it shows just "hi".
        String dispName = (isDisplayNameEmpty ? "" : mapping.getDisplayName() + " / ") + mapping.getDestination();
        vh.nameTextView.setText(dispName);

        // Selected rows use the theme's suggestion accent color for both the name and the tick
        // mark.
        int primaryTextColor = mapping.isSelected() ? currentTheme.getAccSuggColor() : currentTheme.getPrimaryTextColor();
        vh.nameTextView.setTextColor(primaryTextColor);

        if (mapping.isSelected()) {
            vh.tickMarkView.setVisibility(View.VISIBLE);
            vh.tickMarkView.setTextColor(primaryTextColor);
        } else {
            vh.tickMarkView.setVisibility(View.GONE);
        }

        vh.progressBar.setVisibility(mapping.isDownloadInProgress() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.translation_option_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Sets the in-progress flag and rebinds the row, which makes its progress bar visible.
     */
    void showLoadingIndicator(int position) {
        TranslationMapping currentSelectedMapping = mappings.get(position);
        currentSelectedMapping.setDownloadInProgress(true);
        notifyItemChanged(position);
    }
}
