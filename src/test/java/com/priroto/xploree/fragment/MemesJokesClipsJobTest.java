/*
 * Opens the memes, jokes and clips screens from the launcher against a server started by
 * CardsStandIn, switching the network on and off through the shadow ConnectivityManager. installs
 * registers a package with an ACTION_SEND activity for one MIME type, so a share sheet has an app
 * to list; laidOut waits until a list's adapter holds enough rows, then lays it out so the holders
 * exist. The tests tap share buttons, pick the app in the sheet and check the started intent's
 * package and stream. Each clip is read back through the content resolver and compared byte for
 * byte with the served file. swipe and sheetOtherThan follow the clips pager to a second page and
 * back, checking that every share opens a new sheet.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.cards.CardsStandIn;
import com.priroto.xploree.clipsVideo.activity.ST_PlayShortsActivity;
import com.priroto.xploree.helper.AddonDownloadManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Memes, jokes and clips from the launcher: their lists from the discovery engine, a meme and a clip shared, a clip played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the memes are pictures the share takes as a bitmap
public class MemesJokesClipsJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and shut down after; its url() is the prefix of the clip paths
     * checked below.
     */
    private StandInServer server;

    @Before
    public void discoveryOnTheStandIn() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        server = CardsStandIn.start(app);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void installs(String packageName, String type) {
        // The activity component name is the package name followed by ".Share".
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Installing the package, giving it an icon and an activity, then adding an ACTION_SEND
        // filter in the default category for the given type lets a lookup for a send of that type
        // find this activity.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed type fails the test as an assertion error instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void offline() {
        // With no active network, code that reads getActiveNetworkInfo sees the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private void online() {
        // A connected Wi-Fi network is built new rather than restored, so this does not depend on
        // any network info saved earlier.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static RecyclerView laidOut(RecyclerView list, int minimumRows) throws InterruptedException {
        // Waits until the adapter exists and holds at least minimumRows items, since the lists
        // fill from the server asynchronously. Exact measure specs then give the list a real 1080
        // by 4000 size, unlike an unspecified measure(0, 0).
        ThemesJobTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= minimumRows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void aMemeOfTheListIsSharedAndWithNoAppToTakeItNothingOpens() throws Exception {
        Fragment memes = LauncherJobTest.heldScreen(LauncherJobTest.launch("st_memes"));
        RecyclerView list = laidOut(memes.requireView().findViewById(R.id.recycler_news_jokes), 3);   // two memes, then the end
        // Position 2 is the end-of-list row after two memes, and its text is the memes' own end
        // message.
        TextView end = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_end_of_list);
        assertEquals(app.getString(R.string.st_end_of_memes), end.getText().toString());

        View share = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_image);
        ThemesJobTest.waitFor(() -> share.getVisibility() == View.VISIBLE);   // once the picture is in
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no installed app taking image sends, the tap shows a toast instead of a sheet.
        assertEquals(app.getString(R.string.st_no_supported_apps), ShadowToast.getTextOfLatestToast());

        installs("com.whatsapp", "image/*");
        Thread.sleep(450);   // the share button takes one tap in 400 ms
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is a child fragment of the memes fragment, under the tag "share".
        DialogFragment sheet = (DialogFragment) memes.getChildFragmentManager().findFragmentByTag("share");
        RecyclerView apps = laidOut(sheet.requireView().findViewById(R.id.share_recycler_view), 1);
        // Picking the only app starts an ACTION_SEND limited to that package, whose stream is a
        // content URI from the app's file provider ending in card.png.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sent = shadowOf(memes.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.priroto.xploree.app.fileprovider.prod", picture.getAuthority());
        assertTrue(picture.getPath().endsWith("card.png"));
    }

    @Test
    public void jokesOfflineOfferARetryThatLoadsThem() throws Exception {
        offline();
        Fragment jokes = LauncherJobTest.heldScreen(LauncherJobTest.launch("st_jokes"));
        View error = jokes.requireView().findViewById(R.id.view_error_visibility);
        // Opened offline, the jokes screen shows its error view.
        assertEquals(View.VISIBLE, error.getVisibility());

        online();
        // Once online, the retry fetches the jokes, and the error view goes back to GONE when they
        // load.
        jokes.requireView().findViewById(R.id.btn_retry).performClick();
        RecyclerView list = laidOut(jokes.requireView().findViewById(R.id.recycler_news_jokes), 3);
        assertEquals(View.GONE, error.getVisibility());
        TextView end = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_end_of_list);
        assertEquals(app.getString(R.string.st_jokes_end_of_jokes), end.getText().toString());
    }

    /** The clips' download service is process-wide: started on this test's app, as a new process starts it. */
    private void clipsDownloadsForThisApp() throws Exception {
        // The singleton is read and reset by reflection. If an earlier test made one, its two
        // subscription composites are disposed so their work stops; the field is then nulled so
        // getInstance builds a new manager, which init ties to this test's app.
        Field instance = AddonDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object earlier = instance.get(null);
        if (earlier != null) {
            for (String name : new String[]{"compositeSubscription", "compositeDownloadClips"}) {
                Field field = AddonDownloadManager.class.getDeclaredField(name);
                field.setAccessible(true);
                CompositeDisposable subscriptions = (CompositeDisposable) field.get(earlier);
                if (subscriptions != null) subscriptions.dispose();
            }
        }
        instance.set(null, null);
        AddonDownloadManager.getInstance().init(app);
    }

    @Test
    public void offlineAClipWaitsForARetryThenPlaysOnATapAndIsDownloadedAndShared() throws Exception {
        clipsDownloadsForThisApp();
        installs("com.whatsapp", "video/*");
        // The launcher's intent for clips is recorded, and the activity is built from it while
        // offline, so its first load shows the error view.
        Intent started = LauncherJobTest.startedScreen(LauncherJobTest.launch("st_clips"));
        offline();
        ST_PlayShortsActivity clips = Robolectric.buildActivity(ST_PlayShortsActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, clips.findViewById(R.id.view_error_visibility).getVisibility());
        online();
        clips.findViewById(R.id.btn_retry).performClick();
        ViewPager2 pager = clips.findViewById(R.id.viewPagerVideos);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        RecyclerView pages = laidOut((RecyclerView) pager.getChildAt(0), 3);   // two clips, then the end

        VideoView video = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoView);
        // The video path is the server URL plus the clip's file path, so clips stream from the
        // server.
        assertEquals(server.url() + "/files/reel.mp4", shadowOf(video).getVideoPath());
        // Each tap on the video toggles playback: the first starts it, the second pauses it.
        video.performClick();
        assertTrue(video.isPlaying());
        video.performClick();
        assertEquals(false, video.isPlaying());

        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_share).performClick();
        // The sheet is added asynchronously, so the test waits for the fragment before it idles
        // and reads the sheet's list.
        ThemesJobTest.waitFor(() -> clips.getSupportFragmentManager().findFragmentByTag("Share Clips") != null);
        DialogFragment sheet = (DialogFragment) clips.getSupportFragmentManager().findFragmentByTag("Share Clips");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = laidOut(sheet.requireView().findViewById(R.id.set_recycler_view), 2);   // the app, and "More"
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The stream URI is opened through the content resolver and its bytes compared with the
        // served file on disk, so the clip was saved in full before it was shared.
        Intent sent = shadowOf(clips).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri clip = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(clip)) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/com/priroto/standin/server/data/files/reel.mp4")), in.readAllBytes());
        }

        // swiped up to the second clip, its share opens the sheet anew with that clip; swiped back, the first's does too
        assertEquals(1, swipe(pager, -300));
        // A negative drag moves to the next page, so swipe settles on item 1, and that row's share
        // is the one tapped.
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative_share).performClick();
        // sheetOtherThan waits for a new fragment under the same tag; a plain lookup would be
        // satisfied at once by the old sheet.
        ThemesJobTest.waitFor(() -> sheetOtherThan(clips, sheet));
        DialogFragment second = (DialogFragment) clips.getSupportFragmentManager().findFragmentByTag("Share Clips");
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(second.requireView().findViewById(R.id.set_recycler_view), 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        try (InputStream in = app.getContentResolver().openInputStream(
                shadowOf(clips).getNextStartedActivity().<Uri>getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/com/priroto/standin/server/data/files/sunset.mp4")), in.readAllBytes());
        }
        // A positive drag goes back to page 0, and its share must again open a sheet other than
        // the second one.
        assertEquals(0, swipe(pager, 300));
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_share).performClick();
        ThemesJobTest.waitFor(() -> sheetOtherThan(clips, second));
    }

    private static boolean sheetOtherThan(ST_PlayShortsActivity clips, Fragment earlier) {
        // An identity comparison, so finding the same sheet instance again does not count.
        Fragment shown = clips.getSupportFragmentManager().findFragmentByTag("Share Clips");
        return shown != null && shown != earlier;
    }

    /** A finger's drag along the pager, let go: the page it settles on. */
    private static int swipe(ViewPager2 pager, float by) throws InterruptedException {
        // A fake drag of the given pixels, then release. Twenty rounds of a 20 ms sleep and 50 ms
        // of main-looper time, about one second of looper time in all, let the settle animation
        // finish before the current item is read.
        pager.beginFakeDrag();
        pager.fakeDragBy(by);
        pager.endFakeDrag();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return pager.getCurrentItem();
    }
}
