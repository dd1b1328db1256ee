/*
 * Shows the language add-on list in a RecyclerView and drives downloads, updates, uninstalls,
 * set-as-current and keyboard layout choice from it. setAddonsAdapter loads an AddonItemsWrapper
 * through the controller. Its installed, indic and available lists are the shared state that the
 * tap listener, the search pipeline and every bus-event handler read or update before redrawing
 * the adapter. A tap either opens a popup for an installed item or publishes a download start
 * event; bus events for completion, error, set-as-current and dictionary list changes then adjust
 * item flags and the rows. Intent extras read in onCreate can trigger one automatic download after
 * the list first loads, scheduled through a Handler.
 */
package com.priroto.xploree.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AddonSetAsCurrentEvent;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.ImeLanguageChangeEvent;
import com.priroto.api.itemdecoration.DividerItemDecoration;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.event.DictListChangeEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.adapter.AddonListRecyclerViewAdapter;
import com.priroto.xploree.controller.AddonListController;
import com.priroto.xploree.event.AddonDownloadCompleteEvent;
import com.priroto.xploree.event.AddonDownloadErrorEvent;
import com.priroto.xploree.helper.AddonManagementHelper;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.model.AddonItemsWrapper;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Fragment whose inflated root view must itself be the RecyclerView. If the layout's root is
 * anything else, setAddonsAdapter does nothing, so no adapter or data is ever created.
 */
public class AddonListFragment extends LeakFinderFragment {
  private View rootView;
  private RecyclerView recyclerView;
  private AddonListController presenter;
  private AddonItemsWrapper addonItemsWrapper;
  /**
   * Row position of the last tapped not-installed item within the indic-then-available part of the
   * list. The tap listener adds the installed count to it to scroll, and search results add 2.
   */
  private int selectedPosition = 0;
  /**
   * Items whose download was started from a tap and has neither failed nor appeared in the
   * installed list. Its size counts toward the five-addon limit together with loaded dictionaries.
   * The value is only written as 0.
   */
  private HashMap<AddonItem, Integer> mDownloadingItems = new HashMap<>();
  CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  /**
   * Stays false until the first ImeLanguageChangeEvent arrives. Until then
   * updateCurrentLanguageUI, also called when search collapses, leaves the isCurrent flags alone.
   */
  private boolean updateCurrentLanguage = false;
  private Toolbar toolbar;
  private AppBarLayout appBarLayout;
  private AddonListRecyclerViewAdapter mAdapter;
  /**
   * These four values come from the host activity's intent. A non-null display name triggers one
   * automatic download after the first load, and each name is set to null once matching has run
   * for it.
   */
  private String mTransAutoDownloadDictDspName = null;
  private boolean mTransAutoDownloadDictUpgrade = false;
  private String selectedLocaleDictDisplayName = null;
  private String selectedLocale = null;

   ImeLanguageChangeEvent mImeLanguageChangeEvent;

  /**
   * Message codes for mTransAutoDownloadHandler. They pick the download flags and let hasMessages
   * keep one pending message of each kind.
   */
  private static final int TRANS_AUTOMATICALLY_DOWNLOAD_LANGUAGE = 1;
  private static final int SELECTED_LOCALE_LANGUAGE_DOWNLOAD = 2;
  /**
   * dialog is shared by the loading spinner and the automatic-download spinner, and
   * cancelProgressDialog closes whichever one it currently holds.
   */
  ProgressDialog dialog, filedownloadProgress;

