/*
 * Shows a list of stickers as a grid of image cells, sized from the keyboard's dimensions, and
 * reports taps to a SelectionListener. The constructor copies the given list, so later changes to
 * the caller's list do not reach the adapter. onBindViewHolder first looks for a bundled drawable
 * named after the sticker and otherwise loads the sticker's URL; it uses animated WebP loading
 * only on Android P and up, when the sticker or its pack is animated. Each bound image stores its
 * position as a tag, which the one shared click listener reads back to find the tapped sticker.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.R;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.StickersModel;
import com.priroto.ime.utils.ResourceUtils;

import java.util.ArrayList;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
    private ArrayList<Sticker> items;
    private StickersModel currentPack;
    private SelectionListener selectionListener;
    private Context mContext;


    public StickersAdapter(Context context, SelectionListener selectionListener, ArrayList<Sticker> stickerArrayList, StickersModel stickerpack) {
        mContext = context;
        this.selectionListener = selectionListener;
        this.items = new ArrayList<>(stickerArrayList);
        this.currentPack = stickerpack;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        if(items == null) {
            return;
        }

        Sticker item = items.get(position);

        String stickerName = item.stickerResName;
        int animationDrawable = 0;
        if(stickerName != null) {
            // getIdentifier returns 0 when no drawable has this name, and a 0 here sends the
            // sticker down the URL branch below.
            animationDrawable = mContext.getResources().getIdentifier(stickerName, "drawable", mContext.getPackageName());
        }

        // Image type 3 marks an animated sticker; type 1 marks a GIF
        if(animationDrawable != 0){

                // A sticker is loaded as animated when its own type is 3 or when the whole pack is
                // flagged animated; below Android P the same drawable goes through the plain image
                // loader.
                if(item.getStickerImageType() == 3 ||
                        (currentPack != null && currentPack.isAnimated())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        holder.stickerImage.loadAnimatedWebp(animationDrawable, R.drawable.sticker_placeholder);
                    }else {
                        holder.stickerImage.loadImage(animationDrawable, R.drawable.sticker_placeholder);
                    }
                } else {
                    holder.stickerImage.loadImage(animationDrawable, R.drawable.sticker_placeholder);
                }

        }else {

            if(item.getStickerImageType() == 3 ||
                    (currentPack != null && currentPack.isAnimated())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    holder.stickerImage.loadAnimatedWebp(item.stickerUrl, R.drawable.sticker_placeholder);
                }else {
                    // Below Android P the URL goes through the cached loader with a MIME type
                    // chosen from the image type: 1 gives "image/gif", and any other value, 3
                    // included, gives "image/png".
                    holder.stickerImage.loadImageWithCache(item.stickerUrl, (item.getStickerImageType() == 1 ?
                            "image/gif" : "image/png"), R.drawable.sticker_placeholder);
                }
            } else {
                holder.stickerImage.loadImageWithCache(item.stickerUrl, (item.getStickerImageType() == 1 ?
                        "image/gif" : "image/png"), R.drawable.sticker_placeholder);
            }

        }

        // The position stored here is the one from this bind, and clickListener reads it to index
        // into items.
        holder.stickerImage.setTag(R.id.stickers_recycler_view, position);
        // Every holder shares one listener instance, so the tag is the only way it can tell cells
        // apart.
        holder.stickerImage.setOnClickListener(clickListener);

    }

    @Override
    public StickersAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sticker_list_item, parent, false);
        // Sizes a cell to a third of the keyboard height and a quarter of its width, so a 900 by
        // 1080 keyboard gives 300 by 270 cells; the holder constructor then resets these values by
        // orientation.
        view.getLayoutParams().height = ResourceUtils.getDefaultKeyboardHeight(mContext.getResources(), false)/3;
        view.getLayoutParams().width = ResourceUtils.getDefaultKeyboardWidth(mContext.getResources())/4;

        return new StickerViewHolder(view);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (selectionListener != null) {

                // The cast unboxes the Integer set in onBindViewHolder, so a view that was never
                // bound would have no tag to read.
                int position = (int) v.getTag(R.id.stickers_recycler_view);
                Sticker stickerItem = items.get(position);
                selectionListener.onStickerSelected(stickerItem);
            }
        }
    };

    /**
     * Being an inner class, the holder reads the adapter's mContext to get keyboard sizes.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public UniversalImageView stickerImage;

        public StickerViewHolder(View parent) {
            super(parent);
            stickerImage = (UniversalImageView) parent.findViewById(R.id.sticker_item);

            // Replaces the sizes set in onCreateViewHolder: landscape uses a sixth of the width
            // and half the height, so a 1920-wide keyboard gives 320-wide cells, and portrait
            // keeps the quarter width and third height.
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            int orientation = parent.getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ResourceUtils.getDefaultKeyboardWidth(mContext.getResources()) / 6;
                layoutParams.height = ResourceUtils.getDefaultKeyboardHeight(mContext.getResources(), false) / 2;
            }else {
                layoutParams.width = ResourceUtils.getDefaultKeyboardWidth(mContext.getResources())/4;
                layoutParams.height = ResourceUtils.getDefaultKeyboardHeight(mContext.getResources(), false)/3;
            }

        }
    }

    /**
     * Implemented by the caller and given to the constructor; a null listener makes taps do
     * nothing.
     */
    public interface SelectionListener {
        void onStickerSelected(Sticker stickerItem);
    }

}
