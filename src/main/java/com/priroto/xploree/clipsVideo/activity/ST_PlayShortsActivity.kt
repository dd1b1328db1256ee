/*
 * Plays a vertically paged feed of short videos fetched page by page from the discovery engine,
 * and lets the user share a clip once it has been downloaded. onCreate runs init, registers the
 * pager scroll callback and the click listeners, then requests the first page from the offset
 * saved in shared preferences. Each successful page is appended to both thingsVideoClips and the
 * adapter, and scrolling near the end asks for the next page. A share request goes out as a bus
 * event and comes back as a download status event that opens the share sheet. A connectivity
 * receiver swaps the pager for an error view, and onPause adds newly viewed clips to the saved
 * offset so the next launch resumes after them.
 */
package com.priroto.xploree.clipsVideo.activity

import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.priroto.api.bus.RxEventBus
import com.priroto.discoveryengine.DiscoveryEngine
import com.priroto.discoveryengine.model.PaginationLimit
import com.priroto.discoveryengine.model.Thing
import com.priroto.ime.compat.AppWorkaroundsUtils
import com.priroto.xploree.R
import com.priroto.xploree.clipsVideo.adapter.ST_ClipsVideoAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.clipsVideo.helper.ErrorHandlerHelper
import com.priroto.xploree.clipsVideo.stConstants.St_ClipsConstants
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.dialog.St_ClipsShareBottomSheet
import com.priroto.xploree.event.St_ShareDownloadEvent
import com.priroto.xploree.event.St_ShareDownloadEventStatus
import com.priroto.xploree.fancyfont.StickerText
import com.priroto.xploree.helper.FileStateAndInfo
import com.priroto.xploree.model.ClipsShareWrapper
import com.priroto.xploree.model.St_DialogItemEntity
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.ConnectivityChangeListener
import com.priroto.xploree.utils.ConnectivityChangeReceiver
import com.priroto.xploree.utils.NetworkUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

import timber.log.Timber

class ST_PlayShortsActivity : AppCompatActivity(), ConnectivityChangeListener {
    /**
     * Share targets after filterInstalledApplication has dropped unusable entries;
     * shareVideoBottomSheet does nothing while this is null.
     */
    var clipsShareWrapper: ClipsShareWrapper? = null
    /**
     * Holds only the download status subscription and is disposed in onDestroy.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Set to true only when an installed Facebook or Instagram target survives filtering; init
     * reads it right after getClipsTobeSharedList to decide whether to set up the Facebook SDK.
     */
    private var setFacebookSDK: Boolean = false
    private lateinit var videosViewPager: ViewPager2
    /**
     * Every clip loaded so far, in server order. The adapter gets its own copy at construction, so
     * the two lists are grown separately.
     */
    private val thingsVideoClips: MutableList<Thing> = ArrayList()
    private var stClipsVideoAdapter: ST_ClipsVideoAdapter? = null
    /**
     * Starts as the offset saved in preferences and is passed as the first page's offset step.
     */
    var lastSeenItem: Int = 0
    /**
     * Page size sent with every request, and also the threshold under which a page counts as the
     * last one.
     */
    private val limit: Int = 5
    var defaultViewPosition = 0

    //flags
    private var isFirstLaunch = true
    /**
     * Once true, the scroll callback stops asking for more pages.
     */
    private var isEndOfThingsList = false
    /**
     * Set when a request starts and cleared only after a non-empty result. An empty page or an
     * error leaves it true, so scroll-driven loading stays blocked.
     */
    private var isCallingServer = false

    //updating api from server based on this trigger
    val paginationNextUpdate: Int = limit - 3
    /**
     * The offset here accumulates across calls because checkInternetAndProceed adds to it rather
     * than replacing it.
     */
    var paginationLimit = PaginationLimit()

    //get data from shared prefrence
    lateinit var mSharedPrefs: SharedPreferences

    /**
     * The furthest adapter position reported by the adapter; onPause uses it to work out how many
     * clips were viewed.
     */
    var lastViewedAdapterPosition = 0
    /**
     * The position up to which an earlier onPause already counted viewed clips.
     */
    var onPauseViewed = 0
    private var numberOfAdds: Int = 0

