/*
 * Shows the keyboard themes as tabs of horizontally paged lists and lets the user preview, apply,
 * create and delete custom themes, and toggle key borders. onCreateView builds the views and then
 * loads the theme data: a deep link first triggers a background check for a newer themes file, and
 * in every case parseAndUpdateThemesList ends in updateThemesListItems. That method builds
 * categories, the tab index map and the adapter together, and other handlers index into all three.
 * The Themes singleton holds the current (previewed) theme and the applied one: selection changes
 * the current theme, applyBtnClicked saves it, and onPause puts the applied theme back. Per-page
 * scroll depth is collected while pages settle and sent as analytics events in onDestroyView.
 */
package com.priroto.xploree.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeItemsWrapper;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.utils.DialogUtils;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.ImageSelectionAndCropActivity;
import com.priroto.xploree.adapter.ThemesAdapter;
import com.priroto.xploree.adapter.ThemesTabsAdapter;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.ThemesManagementHelper;
import com.priroto.xploree.helper.ThemesTabLayoutSupport;
import com.priroto.xploree.helper.XploreeFilesDownloadManager;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.ThemeCategory;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.ThemesAnalyticsUtils;
import com.priroto.xploree.view.ThemeOptionsLayout;
import com.priroto.xploree.view.ThemesPage;
import com.priroto.xploree.view.ThemesRecyclerViewPager;
import com.priroto.xploree.workers.SyncWorker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Implements OptionClickHandler so the option bar's apply and borders buttons reach
 * applyBtnClicked and bordersBtnClicked; the handler is registered in onResume through
 * addOptionsLayout and removed in onPause through clearOptionsLayout.
 */
public class ThemesFragment extends LeakFinderFragment implements ThemeOptionsLayout.OptionClickHandler {

    /**
     * Below values are the NON-ZERO based positions of the Custom Theme<br></br>
     * They are different for ALL and MY_THEMES tabs
     **/
    public static final int CUSTOM_THEME_POSITION_IN_ALL = 2;
    public static final int CUSTOM_THEME_POSITION_IN_USER_THEMES = 1;

    /**
     * Passed to startActivityForResult in launchImageCropIntent and matched in onActivityResult,
     * where a result code of 1 adds the new custom theme to the lists.
     */
    private static final int REQUEST_CODE_THEME_CREATE = 2;
    /**
     * - This is just a Theme BUTTON SPAM sort of behavior
     * - min time duration between successive clicks on the theme item which could trigger more processing like
     * apply theme, or theme preview, etc.
     */
    private static final long MINIMUM_ACTION_DELAY = 500;

    private ThemesTabsAdapter tabsAdapter;
    private ThemesRecyclerViewPager viewPager;
    private Context mContext;
    private TabLayout tabLayout;
    private EditText mEditText;
    /**
     * Tab data in display order: index i is both the page position in viewPager and the tab
     * position, so handlers look up names with categories.get(viewPager.getCurrentPosition()). It
     * is assigned only in updateThemesListItems, so code that reads it depends on parsing having
     * finished.
     */
    private ArrayList<ThemeCategory> categories;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private AlertDialog themeDeleteDialog;
    /**
     * Tab id to index in categories, rebuilt every time categories is. If two categories share a
     * tab id, put keeps the later index.
     */
    private HashMap<ThemesConstants.Tab,Integer> tabTypeTabIndexMap ;
    /**
     * Time in milliseconds of the last accepted theme click. It starts at 0, so the first click
     * always passes the 500 ms check.
     */
    private long mLastClickTime;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Becomes true once a theme has been applied; onDestroyView enqueues the SyncWorker only when
     * it is set.
     */
    private boolean shouldSyncData;
    private PageScrollChangeListener pageScrollChangeListener;
    /**
     * Page index to the highest scroll percent reported while that page was idle. Created in
     * onCreate, filled by pageScrolledToIdle, sent and cleared in onDestroyView.
     */
    private Map<Integer , Integer> pageScrollPercentMap;
    /**
     * Set just before a scroll made by code so that tabChangeListener skips one tab-open analytics
     * event; the listener resets it on that call.
     */
    private boolean tabSelectedByCode = false;

    private ThemeOptionsLayout optionsLayout;

