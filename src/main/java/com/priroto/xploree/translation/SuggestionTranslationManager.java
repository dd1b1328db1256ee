/*
 * Decides which translation database backs suggestion translation for the current keyboard
 * language and answers lookups against it. The pref_translation_info preferences map each language
 * key to a JSON TranslationMapping and each mapping's zip file name to a float DB version, and
 * currentMapping with currentLanguageKey caches the last mapping read. A mapping's own .db file,
 * named after its zip file, is copied over the shared TransDatabase.db file when a mapping loads,
 * when the main switch turns on and on each language change. Missing or newer mapping files are
 * fetched through TransDBDownloadManager, after which the mapping is loaded, stored, announced
 * through EventPublisher and its version saved.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ImeLanguageChangeEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.controller.AddonListController;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.publish.EventPublisher;
import com.raizlabs.android.dbflow.config.AppModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

import static android.content.Context.MODE_PRIVATE;

public class SuggestionTranslationManager {

    /**
     * One preferences file holds all translation state: per-language mapping JSON, per-zip DB
     * versions, the main switch, the roman-word flag and a TransDatabase marker.
     */
    private static final String PREF_TRANSLATION_INFO = "pref_translation_info";
    private static final String PREF_MAIN_SWITCH = "translation_pref_main_switch";

    private static final String PREF_ROMAN_WORD_AS_PRIMARY = "pref_roman_word_as_primary";

    /**
     * Working database file in the app's database directory; each load copies the chosen mapping's
     * .db file onto it.
     */
    private static final String DB_FILE_NAME = "TransDatabase.db";


    /**
     * Cache valid only for currentLanguageKey. getPrefCurrentMap reads preferences again whenever
     * this is null or the requested key differs.
     */
    private  TranslationMapping currentMapping = null;
    private String currentLanguageKey = "";

    private TransDBDownloadManager transDBDownloadManager = new TransDBDownloadManager();
    private AddonListController addonListController = new AddonListController();
    /**
     * Holds the language-change subscription while the main switch is on; setPrefMainSwitch(false)
     * clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * An IOException from creating or copying the file propagates, so callers skip saving and
     * announcing the mapping.
     */
    private void copyDBToTransDatabase(Context context, TranslationMapping currentMapping) throws IOException {
        File transferLocation = createTransDatabase(context);
        FSUtils.copyFile(new File(context.getDatabasePath(getDbFileName(currentMapping)).getPath()), transferLocation);
    }

    /**
     * Returns an empty working file. When the file already exists, the DBFlow TransDatabase is
     * closed and destroyed before the old file is deleted and recreated.
     */
    private File createTransDatabase(Context context) throws IOException {
        File transferLocation = new File(context.getDatabasePath(DB_FILE_NAME).getPath());

        //if exists delete and create new one, dont delete if its first time
        if (!transferLocation.exists()) {
            transferLocation.createNewFile();
        } else {
            DatabaseDefinition database = FlowManager.getDatabase(TransDatabase.class);
            database.close();
            database.destroy();

            // DBFlow is set up again right after destroy, before the file is swapped; initDBFlow
            // also rewrites the TransDatabase marker preference.
            initDBFlow(context);

            transferLocation.delete();
            transferLocation.createNewFile();
        }
        return transferLocation;
    }

    private String getDbFileName(TranslationMapping mapping){
       return getDbFileName(mapping.getZipFileName());
    }

    /**
     * Keeps only the text before the first dot and appends .db, e.g. a.zip becomes a.db and
     * a.b.zip becomes a.db; a name without a dot just gains .db.
     */
    private String getDbFileName(String zipFileName){
        String[] splits = zipFileName.split("\\.");
        return splits[0] + ".db";
    }

    /*Legacy method to handle old string format translation mapping*/
    private TranslationMapping getMappingFromOldString(Context context, String mappingFileName) {
        //get mapping object corresponding to the mappingFileName
        getCurrentAddonItem(context).subscribe(addonItem -> {
            // Takes the first mapping of the current addon whose zip name matches the stored
            // string, ignoring case, and stores it as this language's current mapping.
            TranslationsInfo transInfo = addonItem.getTranslationsInfo();
            if (transInfo != null) {

                for (TranslationMapping mapping : transInfo.getMappings()) {
                    if (mapping.getZipFileName().equalsIgnoreCase(mappingFileName)) {
                        setPrefCurrentMap(context, mapping);
                        break;
                    }
                }

            }
        }, e -> Timber.e(e, "Exception while getting mapping from old string"));
        // Returns currentMapping as it stands when subscribe returns, so the match is included
        // only if the addon observable emitted before then.
        return currentMapping;

    }


    /**
     * Copy, save and event run in this order; if the copy throws, the mapping is neither saved as
     * current nor announced.
     */
    private void loadMappingInternal(Context context, TranslationMapping mapping) throws IOException {
        copyDBToTransDatabase(context, mapping);
        setPrefCurrentMap(context, mapping);
        EventPublisher.publishTranslationMappingReadyEvent();
    }

    /**
     * Initialises DBFlow, empties the working file and refills it from this language's stored
     * mapping; with no mapping or an empty zip name the working file stays empty.
     */
    private void reInitTransDatabase(Context context) throws IOException {
        initDBFlow(context);
        File transferLocation = createTransDatabase(context);
        TranslationMapping currentMapping = getPrefCurrentMap(context, currentLanguageKey());
        if (currentMapping != null && !TextUtils.isEmpty(currentMapping.getZipFileName())) {
            FSUtils.copyFile(new File(context.getDatabasePath(getDbFileName(currentMapping)).getPath()), transferLocation);
        }
    }

    /**
     * On the io scheduler, each language change replaces the working file with the new language's
     * stored mapping; a language without a mapping keeps the previous file. An exception thrown in
     * the handler reaches the error consumer and ends this subscription.
     */
    private Disposable subscribeToLanguageChange(final Context context) {
        return RxEventBus.observableForEvent(ImeLanguageChangeEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(event -> {
                    TranslationMapping currentMapping = getPrefCurrentMap(context, currentLanguageKey());
                    if (currentMapping != null && !TextUtils.isEmpty(currentMapping.getZipFileName())) {
                        File transferLocation = createTransDatabase(context);
                        FSUtils.copyFile(new File(context.getDatabasePath(getDbFileName(currentMapping)).getPath()), transferLocation);
                    }
                }, e -> Timber.e(e, "exception while handling language change with translations"));
    }

    /**
     * Marks every mapping whose zip name equals the stored current one as selected and moves the
     * last match to index 0, e.g. [a, b, c] with current b becomes [b, a, c].
     */
    private void updateSelectionStateOfMappings(Context context, TranslationsInfo info) {
        int foundPosition = -1;
        List<TranslationMapping> mappingList = info.getMappings();
        for (int i = 0; i < mappingList.size(); i++) {
            TranslationMapping mapping1 = mappingList.get(i);
            TranslationMapping currentMap = getPrefCurrentMap(context, currentLanguageKey());

            if (currentMap != null && !TextUtils.isEmpty(currentMap.getZipFileName()) && currentMap.getZipFileName().equals(mapping1.getZipFileName())) {
                mapping1.setSelected(true);
                foundPosition = i;
            }
        }

        //move the selected one to top
        if (foundPosition != -1) {
            // remove returns the element it takes out, so this line moves it to the front and
            // keeps the others in order; the list must be modifiable.
            mappingList.add(0, mappingList.remove(foundPosition));
        }
    }

    //internal use only
    boolean assertMapping(TranslationMapping mappingInfo) {
        // Needs a checksum type and a zip file name ending in lower-case .zip, so a name ending in
        // .ZIP fails.
        if (mappingInfo.getChecksumType() != null && mappingInfo.getZipFileName() != null && mappingInfo.getZipFileName().endsWith(".zip")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A locale without an underscore comes back whole, e.g. en stays en, while "_IN" or a null
     * locale gives an empty key; with transliteration a null locale is returned as null.
     */
    public String currentLanguageKey() {
        String currentGALocale = Settings.getInstance().getCurrentGALocale();
        //if this language supports transliteration, use the full code like "en_US" or "hi_IN"
        if (Settings.getInstance().doesCurrentLanguageSupportTransliteration()) {
            return currentGALocale;
        } else {
            //extract the base language out of full language code, ie format is "language_COUNTRY" ,
            // we need to extract only the language part
            if (currentGALocale != null) {
                String[] langCodes = currentGALocale.split("_");
                if (langCodes.length > 0) {
                    return langCodes[0];
                }
            }
            // we are here since currentGALocale is null
            return "";

        }

    }

    /**
     * Works asynchronously: when the download reports success, the mapping is loaded and then its
     * version is saved; a false result does nothing, and errors only reach the log.
     */
    void downLoadMapping(Context context, TranslationMapping mapping) {
        Timber.e("downloadMapping filename %s version %s ", mapping.getZipFileName(), mapping.getVersion());
        transDBDownloadManager.downloadMappingDBFile(context, mapping)
                .subscribe(copySuccess -> {
                    if (copySuccess) {
                        loadMappingInternal(context, mapping);

                        float newVersion = 1.0f;
                        try{
                            newVersion =Float.parseFloat(mapping.getVersion());
                        }catch (NumberFormatException nfe) {
                            Timber.e(nfe,"exception while converting translation DB version to float during download");
                        }
                        // An unparseable version such as "v2" is stored as 1.0. The version is
                        // saved only after a successful load, so a failed copy leaves the older
                        // stored version in place.
                        setPrefDBVersion(context,mapping.getZipFileName(),newVersion);
                    }
                }, e -> Timber.e(e, "Exception while downloading translation mapping file and copying to database"));
    }

    /**
     * Emits the installed addon whose gaLocale equals the current GA locale, after marking its
     * selected mapping and moving it to the top; without a match the stream fails with a
     * RuntimeException. The locale is read when this method is called, not when the stream runs.
     */
    Observable<AddonItem> getCurrentAddonItem(Context context) {
        String currentGALocale = Settings.getInstance().getCurrentGALocale();
        return addonListController.parseAddonObservable(context)
                .map(addonItemsWrapper -> {
                    for (AddonItem addonItem : addonItemsWrapper.installedAddons) {
                        if (!TextUtils.isEmpty(addonItem.gaLocale) && addonItem.gaLocale.equals(currentGALocale)) {
                            TranslationsInfo translationsInfo = addonItem.getTranslationsInfo();
                            if (translationsInfo != null) {
                                updateSelectionStateOfMappings(context, translationsInfo);
                            }
                            return addonItem;
                        }
                    }
                    throw new RuntimeException("Current Language Not Found.. Strange");
                });
    }

    /**
     * Reads and parses preferences only when the cache is empty or holds a different key, compared
     * ignoring case. A stored value that fails to parse clears the cache and goes to
     * getMappingFromOldString.
     */
    TranslationMapping getPrefCurrentMap(Context context, String languageKey) {
        String lastKnownString = null;
        try {
            if(currentMapping == null || !this.currentLanguageKey.equalsIgnoreCase(languageKey)){
                SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
                lastKnownString = sharedpreferences.getString(languageKey, null);
                currentMapping = JsonUtils.fromJson(lastKnownString, TranslationMapping.class);
                currentLanguageKey = languageKey;
            }
        } catch (Exception e) {
            Timber.e(e, "Error retreiving current translation mapping info");
            currentMapping = null;
            currentLanguageKey = "";

            //try to see if it can be reverse retrieved from old string and return it;
            if (lastKnownString != null) {
                // The fallback needs a value that was actually read; a failure before the read
                // returns the null cache.
                return getMappingFromOldString(context, lastKnownString);
            }
        }
        return currentMapping;
    }


    //never return null,return float:1.0f if there is nothing
    float getPrefDBVersion(Context context, String mappingZipFileName) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        // With nothing stored the version is 1.0, so a remote version of 1.0 or lower never counts
        // as an update.
        return sharedpreferences.getFloat(mappingZipFileName, 1.0f);
    }


    //check if romanization is supported first
    public boolean getPrefRomanWordAsPrimary(Context context) {
        // The stored flag, default false, is read only while the current mapping supports
        // romanization; otherwise the result is always false.
        boolean retVal = false;
        if (!isRomanizationSupported(context)) {
            return false;
        }
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        retVal = sharedpreferences.getBoolean(PREF_ROMAN_WORD_AS_PRIMARY, retVal);

        return retVal;
    }

    /**
     * createTransDatabase and reInitTransDatabase call this so that DBFlow can be used again after
     * the TransDatabase has been destroyed.
     */
    public void initDBFlow(Context context) {
        FlowConfig flowConfig = FlowConfig.builder(context)
                .addDatabaseHolder(AppModuleGeneratedDatabaseHolder.class).build();
        FlowManager.init(flowConfig);

        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        sharedpreferences.edit().putInt("TransDatabase", 1).apply();

    }

    /**
     * Off until setPrefMainSwitch has stored a value.
     */
    public boolean isMainSwitchOn(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        return sharedpreferences.getBoolean(PREF_MAIN_SWITCH, false);
    }

    /**
     * False when no mapping is stored for the current language key.
     */
    public boolean isRomanizationSupported(Context context) {
        boolean retVal = false;
        TranslationMapping currentTrans = getPrefCurrentMap(context, currentLanguageKey());
        if (currentTrans != null) {
            retVal = currentTrans.isRomanSupported();
        }
        return retVal;

    }

    /**
     * Example: stored version 1.0 and mapping version 1.2 start a download, which loads the
     * mapping when it finishes; stored 1.2 loads the local file right away.
     */
    void loadMapping(Context context, final TranslationMapping mapping) throws IOException {
        //Check if the database file is available in app dir, if not download it
        File localDbFile = new File(context.getDatabasePath(getDbFileName(mapping)).getPath());

        if (!localDbFile.exists()) {
            downLoadMapping(context, mapping);
        } else {

            // chk for db update of this mapping, load it directly if no update was started
            boolean madeUpdate = lookForDBUpdate(context, mapping, getPrefDBVersion(context, mapping.getZipFileName()));
            if (!madeUpdate) {
                loadMappingInternal(context, mapping);
            }
        }
    }

    /**
     * Finds the remote mapping with the same zip name as the stored current one and hands it to
     * lookForDBUpdate with the stored version. Returns the subscription so the caller can dispose
     * it.
     */
    public Disposable lookForCurrentDBUpdate(Context context) {

        return getCurrentAddonItem(context)
                .subscribe(currentAddonItem -> {
                    TranslationsInfo transInfo = currentAddonItem.getTranslationsInfo();
                    if (transInfo != null) {
                        TranslationMapping currentMapping = getPrefCurrentMap(context, currentLanguageKey());
                        // Without a stored mapping or zip name there is nothing to compare, so no
                        // download starts.
                        if (currentMapping != null && currentMapping.getZipFileName() != null) {
                            float currentVersion = getPrefDBVersion(context, currentMapping.getZipFileName());

                            List<TranslationMapping> remoteMappings = transInfo.getMappings();
                            if (remoteMappings != null) {
                                for (TranslationMapping mapping : remoteMappings) {
                                    if (currentMapping.getZipFileName().equals(mapping.getZipFileName())) {
                                        // chk for db update for *current mapping -- ie only current translation DB will be downloaded. No auto updatation of other saved DB's...
                                        lookForDBUpdate(context, mapping, currentVersion);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }, e -> Timber.e(e, "Exception while getting current language info from addons list"));
    }

    /**
     * Returns true when a download was started, not when it finished, and only when the mapping's
     * version is strictly greater than version. An unparseable remote version counts as 1.0, so
     * "beta" against a stored 1.0 gives false.
     */
    public boolean lookForDBUpdate(Context context, final TranslationMapping mapping, float version) {
        boolean downloadAndCopied = false;

        String latestVerionStr = mapping.getVersion();

        float latestVersion = 1.0f;
        try{
            latestVersion = Float.parseFloat(latestVerionStr);
        }catch (NumberFormatException nfe) {
            Timber.e(nfe,"exception while converting translation db latestVersion text to float during update check");
        }

        if (latestVersion > version) {
            //there was an update, so download db and report that a download started
            downLoadMapping(context, mapping);
            downloadAndCopied = true;
        }

        return downloadAndCopied;
    }

    /**
     * Also refreshes the cached key before storing, so later getPrefCurrentMap calls for this
     * language are served from memory.
     */
    void setPrefCurrentMap(Context context, TranslationMapping mappingInfo) {
        //          key: current language key, value: mapping as json, latest replaces old
        String mappingJson = JsonUtils.string(mappingInfo);
        currentLanguageKey = currentLanguageKey();
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        sharedpreferences.edit().putString(currentLanguageKey,mappingJson).apply();
        currentMapping = mappingInfo;

    }


    void setPrefDBVersion(Context context, String mappingZipFileName, float version) {
        //          key "Mapping zip filename" and value version...
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        sharedpreferences.edit().putFloat(mappingZipFileName, version).apply();
    }

    /**
     * On: subscribes to language changes and rebuilds the working file. Off: drops the
     * subscription and closes and destroys the DBFlow database. The preference is written in both
     * cases, even if the rebuild throws.
     */
    void setPrefMainSwitch(Context context, boolean value) {
        if (value) {
            //re init the trans database file
            try {
                disposables.add(subscribeToLanguageChange(context));
                reInitTransDatabase(context);
            } catch (IOException e) {
                Timber.e(e, "exception while performing reInitTransDatabase");
            }
        } else {
            disposables.clear();
            DatabaseDefinition database = FlowManager.getDatabase(TransDatabase.class);
            database.close();
            database.destroy();
        }
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        sharedpreferences.edit().putBoolean(PREF_MAIN_SWITCH, value).apply();
    }

    public void setPrefRomanWordAsPrimary(Context context, boolean value) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_TRANSLATION_INFO, MODE_PRIVATE);
        sharedpreferences.edit().putBoolean(PREF_ROMAN_WORD_AS_PRIMARY, value).apply();
    }

    /**
     * The stored mapping is read only when the switch is on.
     */
    public boolean shouldShowTranslationBar(Context context) {
        //        Btn will be visible if main switch is on ,,, and if there is a current Trans DB mapping
        boolean mainSwitchOn = isMainSwitchOn(context);
        boolean transDBAvailable = false;
        if (mainSwitchOn) {
            TranslationMapping currentTrans = getPrefCurrentMap(context, currentLanguageKey());
            if (currentTrans != null) {
                transDBAvailable = true;
            }
        }

        return (mainSwitchOn && transDBAvailable);
    }

    /**
     * Queries the row whose src equals the lower-cased text, e.g. "Hello" looks up "hello". Empty
     * or null input returns null without a query, and a missing row or a failed query also returns
     * null.
     */
    public Translations translate(String sourceText) {
        if (TextUtils.isEmpty(sourceText)) return null;
        Translations result = null;
        try {
            //Blocking call
            result = SQLite.select()
                    .from(Translations.class)
                    .where(Translations_Table.src.eq(sourceText.toLowerCase()))
                    .querySingle();
        } catch (Exception e) {
            Timber.e(e, "exception while translate method");
        }
        return result;
    }
}