  private AddonListRecyclerViewAdapter.AddonSelectionListener mListener =
      new AddonListRecyclerViewAdapter.AddonSelectionListener() {
        // Picks the action from the item's flags: busy items are ignored, installed items with an
        // update are downloaded again, other installed items get the popup, and the rest are
        // downloaded if the limit allows. An open search is collapsed first and the full lists are
        // restored, so the indexOf lookups below search the wrapper lists rather than filtered
        // results.
        @Override public void onAddonSelected(final AddonItem item, final AddonListRecyclerViewAdapter.AddonViewHolder holder) {
          if (mMenuSearchItem != null && mMenuSearchItem.isActionViewExpanded()) {
            mMenuSearchItem.collapseActionView();
            mAdapter.setAddons(addonItemsWrapper.installedAddons, addonItemsWrapper.availableAddons, addonItemsWrapper.indicAddons);
          }
          // Indic rows count first, then available rows, offset by one. With 3 indic items, the
          // second available item (index 1) gives 1 + 3 + 1 = 5, and the first indic item gives 0
          // + 1 = 1.
          if (holder.mItem.isIndic()) {
            selectedPosition = addonItemsWrapper.indicAddons.indexOf(holder.mItem) + 1;
          } else {
            int index = addonItemsWrapper.availableAddons.indexOf(holder.mItem);
            selectedPosition = index + addonItemsWrapper.indicAddons.size() + 1;
          }

          // Counts installed items whose dictionary is loaded. Items without a paramDictionary are
          // not counted.
          int count = 0;
          for (int i = 0; i < addonItemsWrapper.installedAddons.size(); i++) {
            KPTParamDictionary paramDictionary = addonItemsWrapper.installedAddons.get(i).paramDictionary;
            if (paramDictionary != null) {
              if (paramDictionary.isDictLoaded()) count++;
            }
          }

          if (item.isDownloading || item.isInstalling) {
            return;
          } else if (item.isInstalled && item.isUpdateAvailable) {
              if (!checkInternetConnection()) {
                Toast.makeText(getContext(), R.string.error_inernet_connection, Toast.LENGTH_SHORT).show();
                return;
              }

              item.isDownloading = true;
              startAddonDownload(item, false, false);
          } else if (item.isInstalled) {
              showPopup(item, holder.mView);
          } else {
            // The limit is five. With 4 loaded dictionaries and 1 tap download running, 4 + 1 = 5
            // blocks a new one. With 3 loaded and 1 running, 4 < 5 lets it start.
            if (count >= 5) {
              Toast.makeText(getContext(), R.string.erro_max_allowed_addons, Toast.LENGTH_SHORT).show();
            } else {
              if (item.isDownloading) {
                return;
              }

              if (count + mDownloadingItems.size() >= 5) {
                Toast.makeText(getContext(), R.string.erro_max_allowed_addons, Toast.LENGTH_SHORT).show();
              } else {
                if (!checkInternetConnection()) {
                  Toast.makeText(getContext(), R.string.error_inernet_connection, Toast.LENGTH_SHORT).show();
                  return;
                }
                // The flag and the map entry are set before publishing. A second tap during the
                // download then hits the busy guard, and the limit counts this download.
                item.isDownloading = true;
                holder.mDownloadProgressView.setVisibility(View.VISIBLE);
                mDownloadingItems.put(item, 0);
                startAddonDownload(item, false, false);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (linearLayoutManager != null) {
                  linearLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                // Installed rows come before the indic and available rows, so their count is added
                // to reach the tapped row.
                recyclerView.scrollToPosition(selectedPosition + addonItemsWrapper.installedAddons.size());
              }
            }
          }
        }

        @Override public void showLayoutSelection(AddonItem item) {
          AddonListFragment.this.showLayoutSelection(item);
        }
      };

  /**
   * The category stored here becomes sourceString in onCreate unless a "Source" argument is also
   * present.
   */
  public static AddonListFragment newInstance(String category) {
    AddonListFragment addonListFragment = new AddonListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("GACategory", category);
    addonListFragment.setArguments(bundle);
    return addonListFragment;
  }

  private Intent addonListIntent;

  /**
   * sourceString takes the "Source" argument first, then "GACategory", and "SidePanel" only when
   * there are no arguments. If arguments exist but carry neither key, it stays null and the
   * analytics events skip the source dimension.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      if (getArguments().getString("Source") != null) {
        sourceString = getArguments().getString("Source");
      } else {
        sourceString = getArguments().getString("GACategory");
      }
    } else {
      sourceString = "SidePanel";
    }
    // Read once here; showPopup uses this list to decide whether an installed item counts as
    // pre-installed.
    mPreInstalledAddonsList = getPreinstalledAddonsFromConfig(getContext());
    // Download, set-current and language change subscriptions are added once per fragment. They
    // are disposed only in onDestroy.
    registerSubscriptions();
    // Keeps the latest language change so that collapsing the search view can apply the
    // current-language flags again after it restores the lists.
    mCompositeDisposable.add(RxEventBus.observableForEvent(ImeLanguageChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImeLanguageChangeEvent>() {
          @Override public void accept(ImeLanguageChangeEvent imeLanguageChangeEvent) throws Exception {
            updateCurrentLanguage = true;
            mImeLanguageChangeEvent = imeLanguageChangeEvent;
            updateCurrentLanguageUI();
          }
        }));

    // Extras are read once per fragment. onDestroy removes the selected-locale extra from this
    // same intent, so a later fragment on this activity does not download that locale again.
    addonListIntent = getActivity().getIntent();
    if (addonListIntent != null) {
      mTransAutoDownloadDictDspName = addonListIntent.getStringExtra("trans_download_displayname");
      mTransAutoDownloadDictUpgrade = addonListIntent.getBooleanExtra("trans_download_display_upgrade", false);
      selectedLocaleDictDisplayName = addonListIntent.getStringExtra("selected_locale_dictionary_name");
      selectedLocale = addonListIntent.getStringExtra("selected_locale");
    }


  }

  /**
   * Builds the search action view and its query pipeline. Each call adds another query
   * subscription to mCompositeDisposable, which is disposed only in onDestroy.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.addons_options_menu, menu);
    mMenuSearchItem = menu.findItem(R.id.addon_search);
    SearchView searchView =
        new SearchView(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());

    searchView.setBackgroundResource(R.drawable.sub_activity_bg);
    searchView.setQueryHint(getResources().getString(R.string.language_search_query));
    searchView.setContentDescription("search_addon");
    ImageView imageView = (ImageView) searchView.findViewById(R.id.search_close_btn);
    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_color), PorterDuff.Mode.SRC_ATOP);

    MenuItemCompat.setShowAsAction(mMenuSearchItem,
        MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    MenuItemCompat.setActionView(mMenuSearchItem, searchView);

    // Returning false suppresses the expand or collapse, so search cannot open before the wrapper
    // has loaded. Expanding flattens the indic and available lists into one list with no installed
    // section. Collapsing puts all three lists back.
    MenuItemCompat.setOnActionExpandListener(mMenuSearchItem, new MenuItemCompat.OnActionExpandListener() {
          @Override public boolean onMenuItemActionCollapse(MenuItem item) {
            St_HoldingActivity.tvHeading.setVisibility(View.VISIBLE);
            if (addonItemsWrapper != null) {
              mAdapter.setAddons(addonItemsWrapper.installedAddons, addonItemsWrapper.availableAddons, addonItemsWrapper.indicAddons);
              updateCurrentLanguageUI();
              return true;
            }
            return false;
          }

          @Override public boolean onMenuItemActionExpand(MenuItem item) {
            St_HoldingActivity.tvHeading.setVisibility(View.GONE);
            if (addonItemsWrapper != null) {
              ArrayList<AddonItem> list = new ArrayList<>();
              list.clear();

              ArrayList<AddonItem> indicAddon = addonItemsWrapper.indicAddons;
              ArrayList<AddonItem> availableAddons = addonItemsWrapper.availableAddons;

              list.addAll(indicAddon);
              list.addAll(availableAddons);
              mAdapter.setAddons(null, list, null);
              return true;
            }
            return false;
          }
        });

    // skip(1) drops the current query that the binding emits on subscribe. The 500 ms debounce
    // turns a burst of keystrokes into one search. The filter drops text changes while the view is
    // hidden or unfocused, and searchAddons runs on the io scheduler with its result drawn on the
    // main thread.
    mCompositeDisposable.add(com.jakewharton.rxbinding3.appcompat.RxSearchView.queryTextChanges(searchView)
        .skip(1)
        .debounce(500L, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .filter(new Predicate<CharSequence>() {
          @Override public boolean test(CharSequence charSequence) throws Exception {
            return addonItemsWrapper != null && searchView.getVisibility() == View.VISIBLE && searchView.hasFocus();
          }
        }).map(new Function<CharSequence, AddonItemsWrapper>() {
          @Override public AddonItemsWrapper apply(CharSequence charSequence) throws Exception {
            return presenter.searchAddons(charSequence, addonItemsWrapper);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AddonItemsWrapper>() {
          @Override public void accept(AddonItemsWrapper addonItemsWrapper) throws Exception {
            // Search results show only indic and available items, in that order, with null for the
            // installed section, the same shape as on expand.
            ArrayList<AddonItem> list = new ArrayList<>();
            ArrayList<AddonItem> indicAddon = addonItemsWrapper.indicAddons;
            ArrayList<AddonItem> availableAddons = addonItemsWrapper.availableAddons;

            list.addAll(indicAddon);
            list.addAll(availableAddons);
            mAdapter.setAddons(null, list, null);
            recyclerView.scrollToPosition(selectedPosition + 2);
          }
        }));
  }

  /**
   * Clears the expand listener so the menu item no longer calls back into this fragment after the
   * menu is gone.
   */
  @Override public void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
    MenuItemCompat.setOnActionExpandListener(mMenuSearchItem, null);
  }

