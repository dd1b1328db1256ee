/*
 * Speaks cricket commentary through one shared TextToSpeech engine, gated by a boolean in the
 * default shared preferences. setCricketCommentarySpeechStatus stores the flag, then either builds
 * the engine and asks for music-stream audio focus, or stops speech and releases focus.
 * convertTextToSpeech records the latest text and queues it. The focus listener replays that text
 * when focus returns and stops speech on any loss. All state is static, so every caller shares the
 * engine, the last text and the focus flag.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

public class TextToSpeechUtils {

    private static String commentaryString;
    /**
     * -1 means no engine has reported yet; onInit overwrites it, and disable resets it so the next
     * enable builds a fresh engine.
     */
    private static int textToSpeechStatus = -1;
    private static TextToSpeech textToSpeech;
    private static boolean mAudioFocusGranted;
    private static AudioManager audioManager;
    private static AudioManager.OnAudioFocusChangeListener afChangeListener;

    public static void convertTextToSpeech(Context context, String text) {

        if (getCricketCommentarySpeechStatus(context)) {
            // Stored before the checks below so a later focus gain can replay it, even if nothing
            // is spoken now.
            commentaryString = text;

            if (textToSpeech == null || commentaryString == null || TextUtils.isEmpty(commentaryString)) {
                return;
            }
            playAudioContent(commentaryString, context);
        }
    }

    public static void enableAudioCommentary(Context context) {

        // Any status other than SUCCESS leads to a new engine, including -1 while an earlier init
        // is still pending.
        if (getCricketCommentarySpeechStatus(context) && textToSpeechStatus != TextToSpeech.SUCCESS) {
            initTextToSpeech(context);
            requestAudioFocus(context);
        }
    }

    public static void disableAudioCommentary(Context context) {
        stopTextToSpeech();
        abandonAudioFocus(context);
        textToSpeechStatus = -1;
    }

    public static boolean getCricketCommentarySpeechStatus(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("cricket_text_to_speech_commentary", false);
    }

    public static void setCricketCommentarySpeechStatus(Context context, boolean value) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously before the enable or disable step runs.
        preferences.edit().putBoolean("cricket_text_to_speech_commentary", value).commit();
        if (value) {
            enableAudioCommentary(context);
        } else {
            disableAudioCommentary(context);
        }
    }

    private static void initTextToSpeech(final Context context) {
        // Shutting down the old engine releases it before the field is replaced.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int initStatus) {
                textToSpeechStatus = initStatus;

                // Only a successful init sets US English and a 0.9 speech rate, slightly slower
                // than the default 1.0.
                if (initStatus == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                    textToSpeech.setSpeechRate((float) 0.9);
                }

            }
        });

        // A new listener is made on each init; abandonAudioFocus must pass the same instance that
        // requestAudioFocus registered.
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        mAudioFocusGranted = true;
                        convertTextToSpeech(context, commentaryString);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // A may-duck transient gain is handled like a loss: speech stops and focus is
                    // released.
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        stopTextToSpeech();
                        abandonAudioFocus(context);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private static void playAudioContent(String commentaryString, Context context) {
        if (textToSpeech != null && mAudioFocusGranted) {
            // QUEUE_ADD appends after any utterance still playing instead of cutting it off.
            textToSpeech.speak(commentaryString, TextToSpeech.QUEUE_ADD, null);
        } else if (!audioManager.isMusicActive()) {
            textToSpeech.speak(commentaryString, TextToSpeech.QUEUE_ADD, null);
            requestAudioFocus(context);
        }
    }

    private static void requestAudioFocus(Context context) {
        if (!mAudioFocusGranted) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int result = audioManager.requestAudioFocus(afChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

            // Failed and delayed results are handled the same way: speech stops and the focus flag
            // stays false.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocusGranted = true;
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                stopTextToSpeech();
                abandonAudioFocus(context);
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                stopTextToSpeech();
                abandonAudioFocus(context);
            }
        }
    }

    public static void stopTextToSpeech() {
        mAudioFocusGranted = false;
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

    private static void abandonAudioFocus(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afChangeListener);
        mAudioFocusGranted = false;
    }
}
