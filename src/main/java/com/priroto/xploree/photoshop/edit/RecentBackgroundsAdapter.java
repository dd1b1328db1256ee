/*
 * Shows a horizontal list of recent background choices, where each GalleryItem is either an option
 * item drawn from a raw resource or a photo item drawn from an image URI. The view type is the
 * ordinal of the item's type. onCreateViewHolder inflates a square cell whose edge is
 * heightForItem, and onBindViewHolder loads the matching image into it. Each holder throttles its
 * own taps, looks up the list entry at the tap's current adapter position, and passes it to the
 * OnItemClickListener. setData replaces the whole list.
 */
package com.priroto.xploree.photoshop.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.select.GalleryItem;
import com.priroto.xploree.photoshop.select.GalleryOptionItem;
import com.priroto.xploree.photoshop.select.GalleryPhotoItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class RecentBackgroundsAdapter extends RecyclerView.Adapter<RecentBackgroundsAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemSelected(GalleryItem item);
    }

    /**
     * Kept by reference from the caller, not copied; a null list gives a count of zero, so nothing
     * is bound.
     */
    private ArrayList<GalleryItem> photoList;
    private OnItemClickListener itemClickListener;
    /**
     * Edge in pixels used for both width and height of every cell; a value of 0 gives zero-sized
     * cells.
     */
    private int heightForItem;

    public RecentBackgroundsAdapter(ArrayList<GalleryItem> photoList, OnItemClickListener itemClickListener,
                             int heightForItem) {
        this.photoList = photoList;
        this.itemClickListener = itemClickListener;
        this.heightForItem = heightForItem;
    }

    @Override
    public int getItemCount() {
        return (photoList != null ? photoList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal doubles as the view type, so reordering the GalleryItem.Type constants
        // changes the numbers that onCreateViewHolder compares against.
        return photoList.get(position).getType().ordinal();
    }

    public void setData(ArrayList<GalleryItem> photoList) {
        this.photoList = photoList;
        // Full refresh with no diffing, so every visible cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        GalleryItem galleryItem = photoList.get(position);
        // The type decides the cast: OPTION_ITEM entries must be GalleryOptionItem and every other
        // type must be GalleryPhotoItem, or the cast throws ClassCastException.
        if(galleryItem.getType() == GalleryItem.Type.OPTION_ITEM){
            GalleryOptionItem item = (GalleryOptionItem) galleryItem;
            holder.imageView.loadImageCenterCrop(item.getResId(), item.getEncodingFormat(),
                    R.drawable.ic_menu_gallery);
        } else {
            GalleryPhotoItem item = (GalleryPhotoItem) galleryItem;
            holder.imageView.loadImageCenterCrop(item.getPhoto().getImageUri(), R.drawable.ic_menu_gallery);
        }
    }

    @Override
    public RecentBackgroundsAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecentBackgroundsAdapter.ItemHolder holder;
        if(getItemViewType(viewType) == GalleryItem.Type.OPTION_ITEM.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_backgrounds_option_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width and height both take heightForItem, so cells are square; for example, 198
            // gives a 198x198 cell.
            layoutParams.width = heightForItem;
            layoutParams.height = heightForItem;
            holder = new OptionItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_backgrounds_photo_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = heightForItem;
            layoutParams.height = heightForItem;
            holder = new PhotoItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        // imageView lives in the base holder, so this clears the picture for both holder kinds
        // before the cell is reused for another item.
        holder.imageView.clear(holder.imageView.getContext());
    }

    protected class ItemHolder extends RecyclerView.ViewHolder{

        protected UniversalImageView imageView;

        private ItemHolder(View itemView) {
            super(itemView);
            // The subscription is made once, when the holder is created. throttleFirst passes the
            // first tap and drops any others within 400 ms. The position is read at tap time, so
            // the listener gets the item now in that slot; NO_POSITION, which occurs while the
            // holder is detached from the data, is skipped.
            RxView.clicks(itemView).throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemSelected(photoList.get(getAdapterPosition()));
                        }
                    }, ObservableUtils.GENERIC_ERROR_ACTION);
        }
    }

    protected class OptionItemHolder extends ItemHolder {

        private OptionItemHolder(View itemView) {
            super(itemView);
            // Assigned after super() returns, so imageView is null inside the base constructor;
            // only the click subscription runs there.
            imageView = itemView.findViewById(R.id.recent_bgs_option_image_view);
        }
    }

    protected class PhotoItemHolder extends ItemHolder {

        private PhotoItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recent_bgs_photo_view);
        }
    }
}