  /**
   * Each dictionary list change refreshes the wrapper and drops newly installed items from
   * mDownloadingItems, so they stop counting as downloads in progress. It then redraws from the
   * top. Events before the first load are dropped by the filter.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mCompositeDisposable.add(RxEventBus.observableForEvent(DictListChangeEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate<DictListChangeEvent>() {
          @Override public boolean test(DictListChangeEvent dictListChangeEvent) throws Exception {
            return addonItemsWrapper != null;
          }
        })
        .map(new Function<DictListChangeEvent, AddonItemsWrapper>() {
          @Override public AddonItemsWrapper apply(DictListChangeEvent dictListChangeEvent) throws Exception {
            // refreshAddons rewrites the wrapper lists from the installed dictionaries. This work
            // runs on the main thread, where the lists are also read.
            presenter.refreshAddons(getActivity(), addonItemsWrapper, dictListChangeEvent.installedDicts);
            // Removal finds keys through the map's equals and hashCode lookup on the AddonItem
            // objects now in the installed list.
            for (int i = 0; i < addonItemsWrapper.installedAddons.size(); i++) {

              AddonItem item = addonItemsWrapper.installedAddons.get(i);

              if (mDownloadingItems.containsKey(item)) {
                mDownloadingItems.remove(item);
              }
            }

            return addonItemsWrapper;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AddonItemsWrapper>() {
          @Override public void accept(AddonItemsWrapper addonItemsWrapper) throws Exception {
            mAdapter.setAddons(addonItemsWrapper.installedAddons, addonItemsWrapper.availableAddons, addonItemsWrapper.indicAddons);
            recyclerView.scrollToPosition(0);
          }
        }));
  }

  /**
   * The controller is created before setAddonsAdapter because that method calls
   * presenter.parseAddonObservable straight away.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View addonView = inflater.inflate(R.layout.fragment_addon_list, container, false);
    this.rootView = addonView;
    presenter = new AddonListController();

    setAddonsAdapter();
    return addonView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without setHasOptionsMenu, onCreateOptionsMenu is never called and the search item, listener
    // and query subscription are not set up.
    setHasOptionsMenu(true);

    toolbar = getActivity().findViewById(R.id.toolbar);
    // If this id is missing from the activity layout, onResume looks the bar up again under
    // R.id.appbar.
    appBarLayout = getActivity().findViewById(R.id.appbar_addon_list);

    if (toolbar != null) {
      toolbar.setTitle(getResources().getString(R.string.languages_setting_title));
    }

  }

  /**
   * Marks the first item whose addonId matches, ignoring case, as installing rather than
   * downloading. Its final installed state comes from a later wrapper refresh. It then sends an
   * analytics event, shows a toast, redraws and closes the spinner. The error consumer only logs,
   * and an exception thrown in the handler ends this subscription.
   */
  private Disposable registerAddonDownloadCompleteEvent() {
    return RxEventBus.observableForEvent(AddonDownloadCompleteEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AddonDownloadCompleteEvent>() {
          @Override public void accept(AddonDownloadCompleteEvent addonDownloadCompleteEvent) throws Exception {
            if (addonItemsWrapper != null && addonItemsWrapper.allAddons != null) {
              for (AddonItem item : addonItemsWrapper.allAddons) {
                if (item.addonId.equalsIgnoreCase(addonDownloadCompleteEvent.addonItem.addonId)) {
                  item.isDownloading = false;
                  item.isInstalling = true;
                  break;
                }
              }
            }

            AddonItem addonItem = addonDownloadCompleteEvent.addonItem;
            // The String[] from split is passed as the varargs array, so each colon-separated
            // piece of the search string becomes one format argument, in order.
            String tapToDownload =
                String.format(getActivity().getResources().getString(R.string.tap_download), addonItem.getSearchString().split(":"));

            String downloadTogaLocale = addonItem.gaLocale;
            final String downloadGAAction = "Language";
            final String downloadGACategory = "Xploree";
            final String downloadGALabel = "LanguageDownload";
            // gaLocale is preferred as the analytics label. The formatted tap string is used only
            // when the item has no gaLocale.
            String gaLanguage = (downloadTogaLocale != null) ? downloadTogaLocale : tapToDownload;
            AnalyticsEvent analyticsEvent = AnalyticsPublisher.getScreenViewEvent(downloadGAAction, downloadGACategory, downloadGALabel, gaLanguage);
            // A download started for a selected locale is tagged "LocaleChange" in place of the
            // source string.
            if (addonDownloadCompleteEvent.isLanguageSelected) {
              analyticsEvent.addCustomDimension(17, "LocaleChange");
            } else if (sourceString != null) {
              analyticsEvent.addCustomDimension(17, sourceString);
            }

            AnalyticsPublisher.publishEvent(analyticsEvent);
            Toast.makeText(getContext(), "Completed : " + addonItem.getDisplayName(), Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();
            cancelProgressDialog();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "exception occurred while handling download completion event");
          }
        });
  }

