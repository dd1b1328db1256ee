/*
 * Shows a paged feed of meme items from DiscoveryEngine, loads more as the user scrolls down, and
 * remembers a reading offset between launches. initView reads the saved offset from shared
 * preferences, sets up the adapter and scroll listener, and calls checkInternetAndProceed. That
 * method moves the shared paginationLimit offset forward and calls getMemes, which appends each
 * page on the main thread to memesThingList and the adapter. Scroll requests are skipped while
 * isCallingServer is set, and stop once a short page sets isEndOfThingsList, after which an
 * end-of-list placeholder is added. onPause turns the furthest viewed position into an offset
 * saved back to preferences.
 */
package com.priroto.xploree.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priroto.discoveryengine.DiscoveryEngine
import com.priroto.discoveryengine.PlaceHolderStore
import com.priroto.discoveryengine.model.PaginationLimit
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_BaseAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.clipsVideo.helper.ErrorHandlerHelper
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.constants.St_ConstantsClipsVideo.CATEGORIES_MEMES
import com.priroto.xploree.constants.St_ConstantsClipsVideo.MEMES_OFFSET
import com.priroto.xploree.dialog.St_ShareBottomSheetDialog
import com.priroto.api.utils.BitmapUtils
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.ItemHeading
import com.priroto.xploree.utils.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URL

class MemesFragment : ST_BaseFragment() {

    private var stBaseAdapter: St_BaseAdapter? = null
    /**
     * Set by getMemes and cleared only when a non-empty page arrives; while true, the scroll
     * listener skips position checks, so no further page is requested.
     */
    private var isCallingServer: Boolean = false
    /**
     * Set once a page shorter than limit arrives; it stops scroll paging and keeps later pages out
     * of the adapter. Retry and refresh clear it.
     */
    private var isEndOfThingsList = false
    /**
     * Page size sent with each request, and also the step added to the offset for each following
     * page.
     */
    private var limit = 5
    /**
     * Equals 2, so a page is requested when the last completely visible position equals itemCount
     * - 2, e.g. position 8 of 10 items.
     */
    val paginationNextUpdate = 5 - 3
    private val memesThingList = mutableListOf<Thing>()
    /**
     * One object is passed to every request, so its offset adds up across calls and is rolled back
     * on error.
     */
    var paginationLimit = PaginationLimit()
    /**
     * Furthest last-completely-visible position seen; it only grows and is read by onPause.
     */
    var lastViewedAdapterPosition = 0
    var lastSeenItem = 0
    private var numberOfAdds = 0
    /**
     * lastViewedAdapterPosition at the previous save, so each onPause adds only the span viewed
     * since then.
     */
    var onPauseViewed = 0
    private var isFirstLaunch: Boolean = true
    /**
     * Last offset step taken, kept so a failed request can undo it.
     */
    private var lastRequestOffset = 0
    private val memesDisposables = CompositeDisposable()

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun initView() {
        // The first request adds this saved value to the offset, e.g. a saved 12 makes the first
        // request start at 12.
        lastSeenItem = mSharedPrefs.getInt(MEMES_OFFSET, 0)
        // memesCurrentPosition is a property initializer that runs at construction, so it is
        // already set when initView passes it here.
        stBaseAdapter = St_BaseAdapter(
            ArrayList(),
            memesCurrentPosition,
            ItemHeading.MEMES.ordinal
        )
        recyclerMemesJokes.adapter = stBaseAdapter
        onScrollOfRecyclerMemes()
        checkInternetAndProceed(lastSeenItem)
    }

