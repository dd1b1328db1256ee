/*
 * Runs the languages screen against a local server that serves the files-info JSON and the add-on
 * downloads, with a new engine. It follows Hindi from the list of add-ons to get through a refused
 * offline tap, a French install, Hindi's own install, the set-as-current menu item and uninstall.
 * languagesServed prepares the process and is public so other tests can reuse it; openLanguages
 * opens the screen and waits for the Hindi row. row, status and installed read the screen and the
 * engine's installed add-ons, and choose opens Hindi's popup menu and fires one of its items.
 * After each test the server stops and processEnds clears the download client.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.host.ShadowProviderInstaller;
import com.priroto.api.bus.RxEventBus;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.event.DictListChangeEvent;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.OnboardingJobTest;
import com.priroto.xploree.helper.AddonDownloadManager;
import com.priroto.xploree.helper.XploreeFilesDownloadManager;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Languages, from the launcher: the add-on list from the files server, French (the one non-Indian add-on), then Hindi
 * downloaded from the add-ons CDN and installed in the engine, which refuses its licence (it stays unloaded, its
 * install unfinished), set as current (the engine keeps English current), and uninstalled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderInstaller.class)
public class LanguagesJobTest {

    /**
     * One server per test instance, started in languagesServed and shut down after the test.
     */
    private final StandInServer server = new StandInServer();
    private Application app;
    /**
     * The languages screen's root view, which is the RecyclerView itself.
     */
    private RecyclerView list;

    /** This app started online, its add-on list fetched from the servers stand-in, which is also its add-ons CDN. */
    public static void languagesServed(StandInServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        RegistrationWorkersTest.appStarted(app);
        TextShortcutsJobTest.newEngine();
        server.start();
        // Both URLs are set before downloadXplFile fetches from the files-info URL; blockingFirst
        // waits for its first result, which must be true.
        EditableConfigurations.setXploreeFilesInfoUrl(app, server.url() + "/files_info/files_info_5.1.0.json");
        EditableConfigurations.setCdnAtpUrl(app, server.url() + "/addons");
        assertTrue(XploreeFilesDownloadManager.downloadXplFile(app).blockingFirst());
        // The download manager of this app's start, as a new process has it (an earlier test's app started it).
        for (String subscriptions : new String[]{"compositeSubscription", "compositeDownloadClips"}) {
            // Each composite is disposed and its field nulled before init, so the manager starts
            // new subscriptions instead of keeping those tied to an earlier test's app.
            Field field = AddonDownloadManager.class.getDeclaredField(subscriptions);
            field.setAccessible(true);
            ((Disposable) field.get(AddonDownloadManager.getInstance())).dispose();
            field.set(AddonDownloadManager.getInstance(), null);
        }
        AddonDownloadManager.getInstance().init(app);
    }

    @Before
    public void openLanguages() throws Exception {
        app = RuntimeEnvironment.getApplication();
        languagesServed(server);
        // The screen is opened from the launcher and its fragment kept; the await lets the
        // asynchronously filled add-on list show Hindi before any test step.
        list = (RecyclerView) LauncherJobTest.heldScreen(LauncherJobTest.launch("languages")).requireView();
        assertTrue(OnboardingJobTest.await(() -> row("Hindi") != null));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        processEnds();
    }

    /** The download client is kept for the life of the process: dropped, so the next test's start makes its own. */
    static void processEnds() throws Exception {
        // The field is static, so the instance argument to set is null.
        Field client = OkHttpFileDownloadManager.class.getDeclaredField("sOkHttpClientInstance");
        client.setAccessible(true);
        client.set(null, null);
    }

    private View row(String language) {
        // The list is laid out tall enough to bind every row, and unbound holders are skipped. The
        // first row whose name contains the text wins, so a match on "Hindi" is a substring match.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The adapter check covers a list that has not yet been given data; in that case the loop
        // ends at once and null is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.text_addon_name);
            if (name != null && name.getText().toString().contains(language)) return holder.itemView;
        }
        return null;
    }

    /** The row's status once the list (rebuilt as the engine answers) shows the language again; else null. */
    private String status(String language) {
        View row = row(language);
        return row == null ? null : status(row);
    }

    private static String status(View row) {
        TextView status = row.findViewById(R.id.text_addon_status);
        // A hidden status reads as empty text, which the test takes to mean installed with nothing
        // pending; a visible status gives its text.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    static KPTParamDictionary installed(String language) {
        // blockingFirst takes the engine's current list. Names must match exactly, region
        // included, as in "Hindi (IN)", unlike row, which matches a substring.
        for (KPTParamDictionary dictionary : RxKptEngine.getInstalledAddons().blockingFirst()) {
            if (dictionary.getDictDisplayName().equals(language)) return dictionary;
        }
        return null;
    }

    private void choose(int menuItem) throws Exception {
        // A tap on an installed row opens a popup menu; Robolectric draws no menu to press, so the
        // item's listener is called directly through the shadow.
        row("Hindi").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
    }

    @Test
    public void hindiDownloadedInstalledUnlicensedSetAsCurrentAndUninstalled() throws Exception {
        // At first Hindi is offered with the default status, and Telugu is listed as well.
        assertEquals(app.getString(R.string.addon_status_default), status(row("Hindi")));
        assertNotNull(row("Telugu"));

        // Offline: refused with a word, nothing downloads.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the device is offline; the earlier network is put back afterwards
        // so the later steps can download.
        shadowOf(cm).setActiveNetworkInfo(null);
        row("Hindi").performClick();
        assertEquals(app.getString(R.string.error_inernet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.addon_status_default), status(row("Hindi")));
        shadowOf(cm).setActiveNetworkInfo(network);

        // French, the one other add-on, installed: the list keeps its installed rows and the Indian languages.
        row("French").performClick();
        // The await polls until the engine lists French and its row shows an empty status.
        assertTrue(OnboardingJobTest.await(() -> installed("French (FR)") != null && "".equals(status("French"))));

        // Downloaded and installed: the engine holds it, unlicensed and so not loaded; the list shows it installed.
        row("Hindi").performClick();
        assertTrue(OnboardingJobTest.await(() -> installed("Hindi (IN)") != null && "".equals(status("Hindi"))));
        assertFalse(installed("Hindi (IN)").isDictLoaded());

        // Set as current: the engine answers (it loads no unlicensed dictionary) and the list shows it not current.
        AtomicBoolean answered = new AtomicBoolean();
        // Subscribed before the menu choice so the engine's answer for Hindi cannot be missed; it
        // is disposed once that answer has been seen.
        Disposable answer = RxEventBus.observableForEvent(DictListChangeEvent.class)
                .filter(change -> "Hindi (IN)".equals(change.mDictDisplayName)).subscribe(change -> answered.set(true));
        choose(R.id.set_current_lang);
        // The toast text is compared with a literal string, not a resource.
        assertEquals("Set as current language : Hindi", ShadowToast.getTextOfLatestToast());
        assertTrue(OnboardingJobTest.await(answered::get));
        answer.dispose();
        assertTrue(OnboardingJobTest.await(() -> "".equals(status("Hindi"))));
        assertFalse(installed("Hindi (IN)").isDictLoaded());
        // English stays loaded and keeps priority 0.
        assertTrue(installed("English (IN)").isDictLoaded());
        assertEquals(0, installed("English (IN)").getDictPriority());

        // Uninstalled: back among the languages to get, where it shows as installing still: under the refused
        // licence the install never completed, so its entry stays in progress.
        choose(R.id.uninstall_addon);
        // The await needs both conditions together: the engine no longer lists Hindi, and its row
        // has come back showing the installing status.
        assertTrue(OnboardingJobTest.await(() -> installed("Hindi (IN)") == null
                && app.getString(R.string.addon_status_installing).equals(status("Hindi"))));
    }
}
