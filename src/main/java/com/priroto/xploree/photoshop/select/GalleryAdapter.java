/*
 * A RecyclerView adapter for a mixed list of gallery entries. Each item's Type ordinal is used as
 * its view type. Option entries are inflated from the option layout and load a resource image, and
 * every other entry is drawn as a photo thumbnail through Glide. The framework's untyped callbacks
 * cast to ItemHolder and delegate to typed overloads. Clicks on any row are throttled and report
 * the GalleryItem at the holder's current position to OnItemClickListener.
 */
package com.priroto.xploree.photoshop.select;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * Not copied: the adapter uses the caller's list object until updateItems swaps it for another
     * one.
     */
    private ArrayList<GalleryItem> photoList;
    private OnItemClickListener itemClickListener;

    protected class ItemHolder extends RecyclerView.ViewHolder{
        protected UniversalImageView imageView;
        private ItemHolder(View itemView) {
            super(itemView);
            // Every holder subscribes to its own clicks once, when it is created. Because a
            // recycled holder looks up its position at click time, it always reports the item it
            // is bound to right now.
            RxView.clicks(itemView)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                       @Override
                       public void accept(Object click) throws Exception {
                           // NO_POSITION means the row was removed or its position is not yet
                           // known, so the click is ignored rather than indexing the list with -1.
                           if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                               // itemClickListener is called without a null check, so the adapter
                               // must be constructed with a non-null listener.
                               itemClickListener.onItemSelected(photoList.get(getAdapterPosition()));
                           }

                       }
                   }

                    , ObservableUtils.GENERIC_ERROR_ACTION);
        }
    }

    protected class PhotoItemHolder extends ItemHolder {
        private PhotoItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photo_view);
        }
    }

    protected class OptionItemHolder extends ItemHolder {
        private OptionItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.option_image_view);
        }
    }

    public GalleryAdapter(ArrayList<GalleryItem> photos, OnItemClickListener itemClickListener) {
        photoList = photos;
        this.itemClickListener = itemClickListener;
    }

    public void clearData(){
        // Empties the same list object that was passed to the constructor or to updateItems, so
        // the caller's list becomes empty too.
        photoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but the binding methods index photoList directly.
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum ordinal, so OPTION_ITEM gives 0 and PHOTO_ITEM gives 1, matching the
        // check in onCreateViewHolder.
        return photoList.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Forwards to the typed overload below. This is safe because onCreateViewHolder only ever
        // returns ItemHolder subclasses.
        onBindViewHolder((ItemHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only OPTION_ITEM gets the option layout; every other type falls through to the photo
        // layout.
        if (viewType == GalleryItem.Type.OPTION_ITEM.ordinal()) {
            View view= LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.gallery_option_item, null);
            return new OptionItemHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item, null);
            return new PhotoItemHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        onViewRecycled((ItemHolder) viewHolder);
    }

    public void onViewRecycled(ItemHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        UniversalImageView universalImageView = viewHolder.imageView;
        // Clears the image from a holder that goes back to the pool, so a reused row doesn't
        // briefly show the previous picture.
        universalImageView.clear(universalImageView.getContext());
    }

    /**
     * Replaces the list reference and redraws everything. It uses notifyDataSetChanged, so there
     * are no item-level animations.
     */
    public void updateItems(ArrayList<GalleryItem> newItems) {
        photoList = newItems;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ItemHolder holder, int position) {
        GalleryItem item = photoList.get(position);
        if (item.getType() == GalleryItem.Type.OPTION_ITEM) {
            // The casts depend on each subclass being created with the matching Type: an option
            // item must be a GalleryOptionItem, and any other item a GalleryPhotoItem.
            GalleryOptionItem optionItem = (GalleryOptionItem) item;
            holder.imageView.loadImageCenterCrop(optionItem.getResId(), optionItem.getEncodingFormat(), R.drawable.default_card_feed);
        } else {
            GalleryPhotoItem photoItem = (GalleryPhotoItem) item;
            Glide.with(holder.imageView).load(photoItem.getPhoto().getThumbnailUriToLoad()).centerCrop()
                    .placeholder(R.drawable.sticker_placeholder)
                    .error(R.drawable.sticker_placeholder).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                   photoItem.getPhoto().setLoaded(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    photoItem.getPhoto().setLoaded(true);
                    return false;
                }
            }).into(holder.imageView);
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(GalleryItem item);
    }
}
