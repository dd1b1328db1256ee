package com.priroto.xploree.suggestionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.publish.EventPublisher;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The suggestion bar over the keys: the intenticons of what was typed, and incognito as the field asks for it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionBarJobTest {

    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        ImeHost.newExtensionManager((XploreeApp) RuntimeEnvironment.getApplication());
        host = new ImeHost();
        host.showWindow();
    }

    @After
    public void tearDown() throws Exception {
        host.closeWindow();
    }

    /** A swipe to the left from the slider's handle. */
    private void swipeHandle(KPTSliderView slider) throws InterruptedException {
        View handle = slider.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 20, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -60, 20, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -150, 20, 0));
        host.frames(600);
    }

    @Test
    public void aTypedWordTheIntentsFileListsSlidesOutItsIntenticonWhichOpensItsCards() throws Exception {
        KPTSliderView slider = ImeHost.find(host.inputView, KPTSliderView.class);
        RecyclerView intenticons = (RecyclerView) slider.getChildAt(1);
        host.type("hello ");
        host.frames(1000);
        assertEquals(View.VISIBLE, ImeHost.find(host.inputView, SuggestionStripView.class).getVisibility()); // the closed slider leaves the strip shown
        swipeHandle(slider);
        assertEquals(0, intenticons.getChildCount());

        host.type("pizza ");
        // the word's intents come from the engine's thread through the discovery thread: the slider has its
        // intenticon once they are here (a swipe before that finds it empty and closes it)
        ImeHost.await(() -> intenticons.getAdapter().getItemCount() == 1);
        swipeHandle(slider);
        assertEquals(1, intenticons.getChildCount());
        assertEquals("\u2615", ((TextView) ImeHost.find(intenticons.getChildAt(0), TextView.class)).getText().toString());

        intenticons.getChildAt(0).performClick();
        host.frames(100);
        Intent cards = shadowOf(host.ime.getApplication()).getNextStartedActivity();
        while (!cards.getAction().endsWith(".prestocards")) cards = shadowOf(host.ime.getApplication()).getNextStartedActivity();
        assertEquals(host.ime.getPackageName() + ".prestocards", cards.getAction());
        assertEquals(0x2615, cards.getIntExtra("intenticon_id_extra", 0)); // food, where the profile's intents file has pizza
    }

    /** Nothing in the app shows the visual bar yet (only a text sticker's tap hides it), so its show event is sent here. */
    @Test
    public void theVisualBarShowsTheTypedTextAsTextStickers() throws Exception {
        EventPublisher.publishSuggestionVisualBarExtensionEvent(true);
        try {
            host.type("hi");
            host.frames(1000);
            KPTSuggestionVisualBarView bar = ImeHost.find(host.inputView, KPTSuggestionVisualBarView.class);
            assertEquals(View.VISIBLE, bar.getVisibility());
            RecyclerView tiles = ImeHost.find(bar, RecyclerView.class);
            assertEquals(260, tiles.getChildAt(0).findViewById(R.id.textSticker).getWidth()); // drawn at its fixed size
        } finally {
            EventPublisher.publishSuggestionVisualBarExtensionEvent(false); // hidden again, as a text sticker's tap does
        }
    }

    /** No producer puts an emoji sticker in the visual bar yet, so its adapter is given one directly. */
    @Test
    public void anEmojiStickerInTheVisualBarShowsItsImage() throws Exception {
        File picture = new File(host.ime.getCacheDir(), "smile.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<SuggestionVisualBarModel> stickers = new ArrayList<>();
        stickers.add(new SuggestionVisualBarModel(SuggestionVisualBarModel.EMOJI_STICKER, picture.getPath()));
        RecyclerView bar = new RecyclerView(host.inputView.getContext());
        bar.setLayoutManager(new LinearLayoutManager(bar.getContext(), LinearLayoutManager.HORIZONTAL, false));
        bar.setAdapter(new SuggestionVisualBarAdapter(stickers));
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 300);
        ImageView sticker = bar.getChildAt(0).findViewById(R.id.stickerIcon);
        ImeHost.await(() -> sticker.getDrawable() != null);
        assertNotNull(sticker.getDrawable());
    }

    @Test
    public void theXploreeIconWithNoCategoriesShowsMeetPrestoOverTheKeysUntilItIsCancelled() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(host.ime.getFilesDir(), "home_screen.json"))) {
            // as the files-info download leaves it, with one trending category
            out.write(("{\"home_screen_components\": [{\"type\": \"Trending\", \"intents\": [{\"category_display_name\": \"Food\","
                    + " \"category_name\": \"food\", \"intenticon_id\": 9749}]}]}").getBytes(StandardCharsets.UTF_8));
        }
        ImeHost.find(host.inputView, KPTCandidateLayout.class).getXploreeIconLayout().performClick();
        host.frames(100);
        View overlay = host.inputView.findViewById(R.id.overlay_keyboard);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        View cancel = overlay.findViewById(R.id.cancel_meet_presto);
        assertNotNull(cancel);
        cancel.performClick();
        host.frames(100);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aFieldAskingForIncognitoShowsItInTheBarWhoseIconExplainsItUntilANormalFieldTurnsItOff() throws Exception {
        host.field.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        host.startInputAgain();
        host.frames(300);
        View incognitoIcon = host.inputView.findViewById(R.id.incognito_icon);
        assertEquals(View.VISIBLE, incognitoIcon.getVisibility());

        // the slider does not open in incognito, even for a word the intents file lists
        host.type("pizza ");
        host.frames(1000);
        KPTSliderView slider = ImeHost.find(host.inputView, KPTSliderView.class);
        swipeHandle(slider);
        assertEquals(0, ((RecyclerView) slider.getChildAt(1)).getChildCount());

        ImeHost.find(host.inputView, KPTCandidateLayout.class).getXploreeIconLayout().performClick();
        host.frames(100);
        View overlay = host.inputView.findViewById(R.id.overlay_keyboard);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.ok_button).performClick();
        host.frames(100);
        assertEquals(View.GONE, overlay.getVisibility());

        host.field.setImeOptions(EditorInfo.IME_NULL);
        host.startInputAgain();
        host.frames(300);
        assertEquals(View.GONE, incognitoIcon.getVisibility());
    }
}
