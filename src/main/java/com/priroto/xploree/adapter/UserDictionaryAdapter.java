/*
 * Backs a list of user dictionary words, rendering each row as a colored "N. " number, the word
 * and a delete icon. getView reuses rows through a tagged ViewHolder and invokes
 * OnDataChangeListener on every row it renders. It also rebinds the delete icon's click handler so
 * that it reports the row's position and word to OnDeleteClickListener. update() invokes the same
 * change listener on demand.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priroto.xploree.R;

import java.util.ArrayList;

public class UserDictionaryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, and it may be null, in which case getCount
     * reports 0.
     */
    private ArrayList<String> mWordsList = null;
    OnDataChangeListener mOnDataChangeListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public interface OnDataChangeListener {
        public void onDataChanged();
    }

    public UserDictionaryAdapter(Context c, ArrayList<String> allWordList) {
        mInflater = LayoutInflater.from(c);

        mWordsList = allWordList;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        mOnDeleteClickListener = listener;
    }


    public void update(){
        if (mOnDataChangeListener != null){
            mOnDataChangeListener.onDataChanged();
        }
    }

    @Override
    public int getCount() {
        if (mWordsList != null)
            return mWordsList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the word, so callers must read the word from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView mWordView;
        TextView mDeleteIconView;
        TextView mNumberView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dict_text, null);
            holder = new ViewHolder();

            holder.mWordView = (TextView) convertView.findViewById(R.id.dict_text1);
            holder.mDeleteIconView = (TextView) convertView.findViewById(R.id.dict_delete_icon);
            holder.mNumberView = (TextView) convertView.findViewById(R.id.dict_text);

            // The holder is stored as the row's tag so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setPadding(0, 5, 0, 5);
        // This fires for every row rendered, so the listener runs many times per scroll, not once
        // per data change.
        if (mOnDataChangeListener != null){
            mOnDataChangeListener.onDataChanged();
        }
        // Rows past the list's end keep the text of whatever row was recycled into them.
        if (mWordsList != null && mWordsList.size() > position) {
            holder.mWordView.setText(mWordsList.get(position), TextView.BufferType.NORMAL);
            holder.mDeleteIconView.setPadding(0, 0, 0, 0);
            // Position is zero-based, so the first word is numbered "1. ".
            SpannableString spannableString = new SpannableString((position + 1) + ". ");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B2A2A")), 0, spannableString.length(), 0);
            holder.mNumberView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        // A new listener is set on every bind so that the captured position matches the row
        // currently shown.
        holder.mDeleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWordsList == null || mWordsList.size() <= 0) {
                    return;
                }

                int pos = position + 1;
                // The size check is made at click time, so the callback is skipped if the list
                // shrank after this row was bound.
                if (pos > 0 && position < mWordsList.size() && mOnDeleteClickListener!=null) {
                    mOnDeleteClickListener.deleteWord(position, mWordsList.get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteClickListener{
        public void deleteWord(int position, String deletedWord);
    }
}
