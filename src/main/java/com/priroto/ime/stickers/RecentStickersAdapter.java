/*
 * Adapter for a horizontal strip whose first cell is always a "create custom sticker" tile and
 * whose remaining cells show image files. Adapter position p greater than 0 maps to files[p - 1],
 * and this offset is used consistently in binding, item counting and click handling. Taps are
 * forwarded to an OnItemClickListener, and exceptions thrown there are logged and not rethrown.
 */
package com.priroto.ime.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecentStickersAdapter extends RecyclerView.Adapter {

    private static final int TYPE_CREATE = 1;
    private static final int TYPE_IMAGE = 2;
    private OnItemClickListener onItemClickListener;
    /**
     * The adapter's own copy of the list passed in, so later changes to the caller's list do not
     * affect it.
     */
    private ArrayList<File> files;

    private boolean hasImagePaths() {
        return files != null && !files.isEmpty();
    }

    private int imagePathsCount() {
        return hasImagePaths() ? files.size() : 0;
    }

    /**
     * The list is copied, so a null list argument would fail here.
     */
    public RecentStickersAdapter(List<File> files, OnItemClickListener onItemClickListener) {
        this.files = new ArrayList<>(files);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An equal File already present is removed before inserting at the front, so a re-added image
     * moves to the front instead of appearing twice. With update false the caller must refresh the
     * view itself.
     */
    public void addNewImage(File file, boolean update) {
        this.files.remove(file);
        this.files.add(0, file);
        if (update) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 files give 4 items: the create tile plus 3 images.
        return 1 + imagePathsCount(); //one for "create new/edit"
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((CreateViewHolder) holder).imageView.loadImageCenterCrop(R.drawable.custom_sticker_entry, R.drawable.custom_sticker_entry);
        } else {
            ImageViewHolder h = (ImageViewHolder) holder;
            // Subtracts the create tile at position 0 to find the file.
            File file = files.get(position - 1);
            h.imageView.loadImageCenterCrop(file, R.drawable.stamp_place_holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CREATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_create_item, parent, false);
            return new CreateViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sticker_item, parent, false);
            return new ImageViewHolder(v);
        }
    }

    /**
     * Rebinds all items.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CREATE : TYPE_IMAGE;
    }

    public interface OnItemClickListener {
        void onCreateCustomStickerClicked();

        void onImageClicked(File file);
    }


    /**
     * Handles taps on the create tile, firing onCreateCustomStickerClicked only while it sits at
     * adapter position 0.
     */
    private class CreateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UniversalImageView imageView;

        private CreateViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_item_create);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            try {
                // NO_POSITION means the holder is no longer bound to an item, so the tap is
                // dropped.
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (getAdapterPosition() == 0) {
                        onItemClickListener.onCreateCustomStickerClicked();
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "exception in handling click on edited photo");
            }
        }
    }


    /**
     * Handles taps on image cells, passing the File at adapter position minus one to
     * onImageClicked.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UniversalImageView imageView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_item_custom);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Position 0 is the create tile, and the empty check keeps the file lookup
                    // from running with no files.
                    if (getAdapterPosition() != 0 && hasImagePaths()) {
                        onItemClickListener.onImageClicked(files.get(getAdapterPosition() - 1));
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "exception in handling click on edited photo");
            }
        }
    }


}
