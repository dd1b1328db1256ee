/*
 * Controls the fitness panel's state: it chooses which sub-layout FitnessLayout shows and acts on
 * requests from those sub-layouts and from the back arrow. init shows onboarding when the fitness
 * smart theme is off, stats when it is on and activity recognition is granted, and the permission
 * screen otherwise. Later fitness updates switch the panel to the update's type and bind its data.
 * enableFitness either sends the user to settings or turns the feature on and starts stats. The
 * FitManager comes from the application's smart themes manager.
 */
package com.priroto.xploree.fitnessextension;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.SmartThemesFitnessActivity;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fitnessextension.permission.ActivityRecognitionPermissionActivity;
import com.priroto.xploree.fitnessextension.stats.TutorialHelper;
import com.priroto.xploree.smarttheme.ExtensionMessagesHelper;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessAnalyticsUtils;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;
import com.priroto.xploree.utils.NetworkUtils;

import timber.log.Timber;

public class FitnessLayoutHolder implements FitnessActionsHandler, FitnessLayout.Listener {

    private FitManager fitManager;
    private FitnessLayout fitnessLayout;
    private FitnessExtension extension;

    public FitnessLayoutHolder(FitnessLayout fitnessLayout) {
        this.fitnessLayout = fitnessLayout;
        fitnessLayout.setListener(this);
        // The application context is expected to be an XploreeApp; the cast throws otherwise.
        XploreeApp app = (XploreeApp) fitnessLayout.getContext().getApplicationContext();
        fitManager = app.getSmartThemesManager().getFitManager();
    }

    @Override
    public void onBackPressed() {
        // Does nothing until setExtension has linked the extension.
        if (extension != null) extension.hideExtension();
    }

    protected void init() {
        FitnessSubLayoutHolder holder;
        boolean fitnessSmartThemeActive = FitnessPreferenceManager.isFitnessSmartThemeEnabled(fitnessLayout.getContext());
        if (!fitnessSmartThemeActive) {
            holder = fitnessLayout.showLayout(FitnessUpdate.UpdateType.ONBOARDING, this);
        } else {
            if (fitManager.hasActivityRecognitionPermission()) {
                holder = fitnessLayout.showLayout(FitnessUpdate.UpdateType.STATS, this);
            } else {
                holder = fitnessLayout.showLayout(FitnessUpdate.UpdateType.PERMISSION, this);
            }
        }
        // Applies the current theme to whichever sub-layout was chosen.
        holder.init();
    }

    protected void clear() {
        TutorialHelper.dismissFitnessSettingToolTip();
    }

    protected void updateData(SmartThemeUpdate smartThemeUpdate) {
        // Updates of other smart theme types are ignored.
        if (smartThemeUpdate.getSmartThemeType() == SmartThemeType.FITNESS) {
            FitnessUpdate fitnessUpdate = (FitnessUpdate) smartThemeUpdate;
            FitnessUpdate.UpdateType updateType = fitnessUpdate.getUpdateType();
            // Shows the layout for the update's own type first, so the binder receives the holder
            // of that type.
            FitnessSubLayoutHolder holder = fitnessLayout.showLayout(updateType, this);
            FitnessUpdateBinder.bindUpdate(fitnessUpdate, holder);
        }
    }

    protected void updateTheme(ThemeModel theme) {
        fitnessLayout.updateTheme(theme);
    }

    @Override
    public void enableFitness() {
        Context context = fitnessLayout.getContext();
        // Without OAuth permission the feature stays off. Offline users see a toast, online users
        // are sent to the fitness settings screen, and in both cases the stored status is set to
        // false.
        if (!fitManager.hasOAuthPermission()) {
            boolean isNetworkAvailable = NetworkUtils.isConnectedToNetwork(context);
            if (!isNetworkAvailable) {
                Toast.makeText(context, context.getResources().getString(R.string.no_net_connection),
                        Toast.LENGTH_SHORT).show();
            } else {
                launchSettings();
            }
            FitnessPreferenceManager.setSmartThemeFitnessStatus(context, false);
        } else {
            // With OAuth permission the status is stored as on, and the panel goes straight to
            // stats before the start message is sent. This skips the activity recognition check
            // that init makes.
            FitnessPreferenceManager.setSmartThemeFitnessStatus(context.getApplicationContext(), true);
            FitnessAnalyticsUtils.publishFitnessGAEvent(context, "ContextBar");
            FitnessSubLayoutHolder holder = fitnessLayout.showLayout(FitnessUpdate.UpdateType.STATS, this);
            holder.init();
            ExtensionMessagesHelper.sendFitnessStartMessage();
        }
    }

    @Override
    public void launchSettings() {
        Context context = fitnessLayout.getContext();
        Intent intent = new Intent(context, SmartThemesFitnessActivity.class);
        // NEW_TASK is required from this non-Activity context; combined with CLEAR_TASK, it clears
        // any existing task for the settings screen before starting it. A missing activity is
        // logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("source", "ContextBar");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Unable to start Smart Theme Fitness Activity");
        }
    }

    @Override
    public void showActivityRecognitionPermissionDialog() {
        Context context = fitnessLayout.getContext();
        Intent intent = new Intent(context, ActivityRecognitionPermissionActivity.class);
        // Starts the permission screen in a cleared task kept out of recents; exceptions from
        // startActivity are not caught here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void setExtension(FitnessExtension extension) {
        this.extension = extension;
    }
}
