/*
 * Keeps a ViewPager's page position per banner type across saving and restoring of view state. On
 * save it stores the adapter's own state and a map from the adapter's banner type to the current
 * page. On restore it replays the adapter state first, then picks the page from that map. The map
 * field lives on the view and holds one entry per banner type seen at save time, and the saved
 * state points to that same map.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

import com.priroto.xploree.adapter.BannerAdapter;

import java.util.HashMap;

public class SaveViewPager extends ViewPager {

    public SaveViewPager(Context context) {
        super(context);
    }

    public SaveViewPager(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keyed by the value of getBannerType(); each save overwrites the entry for the current type
     * and leaves entries for other types in place.
     */
    final HashMap<String, Integer> itemPositionMap = new HashMap<>();

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not built by this class go straight to the superclass and bypass the per-type
        // position logic.
        if (!(state instanceof SavedItemState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedItemState ss = (SavedItemState) state;
        // The adapter must be a BannerAdapter or null, since any other adapter type makes this
        // cast throw.
        BannerAdapter bannerAdapter = ((BannerAdapter) this.getAdapter());
        if (bannerAdapter != null) {
            // The superclass restores first, then the adapter is restored with the loader that
            // came in with the parcel, and only then is the page chosen, so the chosen page
            // matches the restored adapter content.
            super.onRestoreInstanceState(ss.getSuperState());

            //restore the current state
            bannerAdapter.restoreState(ss.adapterState, ss.loader);

            //restore the view position
            String bannerType = bannerAdapter.getBannerType();
            // Example: the saved map is {"A"=3}; with bannerType "A" the pager jumps to page 3
            // without animation, and with "B" it falls back to page 0.
            if (ss.itemPosition.containsKey(bannerType)) {
                this.setCurrentItem(ss.itemPosition.get(bannerType), false);
            } else {
                this.setCurrentItem(0, false);
            }
        } else {
            // With no adapter, only the superclass restore runs. When an adapter exists, the
            // position from setCurrentItem overrides the one restored by the superclass.
            super.onRestoreInstanceState(ss.getSuperState());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedItemState ss = new SavedItemState(superState);
        BannerAdapter bannerAdapter = ((BannerAdapter) this.getAdapter());
        // Save the state of the current adapter if possible
        if (bannerAdapter != null) {
            // The adapter state and page position are captured only when an adapter exists, so
            // without one the saved state carries a null adapterState and an empty map.
            ss.adapterState = bannerAdapter.saveState();
            String bannerType = bannerAdapter.getBannerType();
            ss.position = this.getCurrentItem();

            //Map the view position to the relevant adapter
            itemPositionMap.put(bannerType, this.getCurrentItem());
            // The saved state holds a reference to the view's map rather than a copy.
            ss.itemPosition = itemPositionMap;

        }

        return ss;
    }

    /**
     * Parcelable holder for the superclass state plus the adapter state and the per-type page map.
     */
    public static class SavedItemState extends AbsSavedState {
        int position;
        Parcelable adapterState;
        /**
         * Filled only by the Parcel constructor and never written to the parcel.
         */
        ClassLoader loader;
        HashMap<String, Integer> itemPosition = new HashMap<>();

        SavedItemState(Parcelable superState) {
            super(superState);
        }

        /**
         * The write order of int, parcelable, then map must match the read order in the Parcel
         * constructor, or the fields are read from the wrong offsets.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
            out.writeMap(itemPosition);
        }

        @Override
        public String toString() {
            return "Pager.SavedItemState{"
                    + Integer.toHexString(System.identityHashCode(this)) + "";
        }

        /**
         * ParcelableCompat creator that passes the class loader to the Parcel constructor.
         */
        public static final Creator<SavedItemState> CREATOR = ParcelableCompat.newCreator(
                new ParcelableCompatCreatorCallbacks<SavedItemState>() {
                    @Override
                    public SavedItemState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedItemState(in, loader);
                    }

                    @Override
                    public SavedItemState[] newArray(int size) {
                        return new SavedItemState[size];
                    }
                });

        SavedItemState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // With no loader supplied, this class's own loader is used so the nested parcelable
            // and map can still be read.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            itemPosition = in.readHashMap(loader);
            // Kept so that onRestoreInstanceState can hand the same loader to the adapter's
            // restoreState.
            this.loader = loader;
        }
    }
}
