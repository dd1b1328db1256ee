/*
 * Binds OTT movie items to a horizontal list. When a movie is tapped while online, a bottom sheet
 * shows its provider, title, description and an embedded YouTube player. The shared state lives in
 * the companion: mBottomSheetDialog holds the latest sheet, and isBottomSheetShown stops a second
 * sheet opening until the first is dismissed. The sheet adds the player and a destroy observer to
 * the activity lifecycle, and its dismiss listener removes both. Server ad taps are handed to
 * St_ClipsShortsDownloadHelper under the "Ott" label.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.priroto.discoveryengine.model.OttMovie
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_OttAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.NetworkUtils
import com.priroto.xploree.viewholder.homeholder.OttHomeHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import timber.log.Timber

import java.util.regex.Pattern


class St_OttViewBinder {

    companion object {
        /**
         * Kept in the companion, so the sheet and the activity it was built with stay referenced
         * after the call returns; each new sheet replaces the previous reference.
         */
        @SuppressLint("StaticFieldLeak")
        var mBottomSheetDialog: BottomSheetDialog? = null
        /**
         * Becomes true after show() and false again in the dismiss listener; while it is true,
         * movie taps open nothing.
         */
        private var isBottomSheetShown = false
        fun bindData(object1: ArrayList<Thing>?, view: View) {

            var context = view.context
            // Same precondition as the games list: the view must carry an OttHomeHolder tag under
            // R.id.list_container_view, and the list must be non-null.
            val ottHomeHolder = view.getTag(R.id.list_container_view) as? OttHomeHolder
            if (ottHomeHolder != null && object1 != null) {
                ottHomeHolder.ottList?.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                // The adapter receives the same list object, viewed as OttMovie items.
                val adapter = St_OttAdapter(object1 as ArrayList<OttMovie>, object : St_OttAdapter.OnItemClickListener {
                    override fun onItemClick(pos: Int, ottThing: OttMovie) {
                        // Offline taps show the no-network toast and open no sheet.
                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            showBottomSheetForMovie(context, ottThing)
                        } else {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.profile_no_network),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Server ad taps go to serverAddClick without the connectivity check that
                    // movie taps use.
                    override fun onServerAddClicked(serverAdd: Thing) {
                        serverAddClick(context, serverAdd)
                    }

                })
                ottHomeHolder.ottList?.adapter = adapter
            }
        }

        private fun serverAddClick(context: Context, thing: Thing) {
            // Acts only when the Thing's potential actions include a "ViewAction"; otherwise the
            // tap does nothing.
            if (St_ClipsShortsDownloadHelper.hasAskAction(thing.potentialAction,"ViewAction")) {
                St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                    context,"Ott",thing.potentialAction,"ViewAction"
                )
            }
        }

        private fun showBottomSheetForMovie(
            context: Context,
            ottThing: OttMovie
        ) {
            // The context is cast directly, so a context that is not an AppCompatActivity throws
            // ClassCastException here.
            val activity = context as AppCompatActivity
            if (!isBottomSheetShown) {
                val root_ot_movie_bottomsheet = LayoutInflater.from(activity).inflate(R.layout.st_ott_movie_bottomsheet_layout, null)
                mBottomSheetDialog = BottomSheetDialog(activity, R.style.AppBottomSheetDialogOttTheme)
                mBottomSheetDialog?.setContentView(root_ot_movie_bottomsheet)
                val txtSeriesAvailableOn: TextView = root_ot_movie_bottomsheet.findViewById(R.id.series_available_text)
                val txtMovieName: TextView = root_ot_movie_bottomsheet.findViewById(R.id.txt_movie_name)
                val txtMovieDesc: TextView = root_ot_movie_bottomsheet.findViewById(R.id.txt_movie_description)
                val videoPlayer: YouTubePlayerView = root_ot_movie_bottomsheet.findViewById(R.id.videoPlayer)
                val imgBack: AppCompatImageView = root_ot_movie_bottomsheet.findViewById(R.id.bottom_sheet_delete_icon)
                // capitalize uppercases only the first character, so a provider name "blue river"
                // shows as the label, a space, then "Blue river".
                txtSeriesAvailableOn.text = activity.resources.getString(R.string.series_avaible_on) + " " + (
                    ottThing.productionCompany.name ?: ""
                ).capitalize()

                // The title line comes from productionCompany.description, while the description
                // line uses the movie's own description.
                txtMovieName.text = ottThing.productionCompany.description ?: ""
                txtMovieDesc.text = ottThing.description ?: ""
                // This URL is parsed later for a YouTube video id; if no id can be extracted, the
                // player loads nothing.
                val viewActionURL = CTAPerformer.getViewActionURL(ottThing,null,context)
                // Registering the player view as a lifecycle observer ties it to the activity's
                // lifecycle; it is unregistered on dismiss.
                activity.lifecycle.addObserver(videoPlayer)
                loadYoutubeVideo(videoPlayer,viewActionURL)
                imgBack.setOnClickListener {
                    mBottomSheetDialog?.dismiss()
                }
                // Captured in a local variable so the destroy observer dismisses this particular
                // sheet, even if mBottomSheetDialog is reassigned later.
                val sheet = mBottomSheetDialog
                // When the activity is destroyed, the sheet is dismissed, which in turn runs the
                // dismiss listener below.
                val destroyObserver = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) sheet?.dismiss()
                }
                activity.lifecycle.addObserver(destroyObserver)
                // Undoes the setup: it clears the guard flag and unregisters both observers. The
                // player is released only while the activity is not yet destroyed.
                mBottomSheetDialog?.setOnDismissListener { dialog ->
                    isBottomSheetShown = false
                    activity.lifecycle.removeObserver(videoPlayer)
                    activity.lifecycle.removeObserver(destroyObserver)
                    if (!activity.isDestroyed) videoPlayer.release()
                }
                mBottomSheetDialog?.show()
                isBottomSheetShown = true
            }
        }

        // Load the video.
        private fun loadYoutubeVideo(youTubePlayerView: YouTubePlayerView, url: String){

            try {
                // The try block covers only registering the listener; the video load runs later,
                // in onReady, outside it.
                youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // Playback starts at 0 seconds once the player reports it is ready.
                        extractVideoId(url)?.let { youTubePlayer.loadVideo(it, 0f) }
                    }

                    // State changes are received but ignored.
                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState
                    ) {
                    }
                })
            }catch (e: Exception){
                Timber.e("Some thing Went Wrong in playing Youtube Vedio :${e.message}")
            }

        }

        // extracting youtube video id from url
        fun extractVideoId(url: String): String? {
            val pattern =
                "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*\$"
            val compiledPattern = Pattern.compile(pattern)
            val matcher = compiledPattern.matcher(url)

            // With the ^ and $ anchors, find() succeeds only when the whole URL fits the pattern;
            // otherwise the result is null.
            return if (matcher.find())
                matcher.group(1)
            else
                null
        }

    }
}
