/*
 * Mirrors three stored cricket preferences in switches and writes each change back with an
 * analytics event. The main switch rewrites all cricket settings at once, then redraws every
 * switch from storage. That redraw also enables or disables the two inner switches. source, from
 * the intent or "Themes" by default, goes only into the main switch's event.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.cricket.CricketAnalyticsUtils;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;

/**
 * Settings of the cricket smart theme: the theme itself (which also sets the notifications), the
 * live-score theme of the keyboard and the score notifications. The two inner switches are only
 * offered while the theme is on.
 */
public class SmartThemesCricketActivity extends BaseAppCompatActivity {

    private SwitchCompat mainSwitch;
    private SwitchCompat liveThemeSwitch;
    private SwitchCompat notificationSwitch;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_themes_cricket);
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "Themes";
        }
        mainSwitch = findViewById(R.id.cricket_main_switch);
        liveThemeSwitch = findViewById(R.id.cricket_live_theme_switch);
        notificationSwitch = findViewById(R.id.cricket_notification_switch);
        findViewById(R.id.cricket_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Drawn before any listener is attached, so showing the stored state writes nothing and
        // publishes no event.
        showSettings();

        mainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All settings are updated before the event and the redraw, so showSettings reads
                // the new values.
                CricketPreferenceManager.updateAllCricketSettings(SmartThemesCricketActivity.this, isChecked);
                CricketAnalyticsUtils.publishCricketGAEvent(SmartThemesCricketActivity.this, source);
                showSettings();
            }
        });
        liveThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each inner switch changes only its own preference.
                CricketPreferenceManager.setLiveThemeSetting(SmartThemesCricketActivity.this, isChecked);
                CricketAnalyticsUtils.publishCricketLiveGAEvent(SmartThemesCricketActivity.this);
            }
        });
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CricketPreferenceManager.setNotificationSetting(SmartThemesCricketActivity.this, isChecked);
                CricketAnalyticsUtils.publishCricketNotificationGAEvent(SmartThemesCricketActivity.this);
            }
        });
    }

    /**
     * Reads storage rather than the switches, so the screen shows what was saved. The inner
     * switches stay visible but disabled while the main setting is off.
     */
    private void showSettings() {
        boolean mainOn = CricketPreferenceManager.isCricketMainSettingOn(this);
        mainSwitch.setChecked(mainOn);
        liveThemeSwitch.setChecked(CricketPreferenceManager.isLiveThemeSettingON(this));
        notificationSwitch.setChecked(CricketPreferenceManager.isCricketNotificationEnabled(this));
        liveThemeSwitch.setEnabled(mainOn);
        notificationSwitch.setEnabled(mainOn);
    }
}
