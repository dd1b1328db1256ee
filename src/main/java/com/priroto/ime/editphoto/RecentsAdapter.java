/*
 * Binds a private copy of a file list to image tiles, each with a delete button, and reports taps
 * and deletions to an OnItemClickListener. Images load center-cropped with a placeholder. The
 * delete button's colors are read from the current theme at bind time, so updateTheme only has to
 * force a full rebind. addNewImage moves a file to the front and refreshes only when told the list
 * is visible.
 */
package com.priroto.ime.editphoto;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.R;
import com.priroto.ime.keyboard.Themes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecentsAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onImageClicked(File filePath);

        void onRemoveClicked(File filePath);
    }

    private ArrayList<File> files;
    private OnItemClickListener onItemClickListener;

    public RecentsAdapter(List<File> files, OnItemClickListener clickListener) {
        // Copied so that later changes to the caller's list do not alter what is displayed here,
        // and the reverse.
        this.files = new ArrayList<>(files);
        this.onItemClickListener = clickListener;
    }

    public void addNewImage(File filePath, boolean isShown) {
        // Removing the file first prevents duplicates, and the file ends up at position 0.
        files.remove(filePath);
        files.add(0, filePath);
        if (isShown) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return imagePathsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        File filePath = files.get(position);
        imageViewHolder.imageView.loadImageCenterCrop(filePath, R.drawable.stamp_place_holder);

        // The text takes the suggestion-bar background color and the background takes the primary
        // text color. A background that is not a GradientDrawable keeps its own color.
        imageViewHolder.deleteView.setTextColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());
        Drawable background = imageViewHolder.deleteView.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(Themes.getInstance().getCurrentTheme().getPrimaryTextColor());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edited_image_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    private boolean hasImagePaths() {
        return files != null && !files.isEmpty();
    }

    /**
     * Returns 0 for a null or empty list, so getItemCount never touches a null list.
     */
    private int imagePathsCount() {
        return hasImagePaths() ? files.size() : 0;
    }

    public void updateTheme() {
        notifyDataSetChanged();
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private UniversalImageView imageView;
        private final TextView deleteView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.edited_pic_image_view);
            deleteView = itemView.findViewById(R.id.remove_edited_photo_btn);

            itemView.setOnClickListener(this);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition returns -1 when the holder has no current position,
                        // for example while a removal is pending, and that case is ignored.
                        int pos = getAdapterPosition();
                        if (onItemClickListener != null && hasImagePaths() && pos != -1) {
                            // The listener receives the file before it is removed here, since
                            // removing it first would shift the index. notifyItemRemoved then
                            // animates only that tile out.
                            onItemClickListener.onRemoveClicked(files.get(pos));
                            files.remove(pos);
                            notifyItemRemoved(pos);
                        }
                    } catch (Exception e) {
                        Timber.e(e, "exception in handling click on edited photo deleteView icon");
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Any exception thrown while handling the click is logged and not rethrown.
            try {
                if (onItemClickListener != null && hasImagePaths()) {
                    int pos = getAdapterPosition();
                    if (pos != -1) {
                        onItemClickListener.onImageClicked(files.get(getAdapterPosition()));
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "exception in handling click on edited photo");
            }
        }
    }

}
