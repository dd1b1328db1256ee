/*
 * Builds the smart-themes settings screen as a fragment and reacts to the user's taps and toggles
 * on its list. onCreateView inflates the layout, keeps the host activity as context and sends a
 * screen-open analytics event. onActivityCreated fetches the FitManager from the application,
 * titles the host toolbar and wires the activity's info view to a dialog. onResume rebuilds the
 * list, which needs the fragment view that onCreateView made. The shared selection listener either
 * writes preferences, shows an offline toast or launches a cricket or fitness activity. onPause
 * and onDestroyView undo the changes made to activity-owned views and dialogs.
 */
package com.priroto.xploree.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.SmartThemesCricketActivity;
import com.priroto.xploree.activity.SmartThemesFitnessActivity;
import com.priroto.xploree.adapter.SmartThemesAdapter;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.model.SmartThemesItem;
import com.priroto.xploree.smarttheme.cricket.CricketAnalyticsUtils;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessAnalyticsUtils;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;
import com.priroto.xploree.utils.NetworkUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class SmartThemesFragment extends LeakFinderFragment {

    /**
     * Recreated on every resume; onToggled reads it to find and refresh the fitness row.
     */
    private SmartThemesAdapter mSmartThemesAdapter;
    /**
     * Set in onActivityCreated; both FITNESS branches of the listener dereference it.
     */
    private FitManager fitManager;
    /**
     * Host activity captured in onCreateView; onSmartThemeClicked returns early when it is null.
     */
    private Context context;
    /**
     * Lives in the activity's layout, not this fragment's, so the fragment shows it on creation
     * and hides it again in onDestroyView.
     */
    private View mSmartThemeInfoView;
    private AppBarLayout appBarLayout;
    /**
     * Holds only the most recently created info dialog, which onPause dismisses if it is showing.
     */
    private Dialog smartThemeInfoDialog;


    /**
     * Ignores rootView and only publishes the screen-open analytics event, using the host activity
     * and the fragment arguments.
     */
    private void initViews(View rootView) {
        CricketAnalyticsUtils.publishScreenOpenGAEvent(getActivity(), getArguments() /* fragment arguments */);
    }

    /**
     * Reads three index-aligned resource arrays and binds a fresh adapter to the recycler view. It
     * calls getView(), so it must run after onCreateView, which onResume guarantees.
     */
    private void prepareAndLoadItems() {
        String[] titles = getResources().getStringArray(R.array.smart_themes_titles);
        String[] descriptions = getResources().getStringArray(R.array.smart_themes_descriptions);
        final TypedArray iconImages = getResources().obtainTypedArray(R.array.smart_themes_drawable_ids);

        // Resource ids are copied out so the TypedArray can be recycled straight away.
        final int[] images = new int[iconImages.length()];

        for (int i = 0; i < images.length; i++) {
            // An entry that is not a resource reference yields the default 0.
            images[i] = iconImages.getResourceId(i, 0);
        }
        iconImages.recycle();

        ArrayList<SmartThemesItem> smartThemesItems = new ArrayList<>();

        // Only the first entry (fitness) is shown
        for (int i = 0; i < titles.length; i++) {
            // Only index 0 produces an item, and it is typed FITNESS whatever its title says. With
            // three titles the list therefore holds one item. The enabled flag comes from the
            // stored fitness preference.
            if (i == 0) {
                smartThemesItems.add(new SmartThemesItem(SmartThemesItem.Type.FITNESS, titles[i], descriptions[i], images[i],
                                                         FitnessPreferenceManager.isFitnessSmartThemeEnabled(context)));
            }

        }
        // A new adapter on each resume makes the switch state re-read preferences, which the
        // launched activities may have changed.
        mSmartThemesAdapter = new SmartThemesAdapter(getActivity(), smartThemesItems, smartThemeSelectedListener);

        RecyclerView smartThemesMainRecyclerView = getView().findViewById(R.id.smart_themes_main_recycler_view);
        smartThemesMainRecyclerView.setAdapter(mSmartThemesAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener's fitness logic depends on this manager, which is obtained once per
        // activity creation.
        fitManager = ((XploreeApp) getContext().getApplicationContext()).getSmartThemesManager().getFitManager();

        Activity activity = getActivity();
        if (activity != null) {
            // Cached here; onResume looks it up again if this lookup left it null.
            appBarLayout = (AppBarLayout) activity.findViewById(R.id.appbar);
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(getResources().getString(R.string.header_smart_themes));
            }
            // The info button belongs to the activity, so it is only made visible and clickable
            // while this fragment is attached.
            mSmartThemeInfoView = activity.findViewById(R.id.smart_theme_info_view);
            if (mSmartThemeInfoView != null) {
                mSmartThemeInfoView.setVisibility(View.VISIBLE);
                mSmartThemeInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSmartThemesInfoDialog(view.getContext());

                    }

                    private void showSmartThemesInfoDialog(Context context) {
                        // A new dialog is built on every click and replaces the field, so only the
                        // latest dialog is tracked for dismissal.
                        smartThemeInfoDialog = new Dialog(context);
                        smartThemeInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        smartThemeInfoDialog.setContentView(R.layout.smart_theme_info_layout);
                        smartThemeInfoDialog.findViewById(R.id.smart_theme_dialog_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                smartThemeInfoDialog.dismiss();
                            }
                        });
                        // Tapping outside the dialog closes it, as does its OK button.
                        smartThemeInfoDialog.setCanceledOnTouchOutside(true);
                        smartThemeInfoDialog.show();
                    }
                });
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity doubles as the context for the intents launched by the listener.
        context = getActivity();

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.smart_themes_main_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The anonymous click listener holds this fragment, so it is cleared to keep the
        // activity's view from referencing a destroyed fragment view.
        if (mSmartThemeInfoView != null) {
            mSmartThemeInfoView.setVisibility(View.GONE);
            mSmartThemeInfoView.setOnClickListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the live cricket theme setting is off, the special theme model is reset on every
        // pause.
        if (!CricketPreferenceManager.isLiveThemeSettingON(getContext())) {
            if (getContext() != null) {
                XploreeApp app = (XploreeApp) getContext().getApplicationContext();
                app.getSmartThemesManager().getSmartCricketManager().resetSpecialThemeModel(true);
            }
        }
        // Dismissed here so a visible dialog does not outlive the paused screen.
        if (smartThemeInfoDialog != null && smartThemeInfoDialog.isShowing()) {
            smartThemeInfoDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        }
        // Rebuilding on every resume reflects preference changes made while another activity was
        // in front.
        prepareAndLoadItems();
    }

    /**
     * Callback given to the adapter for row taps and switch toggles. Each case switches on the
     * item type.
     */
    private SmartThemesAdapter.SmartThemeSelectionListener smartThemeSelectedListener = new SmartThemesAdapter.SmartThemeSelectionListener() {
        @Override
        public void onSmartThemeClicked(SmartThemesItem.Type smartThemeType) {
            if (context == null) {
                Timber.e("getContext is null in onSmartThemeClicked");
                return;
            }
            Intent intent = null;

            switch (smartThemeType) {
                case CRICKET:
                    intent = new Intent(context, SmartThemesCricketActivity.class);
                    startActivity(intent);
                    break;

                case FITNESS:

                    // The fitness screen opens unless the app lacks OAuth permission and is also
                    // offline. For example, with OAuth granted and no network it still opens.
                    if ((!fitManager.hasOAuthPermission() && !NetworkUtils.isConnectedToNetwork(getContext()))) {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_net_connection), Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(context, SmartThemesFitnessActivity.class);
                        intent.putExtra("source", "Themes");
                        startActivity(intent);
                    }
                    break;

            }
        }

        @Override
        public void onToggled(SmartThemesItem.Type smartThemeType, boolean isToggledON) {
            switch (smartThemeType) {
                case CRICKET:
                    // Writes every cricket setting from the one toggle, then sends three analytics
                    // events.
                    CricketPreferenceManager.updateAllCricketSettings(getContext(), isToggledON);
                    // Analytics
                    CricketAnalyticsUtils.publishCricketGAEvent(getContext(), "Themes");
                    CricketAnalyticsUtils.publishCricketLiveGAEvent(getContext());
                    CricketAnalyticsUtils.publishCricketNotificationGAEvent(getContext());
                    break;

                case FITNESS:

                    // hasPermission drops to 0 only when switching ON without activity-recognition
                    // permission; switching OFF always keeps it at 1.
                    int PERMISSION_ACTIVITY_RECOGNITION = 1;
                    int hasPermission = PERMISSION_ACTIVITY_RECOGNITION;
                    if (isToggledON) {
                        if (!fitManager.hasActivityRecognitionPermission()) {
                            hasPermission = 0;
                        }
                    }
                    // The preference is stored only with OAuth and the needed permission.
                    // Otherwise an offline device gets a toast and a reverted row, and an online
                    // one is sent to the fitness activity. For example, toggling ON with OAuth but
                    // no recognition permission while online opens SmartThemesFitnessActivity and
                    // saves nothing.
                    if (fitManager.hasOAuthPermission() && hasPermission != 0) {
                        FitnessPreferenceManager.setSmartThemeFitnessStatus(getContext().getApplicationContext(), isToggledON);
                        FitnessAnalyticsUtils.publishFitnessGAEvent(getContext(), "Themes");
                    } else if (!NetworkUtils.isConnectedToNetwork(getContext())) {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_net_connection), Toast.LENGTH_SHORT).show();
                        // The switch was already flipped by the user, so the item is set back to
                        // disabled and its row redrawn.
                        SmartThemesItem smartThemesItem = mSmartThemesAdapter.getItem(SmartThemesItem.Type.FITNESS);
                        if (smartThemesItem != null) {
                            smartThemesItem.setEnabled(false);
                            mSmartThemesAdapter.notifyItemChanged(mSmartThemesAdapter.getPosition(SmartThemesItem.Type.FITNESS));
                        }
                    } else {
                        Intent intent = new Intent(context, SmartThemesFitnessActivity.class);
                        intent.putExtra("source", "Themes");
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
}
