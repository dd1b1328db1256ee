/*
 * Shows one video card: a banner image sits over the ExoPlayer view until playback is ready, and
 * custom controller buttons handle mute, pause, play and full screen. After inflation the views
 * and controller listeners are bound, attaching builds a player, and the first measure loads the
 * banner and picks subjectOf. preparePlayer builds a media source from subjectOf's URL, and
 * playVideo starts it; player state callbacks then swap the banner and the player view. The mute
 * and full-screen flags are static and shared by every instance. Going full screen hands this view
 * to VideoLayoutHolder, and while that flag is set, attach and detach leave the player alone.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.SubjectOf;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.FullScreenVideoActivity;
import com.priroto.xploree.controller.VideoLayoutHolder;
import com.priroto.xploree.event.VideoPauseEvent;
import com.priroto.xploree.factory.CacheDataSourceFactory;
import com.priroto.xploree.factory.VideoCache;
import com.priroto.xploree.listener.VisibilityChangeListener;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.VideoUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

/**
 Custom view for video card which handles playing of video and controlling
 of audio and screen mode.
 */

public class VideoLayout extends FrameLayout implements Player.EventListener {

    /**
     * Intent extra key; it carries whether the player was set to play when the full-screen
     * activity is launched.
     */
    public static final String PLAY_VIDEO = "play_video";
    private PlayerView playerView;
    private ProgressBar progressBar;
    private Context context;
    private CompositeDisposable compositeSubscription;
    private Thing thing;
    private int modelPosition;
    private ImageView muteUnmuteAudioView;
    /**
     * Static, so toggling mute on one card carries over to every other VideoLayout the next time
     * it applies volume; new cards start muted.
     */
    private static boolean muteAudio = true;
    private VisibilityChangeListener visibilityChangeListener;
    public FullScreenExitListener listener;
    private ImageView fullScreenView;
    private SubjectOf subjectOf;
    /**
     * Shared by all instances; while true, onAttachedToWindow and onDetachedFromWindow skip
     * creating and releasing the player so it survives the view being moved into the full-screen
     * activity.
     */
    public static boolean isFullScreenMode;
    private SimpleExoPlayer exoPlayer;
    /**
     * Stops preparePlayer from preparing the same player twice; cleared on error and on detach so
     * a later call prepares again.
     */
    private boolean isPlayerPrepared = false;
    /**
     * onPlayerError sends no analytics event for any error type found in this list.
     */
    public ArrayList<Integer> errorTypeList = new ArrayList<>();
    /**
     * Last measured size, passed to DiscoveryUtils when choosing which video entry (subjectOf)
     * suits this card.
     */
    private int width;
    private int height;
    private View cardBannerLayout;
    private UniversalImageView bannerView;
    private TextView ctaLabelView;
    private UniversalImageView ctaView;

    /**
     * Set by onPlayerError; when the player drops to idle it decides between the plain banner and
     * a no-network or error image.
     */
    private boolean errorOccured;
    /**
     * When true, the full-screen intent gets FLAG_ACTIVITY_CLEAR_TASK.
     */
    private boolean clearTask = false;
    private String videoSource; // details where video is used, sent with the analytics events

    private PlayerControlView controlView;
    /**
     * Lets onMeasure load the banner only once per attachment; reset on detach.
     */
    private boolean isVideoThumbnailShown;

    /**
     * Used for manifests and progressive files; chunkSourceFactory below serves DASH and
     * SmoothStreaming segments.
     */
    private DataSource.Factory cacheDataSourceFactory;
    private DataSource.Factory chunkSourceFactory;
    /**
     * Byte limits handed to CacheDataSourceFactory: 20 MB per cached file and 200 MB for the whole
     * cache directory.
     */
    private static final int MAX_CACHE_FILE_SIZE = 20 * 1024 * 1024; //20 MB
    private static final int MAX_CACHE_DIRECTORY_SIZE = 200 * 1024 * 1024; //200 MB

    /** Interface to be implemented by class using VideoLayout to handle full screen event*/
    public interface FullScreenExitListener {
        void onFullScreenExit();
    }

    public VideoLayout (Context context) {
        super(context);
        this.context = context;
    }

