/*
 * Shows trending intents as clickable rows, each with a display name plus either a loaded image or
 * an icon-font glyph. onCreateViewHolder inflates a row and wires its click handler.
 * onBindViewHolder fills in the name and switches between the two icon views through
 * showTrendingIntent. A click reaches ItemListener only once the EULA opt-in is complete;
 * otherwise the opt-in dialog is shown instead.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.MeetPrestoHelper;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.LegalOptInUtils;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

import java.util.ArrayList;

public class TrendingCategoryRecyclerViewAdapter extends RecyclerView.Adapter {

    private ArrayList<TrendingIntent> mTrendingIntents;
    private ItemListener mItemListener;

    public TrendingCategoryRecyclerViewAdapter(ArrayList<TrendingIntent> mTrendingIntents, ItemListener mItemListener) {
        this.mTrendingIntents = mTrendingIntents;
        this.mItemListener = mItemListener;
    }

    /**
     * Exactly one of the two icon views ends up visible. Both branches set both views because
     * holders are recycled, so a row that last showed an image must hide it when rebound with a
     * glyph.
     */
    private void showTrendingIntent(TrendingCategoryViewHolder viewHolder, boolean isImage) {
        if (isImage) {
            viewHolder.trendingIntentFont.setVisibility(View.GONE);
            viewHolder.trendingIntentImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.trendingIntentFont.setVisibility(View.VISIBLE);
            viewHolder.trendingIntentImage.setVisibility(View.GONE);
        }
    }

    public interface ItemListener {
        void onItemSelected(int position, TrendingIntent trendingIntent);
    }


    @Override
    public int getItemCount() {
        return mTrendingIntents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The framework calls this generic signature. The cast holds because onCreateViewHolder
        // only creates TrendingCategoryViewHolder instances.
        onBindViewHolder((TrendingCategoryViewHolder) holder, position);
    }

    public void onBindViewHolder(TrendingCategoryViewHolder viewHolder, int position) {
        TrendingIntent trendingIntent = mTrendingIntents.get(position);
        // A null entry leaves every view as the recycled holder last had it.
        if (trendingIntent != null) {
            viewHolder.trendingIntentName.setText(trendingIntent.getCategoryDisplayName());
            // The image path is taken only for a non-null, non-empty image list; anything else
            // falls back to the font glyph.
            boolean isImage = trendingIntent.getImagesList() != null && trendingIntent.getImagesList().size() > 0;
            if (isImage) {
                showTrendingIntent(viewHolder, true);
                MeetPrestoHelper.loadResourceForTrendingIntent(viewHolder.trendingIntentImage, trendingIntent);
            } else {
                showTrendingIntent(viewHolder, false);
                // The intenticon id is turned into lowercase hex (255 becomes "ff") before
                // DiscoveryUtils.getStringEscape builds the text shown in the icon font.
                viewHolder.trendingIntentFont.setText(DiscoveryUtils.getStringEscape(Integer.toHexString(trendingIntent.getIntenticonId())));
            }
        }
    }

    @Override
    public TrendingCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.trending_intent_adaptxt, viewGroup, false);
        return new TrendingCategoryViewHolder(itemView);

    }

    public class TrendingCategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout trendingIntentParent;
        public UniversalImageView trendingIntentImage;
        public XploreeIntenticonFontTextView trendingIntentFont;
        public TextView trendingIntentName;

        public TrendingCategoryViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a LinearLayout, or this cast throws.
            trendingIntentParent = (LinearLayout) itemView;
            trendingIntentImage = itemView.findViewById(R.id.trending_intenticon_image);
            trendingIntentFont = itemView.findViewById(R.id.trending_intenticon_font);
            trendingIntentName = itemView.findViewById(R.id.trending_intent_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LegalOptInUtils.isEULAoptinCompleted(view.getContext())) {
                        // getAdapterPosition returns NO_POSITION while the item is removed or
                        // awaiting layout; checking for it keeps get() from being called with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mItemListener.onItemSelected(position, mTrendingIntents.get(position));
                        }
                    } else {
                        LegalOptInUtils.showOptInDialog(view.getContext(), "write_screen");
                    }
                }
            });

        }

    }
}