  /**
   * Removes the matching item from mDownloadingItems so it no longer counts toward the limit. It
   * clears both busy flags so the row can be tapped again. The toast text is the cancelled or
   * failed message with the display name appended directly.
   */
  private Disposable registerAddonDownloadErrorEvent() {
    return RxEventBus.observableForEvent(AddonDownloadErrorEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AddonDownloadErrorEvent>() {
          @Override public void accept(AddonDownloadErrorEvent addonDownloadErrorEvent) throws Exception {

            if (addonItemsWrapper != null && addonItemsWrapper.allAddons != null) {
              for (AddonItem item : addonItemsWrapper.allAddons) {
                if (item.addonId.equalsIgnoreCase(addonDownloadErrorEvent.addonItem.addonId)) {
                  if (mDownloadingItems.containsKey(item)) {
                    mDownloadingItems.remove(item);
                  }
                  item.isDownloading = false;
                  item.isInstalling = false;
                  break;
                }
              }
            }

            AddonItem addonItem = addonDownloadErrorEvent.addonItem;

            String message = getResources().getString(R.string.language_unable_to_download);
            if (addonDownloadErrorEvent.isCancelled) {
              message = getResources().getString(R.string.language_download_canceled);
            }

            cancelProgressDialog();

            Toast.makeText(getContext(), message + addonItem.getDisplayName(), Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "exception occurred while handling download error event");
          }
        });
  }

