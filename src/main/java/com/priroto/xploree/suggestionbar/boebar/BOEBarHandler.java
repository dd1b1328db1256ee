/*
 * Runs a bar of shortcut items in a RecyclerView as a process-wide singleton. initBOEShortcuts
 * stores the RecyclerView and a private preferences file, then setAdapter loads shortcut JSON (the
 * downloaded file first, the bundled asset as fallback) and builds the list. The list holds
 * enabled smart-theme items first, then as many regular items as the orientation allows, then a
 * More item when the graph holds more. setAdapter also installs a paging layout manager and a new
 * adapter. Clicks dispatch by item type: regular items open their action in the keyboard or
 * externally, More toggles the extension's panel, smart themes open an extension. checkAndUpdate
 * rebuilds after setIsNewListAvailable(true) and clears the stored preferences first.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.transport.PropertyValueDeserializer;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.ChromeCustomTabsHelper;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemesManager;
import com.priroto.xploree.suggestionbar.SuggestionBarExtension;
import com.priroto.xploree.utils.CTAPerformer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BOEBarHandler {

  /**
   * Upper limits on items shown per page; setAdapter lowers them further when the list is shorter.
   */
  private static final int MAX_ITEMS_PER_PAGE_LANDSCAPE = 7;
  private static final int MAX_ITEMS_PER_PAGE_PORTRAIT = 5;
  /**
   * Preferences file handed to the adapter and wiped whenever a new shortcut list is applied.
   */
  public static final String PREF_BOE_BAR = "pref_boe_bar";

  private static BOEBarHandler boeBarHandler = new BOEBarHandler();
  private List<Shortcut> allShortcuts;
  private BOEItemsAdapter adapter;

  private RecyclerView recyclerView;
  private SharedPreferences preferences;
  private Gson gson;
  private BOEShortcutsWrapper shortcutsWrapper;
  private boolean isNewListAvailable;
  private SmartThemePriorityManager smartThemePriorityManager;
  private SuggestionBarExtension extension;

  /**
   * Uses the recyclerView field for context, so clicks work only after initBOEShortcuts has stored
   * it.
   */
  private BOEItemsAdapter.ActionListener actionListener = new BOEItemsAdapter.ActionListener() {

    @Override
    public void onItemClicked(Shortcut shortcut) {
      switch (shortcut.getType()) {
        case REGULAR:
          RegularShortcut regularShortcut = (RegularShortcut) shortcut;
          // A regular item without a potential action does nothing: the panel is not hidden and no
          // analytics are sent.
          if (regularShortcut.getThing().getPotentialAction() != null) {
            if (extension != null) {
              extension.hideMoreShortcutsPanel(true);
            }
            handlePotentialAction(regularShortcut.getThing());
            sendClickAnalyticsEvent(regularShortcut.getThing().getName());
          }
          break;
        case MORE_OPTION:
          if (extension != null) {
            // Passes the wrapper loaded by the most recent setAdapter.
            extension.toggleMoreShortcutsPanel(shortcutsWrapper);
          }
          break;
        case SMART_THEME:
          SmartThemeShortcut smartThemeShortcut = (SmartThemeShortcut) shortcut;
          // Only CRICKET and FITNESS open an extension, but the click event below is sent for
          // every smart-theme type.
          switch (smartThemeShortcut.getSmartThemeType()) {
            case CRICKET:
              XploreeExtensionManager.getInstance().showCricketExtension();
              break;
            case FITNESS:
              XploreeExtensionManager.getInstance().showFitnessExtension();
              break;
          }
          // The label is "smart_theme_" followed by the type's toString.
          sendClickAnalyticsEvent("smart_theme_" + smartThemeShortcut.getSmartThemeType().toString());
          break;
      }
    }

    private void handlePotentialAction(Thing thing) {
      Context recyclerViewContext = recyclerView.getContext();
      Uri uri = CTAPerformer.getViewActionURI(thing, null, recyclerViewContext);
      if (uri != null) {
        // A URI whose last path segment is "keyboard" (ignoring case) runs inside the keyboard;
        // any other URI is opened as an external link, and a null URI does nothing.
        if ("keyboard".equalsIgnoreCase(uri.getLastPathSegment())) {
          boolean responseStatus = CTAPerformer.launchAction(recyclerViewContext, uri.toString(), JsonUtils.ptModelToJson(thing), "ContextBar", thing);
          if (!responseStatus) {
            Timber.e("Url is %s. So, not performing any action", uri.toString());
          }
        } else {
          handleExternalDeepLink(recyclerViewContext, uri.toString());
        }
      }
    }

    private void handleExternalDeepLink(Context recyclerViewContext, String uri) {
      ChromeCustomTabsHelper tabsHelper = ChromeCustomTabsHelper.getInstance();
      // A custom tab is tried first; a plain intent is used when no custom-tab package exists or
      // the tab fails to open.
      if (tabsHelper.hasAnyCustomTabPackage(recyclerViewContext)) {
        boolean customTabLaunched = tabsHelper.openCustomTabWithViewContext(recyclerViewContext, uri, false, "", true);
        if (!customTabLaunched) {
          // The last argument is true unless the current editor belongs to the Xploree app.
          CTAPerformer.launchActionIntent(recyclerViewContext, uri, false, !isEditorOfXploree());
        }
      } else {
        CTAPerformer.launchActionIntent(recyclerViewContext, uri, false, !isEditorOfXploree());
      }
    }

    private boolean isEditorOfXploree() {
      String currentEditorApplication = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
      String xploreeApplication = "com.priroto.xploree.app";
      // A null editor name counts as not the Xploree app.
      return currentEditorApplication != null && currentEditorApplication.equalsIgnoreCase(xploreeApplication);
    }
  };


  private BOEBarHandler() {
  }

  /**
   * CRICKET and any type without its own case map to the cricket icon.
   */
  private int getFontResIdForSmartTheme(SmartThemeType smartThemeType) {
    switch (smartThemeType) {
      case FITNESS:
        return R.string.fitness_boe_icon;
      case CRICKET:
      default:
        return R.string.cricket_boe_icon;
    }
  }

  private Gson getGson() {
    if (gson == null) {
      // Only @Expose fields are read; the wrapper and PropertyValue use their own deserializers.
      GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
      gson = gsonBuilder.registerTypeAdapter(BOEShortcutsWrapper.class, new BOEShortcutsDeserializer())
          .registerTypeAdapter(PropertyValue.class, new PropertyValueDeserializer())
          .create();
    }
    return gson;
  }

  public static BOEBarHandler getInstance() {
    return boeBarHandler;
  }

  private BOEShortcutsWrapper getUpdatedBOEShortcutItems(Context context) {
    // A downloaded file in the app's files directory wins; a missing or empty file falls back to
    // the bundled asset.
    String shortcutsJSON = FSUtils.getStringBufferFromFile(context.getFilesDir().getAbsolutePath() + "/boe_shortcuts.json");
    if (TextUtils.isEmpty(shortcutsJSON)) {
      shortcutsJSON = FSUtils.getStringBufferFromAssetsFile(context, "boe_shortcuts.json");
    }
    BOEShortcutsWrapper shortcutsWrapper = null;
    try {
      if (!TextUtils.isEmpty(shortcutsJSON)) {
        shortcutsWrapper = getGson().fromJson(shortcutsJSON, BOEShortcutsWrapper.class);
      }
    } catch (Exception e) {
      // If the downloaded JSON fails to parse, the asset is parsed instead; an exception from that
      // second parse is not caught here.
      Timber.e(e, "Some thing went wrong in the boe shortcuts json file");
      shortcutsJSON = FSUtils.getStringBufferFromAssetsFile(context, "boe_shortcuts.json");
      shortcutsWrapper = getGson().fromJson(shortcutsJSON, BOEShortcutsWrapper.class);
    }
    // Returns null when both sources are empty.
    return shortcutsWrapper;
  }

  private List<Shortcut> prepareInitialShortcuts(ArrayList<Thing> graph, int size) {
    List<Shortcut> initialList = new ArrayList<>();

    // Takes the first size items in graph order; the caller clamps size to the graph length
    // beforehand.
    for (int i = 0; i < size; i++) {
      Thing thing = graph.get(i);
      RegularShortcut shortcut = new RegularShortcut(thing);
      initialList.add(shortcut);
    }
    return initialList;
  }

  private void setAdapter() {
    Context context = recyclerView.getContext();
    // The JSON is reloaded and parsed on every call.
    shortcutsWrapper = getUpdatedBOEShortcutItems(context);

    int shortcutsSize = 0;
    if (shortcutsWrapper != null && shortcutsWrapper.getGraph() != null) {
      shortcutsSize = shortcutsWrapper.getGraph().size();
    }

    // With an empty or missing graph, the previous adapter and layout manager stay in place.
    if (shortcutsSize > 0) {
      int orientation = context.getResources().getConfiguration().orientation;

      boolean isInPotrait = orientation == Configuration.ORIENTATION_PORTRAIT;
      int initialSize = isInPotrait ? shortcutsWrapper.getInitialCountPortrait() : shortcutsWrapper.getInitialCountLandscape();
      // For example, with a portrait initial count of 4: a graph of 9 gives 4 regular items plus
      // More, while a graph of 3 gives 3 items and no More.
      initialSize = Math.min(shortcutsSize, initialSize);
      allShortcuts = prepareInitialShortcuts(shortcutsWrapper.getGraph(), initialSize);
      int moreShortcutsOptionPresent = 0;
      if (shortcutsSize > initialSize) {
        allShortcuts.add(new MoreOption(R.string.boe_more_icon));
        moreShortcutsOptionPresent = 1;
      }
      // Smart themes go to the front after the regular items and More are built, so they appear
      // first.
      int smartThemesCount = handleSmartThemesInShortcuts();
      int maxItemsPerPage = isInPotrait ? MAX_ITEMS_PER_PAGE_PORTRAIT : MAX_ITEMS_PER_PAGE_LANDSCAPE;
      // For example, in portrait with 4 regular items, More and 2 smart themes, the total is 7 and
      // the page size is min(5, 7) = 5; paging is turned on because 7 > 5.
      maxItemsPerPage = Math.min(maxItemsPerPage, initialSize + smartThemesCount + moreShortcutsOptionPresent);
      recyclerView.setLayoutManager(new LinearLayoutPageManager(context, LinearLayoutManager.HORIZONTAL, false, maxItemsPerPage,
          (initialSize + smartThemesCount + moreShortcutsOptionPresent) > maxItemsPerPage));
      adapter = new BOEItemsAdapter(allShortcuts, actionListener, preferences);
      recyclerView.setAdapter(adapter);
    }
  }

  public void checkAndUpdate() {
    // Runs only when the flag is set and a view is known. The flag is reset before the rebuild, so
    // each flag setting triggers one rebuild.
    if (isNewListAvailable && recyclerView != null) {
      if (preferences != null) {
        preferences.edit().clear().apply();
      }
      isNewListAvailable = false;
      setAdapter();
    }
  }

  /**
   * Removes the old smart-theme items, then inserts the enabled ones. It returns how many were
   * inserted, or 0 when the manager, view or list is missing.
   */
  public int handleSmartThemesInShortcuts() {
    int orderOfSmartThemes = 0;
    if (smartThemePriorityManager != null && recyclerView != null && allShortcuts != null) {
      // Walks backward, so each removal does not shift indices that have not been checked yet.
      for (int i = allShortcuts.size() - 1; i >= 0; i--) {
        if (allShortcuts.get(i).getType() == Shortcut.Type.SMART_THEME) {
          allShortcuts.remove(i);
        }
      }

      for (SmartThemeType smartThemeType : smartThemePriorityManager.getList()) {
        if (SmartThemesManager.isSmartThemeEnabled(recyclerView.getContext(), smartThemeType)) {
          // Inserting at the running count keeps priority order: the first enabled theme goes to
          // 0, the next to 1.
          allShortcuts.add(orderOfSmartThemes, new SmartThemeShortcut(smartThemeType, getFontResIdForSmartTheme(smartThemeType)));
          orderOfSmartThemes += 1;
        }
      }
    }
    return orderOfSmartThemes;
  }

  public void initBOEShortcuts(RecyclerView recyclerView) {
    // The preferences must be set before setAdapter, because the new adapter receives them.
    preferences = recyclerView.getContext().getSharedPreferences(PREF_BOE_BAR, Context.MODE_PRIVATE);
    this.recyclerView = recyclerView;
    setAdapter();
  }

  public void refresh() {
    // A non-null wrapper shows that an earlier setAdapter already loaded data.
    if (recyclerView != null && shortcutsWrapper != null) {
      setAdapter();
    }
  }

  void sendClickAnalyticsEvent(String label) {
    AnalyticsEvent event = AnalyticsPublisher.getEvent("ContextBar", "Click", label);
    event.addCustomDimension(16, "Bar");
    AnalyticsPublisher.publishEvent(event);
  }

  public void setExtension(SuggestionBarExtension extension) {
    this.extension = extension;
  }

  public void setIsNewListAvailable(boolean isNewListAvailable) {
    this.isNewListAvailable = isNewListAvailable;
  }

  public void setSmartThemePriorityManager(SmartThemePriorityManager smartThemePriorityManager) {
    this.smartThemePriorityManager = smartThemePriorityManager;
  }

  public void updateTheme() {
    if (adapter != null) {
      // Rebinds every item so each one redraws with the current theme.
      adapter.notifyDataSetChanged();
    }
  }
}