    override fun initClicks() {
        //for reloading the page
        btnRetry.setOnClickListener {
            // With items already loaded, retry asks for the next page; with none, it repeats the
            // first request from the saved offset. The failed offset was rolled back, so no page
            // is skipped.
            isEndOfThingsList = false
            if (memesThingList.size > 0) {
                checkInternetAndProceed(limit)
            } else {
                checkInternetAndProceed(lastSeenItem)
            }
        }

        btnReturnHome.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * offset is added to the current offset, not set as it: steps of 0, then 12, then 5 give
     * offsets 0, 12 and 17.
     */
    override fun checkInternetAndProceed(offset: Int) {
        if (!NetworkUtils.isConnectedToNetwork(context)) {
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
            paginationLimit.setLimit(limit)
            paginationLimit.setOffset(paginationLimit.getOffset() + offset)
            lastRequestOffset = offset
            getMemes()
        }
    }

    private fun checkForFirstLaunch() {
    }

    private fun checkForCurrentPosition(recyclerView: RecyclerView) {
        // The cast throws if the recycler uses a different layout manager.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = linearLayoutManager.itemCount
        val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        if (lastViewedAdapterPosition <= lastVisibleItemPosition) {
            lastViewedAdapterPosition = lastVisibleItemPosition
        }
        if (!isEndOfThingsList) {
            this.checkScrollPositionUpdateAPI(lastVisibleItemPosition, totalItemCount)
        }
    }

    private fun checkScrollPositionUpdateAPI(
        lastPosition: Int,
        totalItemCount: Int,
    ) {
        // The test is for equality, so with 5 items only position 3 triggers a request, not later
        // positions.
        if (lastPosition == (totalItemCount - paginationNextUpdate)) {
            getMemeThingServer()
        }
    }

    //save memes uri
    fun getMemesUri(
        context: Context,
        mBitmap: Bitmap,
        jokesUrl: String
    ): Uri? {
        // Any failure, such as a bad URL or a failed write, is logged and gives null, and the
        // caller then shows no share sheet.
        var shareFileUri: Uri? = null
        try {
            val path: File = makeMemesDirectoryAndCreateFile(jokesUrl)
            BitmapUtils.saveBitmapToFile(mBitmap, path)
            shareFileUri = FileProvider.getUriForFile(
                context,
                "com.priroto.xploree.app.fileprovider.prod",
                path
            )
        } catch (e: Exception) {
            Timber.e(
                e,
                "Exception while getting the image uri"
            )
        }
        return shareFileUri
    }

    @Throws(IOException::class)
    fun makeMemesDirectoryAndCreateFile(jokesUrl: String): File {
        var shareFile: File?
        FilenameUtils.getName(URL(jokesUrl).path).also {
            shareFile = St_ClipsShortsDownloadHelper.getShareFolderFile(
                mContext,
                it
            )
        }
        return shareFile!!
    }

    /**
     * Callbacks from the adapter for share clicks, server-item clicks and pull-to-refresh.
     */
    var memesCurrentPosition = object : St_BaseAdapter.St_AdapterPositionInterface {

        override fun getShareButtonClicked(position: Int, mBitmap: Bitmap) {
            var bottomSheetDialogFragment: DialogFragment? = null
            // The adapter position is used directly as an index into memesThingList.
            val thing = memesThingList[position]
            /*For creating the meme view action*/
            val videoUrl = CTAPerformer.getViewActionURL(thing, null, mContext)

            //for file uri returning
            val fileUri = if (videoUrl != null) getMemesUri(mContext, mBitmap, videoUrl) else null
            // The sheet opens only when the item has a view URL and its bitmap was saved to a
            // file.
            if (fileUri != null) {
                bottomSheetDialogFragment = St_ShareBottomSheetDialog(fileUri)
            }
            bottomSheetDialogFragment?.show(childFragmentManager, "share")
        }

        override fun onServerAddClicked(thingServerAdd: Thing) {
            // Only items that carry a "ViewAction" ask action are bound.
            if (St_ClipsShortsDownloadHelper.hasAskAction(
                    thingServerAdd.potentialAction,
                    "ViewAction"
                )
            ) {
                St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                    mContext,
                    "Jokes", thingServerAdd.potentialAction,
                    "ViewAction"
                )
            }
        }

        override fun setPageRefresh() {
            // Both lists are cleared before reloading. Passing 0 leaves the accumulated pagination
            // offset as it is, so the reload starts from the current offset.
            isEndOfThingsList = false
            memesThingList.clear()
            stBaseAdapter?.thingsServerImages?.clear()
            stBaseAdapter?.notifyDataSetChanged()
            checkInternetAndProceed(0)
        }
    }

    private fun onScrollOfRecyclerMemes() {
        recyclerMemesJokes.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    // Scrolling down
                    if (!isCallingServer) {
                        checkForCurrentPosition(recyclerView)
                    }
                }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Unlike the no-internet view, this error view also shows the return-home button.
     */
    private fun updateUIWithServerError() {
        viewErrorVisibility.visibility = View.VISIBLE
        stNoInternetServer.visibility = View.VISIBLE
        ErrorHandlerHelper.setErrorServerDown(mContext, viewErrorVisibility)
        btnRetry.visibility = View.VISIBLE
        btnReturnHome.visibility = View.VISIBLE
        recyclerMemesJokes.visibility = View.GONE
    }

    private fun getMemeThingServer() {
        checkInternetAndProceed(limit)
    }

    private fun getMemes() {
        isCallingServer = true
        val request = DiscoveryEngine.getDefaultRequest().apply {
            this.categories = listOf(CATEGORIES_MEMES)
            this.paginationLimit = this@MemesFragment.paginationLimit
        }

        // Results are observed on the main thread because the callbacks update views and the
        // adapter.
        val discoveryResponse =
            DiscoveryEngine.getTrendingXploreeResponse(request)
                .observeOn(AndroidSchedulers.mainThread())

        memesDisposables.add(discoveryResponse.subscribe({ thing ->
            if (thing.isNotEmpty()) {
                // The list is extended before the adapter, so updateAdapterWithEOFModel compares
                // sizes that match.
                memesThingList.addAll(thing.toList())
                stBaseAdapter?.let {
                    isCallingServer = false
                    // Call checkForFirstLaunch() method when data is loaded and ready
                    checkForFirstLaunch()
                    updateServerAdapterThings(thing.toList())
                }
            } else {
                // An empty page goes straight to the end-of-list placeholder.
                updateAdapterWithEOFModel()
            }
        }, { error ->
            Timber.e(
                error,
                resources.getString(R.string.st_error_memes_handle) + " " + error.message + " "
            )
            // Undoes the step taken in checkInternetAndProceed, so a retry asks for the same page
            // again.
            paginationLimit.setOffset(paginationLimit.getOffset() - lastRequestOffset)
            updateUIWithServerError()
        }))
    }