    //network reconnection variables
    lateinit var stNoInternetServer: View
    lateinit var btnRetry: AppCompatButton
    lateinit var viewErrorVisibility: View
    lateinit var btnReturnHome: AppCompatButton
    private var mConnectivityReceiver: ConnectivityChangeReceiver? = null

    lateinit var callbackManager: CallbackManager
    var progressBar: ProgressBar? = null

    /**
     * callback after item clicked
     * */
    var st_ClipsVideoInterface: ST_ClipsVideoAdapter.St_ClipsVideoInterface =
        object : ST_ClipsVideoAdapter.St_ClipsVideoInterface {

            // Checks for an ask action first and a view action second, so an ad that has both is
            // handled as an ask action. An ad with neither does nothing.
            override fun onServerAddClicked(thingServerAdd: Thing) {
                when {
                    St_ClipsShortsDownloadHelper.hasAskAction(
                        thingServerAdd.potentialAction,
                        "AskAction"
                    ) -> {
                        St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                            this@ST_PlayShortsActivity,
                            "Play_Shorts",
                            thingServerAdd.potentialAction,
                            "AskAction"
                        )
                    }
                    St_ClipsShortsDownloadHelper.hasAskAction(
                        thingServerAdd.potentialAction,
                        "ViewAction"
                    ) -> {
                        St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                            this@ST_PlayShortsActivity,
                            "Play_Shorts",
                            thingServerAdd.potentialAction,
                            "ViewAction"
                        )
                    }
                }
            }

            /**
             * to retry when no internet connecting or sever down
             * */
            override fun onRetryButtonClicked() {
                // With clips already loaded, the retry moves the offset on by one page. With none,
                // it applies the saved offset.
                if (thingsVideoClips.size > 0) {
                    checkInternetAndProceed(limit)
                } else {
                    checkInternetAndProceed(lastSeenItem)
                }
            }

            override fun onHomeButtonClicked(lastSeenAdapterPosition: Int) {
                // Any non-negative position closes the activity; a negative one is ignored.
                if (lastSeenAdapterPosition >= 0) this@ST_PlayShortsActivity.finish()
            }

            override fun getCurrentAdapterPosition(lastSeenAdapterPosition: Int, pauseVideoAt: Int) {
                // Keeps only the maximum, so scrolling back never lowers the count onPause stores.
                if (lastViewedAdapterPosition <= lastSeenAdapterPosition) {
                    lastViewedAdapterPosition = lastSeenAdapterPosition
                }
            }

            override fun onShareButtonClicked(position: Int) {
                // The position must be a valid index into thingsVideoClips or this lookup throws.
                val actualUrl: String = CTAPerformer.getViewActionURL(
                    thingsVideoClips[position],
                    null,
                    this@ST_PlayShortsActivity
                )
                // The progress bar stays visible until the observer in
                // observeForClipsDownloadStatus reports success, failure or a stream error.
                showOrHideProgressBar(true)
                val event = St_ShareDownloadEvent()
                event.shareUrl = actualUrl
                EventPublisher.publishShareDownloadEvent(event)
            }

            override fun resetEndOfList() {
                // Writing 0 makes the next launch start from the first page, since init reads this
                // key into lastSeenItem.
                mSharedPrefs.edit().putInt(St_ConstantsClipsVideo.CLIPS_OFFSET, 0).commit()
            }
        }

    /**
     * load the list of share targets and keep only the available ones
     * */
    private fun getClipsTobeSharedList() {
        // Any exception while reading the wrapper is logged, and clipsShareWrapper may then stay
        // null, which disables sharing.
        try {
            clipsShareWrapper = StickerText.getInstance().clipsShareWrapper
            clipsShareWrapper?.let { filterInstalledApplication(it) }
        } catch (e: Exception) {
            Timber.e(e, "Unable to read Clips Share List $e")
        }
    }

    /**
     * keeps only share targets that have a bundled icon or an installed app
     * */
    private fun filterInstalledApplication(clipsShareWrapper: ClipsShareWrapper) {
        // A null list leaves the wrapper untouched. Otherwise the list is replaced by a filtered
        // copy at the end.
        val clipsShareList: ArrayList<St_DialogItemEntity>? = clipsShareWrapper.clipsShareList
        clipsShareList?.apply {
            val messageList = ArrayList<St_DialogItemEntity>()
            for (shareItems in this) {
                try {
                    // Entries with a null package name are dropped because nothing adds them to
                    // messageList.
                    shareItems.packageName?.let { packageName ->
                        when {
                            // An empty package name marks a target with no app behind it. It is
                            // kept only when it names a drawable, which is resolved by name from
                            // this app's own resources.
                            packageName == "" -> {
                                if (shareItems.drawablesIcons != null) {
                                    shareItems.drawable = ContextCompat.getDrawable(
                                        this@ST_PlayShortsActivity,
                                        resources.getIdentifier(
                                            shareItems.drawablesIcons,
                                            "drawable",
                                            this@ST_PlayShortsActivity.packageName
                                        )
                                    )
                                    messageList.add(shareItems)
                                }
                            }
                            else -> {
                                // Targets without an application name are dropped.
                                shareItems.applicationName?.let {
                                    checkIfApplicationInstalled(packageName, messageList, shareItems)
                                }
                            }
                        }
                    }

                } catch (e: PackageManager.NameNotFoundException) {
                    // getApplicationIcon can throw for a package that has gone away. The entry is
                    // then skipped, because it is added only after the icon is read.
                    e.printStackTrace()
                }
            }
            // Replaces the list even when it is empty, so later share calls see only usable
            // targets.
            clipsShareWrapper.clipsShareList = messageList
        }
    }

    /**
     * adds the share target when its package is installed
     * */
    private fun checkIfApplicationInstalled(
        packageName: String,
        messageList: ArrayList<St_DialogItemEntity>,
        shareItems: St_DialogItemEntity
    ) {
        // The icon comes from the installed package, so targets found here show the real app icon
        // rather than a bundled one.
        if (AppWorkaroundsUtils.isApplicationInstalled(
                this@ST_PlayShortsActivity,
                packageName
            )
        ) {

            //application icon setter
            val icon: Drawable = packageManager.getApplicationIcon(packageName)
            shareItems.drawable = icon

            //adding apps to list
            messageList.add(shareItems)
            // Facebook and Instagram sharing needs the SDK, which init sets up only when this flag
            // is set.
            if (shareItems.applicationName == St_ClipsConstants.FACEBOOK
                || shareItems.applicationName == St_ClipsConstants.INSTAGRAM
            )
                setFacebookSDK = true
        }
    }

    /**
     * setup on start
     * */
    private fun init() {

        //get shared reference
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The saved offset counts clips viewed in earlier sessions, as written by onPause.
        lastSeenItem = mSharedPrefs.getInt(St_ConstantsClipsVideo.CLIPS_OFFSET, 0)

        //view lookup
        btnRetry = findViewById(R.id.btn_retry)
        btnReturnHome = findViewById(R.id.btn_return_home)
        viewErrorVisibility = findViewById(R.id.view_error_visibility)
        stNoInternetServer = findViewById(R.id.st_no_internet_server)
        progressBar = findViewById(R.id.progress_bar)
        videosViewPager = findViewById(R.id.viewPagerVideos)

        //adapter binding
        stClipsVideoAdapter =
            ST_ClipsVideoAdapter(thingsVideoClips.toMutableList(), st_ClipsVideoInterface).apply {
                // The adapter starts with a copy of thingsVideoClips, which is still empty here.
                // Pages reach it later through setThings.
                videosViewPager.adapter = this
            }
        videosViewPager.currentItem = defaultViewPosition

        //event listener
        mCompositeDisposable = CompositeDisposable()
        // The subscription starts before any share can be requested, so no status event is missed.
        mCompositeDisposable?.add(observeForClipsDownloadStatus())

        //data for facebook sdk
        getClipsTobeSharedList()
        if (setFacebookSDK) {
            // callbackManager is assigned only on this branch.
            callbackManager = CallbackManager.Factory.create()
            FacebookSdk.sdkInitialize(applicationContext)
            AppEventsLogger.activateApp(application)
        }

        //internet receiver
        mConnectivityReceiver = ConnectivityChangeReceiver(this)
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered here and unregistered in onDestroy. Connectivity changes reach getStatus
        // through the receiver.
        registerReceiver(mConnectivityReceiver, filter)

        //deleting last shared video
        St_ClipsShortsDownloadHelper.publishShareDownloadDeleteEvent()

    }

    /**
     * initialize all click listners
     * */
    private fun initCLicks() {
        btnRetry.setOnClickListener {
            // Same offset choice as onRetryButtonClicked in the adapter callback.
            if (thingsVideoClips.size > 0)
                checkInternetAndProceed(limit)
            else
                checkInternetAndProceed(lastSeenItem)
        }
        btnReturnHome.setOnClickListener { finish() }

    }

    /**
     * observing events to download video
     * */
    private fun observeForClipsDownloadStatus(): Disposable {
        // Receives the status that follows the St_ShareDownloadEvent published in
        // onShareButtonClicked, and delivers it on the main thread because the handlers touch
        // views.
        return RxEventBus.observableForEvent(
            St_ShareDownloadEventStatus::class.java,
            RxEventBus.Type.Publish
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ st_ShareDownloadEventStatus ->
                if (st_ShareDownloadEventStatus != null) {
                    when (st_ShareDownloadEventStatus.downloadStatus) {
                        // On success the progress bar is hidden and the downloaded file goes to
                        // the share UI.
                        FileStateAndInfo.DownloadState.DOWNLOAD_SUCCESS -> {
                            showOrHideProgressBar(false)
                            shareVideoBottomSheet(st_ShareDownloadEventStatus.fileDownloaded)
                        }
                        FileStateAndInfo.DownloadState.DOWNLOAD_FAILED -> {
                            showOrHideProgressBar(false)
                            Toast.makeText(
                                this@ST_PlayShortsActivity, this@ST_PlayShortsActivity
                                    .resources.getString(R.string.st_failed_downloading_clips), Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {

                            Toast.makeText(
                                this@ST_PlayShortsActivity, this@ST_PlayShortsActivity
                                    .resources.getString(R.string.st_failed_downloading_clips), Toast.LENGTH_LONG
                            ).show()

                        }
                    }
                }
            }, {
                // After an error, Rx ends this subscription, so later download statuses in this
                // activity are no longer observed.
                Timber.e("error while Downloading Clips $it")
                showOrHideProgressBar(false)
                Toast.makeText(
                    this@ST_PlayShortsActivity,
                    resources.getString(R.string.st_failed_downloading_clips), Toast.LENGTH_LONG
                ).show()
            })
    }

    /**
     * share the downloaded file
     * */
    private fun shareVideoBottomSheet(fileDownloaded: File) {
        clipsShareWrapper?.let { wrapper ->
            wrapper.clipsShareList?.apply {
                // When the only remaining target is the generic share-more entry, the system share
                // sheet opens directly instead of a bottom sheet with one item.
                if (this.size == 1 && this[0].applicationName?.contains(
                        St_ClipsConstants.SHARE_MORE
                    ) == true
                ) {
                    St_ClipsShortsDownloadHelper.systemShareVideo(
                        this@ST_PlayShortsActivity,
                        fileDownloaded
                    )
                } else {
                    St_ClipsShareBottomSheet(
                        this@ST_PlayShortsActivity,
                        fileDownloaded,
                        wrapper
                    ).show(supportFragmentManager, "Share Clips")
                }
            }
        }
    }

    /**
     * network status updates
     * true or false
     * */
    override fun getStatus(isNetworkAvailable: Boolean) {
        // Playback is switched off before the error view is shown; when the network returns, the
        // pager is shown before playback resumes. notifyDataSetChanged rebinds the items so they
        // pick up the new play status.
        if (isNetworkAvailable.not()) {
            stClipsVideoAdapter?.setPlayStatus(false)
            stClipsVideoAdapter?.notifyDataSetChanged()
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
            stClipsVideoAdapter?.setPlayStatus(true)
            stClipsVideoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * internet update clips tab
     * for true it shows video and false it shows no signal
     * */
    private fun showConnectionVisibility(isTrue: Boolean) {
        // The no-internet state offers retry and hides home, and keeps the pager INVISIBLE so it
        // keeps its layout. The server-down state in updateUIWithServerError does the opposite and
        // removes the pager with GONE.
        if (isTrue) {
            viewErrorVisibility.visibility = View.GONE
            stNoInternetServer.visibility = View.GONE
            videosViewPager.visibility = View.VISIBLE
        } else {
            viewErrorVisibility.visibility = View.VISIBLE
            stNoInternetServer.visibility = View.VISIBLE
            ErrorHandlerHelper.setErrorHandlerNoInternet(this, viewErrorVisibility)
            btnRetry.visibility = View.VISIBLE
            btnReturnHome.visibility = View.GONE
            videosViewPager.visibility = View.INVISIBLE
        }
    }

    /**
     * update the adapter with list of clips video
     * */
    private fun updateClipsAdapterThings(things: List<Thing>) {
        stClipsVideoAdapter?.setThings(things)
    }

    /**
     * updating items from server to adapter
     * */
    private fun updateServerAdapterThings(things: List<Thing>) {
        updateClipsAdapterThings(things)
        // A short page marks the end. For example, a page of 3 with limit 5 sets
        // isEndOfThingsList, and no further scroll loads follow.
        if (things.size < limit) {
            isEndOfThingsList = true
            checkServerLimitException(things)
        }
    }

    /**
     * checking the last offset for sever limit
     * */
    private fun checkServerLimitException(things: List<Thing>) {
        // An empty page always gets the end marker. A non-empty short page gets it only when its
        // first item is not classed as a clips exception.
        if (things.isEmpty()) updateAdapterWithEOFModel()
        else
            if (things.isNotEmpty() && CTAPerformer.filterClipsVideoAndAddsType(things[0]) !=
                St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal
            ) updateAdapterWithEOFModel()
    }

    /**
     * adds an end of list item unless the adapter already has one
     * */
    private fun updateAdapterWithEOFModel() {
        // The marker is added only when the adapter's size differs from the loaded count plus one.
        // For example, 10 loaded clips with an adapter already holding 11 items skips it.
        if ((thingsVideoClips.size + 1) !=
            stClipsVideoAdapter?.thingsVideoClips?.size
        ) {
            val list = ArrayList<Thing>()
            // A Thing whose only content is this ad block value serves as the end-of-list item.
            val thing = Thing().apply { wpAdBlock = "wp_end_of_list" }
            list.add(thing)
            updateClipsAdapterThings(list)
        }
    }

    /**
     * check internet and load callbacks
     * */
    private fun checkInternetAndProceed(lastSeenItem: Int) {
        // Without a network the offset is left unchanged, so a later retry starts from the same
        // point.
        if (!NetworkUtils.isConnectedToNetwork(this@ST_PlayShortsActivity)) {
            showConnectionVisibility(false)
        } else {
            showConnectionVisibility(true)
            paginationLimit.limit = limit
            // The argument is a step added to the running offset. For example, a saved offset of
            // 12 gives a first request at 12, and the next page, stepped by limit, asks from 17.
            paginationLimit.offset = lastSeenItem + paginationLimit.offset
            getPlayShortVideos()
        }
    }

    /**
     * make api calls based on offset and limit
     * */
    private fun getPlayShortVideos() {
        // Set before the request so scroll callbacks fired while it is in flight do not start
        // another one.
        isCallingServer = true
        val request = DiscoveryEngine.getDefaultRequest()
        request.categories = listOf(St_ConstantsClipsVideo.CATEGORIES_REELS)
        request.setPaginationLimit(paginationLimit)
        val observable =
            DiscoveryEngine.getTrendingXploreeResponse(request)
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            // An empty result adds the end marker but leaves isCallingServer true, which also
            // stops further scroll loads.
            if (it.isNotEmpty()) {
                isCallingServer = false
                thingsVideoClips.addAll(it.toList())
                updateServerAdapterThings(it.toList())
                // Runs after the new items are stored, so thingsVideoClips[0] exists here.
                checkForFirstLaunch()
            } else updateAdapterWithEOFModel()
        }, { error ->
            Timber.e(
                error,
                "${resources.getString(R.string.st_error_clips_handle)}  ${error.message} "
            )
            // The server-down view offers only the home button; retry is hidden in this state.
            updateUIWithServerError()
        })
    }

    /**
     * method to update ui based on server error
     * */
    private fun updateUIWithServerError() {
        viewErrorVisibility.visibility = View.VISIBLE
        stNoInternetServer.visibility = View.VISIBLE
        ErrorHandlerHelper.setErrorServerDown(this, viewErrorVisibility)
        btnRetry.visibility = View.GONE
        btnReturnHome.visibility = View.VISIBLE
        videosViewPager.visibility = View.GONE
    }

    /**
     * on successful update , check for adds block item for first launch
     * from here only first launch flag is removed
     * */
    private fun checkForFirstLaunch() {
        if (isFirstLaunch) {
            // When the first clip is classed as something other than viewDefaultNone, the pager
            // moves one page on and the flag clears. Otherwise the flag stays set and the check
            // repeats after the next successful page.
            if (CTAPerformer.filterClipsVideoAndAddsType(thingsVideoClips[0])
                != St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal
            ) {
                videosViewPager.currentItem = defaultViewPosition + 1
                isFirstLaunch = false
            }
        }
    }

    /**
     * loads the next page when the scroll position nears the end of the list
     * or when fewer items than the page limit are loaded
     * */
    private fun checkScrollPositionUpdateAPI(position: Int) {
        // The exact-equality check means the load fires only when scrolling at that one position.
        // The second branch keeps asking while fewer clips than one page are loaded.
        if (position == (thingsVideoClips.size - paginationNextUpdate)) {
            getThingsFromServer()
        } else if (thingsVideoClips.size < limit && thingsVideoClips.size > 0) {
            getThingsFromServer()
        }
    }

    /**
     * method to update thing from server
     * */
    private fun getThingsFromServer() {
        // Steps the running offset by one page, limit, before requesting.
        checkInternetAndProceed(limit)
    }

    /**
     * view pager positions
     * scroll update
     * */
    private fun viewPagerScrollUpdation() {
        videosViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires many times during one swipe. These flags keep a page that
                // has ended, or a request still in flight, from being asked for again.
                if (!isEndOfThingsList && !isCallingServer)
                    checkScrollPositionUpdateAPI(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    /**
     * un registering broadcast receiver
     * */
    private fun unRegisterConnectivityReceiver() {
        // Unregisters the receiver that init registered.
        mConnectivityReceiver?.apply {
            unregisterReceiver(this)
        }
    }

    /**
     * life cycle methods
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_st_play_shorts)

        //on start
        init()

        //view pager scroll listener
        viewPagerScrollUpdation()

        //click listeners
        initCLicks()

        //check internet and proceed to api
        checkInternetAndProceed(lastSeenItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops status events from reaching views after the activity is destroyed.
        mCompositeDisposable?.apply {
            if (this.isDisposed.not()) {
                dispose()
            }
        }
        // Lets the adapter drop pending handler work before the activity goes away.
        stClipsVideoAdapter?.removeHandlerCallBacks()
        unRegisterConnectivityReceiver()
    }

    override fun onPause() {
        super.onPause()
        // Skips the update when the furthest position equals the loaded count, which includes the
        // empty start where both are 0.
        if (lastViewedAdapterPosition >= 0 && lastViewedAdapterPosition != thingsVideoClips.size) {
            // Counts the ad items between the last counted position and the furthest one, so they
            // are not added to the clip offset.
            numberOfAdds = St_ClipsShortsDownloadHelper.checkNumberOfAdds(
                thingsVideoClips,
                onPauseViewed,
                lastViewedAdapterPosition
            )
            // Items newly counted since the previous pause: the furthest position seen, minus the
            // position an earlier pause counted up to, minus ad items between them. For example,
            // with position 8, 2 ads and position 3 counted before, 3 is added to the stored offset.
            val items: Int = lastViewedAdapterPosition - numberOfAdds - onPauseViewed
            val bodyOffset: Int =
                mSharedPrefs.getInt(St_ConstantsClipsVideo.CLIPS_OFFSET, 0) + items
            // commit writes synchronously, so the new offset is stored before the activity may be
            // stopped or killed.
            mSharedPrefs.edit().putInt(St_ConstantsClipsVideo.CLIPS_OFFSET, bodyOffset).commit()
            // Remembers the position counted up to so that a later pause adds only the items
            // after it instead of counting the same items again.
            onPauseViewed = lastViewedAdapterPosition
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called with true when a share starts and with false by the download status observer.
     */
    fun showOrHideProgressBar(showProgress: Boolean) {
        progressBar?.apply {
            if (showProgress) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

}
