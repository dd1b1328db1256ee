/*
 * Subclasses supply the controller and the texts. This class owns the tab strip, the horizontal
 * pager and the progress layout, and turns every controller answer into UI through
 * handleActionCode. Data arrives in three steps: initState1 loads the categories and builds the
 * tabs, loadPage fills one page when the pager settles on it, and card events from RxEventBus go
 * to the controller while the fragment is resumed. Work tied to the view lives in disposables
 * until onDestroyView; bus subscriptions live in busDisposables between onResume and onPause.
 */
package com.priroto.xploree.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.priroto.api.bus.RxEventBus;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.PrestoTabsAdapter;
import com.priroto.xploree.adapter.PrestoTabsRecyclerAdapter;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.controller.BasePrestoController.ActionCode;
import com.priroto.xploree.event.AllCardsSwipedEvent;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.event.CardClickEvent;
import com.priroto.xploree.event.CardDismissEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.helper.PrestoTabLayoutSupport;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the card screens: one page per category (intenticon tab), fed by the controller.
 * The controller fetches the categories (viewInitialized), the things of a page as it comes to
 * rest (handleScrollStateIdle) and answers the card events with an ActionCode for
 * handleActionCode.
 */
public abstract class BaseCardsFragment extends Fragment {

    /**
     * This request code is matched in onRequestPermissionsResult; answers for any other code are
     * ignored.
     */
    private static final int REQUEST_LOCATION = 11;

    /**
     * Set once in onCreate, before any view exists, and used by every later step.
     */
    protected BasePrestoController controller;

