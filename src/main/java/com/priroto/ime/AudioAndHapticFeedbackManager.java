/*
 * Singleton that plays the key sound and vibration for each key press, according to stored
 * preferences. init must run first with a context to get the audio, vibrator and preference
 * services and read the settings; before that, performAudioFeedback does nothing and
 * onSettingsChanged skips the read. performHapticAndAudioFeedback runs the haptic step first, then
 * the sound.
 */
package com.priroto.ime;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.priroto.ime.settings.SettingsValues;

/**
 * The key press sound and vibration, as strong as the settings say (0 is off).
 */
public final class AudioAndHapticFeedbackManager {
    private static final AudioAndHapticFeedbackManager sInstance = new AudioAndHapticFeedbackManager();

    private AudioManager mAudioManager;
    private Vibrator mVibrator;
    private SharedPreferences mPrefs;
    private float mKeypressSoundVolume;
    private int mKeypressVibrationDuration;
    private boolean mVibrateSysDefault;

    private AudioAndHapticFeedbackManager() {
    }

    public static AudioAndHapticFeedbackManager getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.initInternal(context);
    }

    private void initInternal(final Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        readSettings();
    }

    private void readSettings() {
        // The sound setting runs 0 to 10, the vibration setting is in milliseconds.
        mKeypressSoundVolume = mPrefs.getFloat("current_key_sound", BuildConfig.SOUND_ON_KEYPRESS) / 10f;
        mKeypressVibrationDuration = mPrefs.getInt("current_vibration_rate", BuildConfig.VIBRANT_ON_KEYPRESS);
        mVibrateSysDefault = mPrefs.getBoolean("vibrate_sys_default", BuildConfig.VIBRATE_SYS_DEFAULT);
    }

    /**
     * Rereads the three preference values, and only once init has set mPrefs.
     */
    public void onSettingsChanged(final SettingsValues settingsValues) {
        if (mPrefs != null) {
            readSettings();
        }
    }

    public void performHapticAndAudioFeedback(final int code,
                                              final View viewToPerformHapticFeedbackOn) {
        performHapticFeedback(viewToPerformHapticFeedbackOn);
        performAudioFeedback(code);
    }

    public void performAudioFeedback(final int code) {
        // No audio service, or a volume of 0 or less, plays nothing.
        if (mAudioManager == null || mKeypressSoundVolume <= 0) {
            return;
        }
        final int sound;
        // Example: ' ' plays the spacebar click, '\n' the return click, -5 the delete click, and
        // any other code the standard click.
        switch (code) {
            case -5:
                sound = AudioManager.FX_KEYPRESS_DELETE;
                break;
            case '\n':
                sound = AudioManager.FX_KEYPRESS_RETURN;
                break;
            case ' ':
                sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                break;
            default:
                sound = AudioManager.FX_KEYPRESS_STANDARD;
                break;
        }
        mAudioManager.playSoundEffect(sound, mKeypressSoundVolume);
    }

    public void performHapticFeedback(final View viewToPerformHapticFeedbackOn) {
        // With the system-default option, the view's own haptic tap is used and the vibrator and
        // duration are skipped, even when the view is null.
        if (mVibrateSysDefault) {
            if (viewToPerformHapticFeedbackOn != null) {
                // FLAG_IGNORE_GLOBAL_SETTING makes the tap happen even when the system's haptic
                // feedback setting is off.
                viewToPerformHapticFeedbackOn.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            return;
        }
        if (mVibrator != null && mKeypressVibrationDuration > 0) {
            // Vibrates for the stored number of milliseconds; a value of 0 or less means no
            // vibration.
            mVibrator.vibrate(mKeypressVibrationDuration);
        }
    }
}