    private fun updateServerAdapterThings(thingList: List<Thing>) {
        // Once the end flag is set, later pages are not shown.
        if (!isEndOfThingsList) {
            updateMemesAdapterThings(thingList)
        }
        // A page shorter than the limit, e.g. 3 items when limit is 5, marks the end of the list.
        if (thingList.size < limit) {
            isEndOfThingsList = true
            checkServerLimitException(thingList)
        }
    }

    private fun checkServerLimitException(thingList: List<Thing>) {
        if (thingList.isEmpty()) {
            updateAdapterWithEOFModel()
        } else if (thingList.isNotEmpty() && CTAPerformer.filterClipsVideoAndAddsType(thingList[0]) != St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal) {
            updateAdapterWithEOFModel()
        }
    }


    private fun updateAdapterWithEOFModel() {
        stBaseAdapter?.let {
            // The placeholder is added only when the adapter's list holds exactly as many items as
            // memesThingList.
            if (memesThingList.size == it.thingsServerImages?.size) {
                val newThingList = mutableListOf<Thing>()
                val clipsEndOfListThing =
                    PlaceHolderStore.getClipsEndOfListThing(
                        CATEGORIES_MEMES,
                        "wp_end_of_list",
                    )
                newThingList.add(clipsEndOfListThing)
                updateMemesAdapterThings(thingList = newThingList)
            }
        }
    }

    private fun updateMemesAdapterThings(thingList: List<Thing>) {
        stBaseAdapter?.let {
            it.updateMemesThing(thingList)
            // Posting runs the notify on the view's next message-loop pass, not inside the current
            // call.
            recyclerMemesJokes.post {
                it.notifyDataSetChanged()
            }
        }
    }


    override fun getStatus(connected: Boolean) {
        if (!connected) {
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
        }
    }

    fun showConnectionVisibility(connected: Boolean) {
        if (connected) {
            viewErrorVisibility.visibility = View.GONE
            recyclerMemesJokes.visibility = View.VISIBLE
        } else {
            viewErrorVisibility.visibility = View.VISIBLE
            stNoInternetServer.visibility = View.VISIBLE
            ErrorHandlerHelper.setErrorHandlerNoInternet(
                mContext,
                viewErrorVisibility
            )
            btnRetry.visibility = View.VISIBLE
            // The no-internet state offers only retry and hides the return-home button.
            btnReturnHome.visibility = View.GONE
            recyclerMemesJokes.visibility = View.GONE
        }
    }

    // Stores the reading offset (ads excluded) so the next launch resumes from it
    override fun onPause() {
        super.onPause()

        val findCurrentPositionRecycler = findCurrentRecyclerPosition()

        // When the current position equals the list size, the saved offset is reset to 0, so the
        // next launch starts from the beginning.
        if (findCurrentPositionRecycler == memesThingList.size) {
            //exit
            mSharedPrefs.edit().putInt(MEMES_OFFSET, 0).commit()
        } else if (lastViewedAdapterPosition > 0 && findCurrentPositionRecycler != memesThingList.size) {
            numberOfAdds = St_ClipsShortsDownloadHelper.checkNumberOfAdds(
                memesThingList,
                onPauseViewed,
                lastViewedAdapterPosition
            )
            // Worked example: with a saved offset of 10, onPauseViewed 0,
            // lastViewedAdapterPosition 8 and numberOfAdds 2, commonPosition is 6. That saves 16
            // and sets onPauseViewed to 8.
            val currentPosition = lastViewedAdapterPosition - numberOfAdds

            if ((currentPosition - onPauseViewed) == memesThingList.size) {
                mSharedPrefs.edit().putInt(MEMES_OFFSET, 0).commit()
            } else {
                val commonPosition =
                    (lastViewedAdapterPosition - numberOfAdds) - onPauseViewed
                var offset =
                    mSharedPrefs.getInt(MEMES_OFFSET, 0)
                offset = offset.plus(commonPosition)
                // commit writes at once, so the value is stored before the fragment goes on.
                mSharedPrefs.edit().putInt(MEMES_OFFSET, offset).commit()
                onPauseViewed = lastViewedAdapterPosition
            }
        }
    }

    override fun onDestroyView() {
        // Clearing disposes pending subscriptions, so a late response cannot touch views that are
        // gone, and the container stays usable if the view is created again.
        memesDisposables.clear()
        super.onDestroyView()
    }

}
