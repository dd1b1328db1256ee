/*
 * Lets the user enable fitness tracking and set a daily goal. Enabling goes through
 * onEnableClicked, which asks first for Google Fit sign-in access and then for activity
 * recognition, and stores the new state only when both are granted. The sign-in result comes back
 * through onActivityResult, which retries the enable. The goal is a metric picked in the radio
 * group plus a positive number, saved through FitManager.
 */
package com.priroto.xploree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fitnessextension.permission.ActivityRecognitionPermissionActivity;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessAnalyticsUtils;
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager;
import com.priroto.xploree.smarttheme.fitness.Metric;

/**
 * Settings of the fitness smart theme: turning it on asks for Google Fit access (a Google account
 * with the fitness scopes) and for activity recognition when either is missing, then starts the
 * tracking; the daily goal is a metric (steps, distance or calories) and a value.
 */
public class SmartThemesFitnessActivity extends BaseAppCompatActivity {

    private FitManager fitManager;
    private SwitchCompat enableSwitch;
    private RadioGroup metricGroup;
    private EditText goalView;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_themes_fitness);
        // The FitManager comes from the application's smart themes manager, so this screen uses
        // that one rather than making its own.
        fitManager = ((XploreeApp) getApplicationContext()).getSmartThemesManager().getFitManager();
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "Themes";
        }
        enableSwitch = findViewById(R.id.fitness_enable_switch);
        metricGroup = findViewById(R.id.fitness_goal_metric);
        goalView = findViewById(R.id.fitness_goal_value);
        findViewById(R.id.fitness_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fitness_goal_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGoal();
            }
        });
        metricGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking a metric replaces the typed goal with that metric's default, cut to a
                // whole number: a default of 2.5 shows as 2.
                goalView.setText(String.valueOf((int) fitManager.getDefaultValueForGoalMetric(getResources(), selectedMetric())));
            }
        });
        // Checked after the listener is attached, so the goal field starts with the steps default.
        metricGroup.check(R.id.fitness_metric_steps);
        // A click listener rather than a checked-change one, so the setChecked calls in onResume
        // and onEnableClicked do not start the enable flow.
        enableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnableClicked(enableSwitch.isChecked());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, e.g. from the permission screens, so the switch shows the
        // stored state.
        enableSwitch.setChecked(FitnessPreferenceManager.isFitnessSmartThemeEnabled(this));
    }

    private void onEnableClicked(boolean enable) {
        // Turning off skips both checks. When turning on, the switch is put back off while a
        // permission is asked, so it shows on only once the state is stored.
        if (enable && !fitManager.hasOAuthPermission()) {
            enableSwitch.setChecked(false);
            // The answer returns to onActivityResult with REQUEST_OAUTH_REQUEST_CODE.
            GoogleSignIn.requestPermissions(this, FitManager.REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(this), fitManager.getFitnessSignInOptions());
            return;
        }
        if (enable && !fitManager.hasActivityRecognitionPermission()) {
            enableSwitch.setChecked(false);
            // Nothing is stored here; on return, onResume shows the stored state.
            startActivity(new Intent(this, ActivityRecognitionPermissionActivity.class));
            return;
        }
        FitnessPreferenceManager.setSmartThemeFitnessStatus(getApplicationContext(), enable);
        FitnessAnalyticsUtils.publishFitnessGAEvent(this, source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FitManager.REQUEST_OAUTH_REQUEST_CODE && resultCode == RESULT_OK) {
            enableSwitch.setChecked(true);
            // Runs the enable again, which now moves on to the activity recognition check if that
            // permission is missing.
            onEnableClicked(true);
        }
    }

    /**
     * Any id other than distance or calories, including none checked, counts as steps.
     */
    private Metric selectedMetric() {
        int checked = metricGroup.getCheckedRadioButtonId();
        if (checked == R.id.fitness_metric_distance) {
            return Metric.DISTANCE;
        } else if (checked == R.id.fitness_metric_calories) {
            return Metric.CALORIES;
        }
        return Metric.STEPS;
    }

    private void saveGoal() {
        String text = goalView.getText().toString().trim();
        float value = 0;
        // Empty or unparsable text becomes 0. "abc" gives 0 and is refused like "-3", while "2.5"
        // is saved as 2.5.
        if (!TextUtils.isEmpty(text)) {
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        if (value <= 0) {
            Toast.makeText(this, R.string.fitness_goal_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // The metric is read from the radio group at save time, not when the value was typed.
        fitManager.saveGoal(selectedMetric(), value);
        Toast.makeText(this, R.string.fitness_goal_saved, Toast.LENGTH_SHORT).show();
    }
}
