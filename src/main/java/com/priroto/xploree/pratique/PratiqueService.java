/*
 * Bound Android service that owns one Controller for its whole lifetime. A client binds, receives
 * the local ServiceBinder from onBind, calls getService, and then reaches the controller through
 * getController. The service passes configuration changes on to the controller and destroys the
 * controller when the service itself is destroyed.
 */
package com.priroto.xploree.pratique;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;

public class PratiqueService extends Service {
    ServiceBinder binder = new ServiceBinder();
    private Controller controller;

    public Controller getController() {
        return controller;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against a configuration change arriving while no controller exists yet.
        if (controller != null)
            controller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller exists only from this point on, so getController returns null before
        // onCreate runs.
        controller = new Controller(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destroy();
    }

    public class ServiceBinder extends Binder {
        public PratiqueService getService() {
            return PratiqueService.this;
        }

        /**
         * Stops the bound service.
         */
        public void stopService() {
            // stopSelf asks the system to stop this service.
            getService().stopSelf();
        }
    }
}
