/*
 * Shows emoji search results in a RecyclerView, where each entry is a comma-separated string whose
 * first value is the emoji drawn and whose values together are the variants offered. A tap
 * publishes the shown emoji as a recent-emoji event. A long press on an entry with more than one
 * value opens a popup above the item listing each renderable variant, and tapping a variant
 * publishes it and closes the popup. The popup is built on first use and reused after that, while
 * updateEmoticonItems and updateTheme swap the list or text colour and rebind every row.
 */
package com.priroto.xploree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.EmojiUtils;
import com.priroto.ime.common.CoordinateUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.kptengine.core.handlers.EmojiRenderableChecker;
import com.priroto.xploree.R;

import java.util.ArrayList;

public class EmojiSearchAdapter extends RecyclerView.Adapter<EmojiSearchAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final EmojiRenderableChecker mEmojiRenderableChecker;
    /**
     * Null until the first long press on a multi-value entry, then kept and reused for every later
     * popup.
     */
    private PopupWindow emojiSearchSkinTonePopupWindow;
    /**
     * Entry format example: "A,B,C" draws A with a chevron, and a long press lists A, B and C, as
     * long as the checker accepts each of them.
     */
    private ArrayList<String> mEmojiList;
    private int mPrimaryTextColor;
    /**
     * Captured when the adapter is attached, so a list replacement can scroll back to the top; it
     * stays null if updateEmoticonItems runs before attachment.
     */
    private RecyclerView mEmojiSearchResultRecyclerView;
    /**
     * Row inside the popup that holds the variant views; it is emptied and refilled each time the
     * popup is shown.
     */
    private LinearLayout mEmojiSearchMoreKeysLayout;

    public EmojiSearchAdapter(Context context, EmojiRenderableChecker checker, ArrayList<String> emojiList) {
        this.mEmojiList = emojiList;
        mLayoutInflater = LayoutInflater.from(context);
        mEmojiRenderableChecker = checker;
        this.mPrimaryTextColor = Themes.getInstance().getCurrentTheme().getPrimaryTextColor();
    }

    /**
     * Sends the EmojiCompat-processed form of the emoji when that is non-empty, else the raw
     * string, with the flag true. Null or empty text publishes nothing.
     */
    private void handleEmojiSelection(CharSequence emojiText) {
        if (!TextUtils.isEmpty(emojiText)) {
            String emojiString = emojiText.toString();

            CharSequence spannedString = EmojiUtils.getEmojiCompatProcessedString(emojiString);
            EventPublisher.publishSaveToRecentEmojiPannelevent(TextUtils.isEmpty(spannedString) ? emojiString : spannedString.toString(), true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        // Both are rebuilt when either is missing, so the layout reference and the popup always
        // come from the same inflation.
        if (emojiSearchSkinTonePopupWindow == null || mEmojiSearchMoreKeysLayout == null) {

            // Inflated with no parent because it becomes the popup's content. The layout's root
            // must be a HorizontalScrollView or this cast throws.
            @SuppressLint("InflateParams") View popupContianer1 = (HorizontalScrollView) mLayoutInflater.inflate(R.layout.emoji_more_suggestions_panel, null);
            mEmojiSearchMoreKeysLayout = popupContianer1.findViewById(R.id.emoji_morekeys_layout);

            emojiSearchSkinTonePopupWindow = new PopupWindow(popupContianer1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emojiSearchSkinTonePopupWindow.setOutsideTouchable(true);
            emojiSearchSkinTonePopupWindow.setElevation(5);

            // Touches outside the popup close it and are consumed; every other event is left to
            // the popup's own views.
            emojiSearchSkinTonePopupWindow.setTouchInterceptor((v, event) -> {
                if (event != null && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissEmojiSearchSkinTonePopupWindow();
                    return true;
                }
                return false;
            });
        }
    }

    private boolean isEmojiSearchSkinTonePopupWindowShowing() {
        return emojiSearchSkinTonePopupWindow != null && emojiSearchSkinTonePopupWindow.isShowing();
    }

    private void showEmojiSearchSkinTonePanel(String[] more, View emojiView) {
        initPopupWindow();
        // One listener shared by every variant view; the cast holds because only EmojiTextViews
        // built below receive it.
        View.OnClickListener listener = view -> {
            handleEmojiSelection(((EmojiTextView) view).getText());
            dismissEmojiSearchSkinTonePopupWindow();
        };
        // Drops the variants left from the previous popup before adding the new ones.
        mEmojiSearchMoreKeysLayout.removeAllViews();

        for (String emojiText : more) {
            // Variants the checker rejects are skipped, so the popup can hold fewer entries than
            // more.length, or none at all.
            if (mEmojiRenderableChecker.isRenderable(emojiText)) {
                EmojiTextView emojiTextView = new EmojiTextView(emojiView.getContext());

                emojiTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiView.getContext().getResources().getDimension(R.dimen.morekeys_emoji_size));
                emojiTextView.setGravity(Gravity.CENTER);
                CharSequence emojiCompatSpannedString = EmojiUtils.getEmojiCompatProcessedString(emojiText);
                if (!TextUtils.isEmpty(emojiCompatSpannedString)) {
                    emojiTextView.setText(emojiCompatSpannedString);
                } else {
                    emojiTextView.setText(emojiText);
                }

                emojiTextView.setFocusable(false);
                emojiTextView.setBackgroundResource(R.color.trasparent_color);
                emojiTextView.setOnClickListener(listener);
                mEmojiSearchMoreKeysLayout.addView(emojiTextView);
            }
        }

        // When the anchor is not on screen, the variant views are still filled but the popup stays
        // hidden.
        if (emojiView.isShown()) {
            int[] coords = CoordinateUtils.newInstance();
            emojiView.getLocationInWindow(coords);

            // Placed at the anchor's window x and one anchor height above its top; for example, an
            // anchor at y=400 with height 120 puts the popup at y=280.
            emojiSearchSkinTonePopupWindow.showAtLocation(
                    emojiView,
                    Gravity.NO_GRAVITY,
                    coords[0],
                    coords[1] - emojiView.getHeight());
        }
    }

    public void dismissEmojiSearchSkinTonePopupWindow() {
        if (isEmojiSearchSkinTonePopupWindowShowing()) {
            emojiSearchSkinTonePopupWindow.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return mEmojiList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mEmojiSearchResultRecyclerView = recyclerView;
    }

    /**
     * Scrolls to the top before notifying, so a new result set always starts at its first entry.
     */
    public void updateEmoticonItems(ArrayList<String> emojiList) {
        this.mEmojiList = emojiList;
        if (mEmojiSearchResultRecyclerView != null) {
            mEmojiSearchResultRecyclerView.scrollToPosition(0);
        }
        this.notifyDataSetChanged();
    }

    public void updateTheme(int primaryTextColor) {
        this.mPrimaryTextColor = primaryTextColor;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The chevron shows only when the entry splits into more than one value, for example
        // "A,B", while a single value such as "A" hides it.
        String itemStr = mEmojiList.get(position);
        String[] moreArr = itemStr.split(",");
        if (moreArr.length > 0) {
            holder.emojiView.setText(moreArr[0]);
        }
        holder.emojiView.setTextColor(mPrimaryTextColor);

        holder.moreKeysChevron.setTextColor(mPrimaryTextColor);

        holder.moreKeysChevron.setVisibility(moreArr.length > 1 ? View.VISIBLE : View.GONE);
        // The full comma string is stored as the content description because onLongClick reads it
        // back from there to find the variants.
        holder.emojiView.setContentDescription(itemStr);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View emojiParentView = mLayoutInflater.inflate(R.layout.emoji_search_item, null);

        return new ViewHolder(emojiParentView);
    }

    /**
     * Inner, not static, so the clicks can reach the adapter's popup and selection methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final View emojiParentView;
        private final EmojiTextView emojiView;
        private final XploreeKeyboardFontTextView moreKeysChevron;

        public ViewHolder(View emojiParentView) {
            super(emojiParentView);
            this.emojiParentView = emojiParentView;
            emojiView = emojiParentView.findViewById(R.id.emoji_search_item);
            moreKeysChevron = emojiParentView.findViewById(R.id.more_keys_chevron);
            emojiView.setOnClickListener(this);
            emojiView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            handleEmojiSelection(emojiView.getText());
        }

        /**
         * First, an open popup is closed and nothing else happens. Otherwise, an entry with
         * variants opens the popup anchored to this row. A plain entry is selected as if tapped.
         * Returning true in every branch consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (isEmojiSearchSkinTonePopupWindowShowing()) {
                emojiSearchSkinTonePopupWindow.dismiss();
                return true;
            }

            CharSequence emojiTextContentDescription = emojiView.getContentDescription();
            if (!TextUtils.isEmpty(emojiTextContentDescription)) {
                String[] more = emojiTextContentDescription.toString().split(",");
                if (more.length > 1) {
                    showEmojiSearchSkinTonePanel(more, emojiParentView);
                    return true;
                }
            }

            handleEmojiSelection(emojiView.getText());
            return true;
        }
    }
}
