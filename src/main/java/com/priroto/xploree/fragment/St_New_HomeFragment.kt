/*
 * Shows a vertical home feed in a RecyclerView and builds it with one RxJava pipeline. The
 * pipeline chooses a remote or cache-first load, fetches component definitions, resolves them to
 * component data and wraps each in a HomeScreenViewModel. When online it adds ad items, then
 * installs a new HomeScreenListAdapter. A single state container switches between the list, a
 * loading spinner, a no-network message and a generic error message through updateVisibility and
 * updateMessage. A connectivity receiver, registered in onResume and removed in onPause, calls
 * getStatus, which reloads when the network returns and passes the network flag to the adapter.
 * Event-bus subscriptions and load streams share one CompositeDisposable, which onDestroyView
 * clears.
 */
package com.priroto.xploree.fragment

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.priroto.api.Analytics.AnalyticsPublisher
import com.priroto.api.bus.RxEventBus
import com.priroto.api.event.AnalyticsEvent
import com.priroto.discoveryengine.NetworkHelper
import com.priroto.discoveryengine.model.Article
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.activity.St_New_Settings_MainActivity
import com.priroto.xploree.adapter.HomeScreenAdViewManager
import com.priroto.xploree.adapter.HomeScreenListAdapter
import com.priroto.xploree.app.DiscoveryCategoryStore
import com.priroto.xploree.event.AnimatedPrestoDisplayEvent
import com.priroto.xploree.event.VideoManualPauseEvent
import com.priroto.xploree.factory.HomeLayoutFactory
import com.priroto.xploree.helper.HomeScreenComponentProvider
import com.priroto.xploree.helper.HomeScreenResponseHelper
import com.priroto.xploree.helper.HomeScreenVideoBannerHelper
import com.priroto.xploree.helper.PreCachingLayoutManager
import com.priroto.xploree.listener.ActivateViewVisibilityListener
import com.priroto.xploree.listener.VideoActionsListener
import com.priroto.xploree.model.HomeScreenComponent
import com.priroto.xploree.model.HomeScreenComponentData
import com.priroto.xploree.model.HomeScreenViewModel
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.ConnectivityChangeListener
import com.priroto.xploree.utils.ConnectivityChangeReceiver
import com.priroto.xploree.utils.HomeScreenUtils
import com.priroto.xploree.utils.KeyboardCheckUtils
import com.priroto.xploree.utils.NetworkUtils
import com.priroto.xploree.utils.htmlparser.Allure
import com.wang.avi.AVLoadingIndicatorView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Serves as the connectivity callback for the receiver it registers, as the video-actions listener
 * for its adapter, and as the target that sets the activation view's visibility.
 */
