package com.priroto.xploree.pratique;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;

import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.pratique.util.ShadowActivity;

import java.util.ArrayList;

/**
 * Process-wide singleton that binds PratiqueService and forwards calls to its Controller. Holds
 * only the application context.
 */
public class Pratique {

    private static Pratique instance;
    private static boolean isConfigured;
    private PratiqueService.ServiceBinder binder;
    private Controller controller;
    private boolean bounded;
    Context context;
    private Callbacks listener;

    /**
     * The controller only becomes usable here; bounded turns true at bind time, before this
     * callback runs, so calls in between find no controller and do nothing.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (PratiqueService.ServiceBinder) service;
            controller = binder.getService().getController();
            // Pushes a listener set before connection onto the new controller.
            controller.setListener(listener);
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bounded = false;
            binder = null;
            controller = null;
        }
    };

    /**
     * Application context keeps the singleton from holding an Activity alive.
     */
    private Pratique(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws unless bindService succeeded; see startService. Before the connection is live the
     * call does nothing, and onConnected lets the caller add its views.
     */
    public static void addMenu(Context context, View view) {
        if (!getInstance(context).bounded) {
            throw new RuntimeException("Views can be added only after binding the service");
        }
        if (getInstance(context).controller != null)
            getInstance(context).controller.addMenu(view);
    }


    /**
     * creates the instance and bounds the service.
     * Everytime its needed to use the instance send the context to {@link Pratique#getInstance(Context)} method
     * so as to avoid memory leaks.
     *
     * @param context
     */
    public static void bind(Context context) {
        getInstance(context).startService();
    }

    /**
     * adds viw to window
     *
     * @param context
     * @param head
     * @param maxWidth
     * @param maxHeight
     * @param cornerOffset
     * @param maxStateOffsetY
     * @param controlOffsetX
     * @param controlOffsetY
     * @param dismissViews
     * @param shouldObserveKeyboard
     */
    public static void configure(Context context, BlobManager.BlobType type, View head, int maxWidth, int maxHeight, int cornerOffset, int maxStateOffsetY, int controlOffsetX, int controlOffsetY, ArrayList<BlobManager.DismissButtonsInfo> dismissViews, boolean shouldObserveKeyboard) {
        // Same bound precondition as addMenu; the static flag records that a head was set.
        if (!getInstance(context).bounded) {
            throw new RuntimeException("Views can be added only after binding the service");
        }
        if (getInstance(context).controller == null)
            return;
        getInstance(context).controller.setHead(head, type, maxWidth, maxHeight, cornerOffset, maxStateOffsetY, controlOffsetX, controlOffsetY, dismissViews, shouldObserveKeyboard);
        isConfigured = true;

    }

    /**
     * @param context
     * @return singleton instance
     */
    public static synchronized Pratique getInstance(Context context) {
        if (instance == null) {
            instance = new Pratique(context);
        }
        return instance;
    }

    /**
     * Checks for the app's public permission to draw over other apps
     *
     * @param context
     * @return
     */

    public static boolean hasPermissions(Context context) {
        // Overlay permission is a runtime setting only from API 23; earlier versions grant it at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    public static void hide(Context context) {
        if (getInstance(context).bounded && getInstance(context).controller != null)
            getInstance(context).controller.hide();
    }

    /**
     * @param context
     * @return true if the service is bound otherwise false
     */
    public static boolean isBound(Context context) {
        return getInstance(context).bounded;
    }

    /**
     * @param context
     * @return if the windowmanager has views added or not.True if a head has been added,
     * otherwise false
     */
    public static boolean isConfigured(Context context) {
        return getInstance(context).isConfigured;
    }

    public static void minimize(Context context) {
        if (getInstance(context).bounded && getInstance(context).controller != null)
            getInstance(context).controller.minimize();
    }

    /**
     * Call this method on onActivityResult to notify the result of permission grant so that
     * the callback can be notified
     *
     * @param context
     * @param result
     */
    public static void onPermissionUpdate(Context context, boolean result) {
        Callbacks listener = getInstance(context).listener;
        if (listener != null) {
            listener.onPermissionSelected(result);
        }
    }

    public static void remove(Context context) {
        if (getInstance(context).bounded && getInstance(context).controller != null) {
            getInstance(context).controller.remove();
        }
    }

    public static void removeAll(Context context) {
        if (!getInstance(context).bounded) {
            throw new RuntimeException("Views can be added only after binding the service");
        }
        if (getInstance(context).controller != null)
            getInstance(context).controller.removeAll();
    }

    public static void removeMenu(Context context, View view) {
        if (!getInstance(context).bounded) {
            throw new RuntimeException("Views can be added only after binding the service");
        }
        if (getInstance(context).controller != null)
            getInstance(context).controller.removeMenu(view);
    }

    /**
     * Uses the existing instance's context, so getInstance must have run first or this throws a
     * NullPointerException.
     */
    public static void requestPermissions(Context context, BlobManager.BlobType type) {
        Intent i = new Intent(context, ShadowActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("blob_type_extra", type);
        instance.context.startActivity(i);
    }

    /**
     * When not bound this only binds; showing must be requested again after onConnected.
     */
    public static void show(Context context, BlobManager.BlobType type) {
        if (!getInstance(context).bounded) {
            getInstance(context).startService();
        } else if (getInstance(context).controller != null) {
            getInstance(context).startShowing(type);
        }
    }

    /**
     * Clears bounded before unbinding so later static calls become no-ops or throw instead of
     * reaching the controller.
     */
    public static void shutDown(Context context) {
        if (getInstance(context).bounded) {
            getInstance(context).bounded = false;
            if (getInstance(context).controller != null) {
                getInstance(context).controller.destroy();
            }

            context.getApplicationContext().unbindService(getInstance(context).serviceConnection);

        }
    }

    private void startShowing(BlobManager.BlobType type) {
        getInstance(context.getApplicationContext());
        boolean permissionAvailable = hasPermissions(context);
        if (permissionAvailable) {
            controller.show(true);
            controller.setStable(true);
        } else {
            // Without a listener there is nothing to ask, so permission is not requested.
            if (listener != null && listener.shouldAskPermission()) {
                requestPermissions(context, type);
            }
        }
    }

    /**
     * @return true if the Head is visible in MaxState
     */

    public boolean isMaxState() {
        return controller != null && controller.getHeadState() == Controller.HeadState.MAXIMIZED;
    }

    public void setListener(Callbacks listener) {
        this.listener = listener;
        if (bounded) {
            controller.setListener(listener);
        }
    }

    /**
     * bounded holds the result of bindService, true when binding started, not when the connection
     * is live.
     */
    void startService() {
        bounded = context.bindService(new Intent(context, PratiqueService.class), instance.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void setListener(Context context, Callbacks callbacks) {
        getInstance(context).setListener(callbacks);
    }

    public interface Callbacks {

        void onConnected();

        void onHidden();

        void onMaximized();

        void onMenuClosed();

        void onMenuOpened();

        void onMinimized();

        void onPermissionSelected(boolean permissionGranted);

        void onSettled(boolean onRight);

        void onSpringUpdate(boolean isMaxState);

        void onDragStarted(Controller.HeadState state);

        void onRemoved(View view);

        void setHeadStateWhenClicked(Controller.HeadState state);

        void onClicked();

        boolean shouldAskPermission();

    }
}