    /**
     * Called from onResume. The extension is shown before the click handler is set, and the layout
     * returned by setThemeOptionsClickHandler is kept in optionsLayout for later reuse.
     */
    private void addOptionsLayout() {
        // let's get early access to the extension manager object, so that we can explicitly
        // show the essential IMEs which are used in ThemesFragment
        XploreeExtensionManager imeExtnsManager = XploreeExtensionManager.getInstance();
        // show the essential IMEs
        imeExtnsManager.showThemesOptionsExtension();
        // set the OptionClickHandler on ThemeOptionsLayout
        optionsLayout = imeExtnsManager.setThemeOptionsClickHandler(this);
        // set default : show "applied" text => indicates that the selected theme is already applied
        optionsLayout.showAppliedText();
        // set the key borders btn's status
        updateBordersBtnUIState();
    }

    /** - checks if the arguments for this fragment has a deep link string
     *  - if found, then it tries to update the themes file if required
     *  - otherwise, it parses the local themes file
     */
    private void checkDeeplinkAndParseThemes() {
        // The spinner cannot be cancelled by touch or back, so the user waits until the list is
        // built; parseAndUpdateThemesList dismisses it on both its success and error paths.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.loading_data));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        Bundle args = getArguments();
        // A deep link is found only when the "themes_deeplink" argument holds that same literal
        // string; missing arguments or any other value go straight to the local parse.
        boolean argsHasDeeplink = args != null && "themes_deeplink".equals(args.getString("themes_deeplink"));
        Timber.d("in checkDeeplinkAndParseThemes, args have deeplink %b",argsHasDeeplink);
        if (argsHasDeeplink) {
            try {
                // The check for a newer themes file runs on the io scheduler and reports on the
                // main thread. Its Boolean is passed on as isUpdated, so the parse knows whether a
                // fresh file was fetched.
                XploreeFilesDownloadManager.updateThemesJsonIfRequired(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(@NotNull Boolean success) {
                                parseAndUpdateThemesList(progressDialog, success);
                            }

                            @Override
                            public void onError(@NotNull Throwable throwable) {
                                Timber.e(throwable,"onError triggered in checkDeeplinkAndParseThemes while parsing themes file");
                                // On failure the list is still parsed, with isUpdated false, so
                                // the screen fills from local data and the spinner is dismissed.
                                parseAndUpdateThemesList(progressDialog, false);
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });

            } catch (Exception e) {
                // Covers exceptions thrown synchronously while the chain is built, again falling
                // back to the local parse.
                Timber.e(e,"Exception in catch block while parsing themes file in checkDeeplinkAndParseThemes");
                parseAndUpdateThemesList(progressDialog, false);
            }
        } else {
            // args don't have deeplink
            parseAndUpdateThemesList(progressDialog, false);
        }
    }

    /**
     * Called from onPause. It goes through getThemeOptionsLayout, so it still finds a layout when
     * optionsLayout is null, though in that case it registers this fragment as handler just before
     * clearing it.
     */
    private void clearOptionsLayout() {
        // hide the essential IMEs
        XploreeExtensionManager.getInstance().hideThemesOptionsExtension();
        // clear the OptionClickHandler
        getThemeOptionsLayout().clearThemeOptionsClickHandler();
    }

    /**
     * Returns 0 when the tab id is absent, so a request for a tab that the categories lack lands
     * on the first tab.
     */
    private int getLandingPageIndex(ThemesConstants.Tab tabName) {
        if(tabTypeTabIndexMap.get(tabName) != null)
            return tabTypeTabIndexMap.get(tabName);
        else return 0;
    }

    /**
     * Lazy getter with a side effect: the first call registers this fragment as the option click
     * handler.
     */
    private ThemeOptionsLayout getThemeOptionsLayout() {
        if(optionsLayout == null){
            optionsLayout = XploreeExtensionManager.getInstance().setThemeOptionsClickHandler(this);
        }
        return optionsLayout;
    }

    /**
     * Clearing after sending keeps the next view lifetime from reporting the same percents again.
     */
    private void handleScrollPercentGAEvent() {
        fireScrollPercentGAEvents(pageScrollPercentMap);
        pageScrollPercentMap.clear();
    }

