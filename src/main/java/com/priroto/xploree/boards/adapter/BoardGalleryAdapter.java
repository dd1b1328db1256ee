/*
 * Shows gallery photos as a RecyclerView grid and lets a tap add the tapped photo to the board
 * named mBoardName. Glide loads each thumbnail, and its listener records on the Photo whether the
 * load worked. A tap on a loaded photo copies the full image through BoardImageUtils on an io
 * thread and adds the copy through BoardsJsonUtil. BoardGalleryListener is then told on the main
 * thread, while a tap on a photo that failed to load only shows a toast. Each view holder's click
 * subscription is kept in one shared CompositeDisposable, and clear() disposes it when the gallery
 * goes away.
 */
package com.priroto.xploree.boards.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.priroto.api.utils.ToastUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardImageUtils;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.view.BoardGalleryLayout;
import com.priroto.xploree.photoshop.Photo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Gallery Adapter class to handle the positioning and view elements
 */

public class BoardGalleryAdapter extends RecyclerView.Adapter<BoardGalleryAdapter.BoardGalleryViewHolder> {

    /**
     * Held by reference, not copied, so clearPhotoList empties the caller's own list and
     * updateItems swaps in another. A null list counts as empty in getItemCount, but binding and
     * clicks index it directly.
     */
    private ArrayList<Photo> mPhotosList;
    private final BoardGalleryLayout.BoardGalleryListener mBoardGalleryListener;
    /**
     * Collects the throttled click subscription of every view holder this adapter creates. It does
     * not hold the save pipelines started in saveImage.
     */
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Passed to BoardsJsonUtil as the board that a tapped photo is added to.
     */
    private final String mBoardName;

    public BoardGalleryAdapter(BoardGalleryLayout.BoardGalleryListener listener, ArrayList<Photo> photosList,
            String boardName) {
        mBoardGalleryListener = listener;
        mPhotosList = photosList;
        mBoardName = boardName;
        mCompositeDisposable = new CompositeDisposable();
    }

    public void clear(){
        // A disposed CompositeDisposable disposes anything added to it later, so holders created
        // after this call never react to clicks.
        mCompositeDisposable.dispose();
    }

    public void clearPhotoList() {
      // This empties the list object the caller passed in, not a private copy.
      mPhotosList.clear();
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhotosList != null ? mPhotosList.size() : 0;
    }

    public void updateItems(ArrayList<Photo> photosList) {
        this.mPhotosList = photosList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BoardGalleryViewHolder holder, int position) {
        // Relies on the list still holding at least position + 1 photos, because nothing checks
        // the bound here.
        final Photo photo = mPhotosList.get(position);

        // The listener only records the outcome on the Photo and returns false, so Glide still
        // shows the thumbnail or the error drawable as usual. The click handler later reads that
        // flag with isLoaded().
        Glide.with(holder.photoImageView)
                .load(photo.getThumbnailUriToLoad())
                .centerCrop()
                .placeholder(R.drawable.sticker_placeholder)
                .error(R.drawable.sticker_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        // After this, a tap on the photo shows the load-error toast instead of
                        // saving it.
                        photo.setLoaded(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        photo.setLoaded(true);
                        return false;
                    }
                })
                .into(holder.photoImageView);
    }

    @Override
    public BoardGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.gallery_item, parent, false);
        return new BoardGalleryViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull BoardGalleryViewHolder holder) {
        super.onViewRecycled(holder);
        holder.photoImageView.clear(holder.photoImageView.getContext());
    }

    protected class BoardGalleryViewHolder extends RecyclerView.ViewHolder {

        protected UniversalImageView photoImageView;

        private BoardGalleryViewHolder(View itemView) {
            super(itemView);
            photoImageView = itemView.findViewById(R.id.photo_view);

            // throttleFirst passes only the first click in each 400 ms window, so a quick double
            // tap starts one save, not two.
            Disposable disposable = RxView.clicks(itemView)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        int pos = getAdapterPosition();
                        // NO_POSITION means the item was removed or is waiting for layout, and the
                        // check keeps get() from being called with -1. Without a listener the tap
                        // does nothing at all, not even the toast.
                        if (pos != RecyclerView.NO_POSITION && mBoardGalleryListener != null) {
                            final Photo photo = mPhotosList.get(getAdapterPosition());
                            if(photo.isLoaded()) {
                                saveImage(itemView.getContext(), photo.getImageUri());
                            } else {
                                ToastUtils.displayToast(itemView.getContext(),
                                        itemView.getContext().getResources().getString(
                                                R.string.image_load_error_toast_msg));
                            }
                        }
                    }, error -> Timber.e(error, "Error while handling click listener in Gallery Holder"));

            mCompositeDisposable.add(disposable);
        }

        private void saveImage(Context context, Uri uri) {
            // A photo with no full image URI is not saved, but the listener is still told a photo
            // was selected.
            if (uri == null) {
                if (mBoardGalleryListener != null) {
                    mBoardGalleryListener.onBoardGalleryPhotoSelected();
                }
                return;
            }

            // subscribeOn runs the copy and the board update in map on an io thread, and observeOn
            // hands the Boolean result back to the main thread.
            Observable.just(uri)
                    .subscribeOn(Schedulers.io())
                    .map(imageUri -> {
                        /* Getting the Uri of the saved image to be shown on board */
                        final Uri savedUri = BoardImageUtils.getInstance().getImageUri(context, imageUri);
                        if (savedUri != null) {
                            /* Adding the saved image to WrapperObject */
                            return BoardsJsonUtil.getInstance(context).addImageDataToWrapper(savedUri.toString(),
                                    mBoardName, "Gallery");
                        } else {
                            /* If unable to save the image to internal Storage, showing a toast message */
                            ToastUtils.displayToast(context, context.getResources()
                                    .getString(R.string.image_saving_failed));
                            // A failed save still emits false to onNext, so the listener is told
                            // even though nothing was added.
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onComplete() {
                            // This observer is not added to mCompositeDisposable, so clear() does
                            // not cancel a save already in progress.
                            dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Exceptions thrown by getImageUri or addImageDataToWrapper end up
                            // here, and in that case the listener is not told.
                            Timber.e(e, "failed to save image to Wrapper");
                            ToastUtils.displayToast(context,
                                    context.getResources().getString(R.string.image_saving_failed));
                            dispose();
                        }

                        @Override
                        public void onNext(Boolean success) {
                            // The success flag is ignored, and the listener is called for both
                            // true and false.
                            if (mBoardGalleryListener != null) {
                                mBoardGalleryListener.onBoardGalleryPhotoSelected();
                            }
                        }
                    });
        }
    }
}
