/*
 * Builds the add-on dictionary list. It reads a JSON compatibility matrix from internal storage,
 * or from the bundled asset as a fallback, and drops entries with no version compatible with the
 * app's core version. The remaining entries are matched against the engine's installed
 * dictionaries. refreshAddons splits them into installed, available and indic lists and sets the
 * install, update, current and progress flags. parseAddonObservable runs this work on the io
 * scheduler, while getAddonsWithUpdates blocks until the installed set arrives. searchAddons,
 * sortAddonsAlphabetically and the public update check all work on lists that have already been
 * built.
 */
package com.priroto.xploree.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.AddonDownloadManager;
import com.priroto.xploree.helper.AddonManagementHelper;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.model.AddonItemsWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class AddonListController {

    /**
     * The same file name is looked up first in the app's internal files directory and then among
     * the bundled assets.
     */
    public static final String ADDON_LIST_FILE = "addon_compatibility_matrix.json";
    /**
     * Compares the version stored in the "versionInfo" preferences, keyed by the add-on's file
     * name, with the newest version compatible with the core version. It returns false when no
     * compatible version exists. When nothing is stored, the latest version is used as the
     * default, so the two versions compare equal and the result is false.
     */
    private boolean checkIfAddonUpdateAvailable(AddonItem addonItem, Context context) {
        String coreVersion = context.getResources().getString(R.string.base_version_number);
        SharedPreferences versionInfoPref = context.getSharedPreferences("versionInfo",
                Context.MODE_PRIVATE);
        String latestDictVersion = AddonManagementHelper.getLatestCompatibleAddonVersion(addonItem, coreVersion);
        if (null == latestDictVersion) {
            return false;
        }
        String installedDictVersion = versionInfoPref.getString(addonItem.getFileName(), latestDictVersion);
        Timber.d("checkIfAddonUpdateAvailable-->>installedDictVersion: " + installedDictVersion
                + " && latestDictVersion: " + latestDictVersion);

        // Versions compare part by part, so "1.10" counts as higher than "1.9".
        return(compareVersions(installedDictVersion, latestDictVersion) < 0);
    }

    /**
     * Compares dot-separated numeric versions part by part and pads the shorter one with zeros.
     * For example, "1.2" against "1.2.0" gives 0, and "1.9" against "1.10" gives -1 because 9 <
     * 10. A part that is not an integer, including an empty one, throws NumberFormatException.
     */
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int a = i < firstParts.length ? Integer.parseInt(firstParts[i].trim()) : 0;
            int b = i < secondParts.length ? Integer.parseInt(secondParts[i].trim()) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Keeps each item whose display name, or any of its search words, starts with the keyword,
     * ignoring case. For example, "hin" matches "Hindi". The break stops the inner loop, so an
     * item is added at most once even when several search words match.
     */
    private ArrayList<AddonItem> filterAddons(ArrayList<AddonItem> addonItems,
                                              CharSequence charSequence) {
        int length = charSequence.length();
        String keyword = charSequence.toString().toLowerCase();
        ArrayList<AddonItem> filteredList = new ArrayList<>();
        for (AddonItem addonItem : addonItems) {
            if(addonItem.getDisplayName().toLowerCase().startsWith(keyword)) {
                filteredList.add(addonItem);
            } else {
                String[] searhchStringArray = addonItem.getSearchWords();
                for (String searchString : searhchStringArray) {
                    if (searchString.toLowerCase().startsWith(keyword)) {
                        filteredList.add(addonItem);
                        break;
                    }
                }
            }
        }
        return filteredList;
    }

    /**
     * Removes, in place, every add-on with no version compatible with coreVersion. Matches are
     * collected first and removed afterwards, because removing while iterating would throw
     * ConcurrentModificationException. A null list is ignored.
     */
    private void filterInCompatibleAddons(ArrayList<AddonItem> allAddonList, String coreVersion) {
        if (null == allAddonList) {return;}
        final ArrayList<AddonItem> filterList = new ArrayList<>();
        for (AddonItem addonItem : allAddonList) {
            String installedDictVersion = AddonManagementHelper.getLatestCompatibleAddonVersion(addonItem, coreVersion);
            if (null == installedDictVersion) {
                filterList.add(addonItem);
            }
        }
        if (filterList.size() > 0) {
            allAddonList.removeAll(filterList);
        }
    }

    /**
     * Returns the first installed dictionary whose display name or file name equals the add-on's.
     * Returns null when none matches.
     */
    private KPTParamDictionary findInArray(KPTParamDictionary[] paramDictionaries, AddonItem addonItem) {
        for (KPTParamDictionary parmdict : paramDictionaries) {
            if (parmdict.getDictDisplayName().equals(addonItem.getDisplayName()) || parmdict.getDictFileName().equals(addonItem.getFileName()))
                return parmdict;
        }
        return null;
    }

    /**
     * Passes the search string, split on ':', to the tap_download format as separate arguments.
     * The first "(New)" is then replaced with the localized text in parentheses; the +5 skips past
     * the five characters of "(New)". The comparators use this result as their sort key.
     */
    private String getAddonSubText(Context context, AddonItem addonItem1) {
        String tapToDownloadTxt = String.format(context.getResources().getString(R.string.tap_download),
                addonItem1.getSearchString().split(":"));
        String newString = "(" + context.getString(R.string.UI_STRING_AMGR_2_300) + ")";
        if(tapToDownloadTxt.contains("(New)")) {
            int indexOfnew = tapToDownloadTxt.indexOf("(New)");
            tapToDownloadTxt = tapToDownloadTxt.substring(0, indexOfnew) + newString + tapToDownloadTxt.substring(indexOfnew + 5, tapToDownloadTxt.length());
        }
        return tapToDownloadTxt;
    }

    /**
     * Returns the in-progress entry whose addonId equals the item's, ignoring case. Returns null
     * when the list is null or empty or the item is null.
     */
    private AddonItem getInProgressAddonItem(ArrayList<AddonItem> inProgressAddonList,
                                             AddonItem addonItem) {
        if(inProgressAddonList == null || inProgressAddonList.isEmpty() || addonItem == null) {
            return null;
        }
        for(AddonItem inProgressAddon : inProgressAddonList) {
            if(inProgressAddon.addonId.equalsIgnoreCase(addonItem.addonId)) {
                return inProgressAddon;
            }
        }
        return null;
    }

    /**
     * Prefers the copy in internal storage over the bundled asset. Any exception in the first
     * attempt leads to a second parse straight from the assets, and an IOException in that
     * fallback reaches the caller.
     */
    private AddonItemsWrapper parseAddonListFile(final Context context) throws IOException {
        String json = null;
        AddonItemsWrapper add_list =null;
        File addonFile = new File(context.getFilesDir().getAbsolutePath() + "/" + ADDON_LIST_FILE);
        Timber.d("Is Addon file exist in internal path..." + addonFile.exists());
        String coreVersion = context.getResources().getString(R.string.base_version_number);

        try {
            InputStream is;
            if (addonFile.exists()) {
                is = new FileInputStream(addonFile);
            } else {
                is = context.getAssets().open(ADDON_LIST_FILE);
            }
            // The buffer size comes from available(), and a single read() fills it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
            // An empty file throws here, which sends control to the catch block and a re-read from
            // the assets.
            if (TextUtils.isEmpty(json)) {
                throw new RuntimeException("get from assets");
            }
            Gson gson = new Gson();
            add_list = gson.fromJson(json, AddonItemsWrapper.class);
            // Incompatible add-ons are dropped before the wrapper is returned, so later matching
            // only sees usable entries.
            filterInCompatibleAddons(add_list.allAddons, coreVersion);
            Comparator cmp = new Comparator<AddonItem>() {
                @Override
                public int compare(AddonItem o1, AddonItem o2) {
                    return getAddonSubText(context, o1).compareToIgnoreCase(getAddonSubText(context, o2));
                }
            };
        } catch (Exception ex) {
            // We can even fall back to reading the addon listfile from assets.
            // That will ensure that we always have entries.
            InputStream is = context.getAssets().open(ADDON_LIST_FILE);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            add_list = gson.fromJson(json, AddonItemsWrapper.class);
            filterInCompatibleAddons(add_list.allAddons, coreVersion);
            Comparator cmp = new Comparator<AddonItem>() {
                @Override
                public int compare(AddonItem o1, AddonItem o2) {
                    return getAddonSubText(context,o1).compareToIgnoreCase(getAddonSubText(context,o2));
                }
            };

            // Orders allAddons by the formatted sub-text, ignoring case.
            Collections.sort(add_list.allAddons, cmp);
        }


        return add_list;
    }

    /**
     * blockingFirst holds the calling thread until the engine emits its installed list. The result
     * contains only installed entries whose stored version is below the latest compatible one.
     * Returns null when the list file cannot be read.
     */
    public ArrayList<AddonItem> getAddonsWithUpdates(Context context) {
        try {
            AddonItemsWrapper addonItemsWrapper = parseAddonListFile(context);
            KPTParamDictionary[] allInstalledParamDicts = RxKptEngine.getInstalledAddons().blockingFirst();
            ArrayList<AddonItem> updatableAddonList = new ArrayList<>();
            for (int i = 0, size = addonItemsWrapper.allAddons.size(); i < size; i++) {
                AddonItem addonItem = addonItemsWrapper.allAddons.get(i);
                KPTParamDictionary paramDict = findInArray(allInstalledParamDicts, addonItem);
                if((paramDict != null && checkIfAddonUpdateAvailable(addonItem, context))) {
                    updatableAddonList.add(addonItem);
                }
            }
            return updatableAddonList;
        } catch (IOException ex) {
            Timber.e(ex, "Exception while parsing & updating the list of add-ons");
            return null;
        }

    }

    /**
     * defer postpones parsing until each subscription, and subscribeOn runs that parsing on the io
     * scheduler. zip pairs the parsed wrapper with the engine's installed array, fills the
     * wrapper's lists through refreshAddons and emits that same wrapper. Parse failures are logged
     * and emitted as an error instead of being thrown.
     */
    public Observable<AddonItemsWrapper> parseAddonObservable(final Context context) {
        return Observable.defer(new Callable<ObservableSource<? extends AddonItemsWrapper>>() {
            @Override
            public ObservableSource<? extends AddonItemsWrapper> call() throws Exception {
                try {
                    AddonItemsWrapper addonItemsWrapperObservable = parseAddonListFile(context);
                    return Observable.zip(Observable.just(addonItemsWrapperObservable),
                            RxKptEngine.getInstalledAddons(),
                            new BiFunction<AddonItemsWrapper, KPTParamDictionary[], AddonItemsWrapper>() {
                                @Override
                                public AddonItemsWrapper apply(AddonItemsWrapper addonItemsWrapper,
                                                               KPTParamDictionary[] allInstalledParamDicts) throws Exception {
                                    refreshAddons(context, addonItemsWrapper, allInstalledParamDicts);
                                    return addonItemsWrapper;
                                }
                            });
                } catch (Exception ex) {
                    Timber.e(ex, "Exception while parsing & updating the list of add-ons");
                    return Observable.error(ex);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Walks allAddons once. Installed items go to installedAddons. Each other item gets a running
     * itemPosition and then goes to indicAddons or availableAddons. For example, if only the first
     * and third entries are not installed, they get positions 0 and 1.
     */
    public void refreshAddons(Context context,
                              AddonItemsWrapper addonListFromInternalFile,
                              KPTParamDictionary[] allInstalledParamDicts) {
        ArrayList<AddonItem> installedAddons = new ArrayList<>();
        ArrayList<AddonItem> availableAddons = new ArrayList<>();
        ArrayList<AddonItem> indicAddons = new ArrayList<>();
        ArrayList<AddonItem> inProgressAddonList =
                AddonDownloadManager.getInstance().getInProgressAddonList(context);
        KPTParamDictionary paramDict;
        int availItemPosition = 0;
        for (int size = 0; size < addonListFromInternalFile.allAddons.size(); size++) {
            boolean isDefaultDict = false;
            AddonItem addonItem = addonListFromInternalFile.allAddons.get(size);
            paramDict = findInArray(allInstalledParamDicts, addonItem);
            if (paramDict != null) {
                // An installed item keeps the progress flags from the download manager only while
                // an update is pending; otherwise both flags are cleared.
                boolean isUpdateAvail = checkIfAddonUpdateAvailable(addonItem, context);
                if (isUpdateAvail) {
                    AddonItem inProgressAddonItem = getInProgressAddonItem(inProgressAddonList, addonItem);
                    if(inProgressAddonItem != null) {
                        addonItem.isInstalling = inProgressAddonItem.isInstalling;
                        addonItem.isDownloading = inProgressAddonItem.isDownloading;
                    }
                } else {
                    addonItem.isDownloading = false;
                    addonItem.isInstalling = false;
                }
                if ((!isUpdateAvail && addonItem.isInstalling)) {
                    addonItem.isInstalling = false;
                    addonItem.isDownloading = false;
                }
                addonItem.isInstalled = true;
                addonItem.paramDictionary = paramDict;
                // Priority 0 marks the dictionary in use. A later priority-0 item is also inserted
                // at index 0, ahead of an earlier one.
                isDefaultDict = (paramDict.getDictPriority() == 0);
                addonItem.isCurrent = (isDefaultDict);
                addonItem.isUpdateAvailable = (isUpdateAvail);
                if (addonItem.isCurrent) {
                    installedAddons.add(0, addonItem); //Show at top.
                } else {
                    installedAddons.add(addonItem);
                }
            } else {
                // Position among the add-ons that are not installed.
                addonItem.itemPosition = availItemPosition;
                availItemPosition++;
                // Items that are not installed are split by isIndic() into separate lists, and
                // both lists share the same itemPosition counter.
                if (addonItem.isIndic()) {
                    indicAddons.add(addonItem);
                } else {
                    availableAddons.add(addonItem);
                }
                addonItem.isCurrent = false;
                addonItem.isInstalled = false;
                addonItem.isUpdateAvailable = false;
                // Download and install progress is copied from the matching in-progress entry, so
                // an add-on being fetched shows as busy after a refresh.
                AddonItem inProgressAddonItem = getInProgressAddonItem(inProgressAddonList, addonItem);
                if(inProgressAddonItem != null) {
                    addonItem.isDownloading = inProgressAddonItem.isDownloading;
                    addonItem.isInstalling = inProgressAddonItem.isInstalling;
                }
            }
        }
        // The wrapper's three lists are replaced rather than appended to, so repeated refreshes do
        // not duplicate entries.
        addonListFromInternalFile.installedAddons = installedAddons;
        addonListFromInternalFile.availableAddons = availableAddons;
        addonListFromInternalFile.indicAddons = indicAddons;
    }

    /**
     * A null or empty query returns the same wrapper unchanged. Otherwise a new wrapper is
     * returned with an empty installedAddons list and with only the available and indic lists
     * filtered; allAddons is not copied across.
     */
    public AddonItemsWrapper searchAddons(CharSequence addonSearchquery, AddonItemsWrapper addonsWrapper){
        if(addonSearchquery == null || addonSearchquery.length() == 0) {
            return addonsWrapper;
        } else {
            AddonItemsWrapper filteredAddonWrapper = new AddonItemsWrapper();
            filteredAddonWrapper.installedAddons = new ArrayList<>();
            filteredAddonWrapper.availableAddons = filterAddons(addonsWrapper.availableAddons, addonSearchquery);
            filteredAddonWrapper.indicAddons = filterAddons(addonsWrapper.indicAddons, addonSearchquery);
            return filteredAddonWrapper;
        }
    }

    /**
     * Sorts the given list in place by the formatted sub-text, ignoring case. getAddonSubText is
     * evaluated for both items on every comparison.
     */
    public void sortAddonsAlphabetically(Context context,
                                          ArrayList<AddonItem> addonList) {
        Collections.sort(addonList, new Comparator<AddonItem>() {
            @Override
            public int compare(AddonItem addonItem1, AddonItem addonItem2) {
                return getAddonSubText(context, addonItem1).compareToIgnoreCase(getAddonSubText(context, addonItem2));
            }
        });
    }

    /**
     * Looks up an add-on by display name, ignoring case, and reads the isUpdateAvailable flag set
     * by refreshAddons. It does not recompute versions, so the answer reflects the last refresh.
     */
    public boolean checkIfAddonUpdateAvailable(ArrayList<AddonItem> addonList, String addonDisplayName) {
        for(AddonItem addonItem : addonList) {
            if(addonItem.getDisplayName().equalsIgnoreCase(addonDisplayName) && addonItem.isUpdateAvailable) {
                return true;
            }
        }
        return false;
    }
}
