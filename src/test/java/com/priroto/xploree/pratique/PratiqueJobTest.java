/*
 * Walks Pratique's static helper through a service's lifecycle. Before binding, the blob flag,
 * overlay permission and bound state are all false, and addMenu throws with a message mentioning
 * binding. Then PratiqueService is built by Robolectric and registered with the shadow
 * application, so bind connects to its binder. configure, addMenu and show are called before the
 * connection is delivered and must not crash. Idling the main looper delivers the connection,
 * after which a second configure gives the service's controller a layout manager, and shutDown
 * ends the binding.
 */
package com.priroto.xploree.pratique;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priroto.xploree.app.BlobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating helper: off as BLOB_ENABLED says and without the overlay permission; a menu before binding
 * is refused; bound on request, its controller takes a head view.
 */
@RunWith(RobolectricTestRunner.class)
public class PratiqueJobTest {

    @Test
    public void offByDefaultAndBoundOnRequestItTakesAHead() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(BlobManager.isDiscoveriesBlobEnabled(app));
        assertFalse(Pratique.hasPermissions(app));
        assertFalse(Pratique.isBound(app));
        try {
            Pratique.addMenu(app, new View(app));
            fail("a menu is refused before the service is bound");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("binding"));
        }

        PratiqueService service = Robolectric.setupService(PratiqueService.class);
        // Robolectric binds no services on its own; this mapping makes a bindService for this
        // intent connect to the service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PratiqueService.class),
                new ComponentName(app, PratiqueService.class), service.onBind(null));
        Pratique.bind(app);
        View head = new View(app);
        // asked for a head before the connection is live, as the blob may be: nothing yet, no crash
        Pratique.configure(app, BlobManager.BlobType.DISCOVERIES, head, 0, 300, 96, 96, 48, 48, new java.util.ArrayList<>(), false);
        Pratique.addMenu(app, new View(app));
        Pratique.show(app, BlobManager.BlobType.DISCOVERIES);
        // The connection callback is posted to the main looper, and idling delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Pratique.isBound(app));

        // configure is repeated because the first call landed while the connection was not yet
        // live.
        Pratique.configure(app, BlobManager.BlobType.DISCOVERIES, head, 0, 300, 96, 96, 48, 48, new java.util.ArrayList<>(), false);
        assertTrue(Pratique.isConfigured(app));
        assertNotNull(service.getController().getLayoutManager());
        // shutDown ends the binding, and isBound then reports false.
        Pratique.shutDown(app);
        assertFalse(Pratique.isBound(app));
    }
}
