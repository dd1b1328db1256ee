package com.priroto.xploree.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard's search strip: a word typed in a search field brings the mini cards of its intent from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchCardsJobTest {

    private StandInServer server;
    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
        server = CardsStandIn.start(app);
        ImeHost.newExtensionManager(app);
        host = new ImeHost();
        // a search field that takes no suggestions: the keyboard shows the search strip in place of the suggestion bar
        host.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        host.field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        host.startInputAgain();
        host.showWindow();
    }

    @After
    public void tearDown() throws Exception {
        host.closeWindow();
        server.shutdown();
    }

    @Test
    public void aTypedWordTheIntentsFileListsShowsItsCardsAndOneItDoesNotListShowsNone() throws Exception {
        RecyclerView cards = host.inputView.findViewById(R.id.recommendations_recyclerView);
        host.type("hello ");
        host.frames(1000);
        assertFalse(cards.isShown());

        host.type("news "); // news in the profile's intents file, whose news card the discovery stand-in serves
        // the word is found on the engine's and the discovery threads, then its cards fetched from the stand-in: the
        // strip shows them, the intenticon on the first after the strip's fade steps
        ImeHost.await(() -> { host.layout(); return cards.isShown() && ImeHost.childShowing(cards, "\u2709") != null; });
        assertTrue(cards.isShown());
        assertEquals(1, cards.getAdapter().getItemCount() - 2); // the stand-in's one news article between the strip's ends
        assertNotNull(ImeHost.childShowing(cards, "\u2709")); // the news intenticon, as the intents file gives it
        assertNotNull(ImeHost.childShowing(cards, "Recommended article"));
    }
}
