/*
 * Lists the installed apps that can share plain text, keeping only those whose package is in a
 * fixed static allow-list, and shows them in a vertical RecyclerView. onCreateView creates the
 * result list, fills it through getAppsInfoForShare, then hands it to InviteListAdapter. Tapping
 * an entry sends the resource invite message straight to that app's activity and records a
 * screen-view event. The allow-list is shared by all instances.
 */
package com.priroto.xploree.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.InviteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends LeakFinderFragment {

    /**
     * Loaded from resources in onCreateView and read by the tap listener when it builds the share
     * intent.
     */
    public String invite_text;
    /**
     * Recreated on each onCreateView, so a rebuilt view starts empty instead of gaining duplicate
     * entries.
     */
    private List<ResolveInfo> selectedAppsListInfo;
    // Packages offered as invite targets
    public static ArrayList<String> listOfInviteApps = new ArrayList<>();

    static{
        listOfInviteApps.add("com.facebook.katana");
        listOfInviteApps.add("com.linkedin.android");
        listOfInviteApps.add("com.viber.voip");
        listOfInviteApps.add("com.google.android.talk"); // Google Hangout
        listOfInviteApps.add("com.android.email");
        listOfInviteApps.add("com.twitter.android");
        listOfInviteApps.add("com.skype.raider");
        listOfInviteApps.add("com.bsb.hike");
        listOfInviteApps.add("com.nimbuzz");
        listOfInviteApps.add("com.google.android.gm");
        listOfInviteApps.add("com.android.mms");
        listOfInviteApps.add("com.whatsapp");
    }

    /**
     * Appends to selectedAppsListInfo, so it must run after onCreateView has created that list.
     * Entries keep the PackageManager's order, and an app with two matching send activities adds
     * two rows.
     */
    public void getAppsInfoForShare(PackageManager pm) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        List<ResolveInfo> appsList = pm.queryIntentActivities(sendIntent, 0);
        for (ResolveInfo reso : appsList) {
            if (reso == null) {
                continue;
            }
            ActivityInfo activityInfo = reso.activityInfo;
            if (activityInfo == null) {
                continue;
            }
            String packageName = reso.activityInfo.packageName;
            // The match is on the exact package name, so renamed or variant packages are left out.
            if (listOfInviteApps.contains(packageName)) {
                selectedAppsListInfo.add(reso);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.layout_invite, container, false);
        selectedAppsListInfo = new ArrayList<ResolveInfo>();
        RecyclerView selectedAppsList = (RecyclerView) view.findViewById(R.id.appslist);
        selectedAppsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        invite_text = context.getResources().getString(R.string.message);
        PackageManager packageManager = context.getPackageManager();
        getAppsInfoForShare(packageManager);
        // The adapter gets the same list instance, so it shows exactly what getAppsInfoForShare
        // added.
        InviteListAdapter ia = new InviteListAdapter(context, selectedAppsListInfo, packageManager);
        ia.setListener(info -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The explicit class skips the system chooser and opens the tapped activity directly.
            shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, invite_text);
            startActivity(shareIntent);
            AnalyticsPublisher.publishScreenView("Invite", "Xploree", "Invite", info.activityInfo.name);
        });
        selectedAppsList.setAdapter(ia);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button ends the hosting activity rather than popping this fragment.
        if (itemId == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
