/*
 * Shows a paged list of jokes fetched from the discovery engine and lets each one be shared as an
 * image file. initView reads a saved offset, builds the adapter and starts the first request.
 * Scrolling near the end of the list requests the next page through checkInternetAndProceed, which
 * grows the shared paginationLimit offset before getJokesFromServer subscribes. Results are
 * appended both to thingsJokesList and to the adapter, and a short or empty page marks the end and
 * may add an end-of-list placeholder. onPause turns the furthest viewed position into a stored
 * offset for the next launch, and onDestroyView drops pending subscriptions.
 */
package com.priroto.xploree.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priroto.discoveryengine.DiscoveryEngine
import com.priroto.discoveryengine.PlaceHolderStore
import com.priroto.discoveryengine.model.DiscoveryRequest
import com.priroto.discoveryengine.model.PaginationLimit
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_BaseAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.clipsVideo.helper.ErrorHandlerHelper
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.dialog.St_ShareBottomSheetDialog
import com.priroto.api.utils.BitmapUtils
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.ItemHeading
import com.priroto.xploree.utils.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.net.URL
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

class JokesFragment : ST_BaseFragment() {

    private var jokesAdapter: St_BaseAdapter? = null
    /**
     * Fragment-side copy of every joke received; share clicks index into it, so it must stay
     * aligned with the adapter positions.
     */
    private var thingsJokesList = mutableListOf<Thing>()
    /**
     * Set before each request and cleared only when a non-empty page reaches the adapter; while
     * set, scrolling triggers no further request.
     */
    private var isCallingServer: Boolean = false
    /**
     * Furthest completely visible position seen while scrolling down; onPause uses it to compute
     * the saved offset.
     */
    var lastViewedAdapterPosition: Int = 0
    var lastSeenItem:Int=0
    /**
     * Positions already counted by earlier onPause calls, subtracted so a later pause stores only
     * the newly viewed part.
     */
    var onPauseViewed: Int = 0
    private var numberOfAdds: Int = 0
    private var isEndOfThingsList: Boolean = false
    private var limit = 5
    /**
     * Computed once from the initial limit: 5 - 3 = 2, meaning a fetch fires when the last visible
     * item is two from the end.
     */
    val paginationNextUpdate = limit - 3
    var paginationLimit = PaginationLimit()
    /**
     * Amount most recently added to the offset, kept so a failed request can subtract it again.
     */
    private var lastRequestOffset: Int = 0
    private val jokesDisposables = CompositeDisposable()


    override fun initClicks() {
        isEndOfThingsList = false


        // With items already shown, retry asks for one more page; with none, it retries from the
        // offset saved at the last pause.
        btnRetry.setOnClickListener {
            if (thingsJokesList.size > 0) {
                checkInternetAndProceed(limit)
            } else {
                checkInternetAndProceed(lastSeenItem)
            }
        }

        btnReturnHome.setOnClickListener {
            activity?.finish()
        }

    }




