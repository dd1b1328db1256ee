/*
 * Binds a list of Thing items to full-screen clip cells, each showing a looping video, an image
 * ad, a server view, an end-of-list notice or a server-error notice. onBindViewHolder classifies
 * each item with CTAPerformer.filterClipsVideoAndAddsType, reports the position and type to the
 * St_ClipsVideoInterface host, and then calls one holder method that switches container visibility
 * and, for video cells, starts or stops playback. The shared playStatus flag is read only at bind
 * time, so setPlayStatus affects cells bound after the call. All holders share one main-thread
 * Handler and the myRunnable field for hiding the play/pause icon, and mContext is filled in by
 * onCreateViewHolder before any holder uses it.
 */
package com.priroto.xploree.clipsVideo.adapter

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priroto.api.view.UniversalImageView
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.clipsVideo.helper.ErrorHandlerHelper
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.clipsClientVideo
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.clipsEndOfList
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.clipsException
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerView
import com.priroto.xploree.constants.St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.DiscoveryUtils
import java.util.concurrent.TimeUnit
import timber.log.Timber
import com.jakewharton.rxbinding2.view.RxView

/**
 * The list passed in is the one setThings appends to, so the caller's MutableList grows with the
 * adapter.
 */
class ST_ClipsVideoAdapter(
    var thingsVideoClips: MutableList<Thing>,
    var st_ClipsVideoInterface: St_ClipsVideoInterface
) : RecyclerView.Adapter<ST_ClipsVideoAdapter.VideoViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder; reading it before a holder has been created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Throttle window in milliseconds for the share button: only the first click in each 400 ms
     * window reaches the host.
     */
    private val WINDOW_DURATION_TIME: Int = 400
    /**
     * Holds the most recently created icon-hiding runnable; it is a single field shared by every
     * holder.
     */
    var myRunnable: Runnable? = null
    /**
     * Bound to the main looper so the delayed runnable changes views on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Defaults to true, so the first cells bound start playback unless setPlayStatus(false) was
     * called first.
     */
    private var playStatus = true

    override fun getItemCount(): Int {
        return thingsVideoClips.size
    }

    /**
     * Cancels only the runnable currently stored in myRunnable; mHandler is a non-null val, so the
     * outer let always runs.
     */
    fun removeHandlerCallBacks() {
        mHandler?.let {
            myRunnable?.let { metaRunnable ->
                mHandler.removeCallbacks(metaRunnable)
            }
        }
    }

    fun setPlayStatus(playStatus: Boolean) {
        this.playStatus = playStatus
    }

    /**
     * Callbacks through which the adapter hands clicks and bind events to its host.
     */
    interface St_ClipsVideoInterface {
        fun onHomeButtonClicked(position: Int)
        fun onServerAddClicked(things: Thing)
        fun onShareButtonClicked(position: Int)
        /**
         * The second argument receives the item's type ordinal from filterClipsVideoAndAddsType.
         */
        fun getCurrentAdapterPosition(position: Int, isServer: Int)
        fun onRetryButtonClicked()
        fun resetEndOfList()
    }

    /**
     * Inner class, so each holder reads the adapter's list, callback, playStatus, handler and
     * mContext directly.
     */
    inner class VideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var mVideoView: VideoView
        var mProgressBar: ProgressBar
        var addVisibility: ConstraintLayout
        var serverAddView: ConstraintLayout
        var severImageAddView: UniversalImageView
        var universalImageThumbnail: UniversalImageView
        var videoVisibility: View
        var constraintErrorHandle: ConstraintLayout
        var stEndOfList: View
        var stNoInternetServer: View
        var stPlayPause: UniversalImageView
        var relativeHome: RelativeLayout
        var relativeShare: RelativeLayout
        var btnRetry: AppCompatButton

        init {
            addVisibility = itemView.findViewById(R.id.add_visibility)
            mVideoView = itemView.findViewById(R.id.videoView)
            mProgressBar = itemView.findViewById(R.id.progressBar)
            serverAddView = itemView.findViewById(R.id.server_add_view)
            severImageAddView=itemView.findViewById(R.id.image_add_view)
            universalImageThumbnail =
                itemView.findViewById(R.id.constraint_image_thumbnail)
            videoVisibility = itemView.findViewById(R.id.video_visibility)
            constraintErrorHandle = itemView.findViewById(R.id.constraint_error_handle)
            relativeHome=itemView.findViewById(R.id.relative_home)
            relativeShare=itemView.findViewById(R.id.relative_share)
            stEndOfList=itemView.findViewById(R.id.st_end_of_list)
            stNoInternetServer=itemView.findViewById(R.id.st_no_internet_server)
            stPlayPause=itemView.findViewById(R.id.st_play_pause)
            btnRetry=itemView.findViewById(R.id.btn_retry)

            // Set once per holder, this listener reads absoluteAdapterPosition at click time, so
            // it follows the item the holder currently shows.
            addVisibility.setOnClickListener {
                st_ClipsVideoInterface.onServerAddClicked(thingsVideoClips[absoluteAdapterPosition])
            }
        }

        /**
         * True when the item's type ordinal equals clipsServerAddsView.
         */
        private fun checkIfServerAdds(things: Thing): Boolean {
            return CTAPerformer.filterClipsVideoAndAddsType(things) == St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal
        }

        /**
         * For ordinary videos a tap toggles playback and flashes the matching icon; for server-ad
         * items the tap goes to onServerAddClicked instead.
         */
        private fun onVideoViewClicked(things: Thing) {
            if (!checkIfServerAdds(things)) {
                if (mVideoView.isPlaying) {
                    mVideoView.pause()
                    runCountDownPlayPauseIcon(R.drawable.st_pause_icon)
                } else {
                    mVideoView.start()
                    runCountDownPlayPauseIcon(R.drawable.st_play_icon)
                }
            } else {
                st_ClipsVideoInterface.onServerAddClicked(things)
            }
        }

        /**
         * Uses stopPlayback rather than pause, and does nothing when the view is not playing.
         */
        private fun pauseView(things: Thing) {
            if (mVideoView.isPlaying) {
                mVideoView.stopPlayback()
            }
        }

        // Shows the play/pause icon briefly, then hides it again
        private fun runCountDownPlayPauseIcon(drawable: Int) {
            stPlayPause.visibility = View.VISIBLE
            stPlayPause.loadImage(drawable, drawable)
            myRunnable = Runnable {
                stPlayPause.visibility = View.GONE
            }
            removeHandlerCallBacks()
            // The icon is hidden 500 ms after this post.
            myRunnable?.let { metaRunnable -> mHandler.postDelayed(metaRunnable, 500) }
        }

        /**
         * Used for viewDefaultNone items: shows the video containers, hides the ad, server,
         * end-of-list and no-internet views, then plays or stops according to playStatus.
         */
        fun checkVideoAddType(things: Thing) {
            addVisibility.visibility = View.GONE
            mVideoView.visibility = View.VISIBLE
            videoVisibility.visibility = View.VISIBLE
            serverAddView.visibility = View.GONE
            stEndOfList.visibility = View.GONE
            stNoInternetServer.visibility = View.GONE
            if (playStatus) {
                playView(things)
            } else {
                pauseView(things)
            }
        }

        /**
         * Shows only the add_visibility container; used for clipsClientVideo items and for server
         * ads whose potentialAction is not "AskAction".
         */
        fun checkVideoImageType(things: Thing) {
            addVisibility.visibility = View.VISIBLE
            mVideoView.visibility = View.GONE
            serverAddView.visibility = View.GONE
            videoVisibility.visibility = View.GONE
        }

        /**
         * Same visibility steps as checkVideoAddType, but used for server ads with "AskAction",
         * whose video taps onVideoViewClicked forwards to onServerAddClicked.
         */
        fun checkVideoServerAdds(things: Thing) {
            addVisibility.visibility = View.GONE
            mVideoView.visibility = View.VISIBLE
            videoVisibility.visibility = View.VISIBLE
            serverAddView.visibility = View.GONE
            stEndOfList.visibility = View.GONE
            stNoInternetServer.visibility = View.GONE
            if (playStatus) {
                playView(things)
            } else {
                pauseView(things)
            }
        }

        /**
         * Shows only the server_add_view container for clipsServerView items.
         */
        fun checkVideoServerType(things: Thing) {
            addVisibility.visibility = View.GONE
            mVideoView.visibility = View.GONE
            serverAddView.visibility = View.VISIBLE
            videoVisibility.visibility = View.GONE
        }

        fun onHomeButtonCLicked(position: Int) {
            st_ClipsVideoInterface.onHomeButtonClicked(position)
        }

        fun onRetryButtonClicked() {
            st_ClipsVideoInterface.onRetryButtonClicked()
        }

        fun onShareButtonClicked(position: Int) {
            st_ClipsVideoInterface.onShareButtonClicked(position)
        }

        /**
         * The thumbnail covers the video until the player is prepared; each bind replaces the
         * listeners set on this VideoView.
         */
        fun playView(things: Thing) {
            universalImageThumbnail.visibility = View.VISIBLE
            val socialURl = CTAPerformer.getViewActionURL(things, null, mContext)
            mVideoView.setVideoPath(socialURl)
            mVideoView.setOnPreparedListener { mp ->
                mProgressBar.visibility = View.GONE
                universalImageThumbnail.visibility = View.GONE
                mp.start()
                // For example, a 1080x1920 video (0.5625) in a 1080x2160 view (0.5) gives scale
                // 1.125, so scaleX becomes 1.125; a 0.45 video in the same view gives 0.9, so
                // scaleY becomes about 1.111.
                val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()
                val screenRatio =
                    mVideoView.width / mVideoView.height.toFloat()
                // Stretch the view along one axis so the video fills it
                val scale = videoRatio / screenRatio
                if (scale >= 1f) {
                    mVideoView.scaleX = scale
                    mVideoView.scaleY = 1f
                } else {
                    mVideoView.scaleX = 1f
                    mVideoView.scaleY = 1f / scale
                }
            }
            // Restarting on completion makes the clip loop.
            mVideoView.setOnCompletionListener { mp -> mp.start() }
            val changeListener =
                View.OnFocusChangeListener { v, hasFocus -> }
            mVideoView.onFocusChangeListener = changeListener
            mVideoView.setOnClickListener { onVideoViewClicked(things) }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            mVideoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    // The format string receives the framework's what and extra codes.
                    Timber.e(
                        String.format(
                            mContext.resources.getString(R.string.st_error_playing_clis),
                            what,
                            extra
                        )
                    )
                    return true
                }
            })
        }

        /**
         * Tells the host first, then shows the error container with the end-of-list view instead
         * of the no-internet view.
         */
        fun updateViewWithEOL() {
            st_ClipsVideoInterface.resetEndOfList()
            constraintErrorHandle.visibility = View.VISIBLE
            stNoInternetServer.visibility = View.GONE
            stEndOfList.visibility = View.VISIBLE
        }

        /**
         * Shows the no-internet view inside the error container and leaves further setup of that
         * container to ErrorHandlerHelper.
         */
        fun updateViewWithServerError() {
            constraintErrorHandle.visibility = View.VISIBLE
            stNoInternetServer.visibility = View.VISIBLE
            stEndOfList.visibility = View.GONE
            ErrorHandlerHelper.setErrorServerDown(
                mContext,
                constraintErrorHandle
            )
        }
    }

    /**
     * Appends rather than replaces, and notifyDataSetChanged rebinds every visible cell, even when
     * the list is empty.
     */
    fun setThings(things: List<Thing>) {
        thingsVideoClips.addAll(things)
        notifyDataSetChanged()
    }

    /**
     * All content containers are hidden first, because recycled holders keep the visibility
     * left by a previous item. Each branch below then shows only its own container.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.addVisibility.visibility = View.GONE
        holder.mVideoView.visibility = View.GONE
        holder.serverAddView.visibility = View.GONE
        holder.videoVisibility.visibility = View.GONE
        holder.constraintErrorHandle.visibility = View.GONE
        // The type is computed once and used both for the host callback and for choosing the
        // branch.
        val clientAddType = CTAPerformer.filterClipsVideoAndAddsType(thingsVideoClips[position])
        st_ClipsVideoInterface.getCurrentAdapterPosition(position, clientAddType)

        // There is no else branch, so an ordinal matching none of these leaves the cell with every
        // container hidden by the resets above.
        when(clientAddType){
            viewDefaultNone.ordinal -> holder.checkVideoAddType(thingsVideoClips[position])
            clipsServerView.ordinal -> holder.checkVideoServerType(thingsVideoClips[position])
            clipsClientVideo.ordinal -> holder.checkVideoImageType(thingsVideoClips[position])
            clipsServerAddsView.ordinal -> {
                // Exact, case-sensitive comparison against "AskAction".
                if(thingsVideoClips[position].potentialAction.equals("AskAction")){
                    holder.checkVideoServerAdds(thingsVideoClips[position])
                } else {
                    holder.checkVideoImageType(thingsVideoClips[position])
                    val imageView = thingsVideoClips[position].image
                    // Only runs when the item has an image; the image is chosen to fit the ad
                    // view's layout width and height.
                    imageView?.let {
                        val k = it
                        holder.severImageAddView.loadImage(DiscoveryUtils.getAppropriateImage(
                            k, holder.severImageAddView.layoutParams.width, holder.severImageAddView.layoutParams.height), R.drawable.adview_bg)
                        holder.severImageAddView.setImageResource(R.drawable.adview_bg)
                    }
                }
            }
            clipsEndOfList.ordinal -> holder.updateViewWithEOL()
            clipsException.ordinal -> holder.updateViewWithServerError()
        }

        // These listeners capture the position passed to this bind, not the holder's position at
        // click time.
        holder.relativeHome.setOnClickListener { holder.onHomeButtonCLicked(position) }
        holder.btnRetry.setOnClickListener { holder.onRetryButtonClicked() }
        // A new throttled subscription is made on every bind of this holder.
        RxView.clicks(holder.relativeShare)
            .throttleFirst(WINDOW_DURATION_TIME.toLong(), TimeUnit.MILLISECONDS)
            .subscribe {
                holder.onShareButtonClicked(position)
            }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoViewHolder {
        // Refreshed from the parent each time a holder is created, which sets mContext before any
        // holder method reads it.
        mContext = parent.context
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_clips_video, parent, false)
        VideoViewHolder(itemView)
        return VideoViewHolder(itemView)
    }
}