    /**
     * Hides the keyboard only when the input method is currently taking text. It uses mEditText's
     * window token, so initUI must have run first.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void initPageScrollPercentMap() {
        pageScrollPercentMap = new HashMap<>();
    }

    /**
     * Each category's tab id maps to its list position; for example, categories [ALL, MY_THEMES,
     * COLOUR] give ALL→0, MY_THEMES→1, COLOUR→2.
     */
    private void initTabTypeTabIndexMap() {
        tabTypeTabIndexMap = new HashMap<>();
        int tabCount = categories.size();
        for (int i = 0; i < tabCount; i++) {
            ThemeCategory category = categories.get(i);
            tabTypeTabIndexMap.put(category.getTabId(), i);
        }
    }

    private void initUI(View view) {
        viewPager = view.findViewById(R.id.themes_viewpager);
        tabLayout = view.findViewById(R.id.themes_tabs);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the keyboard is hidden when paging between
        // tabs settles.
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    hideKeyboard();
                }
            }
        });
        // Handed to tabsAdapter in updateThemesListItems so that the pages can report their own
        // list scrolling.
        pageScrollChangeListener = new PageScrollChangeListener() {
            @Override
            public void pageScrollChanged() {
                hideKeyboard();
            }
            @Override
            public void pageScrolledToIdle(int scrollPercent) {
                int pageNum = viewPager.getCurrentPosition();
                // Keeps the maximum per page: if page 1 holds 40, a report of 30 leaves 40 and a
                // report of 70 stores 70. A page with no entry counts as 0.
                int prevPercent = pageScrollPercentMap.containsKey(pageNum) ? pageScrollPercentMap.get(pageNum) : 0;
                if(scrollPercent > prevPercent){
                    pageScrollPercentMap.put(pageNum , scrollPercent);
                }
            }
        };

        // Focus target for showKeyboard and source of the window token for hideKeyboard.
        mEditText = view.findViewById(R.id.lets_check_it);
        mEditText.clearFocus();
        // A horizontal, non-reversed layout makes the RecyclerView page sideways;
        // findViewByPosition calls elsewhere read pages through this manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.HORIZONTAL , false);
        viewPager.setLayoutManager(linearLayoutManager);
    }

    /**
     * The visible tab's display name travels as the "tab_name" extra; the outcome comes back to
     * onActivityResult under REQUEST_CODE_THEME_CREATE.
     */
    private void launchImageCropIntent() {
        Intent intent = new Intent(mContext , ImageSelectionAndCropActivity.class);
        int tabPosition = viewPager.getCurrentPosition();
        String tabName = categories.get(tabPosition).getDisplayName();
        intent.putExtra("tab_name", tabName);
        startActivityForResult(intent, REQUEST_CODE_THEME_CREATE);
    }

    /**
     * isUpdated is forwarded to the helper. The list is built with the connectivity state at the
     * moment the result arrives, and the dialog is dismissed afterwards.
     */
    private void parseAndUpdateThemesList(Dialog dialog, boolean isUpdated) {
        ThemesManagementHelper.getThemeItemWrapper(mContext, isUpdated)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ThemeItemsWrapper>() {
                    @Override
                    public void onNext(@NotNull ThemeItemsWrapper themeItemsWrapper) {
                        updateThemesListItems(themeItemsWrapper, NetworkUtils.isConnectedToNetwork(mContext));
                        DialogUtils.dismissDialog(dialog);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        Timber.e(throwable,"Exception while parsing themes file");
                        // Falls back to a direct parseThemesFile call on the main thread so the
                        // screen still gets a list and the spinner closes.
                        ThemeItemsWrapper wrapper = ThemesManagementHelper.parseThemesFile(mContext);
                        updateThemesListItems(wrapper, NetworkUtils.isConnectedToNetwork(mContext));
                        DialogUtils.dismissDialog(dialog);
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * The message is formatted with the limit of 20. The positive button navigates only when the
     * request came from the ALL tab, because from MY_THEMES the user is already on the tab where
     * themes can be deleted.
     */
    private void showAlertDialogToDeleteThemes(Context context, ThemesConstants.Tab tabId) {
        // 20 is the maximum number of user created themes
        String title = String.format(context.getResources().getString(R.string.maximum_delete_dialog_title) , String.valueOf(20));
        themeDeleteDialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(context.getResources().getString(R.string.delete_dialog_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (tabId == ThemesConstants.Tab.ALL) {
                            // user clicked on create theme in "All" tab, and its full, so,
                            // launch "My Themes" tab so that he can manage/delete themes
                            tabSelectedByCode = true;
                            // The flag is set before scrolling so that tabChangeListener does not
                            // log a user tab-open event for this move.
                            viewPager.scrollToPosition(tabTypeTabIndexMap.get(ThemesConstants.Tab.MY_THEMES));
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        themeDeleteDialog.show();
    }

    /**
     * Enabled secondary keys disable the borders button; the button's on/off state mirrors the key
     * background preference. Runs on resume and after each toggle.
     */
    private void updateBordersBtnUIState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean secondaryKeysEnabled = Settings.readSecondaryKeysEnabled(prefs, null);
        boolean areKeyBordersOn = Settings.readKeyBGEnabled(prefs);
        ThemeOptionsLayout optionsLayout = getThemeOptionsLayout();
        if (secondaryKeysEnabled) {
            optionsLayout.disableKeyborderBtn();
        } else {
            optionsLayout.enableKeyborderBtn();
        }
        if (areKeyBordersOn) {
            optionsLayout.turnOnKeyBorders();
        } else {
            optionsLayout.turnOffKeyBorders();
        }
    }

    /**
     * Finds the first category, starting at index 1, whose list contains the current theme
     * (contains and indexOf use equals) and marks that position for preview; the category at index
     * 0 is not searched.
     */
    private void updateSelectedPositions() {
        // update selected position for the current theme
        ThemeModel appliedTheme = Themes.getInstance().getCurrentTheme();
        // find out from which category the selected theme is
        for (int i = 1; i < categories.size(); i++) {
            ThemeCategory category = categories.get(i);
            if(category.getThemeModels().contains(appliedTheme)) {
                ThemesConstants.Tab tabId = category.getTabId();
                int positionInList = category.getThemeModels().indexOf(appliedTheme);

                tabsAdapter.updateRelavantItemsForPreview(tabId , positionInList);
                break;
            }
        }
    }

    /**
     * Order matters: categories must exist before the index map, the adapter must be set before
     * updateSelectedPositions, and both are needed to pick the landing tab. The helper supplies
     * the default landing index, and a "themes" argument overrides it.
     */
    private void updateThemesListItems(ThemeItemsWrapper wrapper, boolean isConnectedToNetwork) {
        categories = ThemesManagementHelper.fillCategories(mContext,wrapper);
        initTabTypeTabIndexMap();
        tabsAdapter = new ThemesTabsAdapter(isConnectedToNetwork , categories);
        tabsAdapter.setThemeActionListeners(themeActionListeners);
        tabsAdapter.setPageScrollChangeListener(pageScrollChangeListener);
        // update the remote config status in tab's adapter
        boolean smartThemesRemoteConfig = KptFirebaseRemoteConfig.getInstance().getBooleanValueForKey("enable_smart_themes", BuildConfig.ENABLE_SMART_THEMES);
        tabsAdapter.setSmartThemesRemoteConfig(smartThemesRemoteConfig);
        viewPager.setAdapter(tabsAdapter);
        updateSelectedPositions();
        int defaultTabName = ThemesManagementHelper.getLandingPageIndex(tabTypeTabIndexMap, wrapper);
        Bundle args = getArguments();
        if(args != null) {
            String tabName = args.getString("themes");
            if(tabName != null) {
                // Upper-casing lets "animated" match ANIMATED. ThemesConstants.contains guards
                // valueOf against an unknown name, which leaves the helper's default in place.
                tabName = tabName.toUpperCase();
                if (ThemesConstants.contains(tabName)) {
                    ThemesConstants.Tab tab = ThemesConstants.Tab.valueOf(tabName);
                    switch (tab) {
                        case ANIMATED:
                            defaultTabName = getLandingPageIndex(ThemesConstants.Tab.ANIMATED);
                            break;
                        case COLOUR:
                            defaultTabName = getLandingPageIndex(ThemesConstants.Tab.COLOUR);
                            break;
                        case MY_THEMES:
                            defaultTabName = getLandingPageIndex(ThemesConstants.Tab.MY_THEMES);
                            break;
                        case IMAGES:
                            defaultTabName = getLandingPageIndex(ThemesConstants.Tab.IMAGES);
                            break;
                        // Any other known tab, ALL included, lands on the ALL tab's index.
                        default:
                            defaultTabName = getLandingPageIndex(ThemesConstants.Tab.ALL);
                            break;
                    }
                }
            }
        }
        // Links the tab strip to the pager, opens defaultTabName and reports later tab changes to
        // tabChangeListener.
        ThemesTabLayoutSupport.setupWithThemesViewPager(mContext, tabLayout, viewPager, tabsAdapter , defaultTabName, tabChangeListener);
    }

    @Override
    public void applyBtnClicked() {
        // The current theme is the one last previewed by onThemeSelected; saving it makes it the
        // applied theme.
        ThemeModel itemToApply = Themes.getInstance().getCurrentTheme();
        Themes.getInstance().saveTheme(getActivity(), itemToApply);

        shouldSyncData = true;

        ThemeOptionsLayout optionsLayout = getThemeOptionsLayout();

        // let's show the "Applied" text
        optionsLayout.showAppliedText();

        // show toast msg to the user after the theme apply is done
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.themes_applied_msg), Toast.LENGTH_SHORT).show();

        // below code is to update the very very local applied & selected status of current theme's thumbnail
        ArrayList<ThemeModel> allThemes = categories.get(tabTypeTabIndexMap.get(ThemesConstants.Tab.ALL)).getThemeModels();
        // Slot 0 of the ALL tab's list is overwritten with the applied theme, so the ALL tab
        // always shows the applied theme first.
        allThemes.set(0, itemToApply);

        int pageNum = viewPager.getCurrentPosition();
        // findViewByPosition returns the page only if it is laid out; the result is cast to
        // ThemesPage for the adapter.
        ThemesPage page = (ThemesPage) viewPager.getLayoutManager().findViewByPosition(pageNum);
        tabsAdapter.updateRelavantItemsForApply(pageNum , page );

        String tabname = categories.get(pageNum).getDisplayName();
        // The theme name is lower-cased, and the tab name comes from the visible page, not from
        // where the theme was found.
        ThemesAnalyticsUtils.publishApplyEvent(itemToApply.getThemeName().toLowerCase() , tabname , "ThemesPage");
    }

    @Override
    public void bordersBtnClicked() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Toggles the "key_bg" preference; apply writes asynchronously, and the UI refresh and the
        // theme event follow straight away.
        boolean getKeyBgEnabled = Settings.readKeyBGEnabled(prefs);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("key_bg", !getKeyBgEnabled);
        prefsEditor.apply();
        updateBordersBtnUIState();
        // notify listeners about the theme update
        EventPublisher.publishThemeUpdate();
    }

    /**
     * Keys are page indexes into categories. Only positive percents are published, though every
     * entry is logged.
     */
    public void fireScrollPercentGAEvents(Map pageScrollMap){
        Set pageScrollMapSet = pageScrollMap.entrySet();
        for (Iterator iterator = pageScrollMapSet.iterator(); iterator.hasNext(); ) {
            Map.Entry mapEntry = (Map.Entry)iterator.next();
            String tabName = categories.get((Integer) mapEntry.getKey()).getDisplayName();
            int scrollPercent = (Integer) mapEntry.getValue();
            if(scrollPercent > 0) {
                ThemesAnalyticsUtils.publishTabScrollEvent(tabName, scrollPercent);
            }
            Timber.d("tab scroll - tab name: " + tabName + " scroll percent: " + scrollPercent);
        }
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Caches the host activity's app bar and toolbar; onResume reads the app bar again if it
        // is still null.
        appBarLayout = getActivity().findViewById(R.id.appbar);
        toolbar = getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // onPause cleared this flag when the crop activity covered the fragment; it is set again
        // here, since onActivityResult runs before onResume.
        Themes.getInstance().setInThemesFragment(true);
        if(requestCode == REQUEST_CODE_THEME_CREATE){
            if(resultCode == 1){
                ThemeModel selectedItem = Themes.getInstance().getCurrentTheme();
                int pageNum = viewPager.getCurrentPosition();
                ThemesPage page = (ThemesPage) viewPager.getLayoutManager().findViewByPosition(pageNum);
                // The new custom theme is the current theme, and it is added through the adapter
                // on the visible page.
                tabsAdapter.addCustomTheme(selectedItem, pageNum, page);

                // Posts showKeyboard 50 ms later on the main thread instead of calling it at once;
                // delay emits on a background scheduler, hence the observeOn.
                Observable.just(0).delay(50 , TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NotNull Integer integer) throws Exception {
                        showKeyboard();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //for workaround tracking data
        initPageScrollPercentMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xploree_themes,container,false);
        // mContext must be set before initUI and the theme loading, since both use it.
        mContext = getActivity();
        initUI(view);
        checkDeeplinkAndParseThemes();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Scroll analytics are sent before the view goes away; a theme applied while this view was
        // alive queues a background sync.
        handleScrollPercentGAEvent();
        if (shouldSyncData)
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest());
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide the options and clear click handlers
        clearOptionsLayout();
        hideKeyboard();

        // Any unapplied preview is dropped by restoring the applied theme, and the published
        // update lets listeners redraw with it.
        Themes themes = Themes.getInstance();
        // reset the current theme with the applied one
        themes.setCurrentTheme(themes.getAppliedTheme());

        // set the ThemesFragment flag as false
        themes.setInThemesFragment(false);

        // notify listeners, since the current theme has just been reset to the applied one
        EventPublisher.publishThemeUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // show options and set click handlers
        addOptionsLayout();

        // tabsAdapter is null until the first parse finishes, so a resume that comes before then
        // skips clearing the preview.
        if(tabsAdapter != null)
            tabsAdapter.clearPreviewSelection();

        if(appBarLayout == null){
            appBarLayout = getActivity().findViewById(R.id.appbar);
        }
        Themes.getInstance().setInThemesFragment(true);

        // A non-null special theme triggers an extra theme update event on every resume.
        if(Themes.getInstance().getSpecialTheme() != null) {
            EventPublisher.publishThemeUpdate();
        }
    }

    @Override
    public void onStop() {
        // Closes an open delete or limit dialog before the fragment stops.
        if(themeDeleteDialog != null && themeDeleteDialog.isShowing()){
            themeDeleteDialog.dismiss();
        }
        super.onStop();
    }

    public void showKeyboard() {
        // The edit text takes focus before the implicit show request so the input method has a
        // target.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Publishes a tab-open event only for tab changes made by the user; a change made by code
     * consumes tabSelectedByCode instead.
     */
    ThemesTabLayoutSupport.TabChangeListener tabChangeListener = new ThemesTabLayoutSupport.TabChangeListener() {
        @Override
        public void onTabChanged(String tabName) {
            if(!tabSelectedByCode) {
                Timber.d("theme page open GA event - " + tabName);
                ThemesAnalyticsUtils.publishTabOpenEvent(tabName);
            } else tabSelectedByCode = false;
        }
    };

    /**
     * onThemeSelected returns true only when a theme was actually previewed; placeholder clicks,
     * invalid themes and throttled clicks return false.
     */
    private ThemesAdapter.ThemeActionListeners themeActionListeners = new ThemesAdapter.ThemeActionListeners() {
        @Override
        public boolean onThemeSelected(ThemeModel selectedItem, ThemesConstants.Tab tabId, int position, ThemesAdapter adapter) {
            // Rejected clicks leave mLastClickTime unchanged. For example, clicks at 1000 and 1300
            // ms: the second is rejected (300 < 500); a third at 1500 ms is accepted (500 is not <
            // 500).
            if (isClickTooEarly()) return false;
            mLastClickTime = System.currentTimeMillis();

            boolean actionHandled = false;

            // A placeholder item starts custom theme creation, unless the user already has 20 or
            // more themes. A null user theme list counts as under the limit.
            if (selectedItem.isPlaceHolder()) {
                ArrayList<ThemeModel> userThemes = Themes.getInstance().getUserThemesList(mContext);
                // 20 is the maximum number of user created themes
                if(userThemes != null && userThemes.size() >= 20) {
                    showAlertDialogToDeleteThemes(mContext, tabId);
                } else {
                    launchImageCropIntent();
                }
            } else if (!isSelectionValid(selectedItem)) {
                // Themes whose images are missing show a no-network message when offline, or a
                // not-available message otherwise.
                if (!NetworkUtils.isConnectedToNetwork(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.themes_no_network_toast), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.theme_not_available), Toast.LENGTH_SHORT).show();
                }
            } else {
                // here, CUSTOM themes & regular themes are handled

                int pageNum = tabTypeTabIndexMap.get(tabId);
                // The page is found through the tapped item's tab id. The old preview is removed
                // before the new position is marked, so only one item appears selected.
                ThemesPage page = (ThemesPage) viewPager.getLayoutManager().findViewByPosition(pageNum);
                page.removePreviewIfExists();
                page.updateSelectedPosition(position);

                tabsAdapter.updateRelavantItemsForPreview(tabId, position);
                updateApplyOptionText(selectedItem);
                // Only the current theme changes here; the applied theme stays until
                // applyBtnClicked saves it, and onPause reverts an unapplied preview.
                Themes.getInstance().setCurrentTheme(selectedItem);
                // notify listeners about the theme update
                EventPublisher.publishThemeUpdate();

                // show keyboard
                showKeyboard();

                // pageNum is reused for the visible page, whose display name goes into the preview
                // event.
                pageNum = viewPager.getCurrentPosition();
                String tabname = categories.get(pageNum).getDisplayName();
                ThemesAnalyticsUtils.publishPreviewEvent(selectedItem.getThemeName().toLowerCase() , tabname);
                actionHandled = true;
            }
            return actionHandled;
        }

        // Deletion is refused when the item equals the current or the applied theme; otherwise a
        // confirmation dialog runs Themes.deleteUserTheme when the user confirms.
        @Override
        public void onThemeDeleted(ThemeModel selectedItem, ThemesConstants.Tab tabId, int positionInTab) {
            // as, the current/applied theme cant be deleted, show an Alert!!
            if(selectedItem.equals(Themes.getInstance().getCurrentTheme()) || selectedItem.equals(Themes.getInstance().getAppliedTheme())) {
                themeDeleteDialog =  new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getResources().getString(R.string.current_theme_delete_toast))
                        .setPositiveButton(mContext.getResources().getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            else {
                themeDeleteDialog = new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getResources().getString(R.string.delete_dialog_title))
                        .setPositiveButton(mContext.getResources().getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                boolean deleteFlag = Themes.getInstance().deleteUserTheme(mContext, selectedItem);
                                // if deleting process is success, then only proceed to update the UI
                                if (deleteFlag) {
                                    try {
                                        // The model is read from the category at positionInTab
                                        // before the adapter removes it. Any exception, such as a
                                        // stale index, is logged and the lists are left as they
                                        // were.
                                        ThemeModel deletedTheme = categories.get(tabTypeTabIndexMap.get(tabId)).getThemeModels().get(positionInTab);
                                        int currentTabPosition = viewPager.getCurrentPosition();
                                        ThemesPage currentPage = (ThemesPage) viewPager.getLayoutManager().findViewByPosition(currentTabPosition);
                                        tabsAdapter.deleteCustomTheme(deletedTheme, tabId, positionInTab, currentPage);
                                    } catch (Exception e) {
                                        Timber.e(e,"Exception occurred after deleting the cusom theme");
                                    }
                                }
                            }
                        }).setNegativeButton(mContext.getResources().getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
            }
            themeDeleteDialog.show();
        }

        @Override
        public void launchSmartThemesFragment(boolean showSmartThemesHelpOnBack) {

        }

        /**
         * The callback will be triggered only if a time of 500 ms or more elapses between the successive clicks
         **/
        private boolean isClickTooEarly() {
            if (System.currentTimeMillis() - mLastClickTime < MINIMUM_ACTION_DELAY) return true;
            return false;
        }

        // Theme types other than 1, 2 and 3 are always treated as valid.
        private boolean isSelectionValid(ThemeModel selectedItem) {
            int themeType = selectedItem.getThemeType();
            // theme types 1, 2 and 3 need their images to be available
            if (themeType == 1 || themeType == 2 || themeType == 3) {
                return ThemesManagementHelper.hasImagePaths(mContext, selectedItem);
            }
            return true;
        }

        private void updateApplyOptionText(ThemeModel selectedItem) {
            ThemeOptionsLayout optionsLayout = getThemeOptionsLayout();
            // Shows "Applied" when the selection equals the applied theme, and "Apply" otherwise.
            if(Themes.getInstance().getAppliedTheme().equals(selectedItem))
                optionsLayout.showAppliedText();
            else optionsLayout.showApplyText();
        }
    };

    /**
     * Implemented in initUI: pageScrollChanged hides the keyboard on any page scroll, and
     * pageScrolledToIdle records the scroll percent against the visible page.
     */
    public interface PageScrollChangeListener {
        void pageScrollChanged();
        void pageScrolledToIdle(int scrollPercent);
    }
}
