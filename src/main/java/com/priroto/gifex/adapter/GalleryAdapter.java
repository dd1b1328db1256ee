/*
 * Binds a list of ImageObject items into RecyclerView cells, each holding a GIF and an optional
 * powered-by badge. Cells are sized from the keyboard dimensions when a holder is created. On
 * bind, images load through GifImageView with a placeholder and a load-status callback, and both
 * images are cleared on recycle. Taps reach the ItemSelectionListener only after the cell's image
 * has loaded.
 */
package com.priroto.gifex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.view.GifImageView;
import com.priroto.stickers.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private final List<ImageObject> items;
    private ItemSelectionListener selectionListener;
    private final GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack;
    /**
     * Zero means no placeholder was given; onBindViewHolder then swaps in the default drawable on
     * the first bind and keeps it for later binds.
     */
    private int placeHolderResId;
    private boolean showAttribution;

    /**
     * While either is zero, holders keep the item layout's own size; cells are sized only when
     * both are non-zero.
     */
    private int defaultKeyboardWidth = 0;
    private int defaultKeyboardHeight = 0;
    public GalleryAdapter(List<ImageObject> items, ItemSelectionListener selectionListener,
                          GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack,
                          int placeHolderResId, boolean showAttribution) {
        this.items = items;
        this.selectionListener = selectionListener;
        this.creativeLoadStatusCallBack = creativeLoadStatusCallBack;
        this.placeHolderResId = placeHolderResId;
        this.showAttribution = showAttribution;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ImageObject> getItems() {
        return this.items;
    }
    public interface ItemSelectionListener {
        void onItemSelected(ImageObject item);
    }

    //Set the Keyboard dimensions
    public void setKeyboardDimensions(int width,int height){
        // Takes effect only for holders created afterwards, because sizing happens in the
        // ViewHolder constructor; cells that already exist keep their size.
        defaultKeyboardWidth = width;
        defaultKeyboardHeight = height;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageObject item = items.get(position);
        holder.imageView.setImageDims(item.getWidth(), item.getHeight());
        if (placeHolderResId == 0) {
            placeHolderResId = R.drawable.placeholder_picture_type;
        }
        holder.imageView.loadImageCenterCrop(
                item.getUrl(), item.getThumbUrl(), placeHolderResId, item.getType(),
                creativeLoadStatusCallBack);

        // When attribution is off, this method never changes the badge layout's visibility, so it
        // keeps whatever the inflated layout sets.
        if (showAttribution) {
            // A zero resource id means the item has no badge, so the layout is hidden; this also
            // resets a recycled holder that showed one.
            if (item.getPoweredByResId() != 0) {
                holder.poweredByImageLayout.setVisibility(View.VISIBLE);
                holder.poweredByImageView.loadImageFitCenter(item.getPoweredByResId(), item.getPoweredByResId());
            } else {
                holder.poweredByImageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the loaded state makes the click filter drop taps on this holder until its next
        // image finishes loading.
        holder.imageView.clear();
        holder.poweredByImageView.clear(holder.poweredByImageView.getContext());
        holder.imageView.clearImageLoadedState();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private GifImageView imageView;
        private UniversalImageView poweredByImageView;
        private FrameLayout poweredByImageLayout;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.gif_image_view);

            //Set the size of each Item
            if(defaultKeyboardHeight!=0 && defaultKeyboardWidth != 0) {
              // Orientation 2 is landscape, where cells take a sixth of the keyboard width and
              // half its height: 1080×600 gives 180×300. Portrait uses quarters and thirds, giving
              // 270×200. Integer division drops remainders.
              if (view.getResources().getConfiguration().orientation == 2) {
                view.getLayoutParams().width = defaultKeyboardWidth / 6;
                view.getLayoutParams().height = defaultKeyboardHeight / 2;
              } else {
                view.getLayoutParams().width = defaultKeyboardWidth / 4;
                view.getLayoutParams().height = defaultKeyboardHeight / 3;
              }
            }
            poweredByImageView = view.findViewById(R.id.powered_by_image_view);
            poweredByImageLayout = view.findViewById(R.id.powered_by_image_layout);
            // Clicks pass only once the GIF has loaded, and throttleFirst then lets through the
            // first tap in each one-second window.
            RxView.clicks(view)
                    .filter(new Predicate<Object>() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            return imageView.isImageLoaded();
                        }
                    })
                    .throttleFirst(1, TimeUnit.SECONDS) //to avoid spamming onItemSelected call
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            int pos = getAdapterPosition();
                            // The position is read at tap time and checked against NO_POSITION
                            // before it indexes the shared list.
                            if (selectionListener != null && pos != RecyclerView.NO_POSITION) {
                                selectionListener.onItemSelected(items.get(pos));
                            }
                        }
                    });
        }
    }
}