class St_New_HomeFragment : LeakFinderFragment(), ConnectivityChangeListener, VideoActionsListener,
    ActivateViewVisibilityListener {
    /**
     * Debounce window in milliseconds, passed to debounce in handleInitialFeedImpressions.
     */
    private val LAYOUT_DEBOUNCE: Int = 300
    private lateinit var homeContainerRecyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    private lateinit var mHomeListContainer: FrameLayout
    private lateinit var mHomeStateContainer: FrameLayout
    private lateinit var mLoadingIndicator: AVLoadingIndicatorView
    private lateinit var mLoadingTitle: TextView
    private lateinit var mLoadingMessage: TextView
    private lateinit var mNetworkErrorImg: ImageView
    /**
     * Holds the load pipelines and event-bus subscriptions. onDestroyView calls clear rather than
     * dispose, so this same container still accepts subscriptions when the view is created again.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Stays null until the first valid response reaches setAdapter. getStatus and the visibility
     * code go through ?.let, so connectivity changes before then only skip the adapter update.
     */
    private var homeListAdapter: HomeScreenListAdapter? = null
    lateinit var mSharedPrefs: SharedPreferences;

    /**
     * Replaced as a whole by each valid response and handed to the new adapter in setAdapter.
     */
    private var viewModels: java.util.ArrayList<HomeScreenViewModel> = java.util.ArrayList()

    private var mConnectivityReceiver: ConnectivityChangeReceiver? = null
    /**
     * True only while the last updateVisibility call used LOADING_TYPE. getStatus reads it to
     * treat the loading screen like a hidden state container.
     */
    private var isLoadingVisible = false
    /**
     * updateMessage also accepts the raw values 11 and 12, which have no named constant here.
     */
    private val SHOW_LIST_TYPE = 0
    private val LOADING_TYPE = 1
    private val NETWORK_ERROR_TYPE = 2
    /**
     * Inside this class, the bare name context refers to this field, not to the fragment's own
     * getContext(). It is set in onCreateView and never cleared, and the click listener and
     * receiver code read it.
     */
    private var context: Context? = null
    /**
     * Created in onCreateView. Before that, every ?. call on it does nothing.
     */
    private var videoBannerHelper: HomeScreenVideoBannerHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captured here so that registerConnectivityReceiver in onResume has a context. onResume
        // always follows onCreateView.
        context = activity
        val view: View? =
            inflater!!.inflate(R.layout.fragment_st__new__home, container, false)

        // Must be assigned before onResume, because the notification-permission checks read it.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        homeContainerRecyclerView = view!!.findViewById(com.priroto.xploree.R.id.container_list)
        progressBar = view.findViewById(com.priroto.xploree.R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
        val layoutManager = PreCachingLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Passes half the display height, for example 1200 for a display 2400 pixels tall.
        layoutManager.setExtraLayoutSpace(resources.displayMetrics.heightPixels / 2)
        homeContainerRecyclerView.layoutManager = layoutManager
        mHomeListContainer = view.findViewById(R.id.list_container_view)
        mHomeStateContainer = view.findViewById(R.id.home_state_container)
        mLoadingIndicator = view.findViewById(R.id.loading_indicator_view)
        mLoadingTitle = view.findViewById(R.id.loading_message_title)
        mLoadingMessage = view.findViewById(R.id.loading_message_body)
        mNetworkErrorImg = view.findViewById(R.id.network_error_view)
        // onResume and updateViewVisibility write to this view, so both depend on this assignment
        // having run.
        activateXploreeView = view.findViewById(R.id.activateview);
        videoBannerHelper = HomeScreenVideoBannerHelper()
        // Subscriptions are made again each time the view is created. onDestroyView clears them,
        // so a recreated view does not collect duplicate observers.
        val manualPauseSubscriber = observeManualVideoPauseEvent()
        manualPauseSubscriber?.let { mCompositeDisposable.add(it) }
        registerForAnimatedPrestoDisplayEvent()
        view.visibility = View.VISIBLE
        // When connected, the first load goes straight to the remote path. Offline, it takes the
        // cache-first path, which checks hasCacheData, and also shows a toast.
        if (NetworkUtils.isConnectedToNetwork(getContext())) {
            getHomeScreenDetails(true)
        } else {
            getHomeScreenDetails(false)
            Toast.makeText(getContext(), R.string.home_screen_error_message, Toast.LENGTH_LONG).show()
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so impressions are reset and the launch
        // screen-view event is sent once, not on each view recreation.
        HomeScreenUtils.resetImpressions()
        homeScreenEvent()
        Allure.with()

    }

    /**
     * When connected, the state container is hidden or loading, and an adapter exists, it reloads
     * only if the adapter last held networkStatus false. For example, the list was shown offline
     * and the network comes back. With no adapter yet, nothing reloads. When an error message is
     * showing (container visible, not loading), it always shows loading and reloads remotely.
     */
    override fun getStatus(connected: Boolean) {
        if (connected) {
            if (mHomeStateContainer.visibility != View.VISIBLE || isLoadingVisible) {
                homeListAdapter?.let { adapter ->
                    if (connected != adapter.networkStatus) {
                        updateVisibility(false, LOADING_TYPE, null)
                        getHomeScreenDetails(true)
                    }
                }
            } else {
                updateVisibility(false, LOADING_TYPE, null)
                getHomeScreenDetails(true)
            }
            // Runs on every connected callback, whether or not a reload was started.
            videoBannerHelper?.checkAndPlayVisibleVideoBanner(homeContainerRecyclerView)
        }

        // Runs for both connected and disconnected callbacks: it stores the flag and rebinds only
        // the first row.
        homeListAdapter?.let { adapter ->
            adapter.networkStatus = connected;
            adapter.notifyItemChanged(0)

        }
    }

    /**
     * Each AnimatedPrestoDisplayEvent publishes a fixed-blob update with both flags true on the
     * main thread. The event's content is not read.
     */
    private fun registerForAnimatedPrestoDisplayEvent() {
        val disposable =
            RxEventBus.observableForEvent(AnimatedPrestoDisplayEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: AnimatedPrestoDisplayEvent? ->
                    EventPublisher.publishFixedBlobUpdateEvent(true, true)
                }
        mCompositeDisposable.add(disposable)
    }

    /**
     * Events are handled on the io scheduler, so the banner helper is updated off the main thread.
     * Events without a model are dropped. After an error, the failed stream has terminated, so the
     * handler subscribes again, and each error adds one more disposable to the container.
     */
    private fun observeManualVideoPauseEvent(): Disposable? {
        return RxEventBus.observableForEvent(VideoManualPauseEvent::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ event: VideoManualPauseEvent ->
                if (event.model != null) {
                    videoBannerHelper?.updateManuallyPausedBannerVideos(
                        event.model,
                        event.addModel
                    )
                }
            }) { throwable: Throwable? ->
                Timber.e(
                    throwable,
                    "Unable to listen video pause event, hence resubscribing"
                )
                // On error the stream is subscribed again, and the new subscription is added to
                // mCompositeDisposable.
                observeManualVideoPauseEvent()?.let { mCompositeDisposable.add(it) }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pauses videos and stops connectivity callbacks while in the background. This pairs with the
     * registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        EventPublisher.publishVideoPauseEvent()
        unRegisterConnectivityReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Creates and registers a new receiver on each resume and replaces the previous reference.
        registerConnectivityReceiver()
        // Hides the activation view when this app's keyboard is the current input method, and
        // shows it otherwise.
        val isCurrentIme: Boolean =
            KeyboardCheckUtils.isXploreeCurrentIme(context)
        if (isCurrentIme) {
            activateXploreeView.visibility = View.GONE
        } else {
            activateXploreeView.visibility = View.VISIBLE
        };
        // The second flag is true only when unshown categories remain. For example, a count of 2
        // gives true and 0 gives false.
        EventPublisher.publishFixedBlobUpdateEvent(
            true,
            DiscoveryCategoryStore.getUnShownCategoryCount() > 0
        )
        // The host must be St_New_Settings_MainActivity, or the cast throws ClassCastException.
        // The permission check runs once, and then the host's first-time flag is cleared.
        if ((requireActivity() as St_New_Settings_MainActivity).isFirstTimeRequestTestMain()){
        checkNotificationPermissionSDK();
            (requireActivity() as St_New_Settings_MainActivity).setFirstTimeRequestTestMain(false);
        }
    }

    /**
     * The result goes to the host activity's permission callback with request code 1001. Nothing
     * happens when the fragment is detached.
     */
    private fun askPermission() {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1001
            )
        }
    }

    /**
     * Returns true when the permission is granted or the system says a rationale should be shown;
     * in the rationale case it also stores the asked flag. Otherwise it returns the stored flag.
     * Trace: on first run, not granted and no rationale, it returns false, so a request is made.
     * After one denial the rationale is true, so the flag is saved and it returns true.
     */
    private fun checkIfPermissionGranted(): Boolean {
        return if (activity?.checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                mSharedPrefs.edit()?.putBoolean("notificationPermissionAsked", true)?.apply()
            }
            true
        } else mSharedPrefs.getBoolean("notificationPermissionAsked", false)
    }

    /**
     * Only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission. It asks only if
     * the flag is unset and checkIfPermissionGranted returns false.
     */
    private fun checkNotificationPermissionSDK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!mSharedPrefs.getBoolean("notificationPermissionAsked", false) && !checkIfPermissionGranted()) {
                askPermission()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends the fixed-blob update with both flags false, the counterpart of the update sent in
        // onResume.
        EventPublisher.publishFixedBlobUpdateEvent(false, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes in-flight loads and bus subscriptions so that none of them touch views after
        // the view is gone.
        mCompositeDisposable.clear()
    }

    /**
     * The flow is: choose the source, optionally show loading, fetch components, resolve the
     * response, build view models, then update the UI on the main thread. Calling it again starts
     * an independent stream and leaves earlier ones running.
     */
    fun getHomeScreenDetails(loadFromRemote: Boolean) {
        EventPublisher.publishScreenEvent("home")
        // Remote loads emit true straight away. A cache-first load emits whether cached Article
        // data exists.
        val source =
            if (loadFromRemote) Observable.just(loadFromRemote) else HomeScreenResponseHelper.hasCacheData(
                Article::class.java
            )
        val disposable = source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).flatMap { hasCachedData: Boolean ->
                if (!hasCachedData) updateVisibility(false, LOADING_TYPE, null)
                HomeScreenComponentProvider.getHomeScreenComponents(
                    requireContext()
                ).subscribeOn(Schedulers.io())
            }.flatMap { components: ArrayList<HomeScreenComponent> ->
                val thingIds = HashMap<String, List<Thing>>()
                HomeScreenResponseHelper.getHomeScreenResponse(
                    requireContext(), components, loadFromRemote, thingIds
                )
            }.map { componentDataArrayList: java.util.ArrayList<HomeScreenComponentData> ->
                val modelList = java.util.ArrayList<HomeScreenViewModel>()
                // Each component-data item becomes exactly one view model, in the same order. An
                // empty list gives an empty model list.
                if (componentDataArrayList.isNotEmpty()) {
                    for (componentData in componentDataArrayList) {
                        modelList.add(HomeScreenViewModel(componentData))
                    }
                }
                // Ad items are merged in only when online at this moment.
                if (NetworkUtils.isConnectedToNetwork(requireActivity())) HomeScreenAdViewManager.getInstance()
                    .updateViewModelsWithAdThings(
                        modelList,
                        requireContext()
                    )
                modelList
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ viewModelArrayList: ArrayList<HomeScreenViewModel> ->
                if (hasValidResponse(viewModelArrayList)) {
                    viewModels = viewModelArrayList
                    setAdapter()
                    updateVisibility(true, SHOW_LIST_TYPE, null)
                    if (!loadFromRemote) {
                        val isFromCache = isLoadedFromCache(viewModels)
                        if (isFromCache) {
                            val viewModelList: MutableList<HomeScreenViewModel?> =
                                java.util.ArrayList<HomeScreenViewModel?>()
                            for (homeScreenViewModel: HomeScreenViewModel? in viewModelArrayList) {
                                if (homeScreenViewModel!!.componentType == 3) {
                                    homeScreenViewModel.things
                                    homeScreenViewModel.categoryName
                                }
                            }
                        }
                    }
                } else if (!NetworkUtils.isConnectedToNetwork(requireActivity())) {
                    updateVisibility(false, NETWORK_ERROR_TYPE, null)
                } else {
                    updateVisibility(false, 12, null)
                }
                // Runs after either outcome, so offline users see the toast even when cached
                // content was shown.
                if (!NetworkUtils.isConnectedToNetwork(requireContext())) {
                    Toast.makeText(
                        requireContext(),
                        R.string.home_screen_error_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) { throwable: Throwable? ->
                Timber.e(
                    throwable,
                    "exception while downloading response in home screen"
                )
                // Any error in the chain falls back to state 12 rather than the no-network
                // message.
                updateVisibility(false, 12, null)
            }
        // Adding the stream to the container lets onDestroyView cancel a load that is still
        // running.
        mCompositeDisposable.add(disposable)
    }

    /**
     * Posts a delayed event to handle initial feed impression counts.
     */
    private fun handleInitialFeedImpressions() {
        // Emits a single value, then runs the impression computation on the main thread. The
        // observer disposes itself on completion or error and is not added to the container.
        Observable.just(0)
            .debounce(LAYOUT_DEBOUNCE.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Int>() {
                override fun onNext(t: Int) {
                    HomeScreenUtils.computeFeedViewImpression(homeContainerRecyclerView)
                }

                override fun onError(e: Throwable) {
                    Timber.e(
                        e,
                        "error while handling initial feed impressions in HomeFragment"
                    )
                    dispose()
                }

                override fun onComplete() {
                    dispose()
                }
            })
    }

    /**
     * Check if response is valid or not. Response is valid if it has at least one component
     * whose type is not 1.
     */
    private fun hasValidResponse(viewModels: ArrayList<HomeScreenViewModel>?): Boolean {
        // Example: component types [1, 1] give false, [1, 3] give true, and null or empty gives
        // false.
        var isValid = false
        if (viewModels != null && !viewModels.isEmpty()) {
            for (viewModel in viewModels) {
                if (viewModel.componentType != 1) {
                    isValid = true
                    break
                }
            }
        }
        return isValid
    }

    /**
     * This method will return flag, whether homescreen contains cached data or not.
     * Only the first component of type 3 with things is checked.
     *
     * @param viewModels response which we got from cache.
     * @return true if cache data is available else false.
     */
    private fun isLoadedFromCache(viewModels: ArrayList<HomeScreenViewModel>?): Boolean {
        // The source check ignores case. Example: the first type-3 model with things has
        // things[0].source "DE_FROM_CACHE", which gives true. Type-3 models with null or empty
        // things are skipped.
        var isCachedData = false
        if (viewModels != null && !viewModels.isEmpty()) {
            for (model in viewModels) {
                if (model.componentType == 3) {
                    val things = model.things
                    if (things != null && things.size > 0) {
                        isCachedData = "de_from_cache".equals(things.get(0).source, ignoreCase = true)
                        break
                    }
                }
            }
        }
        return isCachedData
    }

    /**
     * To setAdapter to homeRecycler view.
     */
    private fun setAdapter() {
        // Each call builds a new adapter over the current viewModels and sets the card layout
        // factory before the adapter is attached.
        this.homeListAdapter = HomeScreenListAdapter(viewModels).apply {
            setCardLayoutFactory(HomeLayoutFactory())
        }
        homeListAdapter?.setItemClickListener(itemClickListener)
        homeListAdapter?.setVideoActionsListener(this)
        // Sets the adapter's starting network flag; getStatus updates it later.
        homeListAdapter?.setNetworkStatus(NetworkHelper.hasNetwork(getContext()))
        homeContainerRecyclerView.adapter = homeListAdapter
        // Runs once after the list has been laid out.
        val viewTreeObserver = homeContainerRecyclerView.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val viewTreeObserver = homeContainerRecyclerView.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Once the first layout is done, it starts any visible video banner and counts the
                // rows shown first.
                videoBannerHelper?.checkAndPlayVisibleVideoBanner(homeContainerRecyclerView)
                handleInitialFeedImpressions()
            }
        })
        this.homeContainerRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // When scrolling settles, it recomputes impressions and checks for a visible video to
            // play. Starting a drag pauses videos.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HomeScreenUtils.computeFeedViewImpression(recyclerView)
                    videoBannerHelper?.checkAndPlayVisibleVideoBanner(recyclerView)
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventPublisher.publishVideoPauseEvent()
                }
            }
        })
    }

    /**
     * The source comes from the intent's "source" extra. If that is missing, it uses the argument
     * "Source", defaulting to "AppLauncher", or an empty string when there are no arguments. The
     * value is sent as custom dimension 17.
     */
    private fun homeScreenEvent() {
        var source =
            activity?.intent?.getStringExtra(
                "source"
            )
        if (source == null) {
            val args = arguments
            source = if (args != null) args.getString(
                "Source",
                "AppLauncher"
            ) else ""
        }
        val screenViewEvent: AnalyticsEvent =
            AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "Launch")
        screenViewEvent.addCustomDimension(17, source)
        AnalyticsPublisher.publishEvent(screenViewEvent)
    }

    /**
     * To updateUi in home screen.
     *
     * @param showListOrState flag to let know about list visibility.
     * @param type            visibility type.
     */
    private fun updateVisibility(showListOrState: Boolean, type: Int, things: Thing?) {
        // Updated on every call, so showing the list or an error resets it to false.
        isLoadingVisible = type == LOADING_TYPE
        if (showListOrState) {
            if (mLoadingIndicator.isShown) mLoadingIndicator.hide()
            mHomeStateContainer.visibility = View.GONE
            mHomeListContainer.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            // Hides the list and lets updateMessage choose the spinner or message contents for the
            // type.
            mHomeStateContainer.visibility = View.VISIBLE
            mHomeListContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
            updateMessage(type, things)
        }
    }

    /**
     * To updatemessage according to status.
     *
     * @param type visibility type.
     */
    private fun updateMessage(type: Int, thing: Thing?) {
        // LOADING_TYPE shows the spinner and loading text. NETWORK_ERROR_TYPE or 11 shows the
        // network image and error text and sends an analytics event. 12 shows a different image
        // and text. Any other value leaves the message views unchanged.
        if (type == LOADING_TYPE) {
            mLoadingIndicator.setVisibility(View.VISIBLE)
            mNetworkErrorImg.setVisibility(View.GONE)
            progressBar.setVisibility(View.GONE)
            mLoadingTitle.text = resources.getText(R.string.home_screen_loading_title)
            mLoadingMessage.text = resources.getText(R.string.home_screen_loading_message)
            mLoadingIndicator.show()
        } else if (type == NETWORK_ERROR_TYPE || type == 11) {
            if (mLoadingIndicator.isShown()) {
                mLoadingIndicator.hide()
            }
            mNetworkErrorImg.setVisibility(View.VISIBLE)
            progressBar.setVisibility(View.GONE)
            mNetworkErrorImg.setImageDrawable(
                resources.getDrawable(R.drawable.network_error_img_home)
            )
            mLoadingTitle.text = resources.getText(R.string.home_screen_error_title)
            mLoadingMessage.text = resources.getText(R.string.home_screen_error_message)
            sendNetworkErrorEvent()
        } else if (type == 12) {
            if (mLoadingIndicator.isShown()) {
                mLoadingIndicator.hide()
            }
            mNetworkErrorImg.setVisibility(View.VISIBLE)
            progressBar.setVisibility(View.GONE)
            mNetworkErrorImg.setImageDrawable(
                resources.getDrawable(R.drawable.welp_error_img_home)
            )
            mLoadingTitle.text = resources.getText(R.string.home_screen_oops_title)
            mLoadingMessage.text = resources.getText(R.string.home_screen_oops_error_message)
        }
    }

    /**
     * Sent each time the no-network message is shown, including repeats.
     */
    private fun sendNetworkErrorEvent() {
        val screenViewEvent =
            AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "Error", "NoNetwork")
        AnalyticsPublisher.publishEvent(screenViewEvent)
    }

    /**
     * Registers for the connectivity-change broadcast only if onCreateView has set context.
     */
    private fun registerConnectivityReceiver() {
        if (context != null) {
            mConnectivityReceiver = ConnectivityChangeReceiver(this)
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context?.registerReceiver(mConnectivityReceiver, intentFilter)
        }
    }

    /**
     * Unregisters the receiver from onResume; skipped when no receiver was ever created.
     */
    private fun unRegisterConnectivityReceiver() {
        if (context != null && mConnectivityReceiver != null) {
            context?.unregisterReceiver(mConnectivityReceiver)
        }
    }

    /**
     * Sends the category name as custom dimension 14.
     */
    private fun sendViewMoreEvent(categoryName: String) {
        val screenViewEvent =
            AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "Feed", "ViewMore")
        screenViewEvent?.addCustomDimension(14, categoryName)
        AnalyticsPublisher.publishEvent(screenViewEvent)
    }

    /**
     * Actions 1000 and 1003 route the same way. An empty cta opens the view-more screen.
     * Otherwise, when online, immersive items open a web view and the rest run launchAction with
     * the "HomeScreen" source; offline shows a toast. Afterwards, 1000 sends the show-all event
     * and 1003 sends a view-more event, in every case. Other actions are ignored. The lambda reads
     * context at click time, so the null value before onCreateView does not matter.
     */
    private val itemClickListener =
        HomeScreenListAdapter.ItemClickListener { homeScreenViewModel: HomeScreenViewModel, action: Int ->
            when (action) {
                1000 -> {
                    if (TextUtils.isEmpty(homeScreenViewModel.cta)) {
                        launchViewMoreActivity(homeScreenViewModel)
                    } else {
                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            if (homeScreenViewModel.isImmersive) {
                                CTAPerformer.launchWebView(
                                    context,
                                    homeScreenViewModel.cta,
                                    false
                                )
                            } else {
                                CTAPerformer.launchAction(
                                    context,
                                    homeScreenViewModel.cta,
                                    "",
                                    "HomeScreen"
                                )
                            }
                        } else {
                            Toast.makeText(
                                context,
                                context?.resources?.getString(R.string.profile_no_network),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                    HomeScreenUtils.sendShowAllEvent()
                }

                1003 -> {
                    if (TextUtils.isEmpty(homeScreenViewModel.cta)) {
                        launchViewMoreActivity(homeScreenViewModel)
                    } else {
                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            if (homeScreenViewModel.isImmersive) {
                                CTAPerformer.launchWebView(
                                    context,
                                    homeScreenViewModel.cta,
                                    false
                                )
                            } else {
                                CTAPerformer.launchAction(
                                    context,
                                    homeScreenViewModel.cta,
                                    "",
                                    "HomeScreen"
                                )
                            }
                        } else {
                            Toast.makeText(
                                context,
                                context?.resources?.getString(R.string.profile_no_network),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                    sendViewMoreEvent(homeScreenViewModel.categoryName)
                }

                else -> {}
            }
        }

    /**
     * Passes the activity's application context and does nothing when the fragment is detached.
     */
    private fun launchViewMoreActivity(homeScreenViewModel: HomeScreenViewModel) {
        if (activity != null) {
            val appContext: Context? = activity
            HomeScreenUtils.launchViewMoreActivity(
                appContext?.applicationContext, homeScreenViewModel
            )
        }
    }

    /**
     * Forwards the adapter's play request to the banner helper; nothing happens before
     * onCreateView creates the helper.
     */
    override fun playVideo(videoView: View?, thing: Thing?) {
        videoBannerHelper?.playVideo(videoView, thing)
    }

    /**
     * Only this class can set it, in onCreateView.
     */
    lateinit var activateXploreeView: View
        private set


    /**
     * Requires onCreateView to have assigned the view; otherwise reading the lateinit property
     * throws.
     */
    override fun updateViewVisibility(visibility: Int) {
        activateXploreeView.visibility = visibility
    }

}
