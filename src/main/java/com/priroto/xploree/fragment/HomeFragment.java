package com.priroto.xploree.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.NetworkHelper;
import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.adapter.HomeScreenAdViewManager;
import com.priroto.xploree.adapter.HomeScreenListAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.event.AnimatedPrestoDisplayEvent;
import com.priroto.xploree.event.VideoManualPauseEvent;
import com.priroto.xploree.factory.HomeLayoutFactory;
import com.priroto.xploree.helper.HomeScreenComponentProvider;
import com.priroto.xploree.helper.HomeScreenResponseHelper;
import com.priroto.xploree.helper.HomeScreenVideoBannerHelper;
import com.priroto.xploree.helper.PreCachingLayoutManager;
import com.priroto.xploree.listener.ActivateViewVisibilityListener;
import com.priroto.xploree.listener.VideoActionsListener;
import com.priroto.xploree.model.HomeScreenComponent;
import com.priroto.xploree.model.HomeScreenComponentData;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.ConnectivityChangeListener;
import com.priroto.xploree.utils.ConnectivityChangeReceiver;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.htmlparser.Allure;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * This fragment represents the Home screen.
 */

public class HomeFragment extends LeakFinderFragment implements ConnectivityChangeListener, VideoActionsListener, ActivateViewVisibilityListener {

    /**
     * Debounce window in milliseconds used by handleInitialFeedImpressions before it computes the
     * first impressions after layout.
     */
    private static final int LAYOUT_DEBOUNCE = 300;

    private RecyclerView homeContainerRecyclerView;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeContainer;
    private FrameLayout mHomeStateContainer;
    private FrameLayout mHomeListContainer;
    private AVLoadingIndicatorView mLoadingIndicator;
    private TextView mLoadingTitle;
    private TextView mLoadingMessage;
    private ImageView mNetworkErrorImg;
    private View activateXploreeView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private HomeScreenListAdapter homeListAdapter = null;
    private HomeScreenVideoBannerHelper videoBannerHelper;
    /**
     * Last valid feed shown; it outlives onDestroyView, so a recreated view rebuilds the adapter
     * from it instead of fetching again.
     */
    private ArrayList<HomeScreenViewModel> viewModels;
    /**
     * Codes passed to updateVisibility and updateMessage; 0 is passed as a literal when the list
     * is shown, and updateMessage also handles the codes 11 and 12.
     */
    private final int SHOW_LIST_TYPE = 0;
    private final int LOADING_TYPE = 1;
    private final int NETWORK_ERROR_TYPE = 2;
    /**
     * True only while the loading panel is the current state, so getStatus does not start a second
     * load on top of one already running.
     */
    private boolean isLoadingVisible = false;
    private ConnectivityChangeReceiver mConnectivityReceiver;
    private Context context;
    /**
     * Fresh feed kept by displayTapToRefresh when it decides the cache is stale;
     * getHomeScreenDetails passes it on when called with isFromTapToRefresh true.
     */
    private Map<String, List<Thing>> savedFeedResponse;
    
    /**
     * Held apart from mCompositeDisposable, so the background comparison survives onDestroyView
     * and is disposed only in onDestroy.
     */
    private Disposable tapToRefreshDisposable;

    /**
     * Kept so setAdapter can remove the previous scroll listener before adding a new one; without
     * it every reload would stack another listener.
     */
    private RecyclerView.OnScrollListener homeScrollListener;