    override fun initView() {
        lastSeenItem = mSharedPrefs.getInt(St_ConstantsClipsVideo.JOKES_OFFSET, 0)
        // The adapter gets its own copy of the list, so later appends must go to both lists
        // separately.
        jokesAdapter = St_BaseAdapter(
            thingsJokesList.toMutableList(), jokesCurrentPosition,
            ItemHeading.JOKES.ordinal
        )
        recyclerMemesJokes.adapter = jokesAdapter

        recyclerMemesJokes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls outside an active request can trigger pagination.
                if (dy > 0 && !isCallingServer) {
                    checkForCurrentPosition(recyclerView);
                }
            }
        })
        checkInternetAndProceed(lastSeenItem)
    }

    private fun checkForCurrentPosition(recycler_memes_jokes: RecyclerView) {


        val layoutManager = recycler_memes_jokes.layoutManager as LinearLayoutManager
        val lastSeenItemTemp = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

        // Keeps the maximum, so scrolling back up never lowers the recorded position.
        if (lastViewedAdapterPosition <= lastVisibleItem) {

            lastViewedAdapterPosition = lastVisibleItem
        }

        if (!isEndOfThingsList) {
            checkScrollPositionUpdateAPI(lastVisibleItem, lastSeenItemTemp)
        }
    }

    /**
     * The offset argument is added to the accumulated offset, not used as an absolute value. For
     * example, a first call with 10 gives offset 10, and a following call with 5 gives 15.
     */
    override fun checkInternetAndProceed(offset:Int) {

        if (!NetworkUtils.isConnectedToNetwork(mContext)) {
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
            paginationLimit.limit = limit
            val newOffset = paginationLimit.offset + offset
            paginationLimit.offset = newOffset
            lastRequestOffset = offset
            getJokesFromServer()
        }
    }

    override fun getStatus(status: Boolean) {
        if (!status) {
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
        }
    }

    fun showConnectionVisibility(isVisible: Boolean) {

        if (isVisible) {
            viewErrorVisibility.visibility = View.GONE
            recyclerMemesJokes.visibility = View.VISIBLE
        } else {
            viewErrorVisibility.visibility = View.VISIBLE
            stNoInternetServer.visibility = View.VISIBLE
            ErrorHandlerHelper.setErrorHandlerNoInternet(mContext, viewErrorVisibility)
            btnRetry.visibility = View.VISIBLE
            btnReturnHome.visibility = View.GONE
            recyclerMemesJokes.visibility = View.GONE
        }
    }


    private fun checkScrollPositionUpdateAPI(lastVisibleItem: Int, totalItemCount: Int) {

        // Requires exact equality. With 5 items loaded and paginationNextUpdate 2, a fetch fires
        // when the last completely visible index is 3.
        if ((lastVisibleItem) == (totalItemCount) - paginationNextUpdate) {
            checkInternetAndProceed(limit)
        }
    }

    private fun checkForFirstLaunch() {
    }

    /**
     * An empty page always gets the end placeholder. A non-empty page gets it only when its first
     * item is not classified as the clips-exception type.
     */
    private fun checkServerLimitException(thingList: MutableList<Thing>) {
        if (thingList!!.size == 0) {
            updateAdapterWithEOFModel()
        } else if (thingList!!.size > 0) {
            val checkClipsListFlag: Int = CTAPerformer.filterClipsVideoAndAddsType(thingList.get(0))
            if (checkClipsListFlag != St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal) {
                updateAdapterWithEOFModel()
            }
        }
    }

    private fun updateAdapterWithEOFModel() {
        // Adds the placeholder only when the fragment list and the adapter list have the same
        // size, so an end marker already added to the adapter blocks a second one.
        if (jokesAdapter != null && thingsJokesList!!.size == jokesAdapter?.thingsServerImages?.size) {
            val eofThing = PlaceHolderStore.getClipsExceptionThing(
                St_ConstantsClipsVideo.CATEGORIES_JOKES,
                "wp_end_of_list"
            )
            updateJokesThingToAdpater(listOf(eofThing).toMutableList())
        }
    }

    private var isFirstLaunch: Boolean = true
    private fun getJokesFromServer() {

        isCallingServer = true

        val request: DiscoveryRequest = DiscoveryEngine.getDefaultRequest()
        request.categories = listOf(St_ConstantsClipsVideo.CATEGORIES_JOKES)
        request.paginationLimit = paginationLimit

        // Results are observed on the main thread because the success path updates the adapter and
        // the error path changes views.
        jokesDisposables.add(DiscoveryEngine.getTrendingXploreeResponse(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer { thingList ->
                if (thingList.size > 0) {
                    thingsJokesList.addAll(thingList)
                    if (jokesAdapter != null) {
                        isCallingServer = false
                        checkForFirstLaunch()
                        updateServerThingToAdpater(thingList.toMutableList())
                    }
                } else {
                    updateAdapterWithEOFModel()
                }
            }, { error ->
                Timber.e(
                    error,
                    resources.getString(R.string.st_error_jokes_handle) + "  " + error.message + " "
                )

                // Rolls back the increment made for this request, so a retry asks for the same
                // page again.
                paginationLimit.offset = paginationLimit.offset - lastRequestOffset
                updateUIWithServerError()
            }))
    }

    /**
     * Calls notifyDataSetChanged through post, so the refresh runs after the current layout or
     * scroll pass rather than inside it.
     */
    private fun updateJokesThingToAdpater(thingList: MutableList<Thing>) {
        jokesAdapter?.let {
            it.updateMemesThing(thingList)
            recyclerMemesJokes.post {
                it.notifyDataSetChanged()
            }

        }
    }

    private fun updateServerThingToAdpater(thingList: MutableList<Thing>) {


        if (!isEndOfThingsList) {
            updateJokesThingToAdpater(thingList)
        }

        // A page shorter than limit, for example 3 of 5, is treated as the last page and stops
        // further scroll-triggered fetches.
        if (thingList.size < limit) {
            isEndOfThingsList = true
            checkServerLimitException(thingList)
        }
    }


    var jokesCurrentPosition = (object : St_BaseAdapter.St_AdapterPositionInterface {

        override fun onServerAddClicked(thingServerAdd: Thing) {
            // Acts only when the item offers a ViewAction.
            if (St_ClipsShortsDownloadHelper.hasAskAction(
                    thingServerAdd.potentialAction, "ViewAction"
                ))
                {
                St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                    mContext, "Memes",
                    thingServerAdd.potentialAction, "ViewAction"
                )
            }
        }

        override fun getShareButtonClicked(position: Int, mBitmap: Bitmap) {
            // Reads from the fragment list, so the position must also be valid there.
            val clipsVideoPost = thingsJokesList[position]
            var shareFile: DialogFragment? = null
            val clipsUrl:String? =  CTAPerformer.getViewActionURL(clipsVideoPost,null,mContext)
            // mContext is force-unwrapped; a null view-action URL leaves no URI.
            val fileUriPath= if (clipsUrl != null) getJokeUri(mContext!!,mBitmap,clipsUrl) else null
            if(fileUriPath != null) {
                shareFile = St_ShareBottomSheetDialog(fileUriPath)
            }
            // When no URI could be built, shareFile stays null and no dialog appears.
            shareFile?.show(childFragmentManager, "share")

        }

        // Clears both lists and the end flag, then requests with an increment of zero, which
        // leaves the accumulated offset unchanged.
        override fun setPageRefresh() {
            isEndOfThingsList = false
            thingsJokesList.clear()
            jokesAdapter?.thingsServerImages?.clear()
            jokesAdapter?.notifyDataSetChanged()
            checkInternetAndProceed(0)
        }

    })


    /**
     * Writes the bitmap to a file in the share folder and returns a content URI for it through the
     * FileProvider authority; any exception is logged and gives null.
     */
    private fun getJokeUri(context: Context, mBitmap: Bitmap, memesUrl:String):Uri? {
        var imageFile: Uri?
        try{
            val file: File = makeJokesDirectoryAndCreateFile(memesUrl)
            BitmapUtils.saveBitmapToFile(mBitmap, file)
            imageFile = FileProvider.getUriForFile(context, "com.priroto.xploree.app.fileprovider.prod", file)
        }catch(e:Exception){
            Timber.e(e,"Exception while getting the image uri")
            imageFile = null
        }
        return imageFile;
    }

    private fun makeJokesDirectoryAndCreateFile(
        memesUrl: String,
    ): File {
        // Only the last path segment is used as the name: a URL whose path is /media/joke.jpg
        // gives joke.jpg, so different items with the same file name share one file.
        val downLodedUrl = URL(memesUrl).path
        val fileName: String = FilenameUtils.getName(downLodedUrl)
        return St_ClipsShortsDownloadHelper.getShareFolderFile(mContext, fileName)
    }

    // Saves how far the user got, minus ads, as the offset for the next launch.
    override fun onPause() {
        super.onPause()

        // Reaching the end of the loaded list resets the stored offset to 0.
        if (findCurrentRecyclerPosition() == thingsJokesList.size) {
            mSharedPrefs.edit().putInt(St_ConstantsClipsVideo.JOKES_OFFSET, 0).commit()
        } else if (lastViewedAdapterPosition > 0 && findCurrentRecyclerPosition() != thingsJokesList.size) {
            // Subtracts the count returned by checkNumberOfAdds so that only content items are
            // counted in the offset.
            numberOfAdds = St_ClipsShortsDownloadHelper.checkNumberOfAdds(
                thingsJokesList,
                onPauseViewed,
                lastViewedAdapterPosition
            )
            // Example: with lastViewedAdapterPosition 8, onPauseViewed 0 and 2 ads, the value is
            // 6. If 6 is not the list size, 6 is added to the stored offset, and both
            // onPauseViewed and lastViewedAdapterPosition become 8.
            var viewedPostForSharedPrefTemp =
                lastViewedAdapterPosition - numberOfAdds - onPauseViewed
            lastViewedAdapterPosition = lastViewedAdapterPosition - onPauseViewed
            if ((viewedPostForSharedPrefTemp) == thingsJokesList.size) {
                mSharedPrefs.edit().putInt(St_ConstantsClipsVideo.JOKES_OFFSET, 0).commit()
            } else {

                val viewedPostForSharedPref =
                    viewedPostForSharedPrefTemp + mSharedPrefs.getInt(
                        St_ConstantsClipsVideo.JOKES_OFFSET,
                        0
                    )
                mSharedPrefs.edit().putInt(St_ConstantsClipsVideo.JOKES_OFFSET, viewedPostForSharedPref)
                    .commit()

                onPauseViewed += lastViewedAdapterPosition
                lastViewedAdapterPosition = onPauseViewed
            }
        }
    }

    override fun onDestroyView() {
        // Disposes pending requests before the views go away, so a late response cannot touch
        // destroyed views.
        jokesDisposables.clear()
        super.onDestroyView()
    }
    /**
     * Like the offline state, but it shows the server-down message and also offers the return-home
     * button.
     */
    private fun updateUIWithServerError() {
        viewErrorVisibility.visibility = View.VISIBLE
        stNoInternetServer.visibility = View.VISIBLE
        ErrorHandlerHelper.setErrorServerDown(mContext, viewErrorVisibility)
        btnRetry.visibility = View.VISIBLE
        btnReturnHome.visibility = View.VISIBLE
        recyclerMemesJokes.visibility = View.GONE
    }
}