    /**
     * Holds fetches, page loads, intent handling, permission answers and shares; all of them are
     * dropped in onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cleared in every onPause, so each onResume can subscribe again without doubling the
     * handlers.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();
    private TabLayout tabLayout;
    private RecyclerViewPager pager;
    private View progressLayout;
    private PrestoTabsAdapter tabsAdapter;

    protected abstract BasePrestoController getController();

    protected abstract String getFetchingText();

    protected abstract void showNoIntentsUI();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = getController();
        // The controller is initialised with the application context, so it holds no reference to
        // the activity.
        controller.init(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cards_fragment, parent, false);
        tabLayout = rootView.findViewById(R.id.cards_tabs);
        pager = rootView.findViewById(R.id.cards_pager);
        progressLayout = rootView.findViewById(R.id.cards_progress_layout);
        // initUI runs after the views are found, because it uses progressLayout and pager.
        initUI();
        return rootView;
    }

    protected void initUI() {
        ((TextView) progressLayout.findViewById(R.id.cards_progress_text)).setText(getFetchingText());
        int layoutType = PreservedConfigurations.getPrestoLayoutType(getActivity());
        // The stored int is the ordinal of a LayoutType, so it must lie within values().
        DiscoveryConstants.LayoutType type = DiscoveryConstants.LayoutType.values()[layoutType];
        // The stack layout uses the base adapter; every other type uses PrestoTabsRecyclerAdapter,
        // which must be a subtype to fit the field.
        tabsAdapter = type == DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK
                ? new PrestoTabsAdapter(type) : new PrestoTabsRecyclerAdapter(type);
        tabsAdapter.setRecyclePool(new HashMap<Integer, ArrayList<View>>());
        pager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(tabsAdapter);
        // Each time the pager settles on a page, that page is fetched through loadPage.
        pager.addOnPageChangedListener((oldPosition, newPosition) -> loadPage(newPosition));
    }

    /** Fetches the categories and shows them, on the controller's start tab. */
    public void initState1() {
        // Returns without doing anything when the fragment has no activity.
        if (null == getActivity()) return;
        progressLayout.setVisibility(View.VISIBLE);
        // Reads the activity's current intent, which setNewIntent may have replaced. Results come
        // back on the main thread because they touch views.
        disposables.add(controller.viewInitialized(getActivity().getIntent(), getActivity().getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    progressLayout.setVisibility(View.GONE);
                    // Both a null or empty list and a failure end with showNoIntentsUI and no
                    // tabs.
                    if (categories == null || categories.isEmpty()) {
                        showNoIntentsUI();
                        return;
                    }
                    // The adapter gets the categories before the tab strip is wired to it.
                    tabsAdapter.setData(categories);
                    tabsAdapter.notifyDataSetChanged();
                    int start = controller.getStartTabIndex();
                    PrestoTabLayoutSupport.setupWithPrestoViewPager(getActivity(), tabLayout, pager, tabsAdapter, start);
                    pager.scrollToPosition(start);
                    // The start page is loaded directly here; later pages are loaded by the
                    // page-change listener.
                    loadPage(start);
                }, throwable -> {
                    progressLayout.setVisibility(View.GONE);
                    showNoIntentsUI();
                }));
    }

    private void loadPage(final int position) {
        if (null == getActivity()) return;
        // On success, only the item at that position is redrawn. Errors are ignored, so the page
        // keeps what it showed.
        disposables.add(controller.handleScrollStateIdle(position, getActivity().getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> tabsAdapter.notifyItemChanged(position), throwable -> { }));
    }

    public void setNewIntent(Intent intent) {
        if (null == getActivity()) return;
        // Storing the intent on the activity means a later initState1 reads this intent rather
        // than the old one.
        getActivity().setIntent(intent);
        disposables.add(controller.handleNewIntent(intent).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleActionCode));
    }

    /**
     * Maps each controller answer to UI work. INIT_STATE reloads everything, and NEED_REFRESH
     * redraws only the current page. A location request made during initialisation also starts
     * initState1 at once, without waiting for the answer; the answer comes back later through
     * onRequestPermissionsResult. Codes not listed here are ignored.
     */
    protected void handleActionCode(ActionCode actionCode) {
        switch (actionCode) {
            case INIT_STATE:
                initState1();
                break;
            case NEED_REFRESH:
                // The pager check covers answers that arrive before onCreateView has run.
                if (pager != null) tabsAdapter.notifyItemChanged(pager.getCurrentPosition());
                break;
            case ASK_FOR_LOCATION_FROM_INIT:
            case ASK_ACTUAL_LOCATION_FROM_INIT:
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                initState1();
                break;
            case ASK_FOR_LOCATION_FROM_VIEW:
            case ASK_ACTUAL_LOCATION_FROM_VIEW:
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                break;
            case SHOW_LOCATION_SETTINGS_FROM_CARD:
                // Opens the system location settings screen.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) return;
        // An empty grantResults array counts as a refusal, and so does any answer other than
        // granted for the first permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The controller's reply to the permission answer goes back through handleActionCode, so
        // it may trigger initState1 or another request.
        disposables.add(controller.handleLocationAccess(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleActionCode));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller hears of the resume before any card event is passed to it.
        controller.viewResumed();
        // Only top-card events that carry both a card model and its category are reported as
        // viewed.
        busDisposables.add(RxEventBus.observableForEvent(TopCardEvent.class)
                .filter(event -> event.model != null && event.categoryModel != null)
                .subscribe(event -> controller.cardViewed(event, getActivity().getApplicationContext())));
        busDisposables.add(RxEventBus.observableForEvent(CardClickEvent.class)
                .filter(event -> event.model != null)
                .subscribe(event -> handleActionCode(controller.cardClicked(pager.getCurrentPosition(),
                        event.clickedPart, event.model, event.cardView, getActivity()))));
        busDisposables.add(RxEventBus.observableForEvent(CardDismissEvent.class)
                .subscribe(event -> handleActionCode(controller.cardDismissed(event))));
        busDisposables.add(RxEventBus.observableForEvent(AllCardsSwipedEvent.class)
                .subscribe(event -> handleActionCode(controller.allCardsSwiped(event))));
        // Only the share action of BTCardEvent is handled.
        busDisposables.add(RxEventBus.observableForEvent(BTCardEvent.class)
                .filter(event -> event.action == BTCardEvent.BTActions.SHARE_CARD)
                .subscribe(event -> disposables.add(controller.shareClicked(event, getActivity().getApplicationContext())
                        .subscribe(shared -> { }, throwable -> { }))));
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.viewPaused();
        // clear rather than dispose keeps busDisposables usable for the subscriptions added in the
        // next onResume.
        busDisposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks are dropped before the controller is told, so none of them touches the
        // destroyed views.
        disposables.clear();
        controller.viewDestroyed();
    }
}
