/*
 * Drives PrestoCardsActivity and MeetPrestoActivity under Robolectric against a card server
 * started by CardsStandIn. Each test seeds DiscoveryCategoryStore with KPTIntent categories keyed
 * by intenticon id and opens the card pager through its implicit action. It then idles the main
 * looper in timed steps before searching the view tree for a PrestoCardLayout and its text.
 * Offline cases first open a category while online, then null the active network, clear the store
 * and add the category again before reopening.
 */
package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.model.SubjectOf;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.MeetPrestoActivity;
import com.priroto.xploree.activity.PrestoCardsActivity;
import com.priroto.xploree.adapter.PrestoTabsAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.helper.HomeScreenComponentProvider;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The intenticon's cards: the action com.priroto.xploree.prestocards opens the card pager on the categories found while typing. */
@RunWith(RobolectricTestRunner.class)
public class PrestoCardsJobTest {

    private StandInServer server;
    private Application app;

    /**
     * Clears and re-inits the store before each test, so a test's pager is built only from the
     * categories that test adds.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CardsStandIn.start(app);
        DiscoveryCategoryStore.clear();
        DiscoveryCategoryStore.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Uses the one category string as category name, display name and intent name, so the tests
     * can match tabs and server answers by it.
     */
    private static KPTIntent found(int intenticonId, String category) {
        KPTIntent intent = new KPTIntent();
        intent.setIntenticonId(intenticonId);
        intent.setCategoryName(category);
        intent.setCategoryDisplayName(category);
        intent.setIntentName(category);
        return intent;
    }