  /**
   * Rebuilds the list through setAddonsAdapter, which creates a new adapter and parses the add-ons
   * again behind the loading spinner.
   */
  private Disposable registerAddonSetAsCurrentEvent() {
    return RxEventBus.observableForEvent(AddonSetAsCurrentEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AddonSetAsCurrentEvent>() {
          @Override public void accept(AddonSetAsCurrentEvent addonSetAsCurrentEvent) throws Exception {
            setAddonsAdapter();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "exception occurred while handling set as current event");
          }
        });
  }

  /**
   * Called once from onCreate. All three handlers run on the main thread because they touch views
   * and the shared wrapper.
   */
  private void registerSubscriptions() {
    mCompositeDisposable.add(registerAddonDownloadCompleteEvent());
    mCompositeDisposable.add(registerAddonDownloadErrorEvent());
    mCompositeDisposable.add(registerAddonSetAsCurrentEvent());
  }

  /**
   * The adapter is attached right away while still empty. The subscribe callback runs later on the
   * main thread and fills it with the parsed wrapper. The spinner cannot be cancelled and stays up
   * until parsing succeeds or fails.
   */
  private void setAddonsAdapter() {

    if (rootView instanceof RecyclerView) {
      Context context = rootView.getContext();
      recyclerView = (RecyclerView) rootView;
      recyclerView.setMotionEventSplittingEnabled(false);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(linearLayoutManager);

      Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.divider, null);

      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable);

      recyclerView.addItemDecoration(dividerItemDecoration);

      mAdapter = new AddonListRecyclerViewAdapter(mListener);

      dialog = new ProgressDialog(getContext());
      dialog.setMessage("Loading...");
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      dialog.show();

      mCompositeDisposable.add(presenter.parseAddonObservable(context)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<AddonItemsWrapper>() {
                       @Override public void accept(AddonItemsWrapper addonItemsWrapper) throws Exception {
                         // From this point the bus filters, the search filter and the expand and
                         // collapse listeners see a non-null wrapper and start acting.
                         AddonListFragment.this.addonItemsWrapper = addonItemsWrapper;
                         mAdapter.setAddons(addonItemsWrapper.installedAddons, addonItemsWrapper.availableAddons, addonItemsWrapper.indicAddons);
                         recyclerView.scrollToPosition(0);

                         if (mTransAutoDownloadDictDspName != null) {
                           // For an upgrade the dictionary is looked up among installed items;
                           // otherwise only the indic items are searched.
                           ArrayList<AddonItem> addonToSelect = (mTransAutoDownloadDictUpgrade) ? addonItemsWrapper.installedAddons : addonItemsWrapper.indicAddons;
                           handleTransDictDownloadAndInstall(addonToSelect);
                         }

                         if (selectedLocaleDictDisplayName != null) {
                           // download the dictionary of the selected locale
                           installSelectedLocaleDictionary(addonItemsWrapper.allAddons);
                         }

                         // The automatic download is posted 50 ms later. This dismissal of the
                         // loading spinner runs first, before the handler puts its own dialog in
                         // the same field.
                         dialog.dismiss();
                       }
                     },

              new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                  dialog.dismiss();
                  throwable.printStackTrace();
                  Timber.e(throwable, "Exception while parsing add-ons json");
                  Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_SHORT).show();
                }
              }));
      recyclerView.setAdapter(mAdapter);
    }
  }

  private List<String> mPreInstalledAddonsList;

  private String sourceString;

  // Returns the pre-installed addons list from the preserved configuration
  public static List<String> getPreinstalledAddonsFromConfig(Context context) {
    // The configuration string is a colon-separated list of add-on file names. Arrays.asList
    // returns a fixed-size list, which is only read here.
    String configString = PreservedConfigurations.getPreInstalledAddons(context);
    List<String> preInstalledAddons = Arrays.asList(configString.split(":"));
    return preInstalledAddons;
  }

  private PopupMenu popupMenu;

  /**
   * Builds the popup for an installed item. The layout entry is removed when the item has at most
   * one layout. The item counts as pre-installed if its display name equals the pre-installed
   * resource string or its file name is in the configured list. Pre-installed items never offer
   * uninstall, and the current item never offers set-as-current.
   */
  private void showPopup(final AddonItem item, View view) {

    popupMenu = new PopupMenu(getContext(), view);
    MenuInflater inflater = popupMenu.getMenuInflater();
    inflater.inflate(R.menu.addon_download_menu, popupMenu.getMenu());
    MenuItem appOpetnItem = popupMenu.getMenu().findItem(R.id.uninstall_addon);
    MenuItem setCurrentItem = popupMenu.getMenu().findItem(R.id.set_current_lang);
    if (item.getLayoutIds() == null || item.getLayoutIds().size() <= 1) {
      final MenuItem setLayoutItem = popupMenu.getMenu().findItem(R.id.set_layout);
      popupMenu.getMenu().removeItem(setLayoutItem.getItemId());
    }
    boolean isCurrent = item.isCurrent;
    String currentDictName = item.getDisplayName();
    String preInstalled = getString(R.string.pre_installed_addon_name);
    boolean isPreInstalled = currentDictName.equals(preInstalled);
    if (!isPreInstalled) {
      //  If it is preInstalled, dont query, simply make it preInstalled
      // else Query the preInstalled addons List.
      if (mPreInstalledAddonsList != null && !mPreInstalledAddonsList.isEmpty()) {
        isPreInstalled = mPreInstalledAddonsList.contains(item.getFileName());
      }
    }

    setCurrentItem.setVisible(!isCurrent);
    appOpetnItem.setVisible(!isPreInstalled);
    // A pre-installed current item shows a toast, and its popup still opens with no uninstall or
    // set-as-current entry. Only the layout entry can be left. The other two branches repeat
    // values already set above.
    if (isPreInstalled && isCurrent) {
      Toast.makeText(getContext(), getString(R.string.toast_msg_pre_installed_addons), Toast.LENGTH_SHORT).show();
    } else if (isPreInstalled) {

      setCurrentItem.setVisible(true);
    } else if (isCurrent) {
      setCurrentItem.setVisible(false);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override public boolean onMenuItemClick(MenuItem item1) {

            switch (item1.getItemId()) {
              // Clears the old current item, recording its locale for analytics, then puts the
              // chosen item first and asks the engine to load and switch to it.
              case R.id.set_current_lang:
                Toast.makeText(getContext(), "Set as current language : " + item.getDisplayName(), Toast.LENGTH_SHORT).show();

                final String duplicateDownloadGAAction = "Language";
                final String duplicateDownloadGACategory = "Xploree";
                final String duplicateDownloadGALabel = "Language";

                String languagelocale = null;
                // Only the first item flagged current is cleared and recorded.
                for (AddonItem addonItem : addonItemsWrapper.installedAddons) {
                  if (addonItem.isCurrent) {
                    languagelocale = addonItem.gaLocale;
                    if (languagelocale == null){
                      languagelocale = String.format(getActivity().getResources().getString(R.string.tap_download),
                              addonItem.getSearchString().split(":"));
                    }
                    addonItem.isCurrent = false;
                    break;
                  }
                }
                String downloadTapBtn =
                    String.format(getActivity().getResources().getString(R.string.tap_download), item.getSearchString().split(":"));

                String downloadTogaLocale = item.gaLocale;
                String gaLanguage = (downloadTogaLocale != null) ? downloadTogaLocale : downloadTapBtn;
                AnalyticsEvent duplicateDownloadAnalyticsEvent =
                    AnalyticsPublisher.getScreenViewEvent(duplicateDownloadGAAction, duplicateDownloadGACategory, duplicateDownloadGALabel,
                        gaLanguage);
                // Both custom dimensions are added only when sourceString is set. Dimension 16
                // carries the previously current language.
                if (sourceString != null) {
                  duplicateDownloadAnalyticsEvent.addCustomDimension(17, sourceString);
                  duplicateDownloadAnalyticsEvent.addCustomDimension(16, languagelocale);
                }
                AnalyticsPublisher.publishEvent(duplicateDownloadAnalyticsEvent);

                item.isCurrent = true;
                // The list order becomes the current item at index 0 with the others sorted
                // alphabetically after it.
                addonItemsWrapper.installedAddons.remove(item);
                presenter.sortAddonsAlphabetically(getContext(), addonItemsWrapper.installedAddons);
                addonItemsWrapper.installedAddons.add(0, item);
                mAdapter.notifyDataSetChanged();
                // The engine is asked once the list shows the choice, so the list it answers with
                // (DictListChangeEvent) comes after and is what the rows keep.
                RxKptEngine.loadDictionary(item.paramDictionary);
                RxKptEngine.setCurrentLanguage(item.paramDictionary);
                return true;
              // No list is edited here. The rows change only when a later event refreshes the
              // wrapper.
              case R.id.uninstall_addon:
                Toast.makeText(getContext(), "Uninstalling addon : " + item.getDisplayName(), Toast.LENGTH_SHORT).show();
                AddonManagementHelper.uninstallAddon(getContext(), item);
                String deletedDownloadTapBtn =
                    String.format(getActivity().getResources().getString(R.string.tap_download), item.getSearchString().split(":"));

                String deletedDownloadTogaLocale = item.gaLocale;
                final String deletedDownloadGAAction = "Language";
                final String deletedDownloadGACategory = "Xploree";
                final String deletedDownloadGALabel = "LanguageDeleted";
                String deletedDownloadGALanguage = (deletedDownloadTogaLocale != null) ? deletedDownloadTogaLocale : deletedDownloadTapBtn;
                AnalyticsEvent deletedDownloadAnalyticsEvent =
                    AnalyticsPublisher.getScreenViewEvent(deletedDownloadGAAction, deletedDownloadGACategory, deletedDownloadGALabel,
                        deletedDownloadGALanguage);
                if (sourceString != null) {
                  deletedDownloadAnalyticsEvent.addCustomDimension(17, sourceString);
                }

                AnalyticsPublisher.publishEvent(deletedDownloadAnalyticsEvent);
                return true;
              case R.id.set_layout:

                showLayoutSelection(item);
                return true;

              default:
                return false;
            }
          }
        });

    popupMenu.show();
  }

  /**
   * Every download carries selectedLocale from the intent, whichever path started it. The redraw
   * lets the row show the isDownloading flag set just before.
   */
  private void startAddonDownload(AddonItem addonItem, boolean transAutoDownload, boolean isLanguageSelected) {
    EventPublisher.publishAddonDownloadStartEvent(addonItem, transAutoDownload, isLanguageSelected, selectedLocale, false);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * getActiveNetworkInfo returns null when there is no active network, so that case also counts as
   * offline.
   */
  private boolean checkInternetConnection() {
    ConnectivityManager conectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = conectivityManager.getActiveNetworkInfo();
    return (networkInfo != null && networkInfo.isConnected());
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Disposing ends every bus and search subscription added in onCreate, onAttach and
   * onCreateOptionsMenu, and also the parse subscription.
   */
  @Override public void onDestroy() {
    super.onDestroy();

    if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
      mCompositeDisposable.dispose();
    }
    if (filedownloadProgress != null) {
      filedownloadProgress.dismiss();
    }
    cancelProgressDialog();
    addonListIntent.removeExtra("selected_locale_dictionary_name");
  }

  /**
   * Falls back to the generic app bar id when the add-on-specific one was not found in
   * onActivityCreated.
   */
  @Override public void onResume() {
    super.onResume();
    if (appBarLayout == null) {
      appBarLayout = getActivity().findViewById(R.id.appbar);
    }
  }

  private MenuItem mMenuSearchItem;


  /**
   * Dismisses the popup so it does not stay on screen while the fragment is stopped.
   */
  @Override public void onStop() {
    if (popupMenu != null) {
      popupMenu.dismiss();
    }
    super.onStop();
  }

  /**
   * The preference key is gaLocale + "_layout", and it stores a layout id rather than a row. A
   * saved id above 0 is mapped back to its row. With ids ["1","3","4"], a saved 3 checks row 1; a
   * saved 0 checks row 0.
   */
  public void showLayoutSelection(final AddonItem item) {
    final View addonSelectionHeaderView = View.inflate(getActivity(), R.layout.addon_layout_selection, null);
    ((TextView) addonSelectionHeaderView.findViewById(R.id.addon_name)).setText(item.getDisplayName());

    ListView addonLayoutListView = (ListView) addonSelectionHeaderView.findViewById(R.id.addon_layout_selection_listview);

    ArrayAdapter<String> arrayAdapter =
        new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, item.getLayoutNames());
    addonLayoutListView.setAdapter(arrayAdapter);
    addonLayoutListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    final SharedPreferences mLayoutsSharedPreference = getActivity().getSharedPreferences("pref_language_layouts", Context.MODE_PRIVATE);

    int previousPosition = mLayoutsSharedPreference.getInt(item.gaLocale + "_layout", 0);
    if (previousPosition > 0 && item.getLayoutIds() != null && item.getLayoutIds().size() > 0) {
      previousPosition = item.getLayoutIds().indexOf(String.valueOf(previousPosition));
    }
    addonLayoutListView.setItemChecked(previousPosition, true);

    AlertDialog.Builder addonSelectionDialog = new AlertDialog.Builder(getActivity());

    addonSelectionDialog.setView(addonSelectionHeaderView);
    final AlertDialog alert = addonSelectionDialog.create();
    alert.show();

    addonLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped row to its layout id: row 2 of ["1","3","4"] stores 4. Without ids, the
        // row index itself is stored.
        int layoutId = position;
        ArrayList<String> layoutIds = item.getLayoutIds();
        if (layoutIds != null && layoutIds.size() > position) {
          layoutId = Integer.parseInt(layoutIds.get(position));
        }
        mLayoutsSharedPreference.edit().putInt(item.gaLocale + "_layout", layoutId).apply();
        alert.dismiss();

        // New language layout selected for the current locale
        if (item.isCurrent) {
          com.priroto.ime.publish.EventPublisher.publishCurrentLangLayoutChangeEvent(item.gaLocale, (item.paramDictionary));
        }
      }
    });

  }

  /**
   * Clears the name and the upgrade flag once matching has run, whether or not a match is found,
   * so it fires at most once. A message is not queued if one of the same kind is already pending.
   */
  private void handleTransDictDownloadAndInstall(ArrayList<AddonItem> addonItems) {
    if (addonItems != null && addonItems.size() > 0) {
      AddonItem selectedAddonItem = getMatchedAddonItem(addonItems, mTransAutoDownloadDictDspName);
      mTransAutoDownloadDictDspName = null;
      mTransAutoDownloadDictUpgrade = false;
      if (selectedAddonItem != null) {
        Message msg = new Message();
        msg.what = TRANS_AUTOMATICALLY_DOWNLOAD_LANGUAGE;
        msg.obj = selectedAddonItem;
        if (!mTransAutoDownloadHandler.hasMessages(TRANS_AUTOMATICALLY_DOWNLOAD_LANGUAGE))
          mTransAutoDownloadHandler.sendMessageDelayed(msg, 50);
      }
    }
  }