    public VideoLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Util.inferContentType looks at the URI path, so a path ending in .m3u8 goes to the HLS
     * branch and one with no streaming extension falls to the progressive branch. initializePlayer
     * must run first because both data source factories are created there.
     */
    private MediaSource buildMediaSource (Uri uri) {

        int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming read the manifest through the cache factory but fetch
                // media chunks through chunkSourceFactory.
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(chunkSourceFactory),
                        cacheDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(chunkSourceFactory),
                        cacheDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory,
                        new DefaultExtractorsFactory()).createMediaSource(uri);

                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);

            }
        }
        return mediaSource;

    }

    //launch CTA page of the video
    private void handleCTA () {

        // Opens the action URL templated from thing; the analytics position is 1-based, so
        // modelPosition 0 is reported as 1.
        CTAPerformer.launchAction(context, CTAPerformer.getTemplatedActionUrl
                (context, thing, "HomeScreen"), "", "HomeScreen");
        HomeScreenUtils.sendHomeScreenEvent(thing, "Banner", "Click",
                 modelPosition+ 1 );
    }

    /*Method to handle ExoPlayer controller visibility on click on video*/
    private void handleControllerVisibility () {

        boolean isExoControllerAttached = controlView != null;
        boolean isPlayerAttached = playerView != null;

        // Toggles the controller on each tap; auto-show is off (see initViews), so this is the
        // only way a tap brings it up.
        if (isExoControllerAttached & isPlayerAttached) {
            if (!controlView.isVisible()) {
                playerView.showController();
            } else {
                playerView.hideController();
            }
        }

    }

    /*Method to handle click listeners of ExoPlayer Controller*/
    private void initVideoControllerListeners (PlayerView playerView) {

        // Setting click listeners on exo_pause and exo_play replaces the controller's own
        // handlers, so every pause and play goes through pauseVideo and playVideoFromController
        // and gets its analytics event.
        controlView = (PlayerControlView) playerView.findViewById(R.id.exo_controller);
        FrameLayout muteUnmuteLayout = controlView.findViewById(R.id.mute_unmute_layout);
        muteUnmuteAudioView = controlView.findViewById(R.id.mute_unmute_view);

        muteUnmuteLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {
                // Flips the shared static flag, then applies it to this player and its icon.
                muteAudio = !muteAudio;
                muteUnmuteAudio();

                if (muteAudio) {
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                            "UserActions", "Mute", -1, videoSource);
                }
                else {
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                            "UserActions", "Unmute", -1, videoSource);
                }
            }
        });

        ImageButton buttonPause = controlView.findViewById(R.id.exo_pause);
        buttonPause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {
                pauseVideo(true);
            }
        });

        ImageButton buttonPlay = controlView.findViewById(R.id.exo_play);
        buttonPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                playVideoFromController();
            }
        });

    }

    /*Method to handle full screen and exit full screen from the controller*/
    private void initializeFullScreenButton () {

        // Needs controlView, which initVideoControllerListeners binds, so it must run after that
        // method.
        FrameLayout fullScreenLayout = controlView.findViewById(R.id.full_screen_layout);
        fullScreenView = controlView.findViewById(R.id.full_screen_view);

        updateFullScreenIcons();

        fullScreenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {

                // When leaving full screen the listener is told first, then the view is moved back
                // to its card.
                if (isFullScreenMode) {

                    if (listener != null) {
                        listener.onFullScreenExit();
                    }
                    showVideoViewInNormalMode();
                }
                else {
                    showVideoViewInFullScreenMode();
                }
            }
        });

    }

    /*Method to pause video*/
    private void pauseVideo (boolean isManualPause) {

        // Acts only while the player is set to play, so repeated pause calls send no duplicate
        // events.
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(false);

            // A tap on pause publishes a manual-pause event; a pause from the event bus instead
            // marks the holder as auto-paused.
            if (isManualPause) {
                EventPublisher.publishVideoManualPauseEvent(thing, true);
                VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "UserActions",
                        "Pause", -1, videoSource);
            }
            else {
                VideoLayoutHolder.getInstance().setAutoPaused(true);
                VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "AutoActions",
                        "AutoPause", -1, videoSource);
            }
        }

    }

    /*Method to play the video on click of play button of controller*/
    private void playVideoFromController () {
        if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(true);
            EventPublisher.publishVideoManualPauseEvent(thing, false);

            // A position of 0 counts as a first play; any other position is reported as a resume.
            if (exoPlayer.getCurrentPosition() == 0) {
                VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "UserActions",
                        "Play", -1, videoSource);
            }
            else {
                VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "UserActions",
                        "Resume", -1, videoSource);
            }

        }

    }

    private void releasePlayer () {
        if (exoPlayer != null) {
            // Nulling the reference makes every other method here skip player work until
            // initializePlayer runs again.
            exoPlayer.release();
            exoPlayer = null;
        }

        //release the video cache
        VideoCache.release();
    }

    /*Method to change the icon image for full screen button of controller*/
    private void updateFullScreenIcons () {

        // Needs fullScreenView, which initializeFullScreenButton binds.
        if (isFullScreenMode) {

            fullScreenView.setImageDrawable(getResources().getDrawable(R.drawable.full_screen_shrink));

        }
        else {

            fullScreenView.setImageDrawable(getResources().getDrawable(R.drawable.full_screen_expand));
        }

    }

    /**
     * Builds an uncached HTTP-backed factory whose user agent carries the app name; sharing the
     * player's bandwidth meter lets these transfers feed adaptive track selection.
     */
    public DataSource.Factory buildDataSourceFactory (DefaultBandwidthMeter bandwidthMeter) {

        String userAgent = Util.getUserAgent(context, context.getString(R.string.xploree_app_name));

        return new DefaultDataSourceFactory(context, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

    }

    /**
     * floorEntry picks the bucket with the largest lower bound not above the percentage, giving
     * buckets 0-10, 11-25, 26-50, 51-75 and 76-100. For 30, key 26 is chosen, 30 is within its
     * upper bound 50, and "50" is sent with value 50. A negative value finds no entry and a value
     * above 100 fails the upper check, so nothing is sent in either case.
     */
    public void checkPlayedPercentRangeAndSendGa (int playedPercentage) {
        TreeMap<Integer, Range> rangeMap = new TreeMap();

        rangeMap.put(0, new Range(10, 10));
        rangeMap.put(11, new Range(25, 25));
        rangeMap.put(26, new Range(50, 50));
        rangeMap.put(51, new Range(75, 75));
        rangeMap.put(76, new Range(100, 100));

        Map.Entry<Integer, Range> entry = rangeMap.floorEntry(playedPercentage);

        if (entry != null && playedPercentage <= entry.getValue().upper) {
            int value = entry.getValue().value;
            VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                    "PlayLength", "" + value, value, videoSource);
        }

    }

    /**
     * Inclusive upper bound of a bucket and the value reported for it; in every bucket of the map
     * they are equal.
     */
    private static class Range {

        public int upper;
        public int value;

        public Range (int upper, int value) {
            this.upper = upper;
            this.value = value;
        }

    }

    public SimpleExoPlayer getExoPlayer () {
        return exoPlayer;
    }

    /**
     Returns the played percentage of the video (0 - 100), 0 when position or duration is unknown
     */
    public int getPlayedVideoPercentage () {

        // Needs a player; in this class the only caller, onDetachedFromWindow, checks exoPlayer
        // first.
        long currentDuration = exoPlayer.getCurrentPosition();
        long totalVideoDuration = exoPlayer.getDuration();
        int playedPercentage = 0;

        if (currentDuration != C.TIME_UNSET && totalVideoDuration != C.TIME_UNSET) {
            // Multiplying before dividing in long arithmetic keeps whole-percent precision: 45000
            // ms of 60000 gives 4500000 / 60000 = 75. Positions past the duration are clamped to
            // 100.
            playedPercentage = totalVideoDuration == 0 ? 100 :
                    Util.constrainValue((int) ((currentDuration * 100) / totalVideoDuration), 0, 100);
        }

        return playedPercentage;
    }

    /*Method to initialize the references of the views of this layout*/
    public void initViews () {

        playerView = findViewById(R.id.player_view);

        cardBannerLayout = findViewById(R.id.banner_parent_layout);
        bannerView = findViewById(R.id.banner_view);

        ctaView = findViewById(R.id.cta_view);
        ctaLabelView = findViewById(R.id.cta_label);
        progressBar = findViewById(R.id.progressbar_view);
        compositeSubscription = new CompositeDisposable();

        // With auto-show off, state changes never pop up the controller; only the touch handler
        // below shows it.
        playerView.setControllerAutoShow(false);

        if (null != ctaView) {
            ctaView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick (View v) {
                    handleCTA();
                }

            });
        }


        if (null != ctaLabelView) {
            ctaLabelView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick (View v) {
                    handleCTA();
                }

            });
        }

        // consumes clicks on the banner
        cardBannerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick (View v) {
            }

        });

        // Returns true so the player view takes every touch; only ACTION_DOWN toggles, so one tap
        // toggles once and not again on release.
        playerView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch (View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    handleControllerVisibility();
                }

                return true;
            }

        });

        // Order matters: the first call binds controlView, which the second one reads.
        initVideoControllerListeners(playerView);
        initializeFullScreenButton();
    }

    public void initializePlayer () {
        // A fresh meter and cache factory are built on each attach, since releasePlayer also
        // releases VideoCache.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        cacheDataSourceFactory = new CacheDataSourceFactory(context, MAX_CACHE_DIRECTORY_SIZE, MAX_CACHE_FILE_SIZE);

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        // Registers this view for the state and error callbacks below; the player is not prepared
        // here, so preparePlayer must follow.
        exoPlayer.addListener(this);
        chunkSourceFactory = buildDataSourceFactory(bandwidthMeter);
        playerView.setPlayer(exoPlayer);
        // Applies the shared mute flag to the new player.
        muteUnmuteAudio();
        registerObservers();


    }

    /*Method for loading the thumbnail image of the video*/
    public void loadBannerView (boolean isNoNetwork, boolean isPlayingError) {
        // Whatever the cause, the player is hidden and the banner is shown without the spinner.
        showVideoView(false);
        showCardBannerView(true);
        progressBar.setVisibility(GONE);

        if (isNoNetwork) {
            bannerView.setImageDrawable(getResources().getDrawable(R.drawable.video_no_network));
        }
        else if (isPlayingError) {
            bannerView.setBackgroundResource(R.drawable.video_error);
        }
        else {
            // This branch is what sets subjectOf, which preparePlayer needs for the content URL;
            // it reads thing, so setData must run before the first measure.
            subjectOf = DiscoveryUtils.getAppropriateSubjectOf(thing.getVideo(), width, height);
            // The banner image is chosen to fit the banner view's layout-param size, with
            // adview_bg as the placeholder.
            bannerView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage
                            (DiscoveryUtils.getVideoBannerImage(subjectOf, thing), (bannerView.getLayoutParams().width),
                                    bannerView.getLayoutParams().height),
                    ImageObjectUtils.getImageEncodingFormat(DiscoveryUtils.getVideoBannerImage(subjectOf, thing)),
                    R.drawable.adview_bg);
        }


    }

    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();

        // In full-screen mode the view is only being moved, so the player and subscriptions are
        // kept.
        if (!isFullScreenMode) {

            if (exoPlayer != null) {
                // Reports the played-length bucket before the player, and its position, is
                // released.
                checkPlayedPercentRangeAndSendGa(getPlayedVideoPercentage());
            }

            releasePlayer();
            isPlayerPrepared = false;

            if (compositeSubscription != null) {
                // clear, unlike dispose, leaves the container usable, so registerObservers can add
                // to it on the next attach.
                compositeSubscription.clear();
            }
        }

        // Forces the next measure after reattach to reload the banner.
        isVideoThumbnailShown = false;
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();

        if (!isFullScreenMode) {
            initializePlayer();
        }
    }

    @Override
    protected void onFinishInflate () {
        super.onFinishInflate();
        // Child views exist only after inflation, so binding happens here and not in the
        // constructors.
        initViews();
    }

    public void muteUnmuteAudio () {

        if (exoPlayer != null && muteUnmuteAudioView != null) {

            exoPlayer.getVolume();

            // Volume is 0 or 1 according to the shared flag, and the icon is set to match; nothing
            // happens until both the player and icon exist.
            if (muteAudio) {
                exoPlayer.setVolume(0f);
                muteUnmuteAudioView.setImageDrawable(context.getResources().getDrawable(R.drawable.mute));
            }
            else {
                exoPlayer.setVolume(1f);
                muteUnmuteAudioView.setImageDrawable(context.getResources().getDrawable(R.drawable.unmute));
            }
        }

    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

        // Size is taken from the specs before measuring so loadBannerView below can use it.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measure after attach loads the banner; later layout passes do not reload
        // the image.
        if (!isVideoThumbnailShown) {
            loadBannerView(false, false);
            isVideoThumbnailShown = true;
        }

    }

    public void setPlayWhenReady (boolean playWhenReady) {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playWhenReady);
        }

    }

    @Override
    public void onPlayerStateChanged (boolean playWhenReady, int playbackState) {

        // Hides the controller whenever playback is requested.
        if (playWhenReady) {
            playerView.hideController();
        }

        switch (playbackState) {
            // Idle shows the banner; after an error, connectivity picks the no-network image or
            // the error image.
            case Player.STATE_IDLE:
                if (!errorOccured) {
                    loadBannerView(false, false);
                }
                else {

                    if (!NetworkUtils.isConnectedToNetwork(context)) {
                        loadBannerView(true, false);
                    }
                    else {
                        loadBannerView(false, true);
                    }
                }

                break;
            // While buffering, the banner stays on top with the spinner showing and the player
            // hidden.
            case Player.STATE_BUFFERING:
                showCardBannerView(true);
                progressBar.setVisibility(VISIBLE);
                showVideoView(false);
                break;
            case Player.STATE_READY:
                showVideoView(true);
                showCardBannerView(false);
                break;
            // STATE_ENDED lands here and leaves the views as they are.
            default:
                break;
        }

    }

    @Override
    public void onPlayerError (ExoPlaybackException e) {
        Timber.e(e, "Error while playing video");
        // Clearing this lets a later preparePlayer prepare the player again.
        isPlayerPrepared = false;
        errorOccured = true;

        if (!errorTypeList.contains(e.type)) {

            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                            "Error", "Type_Soure", -1, videoSource);
                    break;

                case ExoPlaybackException.TYPE_RENDERER:
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                            "Error", "Type_Renderer", -1, videoSource);
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video",
                            "Error", "Type_Unexpected", -1, videoSource);
                    break;

                default:
            }

        }

    }

    /**
     * Shows the player, optionally seeks, and sets play state; mute and the full-screen icon are
     * reapplied because the view may just have moved between card and full screen.
     */
    public void playVideo (long playerPosition, boolean playWhenReady, boolean seekPlayPosition) {

        showVideoView(true);
        showCardBannerView(false);

        if (exoPlayer != null) {
            if (seekPlayPosition) {
                exoPlayer.seekTo(playerPosition);
            }

            // Crops the video to fill the view rather than letterboxing it.
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            exoPlayer.setPlayWhenReady(playWhenReady);
            muteUnmuteAudio();
            updateFullScreenIcons();

            if (playWhenReady) {

                // AutoPlay is reported at position 0, Resume anywhere else.
                if (exoPlayer.getCurrentPosition() == 0) {
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "AutoActions",
                            "AutoPlay", -1, videoSource);
                }
                else {
                    VideoUtils.publishVideoAnalyticsEvent(thing, "Video", "AutoActions",
                            "Resume", -1, videoSource);
                }

            }

        }

    }

    public void preparePlayer () {

        if (exoPlayer != null && !isPlayerPrepared) {

            // If the banner never loaded, loading it now also picks subjectOf for the URL lookup.
            if (subjectOf == null) {
                loadBannerView(false, false);
            }

            String contentUrl = DiscoveryUtils.getVideoContentUrl(subjectOf);

            // With no URL the player stays unprepared, so a later call can try again.
            if (contentUrl != null) {
                MediaSource videoSource = buildMediaSource(Uri.parse(contentUrl));
                exoPlayer.prepare(videoSource);
                isPlayerPrepared = true;
            }

        }

    }

    public void registerObservers () {

        // Any VideoPauseEvent on the bus auto-pauses this player; the subscription lives in the
        // container cleared on detach.
        compositeSubscription.add(RxEventBus.observableForEvent(VideoPauseEvent.class)
                .subscribe(new Consumer<VideoPauseEvent>() {

                    @Override
                    public void accept (VideoPauseEvent videoPauseEvent)
                            throws Exception {
                        pauseVideo(false);
                    }

                }));
    }

    public void shouldClearTask (boolean shouldClear) {
        this.clearTask = shouldClear;
    }

    public void setFullScreenListener (FullScreenExitListener listener) {
        this.listener = listener;
    }

    /*Method to show the full screen video view with exo player on setting screen mode to full screen*/
    public void showVideoViewInFullScreenMode () {

        // The flag is set before the activity starts so that detaching this view during the move
        // keeps its player.
        isFullScreenMode = true;
        VideoLayoutHolder videoLayoutHolder = VideoLayoutHolder.getInstance();
        videoLayoutHolder.setVideoLayout(this);
        // The holder keeps this view and its card parent so the full-screen activity can take the
        // view and showVideoViewInNormalMode can put it back.
        videoLayoutHolder.setParentView((View) getParent());

        Intent videoIntent = new Intent(context, FullScreenVideoActivity.class);

        if (clearTask) {
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // setFlags replaces earlier flags, so for this source the clear-task choice above is
        // overridden by this set.
        if (videoSource.equalsIgnoreCase("KeyboardBanner")) {

            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        videoIntent.putExtra(PLAY_VIDEO, exoPlayer.getPlayWhenReady());
        context.startActivity(videoIntent);
        fullScreenView.setImageDrawable(getResources().getDrawable(R.drawable.full_screen_shrink));
    }

    /*Method to remove full screen video view and add video view to its parent */
    public void showVideoViewInNormalMode () {

        if (isFullScreenMode) {

            ((ViewGroup) getParent()).removeView(this);

            VideoLayoutHolder videoLayoutHolder = VideoLayoutHolder.getInstance();
            videoLayoutHolder.setVideoLayout(null);
            ViewGroup parentView = (ViewGroup) videoLayoutHolder.getParentView();

            if (parentView != null) {
                // Re-adding also happens with the flag still true, so onAttachedToWindow builds no
                // second player; the flag is cleared only afterwards.
                parentView.addView(this);
            }

            videoLayoutHolder.setParentView(null);

            isFullScreenMode = false;

            fullScreenView.setImageDrawable(getResources().getDrawable(R.drawable.full_screen_expand));
        }

    }

    public void showCardBannerView (boolean show) {

        if (show) {
            cardBannerLayout.setVisibility(VISIBLE);
        }
        else {
            cardBannerLayout.setVisibility(GONE);
        }

    }

    public void showVideoView (boolean show) {

        if (show) {
            playerView.setVisibility(VISIBLE);
        }
        else {
            playerView.setVisibility(GONE);
        }

    }

    public void setData (Thing thing, int modelPosition) {
        this.thing = thing;
        this.modelPosition = modelPosition;

        if (null != ctaLabelView) {
            // An empty action name hides the label; otherwise the name becomes its text.
            String ctaLabel = CTAPerformer.getPotentialActionName(context, thing);

            if (TextUtils.isEmpty(ctaLabel)) {
                ctaLabelView.setVisibility(GONE);
            }
            else {
                ctaLabelView.setText(ctaLabel);
            }

        }

    }

    public void setMediaControllerVisibilityListener (VisibilityChangeListener listener) {
        visibilityChangeListener = listener;

        // Needs controlView, so call it only after inflation; changes are not forwarded while in
        // full screen.
        controlView.addVisibilityListener(new PlayerControlView.VisibilityListener() {

            @Override
            public void onVisibilityChange (int visibility) {

                if (!isFullScreenMode) {
                    visibilityChangeListener.onVisibilityChange(visibility);
                }

            }

        });

    }

    public void setVideoSource (String videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * The remaining player callbacks need no handling here.
     */
    @Override
    public void onPlaybackParametersChanged (PlaybackParameters playbackParameters) {
    }

    @Override
    public void onTracksChanged (TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged (boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged (int repeatMode) {

    }

    @Override
    public void onTimelineChanged (Timeline timeline, int reason) {

    }
}
