/*
 * Inflates the about layout and fills the version line from the installed package's versionName.
 */
package com.priroto.xploree.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.xploree.R;

import timber.log.Timber;

/**
 * About us: the app's name and version, and what it is.
 */
public class AboutUsFragment extends LeakFinderFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView versionView = view.findViewById(R.id.about_version);
        try {
            // Reads this app's own package info with no extra flags. If that throws, the error is
            // logged and the version view keeps the text from the layout.
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            versionView.setText(getString(R.string.about_version, info.versionName));
        } catch (Exception e) {
            Timber.e(e, "about: no package info");
        }
        return view;
    }
}
