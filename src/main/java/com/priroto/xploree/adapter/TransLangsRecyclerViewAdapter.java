/*
 * Lists Indic transliteration languages as toggle rows. The display strings come from string
 * resources and are sorted case-insensitively once, at construction; each is split on spaces into
 * a title word and a subtitle word. A row's checked state is read from SharedPreferences under
 * "<title>_trans", falling back to a boolean resource. A tap hands the split words to the
 * TransItemListener, and the adapter itself writes no preference.
 */
package com.priroto.xploree.adapter;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_IndicTransliterationActivity;
import com.priroto.xploree.activity.St_IndicTransliterationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TransLangsRecyclerViewAdapter extends RecyclerView.Adapter {

    private final Resources mResources;
    private final SharedPreferences mSharedPreferences;
    private final Drawable mCheckedDrawable, mUnCheckedDrawable;
    /**
     * Used when a language has no stored preference yet.
     */
    private final boolean mTransliterationDefaultValue;
    private final TransItemListener mListener;
    private ArrayList<String> mTransTitleSubtitles = new ArrayList<>();
    private St_IndicTransliterationActivity mIndicTransliterationActivity;
    private St_IndicTransliterationActivity mTransliterationListActivity;

    public TransLangsRecyclerViewAdapter(St_IndicTransliterationActivity indicTransliterationActivity, TransItemListener listener, SharedPreferences sharedPreferences) {
        mListener = listener;
        mResources = indicTransliterationActivity.getResources();
        mSharedPreferences = sharedPreferences;
        mTransliterationDefaultValue = mResources.getBoolean(R.bool.def_transliteration);
        updateTransTitles();
        mCheckedDrawable = mResources.getDrawable(R.drawable.svg_toggle_checked, null);
        mUnCheckedDrawable = mResources.getDrawable(R.drawable.svg_toggle_un_checked, null);
    }

    /**
     * Called once from the constructor; it only appends, so calling it again would list every
     * language twice.
     */
    private void updateTransTitles() {
        mTransTitleSubtitles.add(mResources.getString(R.string.banglish_bengali_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.hinglish_hindi_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.kanglish_kannada_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.manglish_malayalam_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.marathinglish_marathi_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.odinglish_oriya_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.punglish_punjabi_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.tanglish_tamil_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.tenglish_telugu_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.assamenglish_assamese_name));
        mTransTitleSubtitles.add(mResources.getString(R.string.gujaratinglish_gujarati_name));


        // compareToIgnoreCase orders rows alphabetically regardless of capitalisation, so row
        // order does not follow the order of the add calls above.
        Comparator<String> alphaComparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        };
        Collections.sort(mTransTitleSubtitles, alphaComparator);
    }


    @Override
    public int getItemCount() {
        return mTransTitleSubtitles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast selects the typed overload below rather than recursing; it holds because
        // onCreateViewHolder always builds a CustomViewHolder.
        onBindViewHolder((CustomViewHolder) holder, position);
    }

    public void onBindViewHolder(CustomViewHolder holder, int position) {

        // Each string must contain at least two space-separated words, or reading index 1 throws.
        // Words after the second are not displayed but are still passed to the listener. The first
        // word is also the preference key prefix.
        final String[] transTitles = mTransTitleSubtitles.get(position).split(" ");
        holder.mTitleTextView.setText(transTitles[0]);
        holder.mTitleSubTextView.setText(String.format(mResources.getString(R.string.transs_each_lang_sub_text), transTitles[1]));
        // Read on every bind, so a changed preference shows only once the row is rebound.
        boolean transPrefValue = mSharedPreferences.getBoolean(transTitles[0] + "_trans", mTransliterationDefaultValue);
        holder.mCheckedTxtView.setChecked(transPrefValue);
        // The check mark drawable is swapped by hand to match the checked state.
        holder.mCheckedTxtView.setCheckMarkDrawable(transPrefValue ? mCheckedDrawable : mUnCheckedDrawable);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (null != mListener) {
                    mListener.onItemSelected(transTitles);
                }
            }
        });
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indic_trans_item, parent, false);
        return new CustomViewHolder(view);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTitleTextView;
        public final TextView mTitleSubTextView;
        public final CheckedTextView mCheckedTxtView;
        public View mView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTitleTextView = (TextView) itemView.findViewById(R.id.pref_title);
            mTitleSubTextView = (TextView) itemView.findViewById(R.id.pref_sub_title);
            mCheckedTxtView = (CheckedTextView) itemView.findViewById(R.id.pref_chk);
        }
    }

    /**
     * Receives the title parts of a tapped transliteration row.
     */
    public interface TransItemListener {
        /**
         * The array is the row string split on single spaces; index 0 is the title used in the
         * preference key.
         */
        public void onItemSelected(String[] transTitles);
    }
}
