/*
 * Covers word translation from the keyboard's panel to a working database. The first test brings
 * up Firebase and Remote Config, points the CDN at a StandInServer and asks for a mapping whose
 * checksum type the server's MD5 does not match, then checks that neither the bar nor the database
 * file appears. The second test serves the language list and a new engine, opens Translate under
 * "more", dismisses the introduction, picks Hindi and waits until the bar can show, then checks
 * the stored version and several lookups. The server is stopped after each test.
 */
package com.priroto.xploree.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.priroto.api.utils.JsonUtils;
import com.priroto.host.ShadowProviderInstaller;
import com.priroto.standin.server.StandInServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.boards.BoardsJobTest;
import com.priroto.xploree.fragment.LanguagesJobTest;
import com.priroto.xploree.fragment.TextShortcutsJobTest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Word-to-word translation: a language chosen in the keyboard's panel, its database from the add-ons CDN (its checksum checked), then words translated. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderInstaller.class)
public class TranslationJobTest {

    /**
     * A new instance for every test, because JUnit makes a new test object for each test method.
     */
    private final StandInServer server = new StandInServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Only checksumType varies; the destination, version, zip name and display name are fixed, so
     * "SHA_256" gives a Hindi mapping for hi_en.zip asking for SHA-256.
     */
    private static TranslationMapping mapping(String checksumType) {
        return JsonUtils.fromJson("{\"destination\":\"hi\",\"version\":\"2.0\",\"zipfilename\":\"hi_en.zip\","
                + "\"displayname\":\"Hindi\",\"checksumType\":\"" + checksumType + "\"}", TranslationMapping.class);
    }

    @Test
    public void aMappingAskingAnotherChecksumKeepsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Firebase up and Remote Config read once, as the app start does (the CDN requests carry its auth_token)
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        KptFirebaseRemoteConfig.init(app);
        // blockingFirst waits for the first value, so Remote Config has been read once before the
        // server starts.
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("emoticon_feature").blockingFirst();
        server.start();
        EditableConfigurations.setCdnAtpUrl(app, server.url() + "/addons");
        SuggestionTranslationManager translation = new SuggestionTranslationManager();
        translation.initDBFlow(app);
        translation.setPrefMainSwitch(app, true);

        // the CDN's checksum is an MD5: a mapping that asks for SHA-256 fails the check and keeps nothing
        translation.downLoadMapping(app, mapping("SHA_256"));
        // A fixed 1.5 s wait rather than polling: both checks below are for something that should
        // not happen, so there is nothing to wait for.
        Thread.sleep(1500);
        assertFalse(translation.shouldShowTranslationBar(app));
        // The database is expected as hi_en.db, named after the zip's base name.
        assertFalse(new File(app.getDatabasePath("hi_en.db").getPath()).exists());
    }

    @Test
    public void aLanguageChosenInThePanelIsDownloadedAndTranslates() throws Exception {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        LanguagesJobTest.languagesServed(server);   // the add-on list, with the current language's translations
        TextShortcutsJobTest.newEngine();            // a later start: the languages read against that list
        ImeHost.newExtensionManager(app);
        ImeHost host = new ImeHost();
        host.showWindow();
        try {
            BoardsJobTest.underMore(host, "Translate");
            TranslationOptionsLayout panel = ImeHost.find(host.inputView, TranslationOptionsLayout.class);
            // The introduction is dismissed first; the language list is only searched after that.
            BoardsJobTest.click(host, panel.findViewById(R.id.translation_got_it));   // the introduction, once
            RecyclerView languages = panel.findViewById(R.id.translation_options_recycler_view);
            // Waits until the list has an adapter and a row showing "Hindi", since the rows arrive
            // after the panel opens.
            ImeHost.await(() -> languages.getAdapter() != null && ImeHost.childShowing(languages, "Hindi") != null);
            BoardsJobTest.click(host, ImeHost.childShowing(languages, "Hindi"));

            SuggestionTranslationManager translation = app.getSuggestionTranslationManager();
            ImeHost.await(() -> translation.shouldShowTranslationBar(app));
            // A delta of 0 makes this an exact match on 2.0.
            assertEquals(2.0f, translation.getPrefDBVersion(app, "hi_en.zip"), 0f);
            // "Water" is looked up with a capital letter and still found.
            assertEquals("\u092a\u093e\u0928\u0940", translation.translate("Water").getDest());
            assertEquals("dost", translation.translate("friend").getRoman());
            assertNull(translation.translate("tree"));
        } finally {
            // Closes the window even when an assertion above fails.
            host.closeWindow();
        }
    }
}
