package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ContentInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.gifex.adapter.GalleryAdapter;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.view.GifGalleryView;
import com.priroto.gifex.view.GifImageView;
import com.priroto.ime.R;
import com.priroto.ime.gifs.GifsScreen;
import com.priroto.ime.stickers.ExternalStickersPane;
import com.priroto.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The GIF tab and an external sticker pack of the keyboard's expressions screen, after the app's own start: they come
 * from the servers stand-in through the http client XploreeApp hands Gifex (the fixed source hosts reach it by the
 * host's mapping and trust).
 */
@RunWith(RobolectricTestRunner.class)
public class GifsAndStickersJobTest {
    private StandInServer server;
    private ImeHost host;
    private final List<ContentInfo> received = new ArrayList<>();
    private final List<Boolean> receivedOnMainThread = new ArrayList<>();

    @Before
    public void openTheExpressions() throws Exception {
        server = new StandInServer().start();
        host = new ImeHost();
        // the app's field takes GIFs as content, as a messaging app's does
        host.field.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> {
            receivedOnMainThread.add(Looper.getMainLooper().isCurrentThread());
            received.add(payload);
            return null;
        });
        host.startInputAgain();
        host.showWindow();
        host.frames(1000); // the start rebuilds the expression views (debounced): the tabs are those shown after it
        host.tap(-11); // the emoji key
    }

    @After
    public void stop() throws Exception {
        host.closeWindow();
        server.shutdown();
    }

    private void openGifs() {
        host.inputView.findViewById(R.id.gif_btn_text_view).performClick();
        host.layout();
    }

    private GifGalleryView gallery() {
        return ImeHost.find(ImeHost.find(host.inputView, GifsScreen.class), GifGalleryView.class);
    }

    /** The GIFs the gallery shows once they came, of the source that answered. */
    private List<ImageObject> shown() {
        return shown(gallery());
    }

    private List<ImageObject> shown(GifGalleryView gallery) {
        RecyclerView grid = ImeHost.find(gallery, RecyclerView.class);
        ImeHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        host.layout();
        return ((GalleryAdapter) grid.getAdapter()).getItems();
    }

    @Test
    public void trendingAndASearchShowTheSourcesGifsAndATappedOneIsCommitted() {
        openGifs();
        List<ImageObject> trending = shown();
        assertEquals(GifSource.TENOR, trending.get(0).getSource()); // Kulfy has no English GIFs
        assertTrue(trending.get(0).getUrl(), trending.get(0).getUrl().startsWith(server.url() + "/images/"));

        host.inputView.findViewById(R.id.search_icon_view).performClick();
        host.type("rain");
        host.tap(10);
        host.layout();
        ImeHost.await(() -> shown().size() == 1);
        assertTrue(shown().get(0).getUrl().startsWith(server.url()));

        RecyclerView grid = ImeHost.find(gallery(), RecyclerView.class);
        GifImageView gif = ImeHost.find(grid.getChildAt(0), GifImageView.class);
        ImeHost.await(gif::isImageLoaded);
        grid.getChildAt(0).performClick();
        ImeHost.await(() -> !received.isEmpty());
        assertEquals("image/gif", received.get(0).getClip().getDescription().getMimeType(0));
    }

    @Test
    public void aTappedGifIsCommittedOnTheKeyboardsMainThread() {
        openGifs();
        shown();
        RecyclerView grid = ImeHost.find(gallery(), RecyclerView.class);
        ImeHost.await(ImeHost.find(grid.getChildAt(0), GifImageView.class)::isImageLoaded);
        grid.getChildAt(0).performClick();
        ImeHost.await(() -> !received.isEmpty());
        assertEquals(Arrays.asList(true), receivedOnMainThread);
    }

    @Test
    public void theHindiTabShowsKulfysHindiGifs() {
        openGifs();
        shown();
        RecyclerView languages = host.inputView.findViewById(R.id.gifs_languages_view);
        View hindi = ImeHost.childShowing(languages, "Hindi");
        hindi.performClick();
        ImeHost.await(() -> shown().get(0).getSource() == GifSource.KULFY);
        for (ImageObject gif : shown()) {
            assertEquals(GifSource.KULFY, gif.getSource());
        }
        assertFalse(shown().isEmpty());
    }

    @Test
    public void scrollingTheHindiTabAsksKulfyForTheNextPageAndShowsNoGifTwice() throws Exception {
        theHindiTabShowsKulfysHindiGifs();
        RecyclerView grid = ImeHost.find(gallery(), RecyclerView.class);
        grid.scrollBy(0, 400); // the last cells in view: the next page is asked for
        host.frames(1000);
        assertEquals(2, shown().size()); // the stand-in's two Hindi GIFs, each once
    }

    @Test
    public void theHindiTabShowsKulfysHindiGifsOnAPhoneInTurkish() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            theHindiTabShowsKulfysHindiGifs();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aStickerPackWithoutStickersOfItsOwnShowsTheSourcesStickers() {
        host.inputView.findViewById(R.id.sticker_btn_text_view).performClick();
        host.layout();
        RecyclerView tabs = host.inputView.findViewById(R.id.tabs_recycler_view);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick(); // Recents, Smileys, Hearts, Cats
        host.layout();

        List<ImageObject> stickers = shown(ImeHost.find(ImeHost.find(host.inputView, ExternalStickersPane.class), GifGalleryView.class));
        assertEquals(1, stickers.size()); // "two cats": Tenor has no cats sticker, Gifskey answers
        assertEquals(GifSource.GIFSKEY, stickers.get(0).getSource());
        assertEquals(ImageObject.Type.STICKER, stickers.get(0).getType());
    }
}
