/*
 * Shows a horizontal row of trending intents, each as a name plus either a loaded image or an
 * icon-font glyph, and reports taps to an ItemListener only once the EULA opt-in is complete. Item
 * width comes from the parent's width. onCreateViewHolder records the parent's measured width the
 * first time it is nonzero. onViewAttachedToWindow then turns that width into a fixed width per
 * item via minWidthForOneItem, and caches the first nonzero result. Each holder reads nameColor
 * and iconColor when it is built.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.MeetPrestoHelper;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.LegalOptInUtils;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

import java.util.ArrayList;

public class HomeTrendingAdapter extends RecyclerView.Adapter<HomeTrendingAdapter.HomeTrendingHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes need a matching notify call;
     * click handling also reads it to look up the tapped item.
     */
    private ArrayList<TrendingIntent> trendingIntents;
    private ItemListener mItemListener;
    private int nameColor;
    private int iconColor;
    /**
     * Cached per-item width; zero means not computed yet, so a zero result is computed again on
     * the next attach.
     */
    private int mCalculatedMinWidthForOneItem = 0;
    /**
     * Zero means not yet known; it is public so a caller can set it before the first holder is
     * created, which skips reading the parent's measured width.
     */
    public int mRecyclersParentViewWidth = 0;

    public HomeTrendingAdapter(ArrayList<TrendingIntent> trendingList, ItemListener itemListener,int iconColor, int nameColor){
        this.trendingIntents = trendingList;
        mItemListener = itemListener;
        this.iconColor = iconColor;
        this.nameColor = nameColor;
    }

    private void showTrendingIntent(HomeTrendingHolder holder, boolean isImage){
        if (isImage){
            holder.trendingIntentFont.setVisibility(View.GONE);
            holder.trendingIntentImage.setVisibility(View.VISIBLE);
        }else {
            holder.trendingIntentFont.setVisibility(View.VISIBLE);
            holder.trendingIntentImage.setVisibility(View.GONE);
        }
    }

    public interface ItemListener {
        void onItemSelected(int position, TrendingIntent intent);
    }

    @NonNull
    @Override
    public HomeTrendingAdapter.HomeTrendingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View trendingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_trending_item_layout, parent, false);
        //Calculation of how many item should be visible in screen
        if (mRecyclersParentViewWidth == 0)
            mRecyclersParentViewWidth = parent.getMeasuredWidth();
        HomeTrendingAdapter.HomeTrendingHolder holder = new HomeTrendingAdapter.HomeTrendingHolder(trendingView);
        trendingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LegalOptInUtils.isEULAoptinCompleted(v.getContext())) {
                    // The position is read at click time rather than captured at creation, because
                    // the holder is reused for other items; NO_POSITION shows up while the item is
                    // being removed or the data is changing.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mItemListener.onItemSelected(position, trendingIntents.get(position));
                    }
                } else {
                    // Without the opt-in the tap is not reported to the listener; the opt-in
                    // dialog is shown with the "write_screen" tag instead.
                    LegalOptInUtils.showOptInDialog(v.getContext(), "write_screen");
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeTrendingAdapter.HomeTrendingHolder holder, int position) {
        TrendingIntent trendingIntent = trendingIntents.get(position);
        // Null entries are skipped.
        if (trendingIntent != null){
            holder.trendingIntentName.setText(trendingIntent.getCategoryDisplayName());
            // A nonempty image list selects the image view; a null or empty list falls back to the
            // font glyph.
            if (trendingIntent.getImagesList() != null && trendingIntent.getImagesList().size() > 0){
                showTrendingIntent(holder, true);
                MeetPrestoHelper.loadResourceForTrendingIntent(holder.trendingIntentImage, trendingIntent);
            } else{
                showTrendingIntent(holder, false);
                // The intenticon id is turned into lowercase hex before escaping, e.g. id 57345
                // becomes "e001".
                holder.trendingIntentFont.setText(DiscoveryUtils.getStringEscape(Integer.toHexString(trendingIntent.getIntenticonId())));
            }
        }
    }

    @Override
    public int getItemCount() {
        return trendingIntents.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull HomeTrendingHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.trendingIntentParent.getLayoutParams();

        // Computed once, from the parent width and the item count at the first attach; later
        // changes to the list size do not resize items.
        if (mCalculatedMinWidthForOneItem == 0)
            mCalculatedMinWidthForOneItem = minWidthForOneItem(mRecyclersParentViewWidth);

        layoutParams.width = mCalculatedMinWidthForOneItem;
        holder.trendingIntentParent.setLayoutParams(layoutParams);

    }

    /**
     * Uses integer math. Four or fewer items split the width into quarters. More items get a sixth
     * plus a third of a sixth, so about four and a half fit on screen. E.g. width 1080 with 3
     * items gives 270, and with 10 items gives 180 + 60 = 240.
     */
    public int minWidthForOneItem(int recyclersParentViewWidth) {

        if (trendingIntents.size() <= 4)
            return  recyclersParentViewWidth/4 ;
        else
            return recyclersParentViewWidth/6 + (recyclersParentViewWidth/6)/3;
    }

    public class HomeTrendingHolder extends RecyclerView.ViewHolder{
        public XploreeIntenticonFontTextView trendingIntentFont;
        public UniversalImageView trendingIntentImage;
        public TextView trendingIntentName;
        public LinearLayout trendingIntentParent;

        public HomeTrendingHolder(View v) {
            super(v);
            // The inflated layout's root must be a LinearLayout, since it is cast here and its
            // width is replaced on attach.
            trendingIntentParent = (LinearLayout) v;
            trendingIntentImage = (UniversalImageView) v.findViewById(R.id.trending_intenticon_image);
            trendingIntentName = (TextView) v.findViewById(R.id.trending_intent_name);
            trendingIntentFont = (XploreeIntenticonFontTextView) v.findViewById(R.id.trending_intenticon_font);
            // A color of zero keeps the layout's own text color; the holder is an inner class so
            // it can read the adapter's colors.
            if (nameColor != 0){
                trendingIntentName.setTextColor(nameColor);
            }
            if (iconColor != 0){
                trendingIntentFont.setTextColor(iconColor);
            }
        }
    }
}