/**
 * Searches all add-ons, not one section. The name is cleared before posting so a later reload does
 * not download again.
 */
private void installSelectedLocaleDictionary(ArrayList<AddonItem> addonItems) {
  if (addonItems != null && addonItems.size() > 0) {
    AddonItem selectedAddonItem = getMatchedAddonItem(addonItems, selectedLocaleDictDisplayName);
    selectedLocaleDictDisplayName = null;
    if (selectedAddonItem != null) {
      Message msg = new Message();
      msg.what = SELECTED_LOCALE_LANGUAGE_DOWNLOAD;
      msg.obj = selectedAddonItem;
      if (!mTransAutoDownloadHandler.hasMessages(SELECTED_LOCALE_LANGUAGE_DOWNLOAD))
        mTransAutoDownloadHandler.sendMessageDelayed(msg, 50);
    }
  }
}

/**
 * Returns the first item whose display name equals the given name exactly, with case counting.
 * Items with empty names are skipped, a null name matches nothing, and no match gives null.
 */
private AddonItem getMatchedAddonItem(ArrayList<AddonItem> addonItems, String displayName) {
  AddonItem selectedAddonItem = null;
  if (addonItems != null && addonItems.size() > 0) {
    for (AddonItem anAddonItem : addonItems) {
      if (!TextUtils.isEmpty(anAddonItem.getDisplayName()) && anAddonItem.getDisplayName().equals(displayName)) {
        selectedAddonItem = anAddonItem;
        break;
      }
    }
  }
  return selectedAddonItem;
}

  /**
   * Safe to call when no dialog exists or it is already hidden, so every completion, error and
   * handler path calls it without checks.
   */
  private void cancelProgressDialog() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Flags as current each installed item whose display name matches the event, ignoring case, and
   * clears the rest. The range covers the installed count plus one row from position 0: with 3
   * installed, rows 0 to 3.
   */
  private void updateCurrentLanguageUI() {
    if (updateCurrentLanguage) {
      if (mImeLanguageChangeEvent != null && addonItemsWrapper != null) {
        for (AddonItem addonItem : addonItemsWrapper.installedAddons) {
          addonItem.isCurrent = (mImeLanguageChangeEvent.displayName.equalsIgnoreCase(addonItem.getDisplayName())) ? true : false;
        }
        mAdapter.notifyItemRangeChanged(0, addonItemsWrapper.installedAddons.size() + 1);
      }
    }
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
   * handleMessage runs there.
   */
  private Handler mTransAutoDownloadHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      AddonItem selectedAddonItem = (AddonItem)msg.obj;
      // Any spinner still showing is closed before the dialog field is replaced. cancelProgressDialog
      // then closes this dialog when the download completes or fails.
      cancelProgressDialog();
      dialog = new ProgressDialog(getContext());
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      // Both cases show the same message. They differ only in which download flag is passed:
      // transAutoDownload for the first, isLanguageSelected for the second.
      switch (msg.what){
        case TRANS_AUTOMATICALLY_DOWNLOAD_LANGUAGE:
          dialog.setMessage(String.format(getResources().getString(R.string.trans_auto_download_dialog_message), selectedAddonItem.getDisplayName()));
          dialog.show();
          startAddonDownload(selectedAddonItem, true, false);
          break;

        case SELECTED_LOCALE_LANGUAGE_DOWNLOAD:
          dialog.setMessage(String.format(getResources().getString(R.string.trans_auto_download_dialog_message), selectedAddonItem.getDisplayName()));
          dialog.show();
          startAddonDownload(selectedAddonItem, false, true);
          break;

      }
    }
  };
}
