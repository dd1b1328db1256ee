package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.view.KPTSearchDiscoveryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The keyboard's search strip: the intent found in a search field brings its mini cards from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchCardsJobTest {

    private StandInServer server;
    private Application app;
    private KPTSearchDiscoveryView strip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CardsStandIn.start(app);
        strip = new KPTSearchDiscoveryView(app);
        strip.subScribeToSearchDiscoveries();
    }

    @After
    public void tearDown() throws Exception {
        strip.unSubscribeToSearchDiscoveries();
        server.shutdown();
    }

    private void search(int intenticonId, String category, String keyword) throws Exception {
        KPTIntent intent = new KPTIntent();
        intent.setIntenticonId(intenticonId);
        intent.setCategoryName(category);
        intent.setIntentName(category);
        intent.setKeyword(keyword);
        intent.setLatest(true); // found in the text being typed
        EventPublisher.publishSearchDiscoveryEvent(new ArrayList<>(Collections.singletonList(intent)));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSearchShowsItsCardsAndOneTheServerHasNothingForHidesTheStrip() throws Exception {
        search(101, "xpl/homescreen/ott", null);
        RecyclerView cards = strip.getSearchDiscoveryView().findViewById(R.id.recommendations_recyclerView);
        assertEquals(View.VISIBLE, strip.getSearchDiscoveryView().getVisibility());
        assertEquals(2, cards.getAdapter().getItemCount() - 2); // the two movies between the strip's ends

        search(109, "no/such/category", null);
        assertEquals(View.GONE, strip.getSearchDiscoveryView().getVisibility());
    }
}
