/*
 * Fragment base class that only forwards its constructor and onDestroyView to Fragment.
 */
package com.priroto.xploree.fragment;

import androidx.fragment.app.Fragment;

public class LeakFinderFragment extends Fragment {

    public LeakFinderFragment(){
        super();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
