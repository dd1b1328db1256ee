/*
 * Binds IconTextOption items into a RecyclerView and tracks which option is selected. Each view
 * holder subscribes to its own clicks, throttled to 400 ms. A click clears every option's selected
 * flag, marks the tapped option, redraws the whole list and passes the option's id to
 * OnItemClickListener. Binding hides the overlay on selected items and shows it on all the rest.
 */
package com.priroto.xploree.photoshop.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.ime.editphoto.IconTextOption;
import com.priroto.ime.editphoto.IconTextOptionLayout;
import com.priroto.xploree.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class EditOptionsAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself; selection flags are set on its items in place.
     */
    private ArrayList<IconTextOption> options;
    private OnItemClickListener onItemClickListener;

    public EditOptionsAdapter(ArrayList<IconTextOption> options, OnItemClickListener onItemClickListener) {
        this.options = options;
        this.onItemClickListener = onItemClickListener;
    }

    private boolean hasOptions() {
        return options != null && !options.isEmpty();
    }

    private int optionsCount() {
        // A null or empty list gives a count of 0, so the RecyclerView shows nothing.
        return hasOptions() ? options.size() : 0;
    }

    /**
     * Clears every selection so all items show their overlay again.
     */
    void deselectAll() {
        for (IconTextOption option : options) {
            option.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return optionsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        imageViewHolder.optionLayout.setIconTextOption(options.get(position));
        IconTextOption option = options.get(position);
        // The overlay covers unselected options and is hidden for the selected one.
        imageViewHolder.overlayView.setVisibility(option.isSelected() ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.editing_option_item, parent, false);
        return new ImageViewHolder(view);
    }

    public interface OnItemClickListener {
        void onOptionSelected(int id);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        private IconTextOptionLayout optionLayout;

        private View overlayView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            optionLayout = itemView.findViewById(R.id.editing_option);
            overlayView = itemView.findViewById(R.id.edit_option_overlay);

            RxView.clicks(itemView)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // on item click
                            if (onItemClickListener != null && hasOptions()
                                    && getAdapterPosition() != -1) {
                                for (IconTextOption option : options) {
                                    option.setSelected(false);
                                }
                                IconTextOption option = options.get(getAdapterPosition());
                                option.setSelected(true);
                                // Redraws the whole list because the position of the previously
                                // selected item is not stored.
                                notifyDataSetChanged();
                                onItemClickListener.onOptionSelected(option.getId());
                            }
                        }
                    }, ObservableUtils.GENERIC_ERROR_ACTION);
        }

    }

}