    /**
     * Checks that the action, the package name plus ".prestocards", resolves to
     * PrestoCardsActivity before building it. Then it sleeps and idles 60 times at 50 ms, about 3
     * s, so background card loads can post their results to the main thread.
     */
    private PrestoCardsActivity open(int intenticonId) throws Exception {
        Intent intent = new Intent(app.getPackageName() + ".prestocards").setPackage(app.getPackageName());
        intent.putExtra("intenticon_id_extra", intenticonId);
        intent.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        assertEquals(PrestoCardsActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PrestoCardsActivity activity = Robolectric.buildActivity(PrestoCardsActivity.class, intent).setup().get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Depth-first search that may return root itself. It returns the first match in child order,
     * or null when the tree has none, so callers must allow for null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True when any view under root reports text matching the string through findViewsWithText.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theIntenticonOpensTheCardPagerOnItsCategoryAndACardOpensItsLink() throws Exception {
        // Two categories are stored and the pager is opened on 102, so the tab count is 2 and the
        // visible card is the news one.
        DiscoveryCategoryStore.addMenuIntentCategory(found(103, "xpl/homescreen/memes"));
        DiscoveryCategoryStore.addMenuIntentCategory(found(102, "news"));
        PrestoCardsActivity activity = open(102);
        TabLayout tabs = activity.findViewById(R.id.cards_tabs);
        assertEquals(2, tabs.getTabCount());
        PrestoCardLayout card = find(activity.findViewById(R.id.cards_pager), PrestoCardLayout.class);
        assertTrue(shows(card, "Monsoon arrives early"));

        card.getChildAt(0).performClick(); // the card's body
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Accepts the link either as the started intent's data or as its "uri" extra, so the test
        // holds whichever way the card hands it on.
        assertEquals("https://news.example/monsoon", started.getData() != null ? started.getData().toString()
                : started.getStringExtra("uri"));
    }

    @Test
    public void eachPageOfTheServersCardTypesDrawsItsCard() throws Exception {
        // humour, video, food place, product, movie: a tab each, the pager opened on the jokes
        String[][] pages = {{"xpl/homescreen/jokes", "Cricket joke"}, {"xpl/homescreen/reels", "Street food in five minutes"}, {"food", "Dosa Corner"},
                {"shopping", "Cricket bat"}, {"xpl/homescreen/ott", "River of Stars"}};
        // Added in reverse, from 114 down to 110; tabs are later found by intenticon id, not by
        // the order added.
        for (int i = pages.length - 1; i >= 0; i--) {
            DiscoveryCategoryStore.addMenuIntentCategory(found(110 + i, pages[i][0]));
        }
        PrestoCardsActivity activity = open(110);
        TabLayout tabs = activity.findViewById(R.id.cards_tabs);
        RecyclerView pager = activity.findViewById(R.id.cards_pager);
        List<CategoryModel> shown = ((PrestoTabsAdapter) pager.getAdapter()).getListOfCategoryModels();
        for (int i = 0; i < pages.length; i++) {
            // Walks the adapter's list until the id matches. If no category has that id, get
            // throws IndexOutOfBoundsException and the test fails.
            int tab = 0;
            while (shown.get(tab).getIntenticonId() != 110 + i) tab++;
            tabs.getTabAt(tab).select();
            // About 1 s of idling per tab, so the selected page can fetch and lay out its card
            // before it is checked.
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View page = pager.getLayoutManager().findViewByPosition(tab);
            PrestoCardLayout card = find(page, PrestoCardLayout.class);
            // The message is the category, so a failure names the page. A null card, a zero height
            // or missing text all fail the assertion.
            assertTrue(pages[i][0], card != null && card.getHeight() > 0 && shows(card, pages[i][1]));
        }
    }

    @Test
    public void theCardsOfACategorySeenOnlineAreServedFromTheStoreOffline() throws Exception {
        DiscoveryCategoryStore.addMenuIntentCategory(found(102, "news"));
        // This first online open lets the app store the news cards; finishing it ends that
        // session.
        open(102).finish();
        // A null active network info makes the device read as offline for the second open.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DiscoveryCategoryStore.clear(); // the next session, the category found again
        DiscoveryCategoryStore.addMenuIntentCategory(found(102, "news"));
        PrestoCardLayout card = find(open(102).findViewById(R.id.cards_pager), PrestoCardLayout.class);
        // Type "Article" shows the card came from the stored data rather than a card for the
        // missing network.
        assertEquals("Article", card.getModel().getType()); // not the no-network card
        assertTrue(shows(card, "Monsoon arrives early"));
    }

    @Test
    public void aCategoryTheServerHasNothingForShowsTheNoDiscoveryCard() throws Exception {
        // A category the server has no cards for, opened so the controller falls back to its
        // no-discovery card.
        DiscoveryCategoryStore.addMenuIntentCategory(found(109, "no/such/category"));
        PrestoCardsActivity activity = open(109);
        View pager = activity.findViewById(R.id.cards_pager);
        PrestoCardLayout card = find(pager, PrestoCardLayout.class);
        assertEquals("Exception", card.getModel().getType()); // the controller's no-discovery card
        assertTrue(shows(card, "No Discovery"));
    }

    @Test
    public void meetPrestoWhoseTrendingListCannotBeReadStopsLoading() throws Exception {
        // home_screen.json as the files-info download leaves it, with a component that names no type
        HomeScreenComponentProvider.clearData();
        // Writes a home_screen.json whose only component has a title and no type. The trending
        // list cannot be built from it, and the loading view must still end up hidden.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "home_screen.json"))) {
            out.write("{\"home_screen_components\": [{\"title\": \"Trending\"}]}".getBytes(StandardCharsets.UTF_8));
        }
        // what the blob opens when no category has cards (the blob needs the overlay permission, not had here)
        MeetPrestoActivity meetPresto = Robolectric.buildActivity(MeetPrestoActivity.class).setup().get();
        // About 1 s of idling so the activity's load can fail and hide the loading view.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, meetPresto.findViewById(R.id.trending_loading_view).getVisibility());
    }

    @Test
    public void aProductsFractionalPriceIsShownOnItsCardOnlineAndFromTheStore() throws Exception {
        DiscoveryCategoryStore.addMenuIntentCategory(found(106, "shopping"));
        PrestoCardsActivity online = open(106);
        PrestoCardLayout card = find(online.findViewById(R.id.cards_pager), PrestoCardLayout.class);
        // The price must keep its fraction, 2499.50, both when read from the server here and when
        // read from the store after going offline below.
        assertTrue(shows(card, "Cricket bat") && shows(card, "INR 2499.50/-"));
        online.finish();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DiscoveryCategoryStore.clear();
        DiscoveryCategoryStore.addMenuIntentCategory(found(106, "shopping"));
        card = find(open(106).findViewById(R.id.cards_pager), PrestoCardLayout.class);
        assertTrue(shows(card, "Cricket bat") && shows(card, "INR 2499.50/-"));
    }

    @Test
    public void theNoDiscoveryCardsErrorEventNamesTheLayoutItIsShownIn() throws Exception {
        List<AnalyticsEvent> events = new ArrayList<>();
        // Subscribed before the pager opens so events posted while it loads are captured; it is
        // disposed once open returns.
        Disposable listening = RxEventBus.observableForEvent(AnalyticsEvent.class).subscribe(events::add);
        DiscoveryCategoryStore.addMenuIntentCategory(found(109, "no/such/category"));
        open(109);
        listening.dispose();
        String layout = null;
        for (AnalyticsEvent event : events) {
            // Among Error events, the value of the dimension with index 18 is kept. If several
            // carry it, the last one seen wins.
            if ("Error".equals(event.action)) {
                for (AnalyticsEvent.CustomDimension dimension : event.customDimensions) {
                    if (dimension.index == 18) layout = dimension.value;
                }
            }
        }
        assertEquals("Feed", layout); // the layout the user has (vertical feed, the default)
    }

    @Test
    public void aVideoListWithNoVideoObjectGivesNoVideo() {
        // No card reaches this: each one asks DiscoveryUtils.isVideoExists first.
        ArrayList<SubjectOf> list = new ArrayList<>();
        // A null entry and a SubjectOf with no type; for a 1080 by 1920 screen neither yields a
        // video, so the result is null.
        list.add(null);
        list.add(new SubjectOf()); // of no type
        assertNull(DiscoveryUtils.getAppropriateSubjectOf(list, 1080, 1920));
    }

    @Test
    public void aVideoWhoseDurationCannotBeReadShowsNoTime() throws Exception {
        // the reel's duration "PT5M" has no seconds part, which none of the app's patterns reads
        DiscoveryCategoryStore.addMenuIntentCategory(found(104, "xpl/homescreen/reels"));
        // The reel's card still shows its title while the duration text view is left empty.
        PrestoCardLayout card = find(open(104).findViewById(R.id.cards_pager), PrestoCardLayout.class);
        assertTrue(shows(card, "Street food in five minutes"));
        assertEquals("", ((TextView) card.findViewById(R.id.video_duration)).getText().toString());
    }
}
