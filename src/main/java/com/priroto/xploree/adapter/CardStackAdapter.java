/*
 * Base list adapter that keeps a stack of Things and leaves drawing each card to subclasses
 * through getCardView. Items arrive through add, through the constructor's collection, or by
 * adopting a CategoryModel's current list, and pop removes the newest one. A separate cursor walks
 * the list one item at a time to pick the next Thing for an ad request, and can be rewound with
 * resetCurrentAdRequestedIndex.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.CategoryModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CardStackAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Thing> mData;
    private CategoryModel mCategoryModel;
    /**
     * Index of the last Thing handed out for an ad request; -1 means none yet.
     */
    private int mCurrentAdRequestedIndex;

    /**
     * Guards list access in add, getThing and pop.
     */
    private final Object mLock = new Object();

    public CardStackAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mCurrentAdRequestedIndex = -1;
    }

    public CardStackAdapter(Context context, Collection<Thing> thingCollection) {
        mContext = context;
        mData = new ArrayList<>(thingCollection);
        mCurrentAdRequestedIndex = -1;
    }

    public void add(@NonNull Thing thing) {
        synchronized (mLock) {
            mData.add(thing);
        }
        notifyDataSetChanged();
    }

    public CategoryModel getCategoryModel() {
        return mCategoryModel;
    }

    protected abstract View getCardView(int position, Thing model, View convertView, ViewGroup parent);

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public int getCurrentAdRequestedIndex() {
        return mCurrentAdRequestedIndex;
    }

    @Override
    public Object getItem(int position) {
        return getThing(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    public Thing getNextModelToLoadAd() {
        if(mData == null) {
            return null;
        }
        // Advances the cursor and rolls it back when it passes the end, so with three items calls
        // return items 0, 1, 2 and then null with the cursor held at 2.
        mCurrentAdRequestedIndex++;
        if(mCurrentAdRequestedIndex >= 0 && mCurrentAdRequestedIndex < mData.size()) {
            return getThing(mCurrentAdRequestedIndex);
        } else {
            mCurrentAdRequestedIndex--;
            return null;
        }
    }

    public Thing getThing(int position) {
        Thing thing = null;
        synchronized (mLock) {
            // Out-of-range positions or a null list give null rather than throwing, and getView
            // passes that null on to getCardView.
            if (mData != null && position >= 0 && position < mData.size()) {
                thing = mData.get(position);
            }
        }
        return thing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Thing thing = getThing(position);
        return getCardView(position, thing, convertView, parent);
    }

    public Thing pop() {
        Thing thing;
        synchronized (mLock) {
            // Removes the last element, the one most recently added; the list must be non-empty.
            thing = mData.remove(mData.size() - 1);
        }
        notifyDataSetChanged();
        return thing;
    }

    public void resetCurrentAdReqIndex() {
        mCurrentAdRequestedIndex = -1;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        mCategoryModel = categoryModel;
        if(categoryModel != null) {
            // Adopts the model's current list in place of the old data; a null model clears it so
            // getCount reports 0.
            mData = categoryModel.getCurrentModelList();
        } else {
            mData = null;
        }

    }

    public boolean shouldFillCardBackground() {
        return true;
    }

}
