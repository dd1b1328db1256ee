/*
 * Routes Timber log calls to an in-app console and to Crashlytics. The constructor reads the pro
 * logging setting once. When it is on, each call Timber passes to log is wrapped in a Logs object
 * and queued to a dedicated HandlerThread, where handleMessage writes "tag : message" to
 * Crashlytics and to AppConsole. Separately, log sends warnings, errors and asserts straight to
 * Crashlytics unless incognito mode is active.
 */
package com.priroto.xploree.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.xploree.logging.AppConsole;
import com.priroto.xploree.utils.EditableConfigurations;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class LogTree extends Timber.Tree implements Handler.Callback {
    /**
     * ARGB values with a full-alpha top byte.
     */
    private static final int COLOR_VERBOSE = 0xff909090;
    private static final int COLOR_DEBUG = 0xffC88B48;
    private static final int COLOR_INFO = 0xffC9C9C9;
    private static final int COLOR_WARN = 0xffA97DB6;
    private static final int COLOR_ERROR = 0xffff534e;
    private static final int COLOR_WTF = 0xffFF5540;

    private static final String LOG_WITH_TAG = "%s : %s";
    private final Handler logHandler;

    /**
     * Used as the Message what code and as the color for indices 0 and 1, which no
     * android.util.Log priority uses.
     */
    private static final int PLACEHOLDER = 0;

    /**
     * Fixed at construction. It decides both what isLoggable accepts and whether calls reach the
     * handler thread.
     */
    boolean enableProLogging;
    private Context context;

    /**
     * Carries one log call's arguments as Message.obj; handleMessage reads only tag and message.
     */
    private static class Logs {
        String tag;
        int priority;
        String message;
        Throwable throwable;

        public Logs(String tag, int priority, String message, Throwable throwable) {
            this.tag = tag;
            this.priority = priority;
            this.message = message;
            this.throwable = throwable;
        }
    }

    /**
     * Indexed directly by android.util.Log priority, from VERBOSE (2) to COLOR_VERBOSE up to
     * ASSERT (7) to COLOR_WTF.
     */
    private static final int[] DEFAULT_COLORS = new int[] {
            PLACEHOLDER,
            PLACEHOLDER,
            COLOR_VERBOSE,
            COLOR_DEBUG,
            COLOR_INFO,
            COLOR_WARN,
            COLOR_ERROR,
            COLOR_WTF
    };
    private final int[] _priorityColorMapping = DEFAULT_COLORS;
    final ArrayList<ForegroundColorSpan> colorSpans;

    public LogTree(Context context) {
        this.context = context;
        colorSpans = new ArrayList<>(_priorityColorMapping.length);

        // The thread must be started before getLooper, because its looper exists only once it
        // runs.
        HandlerThread handlerThread = new HandlerThread("logging_scheduler");
        handlerThread.start();
        logHandler = new Handler(handlerThread.getLooper(), this);
        enableProLogging = EditableConfigurations.isProLoggingEnabled(context);
        if (enableProLogging) {
            for (int i = 0; i < _priorityColorMapping.length; i++) {
                colorSpans.add(new ForegroundColorSpan(_priorityColorMapping[i]));
            }
        }
    }

    /**
     * Colors the whole text with the color for that priority, e.g. Log.WARN (5) gives COLOR_WARN.
     * A priority outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    SpannableString createSpannable(int priority, String log) {
        SpannableString ss = new SpannableString(log);
        ss.setSpan(new ForegroundColorSpan(_priorityColorMapping[priority]),
                0, log.length(), 0);

        return ss;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only log() posts messages to this handler, so obj is always a Logs.
        Logs logs = (Logs) msg.obj;
        String tag = logs.tag;

        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics =
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        // Incognito mode is checked when the message is handled, not when it was queued.
        if (!IncognitoModeHelper.isInCognitoMode()) {
            crashlytics.log(String.format(Locale.US, LOG_WITH_TAG, tag, logs.message));
        }

        AppConsole.writeTagAndLine(tag, logs.message, null);
        return true;
    }

    @Override
    protected boolean isLoggable(int priority) {
        // Timber's default applies here; otherwise only warnings, errors and asserts pass.
        if (enableProLogging) {
            return super.isLoggable(priority);
        }
        return priority == Log.ERROR ||
                priority == Log.WARN ||
                priority == Log.ASSERT;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (enableProLogging) {
            // Queued before the priority filter below, so verbose, debug and info reach the
            // console in pro mode.
            logHandler.sendMessage(logHandler.obtainMessage(PLACEHOLDER, new Logs(tag, priority, message, t)));
        }

        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || IncognitoModeHelper.isInCognitoMode()) {
            return;
        }

        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics =
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        // Without a throwable, a breadcrumb prefixed "E/" is logged whatever the priority. With a
        // throwable, only the exception is recorded and the message is not sent.
        if(t == null) {
            crashlytics.log("E" + "/" + tag + ": " +message);
        } else {
            crashlytics.recordException(t);
        }

    }
}