    /**
     * Host activity cast in onActivityCreated; it shows, hides, enables and slides the
     * tap-to-refresh banner.
     */
    private OnTapToRefreshListener tapToRefreshListener;
    SharedPreferences mSharedPrefs;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must implement OnTapToRefreshListener; otherwise the cast fails and is rethrown
        // with a message naming the requirement, stopping the fragment.
        try {
            tapToRefreshListener = (OnTapToRefreshListener) getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement tapToRefreshListener");
        }
    }

    /**
     * Handles taps the adapter reports; only the selection types 1000 and 1003 are acted on and
     * any other type is ignored.
     */
    private HomeScreenListAdapter.ItemClickListener itemClickListener = new HomeScreenListAdapter.ItemClickListener() {


        @Override
        public void onItemSelected(HomeScreenViewModel item, int selectionType) {


            // Both cases share the CTA handling: an empty CTA opens the view-more screen even
            // offline, otherwise the CTA opens as a web view when the item is immersive or as a
            // generic action otherwise, and only when online; offline a toast is shown instead.
            switch (selectionType) {



                case 1000:
                    if (TextUtils.isEmpty(item.getCta())) {
                        launchViewMoreActivity(item);
                    } else {
                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            if (item.isImmersive()) {
                                CTAPerformer.launchWebView(context, item.getCta(), false);
                            } else {
                                CTAPerformer.launchAction(context, item.getCta(), "", "HomeScreen");
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.profile_no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Sent after every type-1000 tap, whether the action ran or the offline toast
                    // appeared.
                    HomeScreenUtils.sendShowAllEvent();
                    break;

                case 1003:
                    if (TextUtils.isEmpty(item.getCta())) {
                        launchViewMoreActivity(item);
                    } else {

                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            if (item.isImmersive()) {
                                CTAPerformer.launchWebView(context, item.getCta(), false);
                            } else {
                                CTAPerformer.launchAction(context, item.getCta(), "", "HomeScreen");
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.profile_no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Type 1003 differs from 1000 only in its analytics event, which carries the
                    // item's category name.
                    sendViewMoreEvent(item.getCategoryName());
                    break;
            }
        }
    };

    /**
     * Asks for the notification permission with request code 1001; the result arrives in the
     * activity's permission callback.
     */
    private void askPermission() {

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
    }

    /**
     * Returns true when no prompt should be shown: when the permission is granted or a rationale
     * is due, or when the stored flag says it was already asked. Example: first launch with the
     * permission not granted and no rationale due returns the stored flag, false, so the caller
     * prompts.
     */
    @SuppressLint("NewApi")
    private boolean checkIfPermissionGranted() {
        // Not granted and no rationale due covers both the never-asked state and a permanent
        // denial, so the stored flag is what tells them apart.
        if (getActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS)) {

            return mSharedPrefs.getBoolean("notificationPermissionAsked", false);

        } else {
            // A rationale is due only after an earlier denial, so the flag is stored as asked and
            // later launches skip the prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                mSharedPrefs.edit().putBoolean("notificationPermissionAsked", true).commit();
            }
            return true;
        }
    }

    /**
     * Prompts only on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission, and
     * only while the stored flag is unset and checkIfPermissionGranted returns false.
     */
    private void checkNotificationPermissionSDK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!mSharedPrefs.getBoolean("notificationPermissionAsked", false)) {
                if (!checkIfPermissionGranted()) {
                    askPermission();
                }
            }
        }
    }

    /**
     * Publishes a Feed/ViewMore screen event for the tapped category.
     */
    private void sendViewMoreEvent(String categoryName) {
        AnalyticsEvent analyticsEvent1 = AnalyticsPublisher.getScreenViewEvent("HomeScreen",
                "HomeScreen",
                "Feed",
                "ViewMore");
        if (analyticsEvent1 != null) {
            // Custom dimension 14 holds the category name; the dimension is added only when an
            // event object was built.
            analyticsEvent1.addCustomDimension(14, categoryName);
        }
        AnalyticsPublisher.publishEvent(analyticsEvent1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Impressions are reset on each new fragment instance so counting starts over for this
        // Home screen.
        HomeScreenUtils.resetImpressions();
        homeScreenEvent();

        Allure.with();
    }

    /**
     * Inflates the layout, binds the views, sets up pull-to-refresh and the list, subscribes to
     * the bus events, then either fetches the feed or redisplays the kept one.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is set here and read by the click handler, the connectivity receiver methods and
        // onResume, so those paths rely on this running first.
        context = getActivity();
        final View view = inflater.inflate(R.layout.fragment_write, container, false);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The app bar lives in the activity layout, so it is found through the activity and
        // expanded whenever the Home view is created.
        appBarLayout = getActivity().findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // A manual pull reloads with the refresh spinner; offline, the spinner is stopped at once
        // and a toast explains why, without any request.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isConnectedToNetwork(getContext())) {
                    getHomeScreenDetails(true, false);
                } else {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getContext(), R.string.home_screen_error_message, Toast.LENGTH_LONG).show();
                }
            }
        });

        swipeContainer.setColorSchemeResources(R.color.xploree_green, R.color.xploree_light_grey);

        homeContainerRecyclerView = (RecyclerView) view.findViewById(R.id.container_list);
        // A vertical PreCachingLayoutManager given extra layout space of half the screen height,
        // e.g. 960 pixels on a 1920-pixel display.
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int threshold = getResources().getDisplayMetrics().heightPixels / 2;
        layoutManager.setExtraLayoutSpace(threshold);
        homeContainerRecyclerView.setLayoutManager(layoutManager);

        mHomeListContainer = (FrameLayout) view.findViewById(R.id.list_container_view);
        mHomeStateContainer = (FrameLayout) view.findViewById(R.id.home_state_container);
        mLoadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.loading_indicator_view);
        mLoadingTitle = (TextView) view.findViewById(R.id.loading_message_title);
        mLoadingMessage = (TextView) view.findViewById(R.id.loading_message_body);
        mNetworkErrorImg = (ImageView) view.findViewById(R.id.network_error_view);
        activateXploreeView = view.findViewById(R.id.activateview);

        videoBannerHelper = new HomeScreenVideoBannerHelper();
        // Both bus subscriptions go into mCompositeDisposable, which onDestroyView clears, so each
        // new view subscribes again here.
        mCompositeDisposable.add(observeManualVideoPauseEvent());
        registerForAnimatedPrestoDisplayEvent();

        view.setVisibility(View.VISIBLE);


        // A null viewModels means no valid feed has been shown yet, so a fetch starts with the
        // cache check; otherwise the kept models are shown straight away.
        if (viewModels == null) {
            getHomeScreenDetails(false, false);
        } else {
            setAdapter();
            updateVisibility(true, 0, null);
        }

        return view;
    }

    /**
     * Publishes the Launch screen event with the entry source in custom dimension 17.
     */
    private void homeScreenEvent() {
        String source = null;
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            source = getActivity().getIntent().getStringExtra("source");
        }
        // The activity intent's source extra wins; without it the fragment argument Source is
        // used, defaulting to AppLauncher when that key is absent, and an empty string when there
        // are no arguments.
        if (source == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                source = bundle.getString("Source", "AppLauncher");
            } else {
                source = "";
            }
        }

        AnalyticsEvent event = AnalyticsPublisher.getScreenViewEvent(
                "HomeScreen",
                "HomeScreen",
                "Launch");
        event.addCustomDimension(17, source);
        AnalyticsPublisher.publishEvent( event);
    }

    /**
     * Publishes the Error/NoNetwork screen event; updateMessage calls it each time the network
     * error panel is shown.
     */
    private void sendNetworkErrorEvent() {
        AnalyticsEvent analyticsEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreen",
                "HomeScreen",
                "Error",
                "NoNetwork");
        AnalyticsPublisher.publishEvent( analyticsEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes current subscriptions but leaves the container usable, so onCreateView
        // can add new ones if the view is recreated.
        mCompositeDisposable.clear();
        swipeContainer.setRefreshing(false);
        swipeContainer.removeAllViews();
    }

    /**
     * Publishes the fixed blob update with both flags false when the screen stops; onResume
     * publishes it again as shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventPublisher.publishFixedBlobUpdateEvent(false, false);

    }

    /**
     * The tap-to-refresh comparison is disposed only here, when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(tapToRefreshDisposable != null){
            tapToRefreshDisposable.dispose();
        }
    }

    /**
     * Returns null until onCreateView has bound the view.
     */
    public View getActivateXploreeView() {
        return activateXploreeView;
    }

    /**
     * Registers the connectivity receiver, sets the activate view and the fixed blob state, and
     * runs the notification check once per activity flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerConnectivityReceiver();
        // The activate view is hidden when isXploreeCurrentIme reports true and shown otherwise,
        // rechecked on every resume.
        if (KeyboardCheckUtils.isXploreeCurrentIme(context)) {
            activateXploreeView.setVisibility(View.GONE);
        } else {
            activateXploreeView.setVisibility(View.VISIBLE);
        }
        // The second flag is true when the category store reports any unshown categories.
        EventPublisher.publishFixedBlobUpdateEvent(true,
                DiscoveryCategoryStore.getUnShownCategoryCount() > 0);

        // The host's first-time flag is cleared after one check, so later resumes do not check
        // again; the cast requires the host to be St_New_Settings_MainActivity.
        if (((St_New_Settings_MainActivity) requireActivity()).isFirstTimeRequestTestMain()) {
            checkNotificationPermissionSDK();
            ((St_New_Settings_MainActivity) requireActivity()).setFirstTimeRequestTestMain(false);
        }
    }

    /**
     * Pauses any playing video and unregisters the receiver, matching the registration in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventPublisher.publishVideoPauseEvent();
        unRegisterConnectivityReceiver();
    }

    /**
     * A new receiver with this fragment as its listener is registered on each resume for the
     * connectivity broadcast; nothing is registered before onCreateView sets context.
     */
    private void registerConnectivityReceiver() {
        if (context != null) {
            mConnectivityReceiver = new ConnectivityChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mConnectivityReceiver, filter);
        }
    }

    /**
     * Unregisters the receiver from the last onResume; the null check skips the call when none was
     * registered.
     */
    private void unRegisterConnectivityReceiver() {
        if (context != null && mConnectivityReceiver != null) {
            context.unregisterReceiver(mConnectivityReceiver);
        }
    }

    /**
     * This method supports the feature, where we refresh the view in background , while user using the cached content
     *
     * @param categoryName Name of the category of which feed card has to be checked
     * @param localThings  Things present in the card
     */

    private void displayTapToRefresh(final String categoryName, final ArrayList<Thing> localThings) {
        // The comparison runs only with a category and more than one cached item; with zero or one
        // item no request is made.
        if (categoryName != null && localThings != null) {
            final int localThingsSize = localThings.size();
            if (localThingsSize > 1) {
                // Fetches the same category fresh; the result is only used for its side effects,
                // and errors are logged and turned into false instead of reaching the subscriber.
                tapToRefreshDisposable = HomeScreenResponseHelper.getDiscoveries(getContext(), categoryName,
                                true, false).observeOn(
                                AndroidSchedulers.mainThread())
                        .map(new Function<Map<String, List<Thing>>, Object>() {
                            @Override
                            public Boolean apply(Map<String, List<Thing>> response) throws Exception {
                                // An empty or null response is ignored, leaving the banner as it
                                // was.
                                if (response != null && !response.isEmpty()) {
                                    ArrayList<Thing> allRemoteThings = (ArrayList<Thing>) response.get(categoryName);
                                    if (allRemoteThings.size() > 1) {
                                        // The response is kept before any difference is found, so
                                        // a later tap-to-refresh reuses this fetch instead of a
                                        // new one.
                                        savedFeedResponse = response;
                                        // Items compared = the smaller of the cached count, the
                                        // fresh count and 7. Example: 5 cached and 9 fresh gives
                                        // 5; 10 and 8 gives 7; 3 and 2 gives 2.
                                        int limitCount = 7;
                                        final int newThingsSize = allRemoteThings.size();

                                        if (localThingsSize >= limitCount && newThingsSize >= limitCount) {
                                            limitCount = 7;
                                        } else {
                                            if (newThingsSize > localThingsSize) {
                                                limitCount = localThingsSize;
                                            } else {
                                                limitCount = newThingsSize;
                                            }
                                        }

                                        // Compares reference ids position by position; the first
                                        // pair where both ids are non-empty and differ, ignoring
                                        // case, counts as new content. Empty ids never trigger the
                                        // banner.
                                        for (int i = 0; i < limitCount; i++) {
                                            String localRefId = localThings.get(i).getRefid();
                                            String remoteRefId = allRemoteThings.get(i).getRefid();
                                            if (!(TextUtils.isEmpty(localRefId)) &&
                                                    !(TextUtils.isEmpty(remoteRefId)) && !localRefId.equalsIgnoreCase(remoteRefId)) {
                                                // On a difference the banner is shown and enabled,
                                                // which also lets onScrolled slide it; without a
                                                // listener the loop just stops.
                                                if (tapToRefreshListener != null) {
                                                    tapToRefreshListener.showTapToRefresh(View.VISIBLE);
                                                    tapToRefreshListener.setEnabled(true);
                                                    return true;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                return true;
                            }
                        })
                        .onErrorReturn(new Function<Throwable, Object>() {
                            @Override
                            public Boolean apply(Throwable throwable) throws Exception {
                                // Logs the failure and yields false so the stream ends normally.
                                Timber.e(throwable.getMessage(), "Exception While comparing - taptorefresh");
                                return false;
                            }
                        })
                        .subscribe();

            }
        }

    }

    /**
     * Decides by the first component of type 3 that has items: the feed counts as cached when its
     * first item's source equals de_from_cache, ignoring case. Type-3 components without items are
     * skipped.
     */
    private boolean isLoadedFromCache(ArrayList<HomeScreenViewModel> viewModels) {
        if (viewModels != null && !viewModels.isEmpty()) {
            for (HomeScreenViewModel viewModel : viewModels) {
                if (viewModel.getComponentType() == 3) {
                    ArrayList<Thing> things = viewModel.getThings();
                    if (things != null && things.size() > 0) {
                        return "de_from_cache".equalsIgnoreCase(things.get(0).getSource());
                    }
                }
            }
        }

        return false;
    }


    /**
     * A feed is valid when any component has a type other than 1; a list of only type-1
     * components, or an empty list, is treated as a failed load.
     */
    private boolean hasValidResponse(ArrayList<HomeScreenViewModel> viewModels) {
        boolean hasValidContent = false;
        if (viewModels != null && !viewModels.isEmpty()) {
            for (HomeScreenViewModel viewModel : viewModels) {
                if (viewModel.getComponentType() != 1) {
                    hasValidContent = true;
                    break;
                }
            }
        }
        return hasValidContent;
    }

    /**
     * Shows the list when shouldShowHome is true, otherwise the state panel with the message for
     * responseCode.
     */
    private void updateVisibility(boolean shouldShowHome, int responseCode, Thing eventThing) {
        // Recorded before branching, so any non-loading call, including showing the list, clears
        // the loading flag.
        isLoadingVisible = (responseCode == LOADING_TYPE);
        if (shouldShowHome) {
            // The indicator is hidden before the list is shown so it stops animating behind the
            // hidden panel.
            if (mLoadingIndicator != null && mLoadingIndicator.isShown()) {
                mLoadingIndicator.hide();
            }
            mHomeStateContainer.setVisibility(View.GONE);
            mHomeListContainer.setVisibility(View.VISIBLE);
        } else {
            mHomeStateContainer.setVisibility(View.VISIBLE);
            mHomeListContainer.setVisibility(View.GONE);
            updateMessage(responseCode, eventThing);
        }
    }

    /**
     * Fills the state panel for a code; codes other than those handled leave the panel's previous
     * text and image.
     */
    private void updateMessage(int responseCode, Thing eventThing) {
        switch (responseCode) {
            case LOADING_TYPE:
                mLoadingIndicator.setVisibility(View.VISIBLE);
                mNetworkErrorImg.setVisibility(View.GONE);
                mLoadingTitle.setText(getResources().getText(R.string.home_screen_loading_title));
                mLoadingMessage.setText(getResources().getText(R.string.home_screen_loading_message));
                mLoadingIndicator.show();
                break;

            case NETWORK_ERROR_TYPE:
            // Code 11 gets the same network error panel and analytics event as NETWORK_ERROR_TYPE.
            case 11:
                if (mLoadingIndicator != null && mLoadingIndicator.isShown()) {
                    mLoadingIndicator.hide();
                }
                mNetworkErrorImg.setVisibility(View.VISIBLE);
                mNetworkErrorImg.setImageDrawable(getResources().getDrawable(R.drawable.network_error_img_home));
                mLoadingTitle.setText(getResources().getText(R.string.home_screen_error_title));
                mLoadingMessage.setText(getResources().getText(R.string.home_screen_error_message));
                sendNetworkErrorEvent();
                break;

            // Code 12 shows the generic error panel, used when a load fails or returns no valid
            // content while online; it sends no analytics event.
            case 12:
                if (mLoadingIndicator != null && mLoadingIndicator.isShown()) {
                    mLoadingIndicator.hide();
                }
                mNetworkErrorImg.setVisibility(View.VISIBLE);
                mNetworkErrorImg.setImageDrawable(getResources().getDrawable(R.drawable.welp_error_img_home));
                mLoadingTitle.setText(getResources().getText(R.string.home_screen_oops_title));
                mLoadingMessage.setText(getResources().getText(R.string.home_screen_oops_error_message));
                break;

        }
    }

    /**
     * Called with the new connectivity state; on reconnect it reloads when the error panel is up
     * or the adapter last saw no network, and in every case it tells the adapter the state.
     */
    @Override
    public void getStatus(boolean networkConnectivity) {
        if (networkConnectivity) {
            if (mHomeStateContainer != null) {
                // A visible state panel that is not the loading panel is an error panel, so
                // reconnecting shows loading and refetches with the spinner.
                if (mHomeStateContainer.getVisibility() == View.VISIBLE && !isLoadingVisible) {
                    updateVisibility(false, LOADING_TYPE, null);
                    getHomeScreenDetails(true, false);
                } else {
                    if (networkConnectivity) {
                        if (homeListAdapter != null) {
                            // The adapter stores the last known state, so a reload happens only
                            // when the adapter still shows offline; repeated online broadcasts do
                            // not refetch.
                            if (networkConnectivity != homeListAdapter.getNetworkStatus()) {
                                updateVisibility(false, LOADING_TYPE, null);
                                getHomeScreenDetails(true, false);
                            }
                        }
                    }
                }
            } else {
                // The state panel is missing before onCreateView, so only the adapter state is
                // checked here.
                if (networkConnectivity) {
                    if (homeListAdapter != null) {
                        if (networkConnectivity != homeListAdapter.getNetworkStatus()) {
                            updateVisibility(false, LOADING_TYPE, null);
                            getHomeScreenDetails(true, false);
                        }
                    }
                }
            }

            // On reconnect the helper looks for a visible video banner to play.
            if (homeContainerRecyclerView != null) {
                if (videoBannerHelper != null)
                    videoBannerHelper.checkAndPlayVisibleVideoBanner(homeContainerRecyclerView);
            }
        }

        // Row 0 is redrawn with the new state; offline this is the only effect, and with no
        // adapter yet nothing happens.
        if (homeListAdapter != null) {
            homeListAdapter.setNetworkStatus(networkConnectivity);
            homeListAdapter.notifyItemChanged(0);

        }
    }

    /**
     * Builds a fresh adapter for the current viewModels, then attaches a one-shot layout listener
     * and replaces the scroll listener; called after every valid load and when the view is
     * recreated.
     */
    private void setAdapter() {
        homeListAdapter = new HomeScreenListAdapter(viewModels);
        homeListAdapter.setCardLayoutFactory(new HomeLayoutFactory());
        homeListAdapter.setItemClickListener(itemClickListener);
        homeListAdapter.setVideoActionsListener(this);
        homeListAdapter.setNetworkStatus(NetworkHelper.hasNetwork(getContext()));
        homeContainerRecyclerView.setAdapter(homeListAdapter);
        // After the first layout, visible video banners start and initial impressions are counted;
        // the listener removes itself so later layouts do not repeat this.
        homeContainerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                homeContainerRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoBannerHelper.checkAndPlayVisibleVideoBanner(homeContainerRecyclerView);
                handleInitialFeedImpressions();
            }
        });
        // Drops the listener from the previous setAdapter call so each scroll is handled once.
        if (homeScrollListener != null) {
            homeContainerRecyclerView.removeOnScrollListener(homeScrollListener);
        }
        homeScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, impressions are recomputed for the now-visible items and a
                // visible video banner may start.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HomeScreenUtils.computeFeedViewImpression(recyclerView);
                    videoBannerHelper.checkAndPlayVisibleVideoBanner(recyclerView);
                }
                // A drag pauses video so it does not keep playing while its row moves off screen.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventPublisher.publishVideoPauseEvent();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The banner slides only while the host reports it enabled: down for positive dy,
                // up for negative, and not at all for dy 0.
                if (tapToRefreshListener != null) {
                    boolean isEnabled = tapToRefreshListener.isEnabled();
                    if (isEnabled) {
                        if (dy > 0) { // scrolling down
                            tapToRefreshListener.slideDown();
                        } else if (dy < 0) { // scrolling up
                            tapToRefreshListener.slideUp();
                        }
                    }
                }
            }
        };
        homeContainerRecyclerView.addOnScrollListener(homeScrollListener);
    }

    /**
     * Loads the data for the Home screen.
     *
     * @param showProgressBar    true when the user refreshes explicitly; skips the cached data check and shows the refresh indicator
     * @param isFromTapToRefresh true when the feed response saved for tap to refresh should be reused
     */
    public void getHomeScreenDetails(final boolean showProgressBar, boolean isFromTapToRefresh) {
        // Publishes the home screen event on every load, whether from start-up, pull-to-refresh,
        // reconnect or tap-to-refresh.
        EventPublisher.publishScreenEvent("home");

        if (showProgressBar) {
            swipeContainer.setRefreshing(true);
        }

        Observable<Boolean> hasCacheData = null;
        //Skipping the local data checking flow when the user is trying to refresh explicitly, hence no instant data loading.
        if (showProgressBar) {
            hasCacheData = Observable.just(showProgressBar);
        } else {
            hasCacheData = HomeScreenResponseHelper.hasCacheData(Article.class);
        }

        // The cache check runs on the scheduler from Schedulers.io(). It moves to the main thread
        // before the flatMap because the flatMap may call updateVisibility.
        Disposable disposable = hasCacheData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, Observable<ArrayList<HomeScreenComponent>>>() {
                    @Override
                    public Observable<ArrayList<HomeScreenComponent>> apply(@io.reactivex.annotations.NonNull Boolean hasData) throws Exception {
                        //no local data, show the loading state
                        if (!hasData) {
                            updateVisibility(false, LOADING_TYPE, null);
                        }
                        // After the loading state is set on the main thread, the component list is
                        // fetched back on Schedulers.io().
                        return HomeScreenComponentProvider.getHomeScreenComponents(getContext()).subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Function<ArrayList<HomeScreenComponent>, Observable<ArrayList<HomeScreenComponentData>>>() {
                    @Override
                    public Observable<ArrayList<HomeScreenComponentData>> apply(@io.reactivex.annotations.NonNull ArrayList<HomeScreenComponent> homeScreenComponents) throws Exception {
                        // A tap-to-refresh reload passes the response kept by displayTapToRefresh;
                        // every other load passes a new empty map.
                        Map<String, List<Thing>> responseMap = isFromTapToRefresh ? savedFeedResponse : new HashMap<String, List<Thing>>();
                        return HomeScreenResponseHelper.getHomeScreenResponse(getContext(), homeScreenComponents, showProgressBar, responseMap);
                    }
                })
                .map(new Function<ArrayList<HomeScreenComponentData>, ArrayList<HomeScreenViewModel>>() {
                    @Override
                    public ArrayList<HomeScreenViewModel> apply(ArrayList<HomeScreenComponentData> componentDataList) throws Exception {
                        ArrayList<HomeScreenViewModel> viewModels = new ArrayList<>();
                        if (componentDataList != null && !componentDataList.isEmpty()) {
                            for (HomeScreenComponentData data : componentDataList) {
                                viewModels.add(new HomeScreenViewModel(data));
                            }
                        }

                        // Ads are merged into the models only when a network is present, so an
                        // offline cached feed shows no ad items.
                        if (NetworkUtils.isConnectedToNetwork(getActivity())) {
                            HomeScreenAdViewManager manager = HomeScreenAdViewManager.getInstance();
                            manager.updateViewModelsWithAdThings(viewModels, getContext());
                        }
                        return viewModels;
                    }
                })
                //Shifting to Main thread to update UI.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<HomeScreenViewModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList<HomeScreenViewModel> viewModels) throws Exception {
                        // A valid feed replaces the kept models and is shown in a new adapter; an
                        // invalid one leaves the previous models in the field but swaps the list
                        // for an error panel.
                        if (hasValidResponse(viewModels)) {
                            HomeFragment.this.viewModels = viewModels;
                            setAdapter();
                            updateVisibility(true, 0, null);

                            // After a manual or tap-to-refresh load the content is fresh, so the
                            // banner is hidden and disabled.
                            if (showProgressBar || isFromTapToRefresh) {
                                if (tapToRefreshListener != null) {
                                    tapToRefreshListener.showTapToRefresh(View.GONE);
                                    tapToRefreshListener.setEnabled(false);
                                }

                            } else {
                                // An automatic load served from cache starts the background
                                // comparison against a fresh fetch.
                                if (isLoadedFromCache(HomeFragment.this.viewModels)) {
                                    ArrayList<Thing> localThings = null;
                                    String categoryName = null;
                                    // The loop has no break, so when several type-3 components
                                    // exist, the last one supplies the items and category.
                                    for (HomeScreenViewModel viewModel : viewModels) {
                                        if (viewModel.getComponentType() == 3) {
                                            localThings = viewModel.getThings();
                                            categoryName = viewModel.getCategoryName();
                                        }
                                    }
                                    displayTapToRefresh(categoryName, localThings);
                                }
                            }

                        } else {
                            // No valid content while online means a server-side problem, code 12;
                            // offline it is the network error panel.
                            if (NetworkUtils.isConnectedToNetwork(getActivity())) {
                                updateVisibility(false, 12, null);
                            } else {
                                updateVisibility(false, NETWORK_ERROR_TYPE, null);
                            }
                        }

                        // Any completed load while offline also shows the toast, even when cached
                        // content was displayed.
                        if (!NetworkUtils.isConnectedToNetwork(getContext())) {
                            Toast.makeText(getContext(), R.string.home_screen_error_message, Toast.LENGTH_LONG).show();
                        }
                        swipeContainer.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable, "exception while downloading response in home screen");
                        swipeContainer.setRefreshing(false);
                        // Any error in the chain ends the spinner and shows the code 12 panel; the
                        // existing list is hidden.
                        updateVisibility(false, 12, null);
                    }
                });

        // Tracked in mCompositeDisposable so a load still running is disposed when the view is
        // destroyed.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Uses the application context, and does nothing when the fragment is detached.
     */
    private void launchViewMoreActivity(HomeScreenViewModel viewModel) {
        if (getActivity() != null) {
            HomeScreenUtils.launchViewMoreActivity(getActivity().getApplicationContext(), viewModel);
        }
    }

    /**
     * Forwards play requests from the adapter to the helper; before onCreateView there is no
     * helper and the call is ignored.
     */
    @Override
    public void playVideo(View videoView, Thing thing) {
        if (videoBannerHelper != null) {
            videoBannerHelper.playVideo(videoView, thing);
        }
    }

    /**
     * Observes the manual video pause event; resubscribes on error.
     *
     * @return The disposable object to be disposed later.
     */
    private Disposable observeManualVideoPauseEvent() {
        // Runs on the Schedulers.io() scheduler, not the main thread. On error it subscribes again,
        // but the new Disposable is dropped and is not in mCompositeDisposable.
        return RxEventBus.observableForEvent(VideoManualPauseEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<VideoManualPauseEvent>() {
                    @Override
                    public void accept(@NonNull VideoManualPauseEvent event) throws Exception {
                        // Events without a model are ignored; the helper records whether the
                        // banner video was added to or removed from the manually paused set.
                        if(event.model != null) {
                            videoBannerHelper.updateManuallyPausedBannerVideos(event.model, event.addModel);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable, "Unable to listen video pause event, hence resubscribing");
                        observeManualVideoPauseEvent();
                    }
                });
    }


    /**
     * Routes one value through debounce(LAYOUT_DEBOUNCE) and, on the main thread, computes
     * impressions if the list exists; the observer disposes itself on completion or error.
     */
    private void handleInitialFeedImpressions() {
        Observable.just(0).debounce(LAYOUT_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (homeContainerRecyclerView != null) {
                            HomeScreenUtils.computeFeedViewImpression(homeContainerRecyclerView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error while handling initial feed impressions in HomeFragment");
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Implemented by the host activity; showTapToRefresh receives View visibility constants, and
     * isEnabled gates the slide calls made while scrolling.
     */
    public interface OnTapToRefreshListener {
        void showTapToRefresh(int visibility);

        void slideUp();

        void slideDown();

        boolean isEnabled();

        void setEnabled(boolean enabled);
    }

    /**
     * Each animated presto display event publishes the fixed blob update with both flags true on
     * the main thread; the subscription ends when onDestroyView clears mCompositeDisposable.
     */
    private void registerForAnimatedPrestoDisplayEvent() {
        mCompositeDisposable.add(RxEventBus.observableForEvent(AnimatedPrestoDisplayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnimatedPrestoDisplayEvent>() {
                    @Override
                    public void accept(AnimatedPrestoDisplayEvent event) throws Exception {
                        EventPublisher.publishFixedBlobUpdateEvent(true, true);
                    }
                }));
    }

    /**
     * state is passed straight to setVisibility, so callers must pass View.VISIBLE, View.INVISIBLE
     * or View.GONE; before the view exists the call is ignored.
     */
    @Override
    public void updateViewVisibility(int state) {

        if(activateXploreeView!=null){
            activateXploreeView.setVisibility(state);
        }
    }
}
