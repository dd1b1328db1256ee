/*
 * Shows a keyboard-height SeekBar inside a RecyclerView, with one identical SeekBar row for each
 * entry of the resize list it is given. Each row starts at the height value stored in Settings.
 * When the user lets go of the slider, the new value is saved and a height-changed event is
 * published. An analytics event is also sent carrying labels for both the new and the old slider
 * positions.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomizationKeyHeightAdapter extends RecyclerView.Adapter<CustomizationKeyHeightAdapter.RecyclerViewHolder> {

    private Context mContext;
    /**
     * Only the size of this list is used, since every row shows the same stored setting.
     */
    private ArrayList mKeyboardResizeList;
    private KeyboardHeightChangeListener mKeyboardHeightChangeListener;
    private List<String> mSeekbarGAValues;
    private String mSourceString;

    public CustomizationKeyHeightAdapter(Context context, ArrayList keyboardHeightResizeList, String sourceString) {
        this.mContext = context;
        this.mKeyboardResizeList =  keyboardHeightResizeList;
        this.mSourceString = sourceString;
        // The labels are indexed by SeekBar progress, so the array needs an entry for every
        // progress value up to the SeekBar's maximum, or the lookup in onStopTrackingTouch fails.
        mSeekbarGAValues = Arrays.asList(mContext.getResources().getStringArray(R.array.SeekbarGAValues));
    }

    @Override
    public int getItemCount() {
        return mKeyboardResizeList != null ? mKeyboardResizeList.size() : 0;
    }

    public void setKeyboardHeightChangeListener(KeyboardHeightChangeListener listener) {
        this.mKeyboardHeightChangeListener = listener;
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position is not used, so every row reflects the single stored height value.
        holder.keyboardHeightReSizeSeekBar.setProgress(Settings.getInstance().getKeyboardHeightSeekbarValue());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_resize_keyboard_seekbar,parent,false);
        // The listener is captured when the holder is created, so setKeyboardHeightChangeListener
        // must run before the rows are first laid out to reach them.
        return new RecyclerViewHolder(itemView, mKeyboardHeightChangeListener, mSourceString, mSeekbarGAValues);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private SeekBar keyboardHeightReSizeSeekBar;
        /**
         * Progress recorded when a drag starts; it is reported as the old value once the drag
         * ends.
         */
        private int sliderOldValue;

        RecyclerViewHolder(View itemView, final KeyboardHeightChangeListener keyboardHeightChangeListener,
                           final String sourceString, final List<String> seekbarGAValues) {
            super(itemView);
            keyboardHeightReSizeSeekBar = itemView.findViewById(R.id.keyboardHeightReSizeSeekbar);
            keyboardHeightReSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress changes during a drag are deliberately ignored, so the setting and the
                // events are updated only once, when the drag ends.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                   sliderOldValue =  seekBar.getProgress();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The listener is called before the new progress is stored, so it cannot read
                    // the new value from Settings.
                    if (keyboardHeightChangeListener != null) {
                        keyboardHeightChangeListener.onKeyboardHeightChanged();
                    }
                    Settings.getInstance().setKeyboardHeightSeekbarValue(seekBar.getProgress());
                    EventPublisher.publishKeyboardheightChangedEvent();
                    // analytics event with the new and the old slider value
                    AnalyticsEvent customizationEvent = AnalyticsPublisher.getEvent("Customization", "Resize", seekbarGAValues.get(seekBar.getProgress()));
                    // For example, a drag from progress 2 to progress 5 sends the label at index 5
                    // as the event label and the label at index 2 in dimension 16.
                    customizationEvent.addCustomDimension(16, seekbarGAValues.get(sliderOldValue));
                    customizationEvent.addCustomDimension(17, sourceString);
                    AnalyticsPublisher.publishEvent(customizationEvent);
                }
            });

        }
    }


    public interface KeyboardHeightChangeListener {
        void onKeyboardHeightChanged();
    }

}
