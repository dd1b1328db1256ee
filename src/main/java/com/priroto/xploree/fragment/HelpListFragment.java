/*
 * Each of the four rows gets a click listener. FAQ and About Us open St_HoldingActivity with a
 * heading string, and the licence and privacy rows pass a fixed page address to
 * EulaPPUtils.showUrlContent.
 */
package com.priroto.xploree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.utils.EulaPPUtils;
import com.priroto.xploree.utils.ItemHeading;

/**
 * Help: the FAQ and About Us screens, and the licence agreement and privacy policy pages.
 */
public class HelpListFragment extends LeakFinderFragment {

    /**
     * Package-private page addresses, opened through EulaPPUtils.showUrlContent.
     */
    static final String EULA_URL = "https://www.app-vendor.example/mobile-eula/?flag=V5.2.1";
    static final String PRIVACY_URL = "https://www.app-vendor.example/mobile-privacy-policy/?flag=V5.2.1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_list, container, false);
        view.findViewById(R.id.help_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(ItemHeading.FAQ);
            }
        });
        view.findViewById(R.id.help_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(ItemHeading.AboutUs);
            }
        });
        view.findViewById(R.id.help_eula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EulaPPUtils.showUrlContent(getContext(), EULA_URL);
            }
        });
        view.findViewById(R.id.help_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EulaPPUtils.showUrlContent(getContext(), PRIVACY_URL);
            }
        });
        return view;
    }

    /**
     * St_HoldingActivity receives the heading's string value under HEADER_KEY; the same activity
     * serves both the FAQ and About Us rows.
     */
    private void openScreen(ItemHeading heading) {
        Intent intent = new Intent(getContext(), St_HoldingActivity.class);
        intent.putExtra(St_New_Settings_MainActivity.HEADER_KEY, heading.getStringValues());
        startActivity(intent);
    }
}
