/*
 * Settings screen that lists transliteration languages and toggles each one through a boolean
 * preference keyed by the language's display name plus "_trans". On creation it parses the add-on
 * list behind a blocking spinner and keeps the result for later update checks. Tapping a row turns
 * an enabled language off directly. Turning a language on first checks the engine's installed
 * dictionaries: an installed language is enabled or sent to the upgrade screen, and a missing one
 * is offered for download, subject to a network check and a limit on loaded dictionaries. Every
 * preference write refreshes the list and publishes a TransFlagUpdateEvent on the bus.
 */
package com.priroto.xploree.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priroto.adaptxt.core.coreapi.KPTParamDictionary
import com.priroto.api.Analytics.AnalyticsPublisher
import com.priroto.api.Analytics.GAConstants
import com.priroto.api.bus.RxEventBus
import com.priroto.api.event.AnalyticsEvent
import com.priroto.api.event.TransFlagUpdateEvent
import com.priroto.api.itemdecoration.DividerItemDecoration
import com.priroto.api.utils.ObservableUtils
import com.priroto.ime.utils.AddonUtils
import com.priroto.kptengine.core.RxKptEngine
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_TransLangsRecyclerViewAdapter
import com.priroto.xploree.controller.AddonListController
import com.priroto.xploree.model.AddonItemsWrapper
import com.priroto.xploree.utils.NetworkUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import timber.log.Timber

class St_IndicTransliterationActivity : AppCompatActivity() {

    private lateinit var mTransAdapter: St_TransLangsRecyclerViewAdapter
    private lateinit var mSharedPreferences: SharedPreferences
    lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Starts as an empty wrapper in onCreate, is replaced by the parsed list on success and
     * becomes null on parse failure; null makes selection skip the update check.
     */
    internal var maAddonItemsWrapper: AddonItemsWrapper? = null
    internal lateinit var presenter: AddonListController
    private lateinit var arrow: AppCompatImageView

    /**
     * Row-tap handler: transTitles[0] is the display name used for the preference key and
     * dictionary matching, and transTitles[2] appears only in the download dialog text.
     */
    @SuppressLint("CheckResult")
    private val mListener = object : St_TransLangsRecyclerViewAdapter.TransItemListener {
        override fun onItemSelected(transTitles: Array<String>) {
            // For example, a title "X" reads and writes the key "X_trans", defaulting to the
            // def_transliteration resource.
            val prefKey = transTitles[0] + "_trans"
            val transState = mSharedPreferences.getBoolean(prefKey, resources.getBoolean(R.bool.def_transliteration))
            if (transState) {
                updateTransPrefValue(transTitles[0], prefKey, false)
            } else {
                // Results are delivered on the main thread because the callback writes
                // preferences, shows toasts and may start an activity.
                val observable = RxKptEngine.getInstalledAddons().observeOn(AndroidSchedulers.mainThread())
                observable.subscribe(Consumer { dictionarys ->
                    if (dictionarys.isEmpty()) {
                        return@Consumer
                    }
                    // Counts dictionaries the engine reports as loaded, skipping null entries;
                    // this count limits new downloads below.
                    var loadedDictCount = 0
                    for (dict in dictionarys) {
                        if (dict != null && dict.isDictLoaded()) {
                            ++loadedDictCount
                        }
                    }
                    var res = checkIsDictExist(dictionarys, transTitles[0])
                    if (res) {
                        // Enables the language directly when the add-on list is unavailable or the
                        // controller reports no update for this name; otherwise it goes to the
                        // upgrade flow.
                        if (maAddonItemsWrapper == null || !presenter.checkIfAddonUpdateAvailable(maAddonItemsWrapper?.installedAddons, transTitles[0])) {
                            updateTransPrefValue(transTitles[0], prefKey, true)
                        } else {
                            // A newer version of the installed add-on exists: open the download screen to upgrade it
                            val intent = Intent(this@St_IndicTransliterationActivity, St_HoldingActivity::class.java)
                            intent.putExtra("item_heading", resources.getString(R.string.languages))
                            intent.putExtra("GACategory", "Transliteration")
                            intent.putExtra("trans_download_displayname", transTitles[0])
                            intent.putExtra("trans_download_display_upgrade", true)
                            // The activity finishes right after launching, so it is removed from
                            // the back stack while the holding screen handles the upgrade.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        // With 0 to 4 dictionaries loaded a download is offered, for example a
                        // count of 4 opens the dialog; at 5 or more the max-add-ons toast appears
                        // instead.
                        if (loadedDictCount < 5) {
                            // A download needs a connection; offline, the user only gets a toast
                            // and the preference stays off.
                            if (NetworkUtils.isConnectedToNetwork(this@St_IndicTransliterationActivity)) {
                                displayTranslitertaionDialog(transTitles)
                            } else {
                                Toast.makeText(this@St_IndicTransliterationActivity,
                                        resources.getString(R.string.trans_no_internet_connection),
                                        Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(this@St_IndicTransliterationActivity,
                                    resources.getString(R.string.erro_max_allowed_addons),
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION)
            }
        }
    }

    /**
     * Linear scan that returns true on the first exact display-name match; null entries never
     * match, and an empty array returns false.
     */
    internal fun checkIsDictExist(dictionarys: Array<out KPTParamDictionary?>, displayName: String): Boolean {
        for (dict in dictionarys) {
            if (dict?.getDictDisplayName() == displayName) {
                return true
            }
        }
        return false
    }

    /**
     * Confirms the download of a missing language: OK opens the holding screen in plain download
     * mode (no upgrade extra) and finishes this activity, and Cancel only closes the dialog.
     */
    internal fun displayTranslitertaionDialog(transTitles: Array<String>) {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setCancelable(true)
                .setMessage(String.format(resources.getString(R.string.trans_dialog_text),
                        transTitles[2], transTitles[0]))
                .setPositiveButton(resources.getString(R.string.alert_dialog_ok))
                { _, _ ->
                    val intent = Intent(this, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", resources.getString(R.string.languages))
                    intent.putExtra("GACategory", "Transliteration")
                    intent.putExtra("trans_download_displayname", transTitles[0])
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()

                }
                .setNegativeButton(resources.getString(R.string.alert_dialog_cancel))
                { dialog, _ -> dialog.cancel() }
        val alert11 = builder.create()
        alert11.show()
    }

    /**
     * Must run before any tap, because the listener and updateTransPrefValue use the lateinit
     * mSharedPreferences and mTransAdapter that are set here; the adapter gets the same
     * preferences to show each row's state.
     */
    private fun init(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(this)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val drawable = resources.getDrawable(R.drawable.trans_list_divider, null)
        view.addItemDecoration(DividerItemDecoration(drawable))
        mTransAdapter = St_TransLangsRecyclerViewAdapter(this, mListener, mSharedPreferences)
        view.adapter = mTransAdapter
    }

    /**
     * The spinner cannot be cancelled, so the screen stays blocked until parsing succeeds or
     * fails. The subscription is held in mCompositeDisposable so that onDestroy can dispose it.
     */
    private fun parseAddonsList(context: Context) {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage("Loading...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.show()
        val addonObservable = presenter.parseAddonObservable(context).observeOn(AndroidSchedulers.mainThread())
        mCompositeDisposable.add(addonObservable.subscribe({ addonItemsWrapper ->
            maAddonItemsWrapper = addonItemsWrapper
            progressDialog.dismiss()
        }, { t ->
            maAddonItemsWrapper = null
            progressDialog.dismiss()
            t.printStackTrace()
            Timber.e(t, "Exception while parsing add-ons json")
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
        }))
    }

    /**
     * The old value is read before the write so that analytics fire only on a real change. The
     * adapter refresh and bus event happen on every call: writing true over true still notifies
     * listeners but sends no analytics.
     */
    internal fun updateTransPrefValue(mDisplayName: String, prefKey: String, value: Boolean) {
        val oldVal = mSharedPreferences.getBoolean(prefKey, resources.getBoolean(R.bool.def_transliteration))
        mSharedPreferences.edit().putBoolean(prefKey, value).apply()
        mTransAdapter.notifyDataSetChanged()
        val transFlagUpdateEvent = TransFlagUpdateEvent()
        transFlagUpdateEvent.mDisplayName = mDisplayName
        RxEventBus.publishEvent(transFlagUpdateEvent)
        if (oldVal != value) {
            // The analytics label is the locale returned for the display name, or the display name
            // itself when no locale is found.
            val locale: String? = AddonUtils.getGaLocle(mDisplayName, this)
            var event: AnalyticsEvent? = null
            if (locale != null) {
                event = AnalyticsPublisher.getScreenViewEvent(
                        "Settings.main",
                        "Settings",
                        "Transliteration",
                        locale
                )
            } else {
                event = AnalyticsPublisher.getScreenViewEvent(
                        "Settings.main",
                        "Settings",
                        "Transliteration",
                        mDisplayName
                )
            }
            // Custom dimension 16 records whether the language was enabled or disabled.
            event!!.addCustomDimension(16,
                    if (value) GAConstants.Values.ENABLE else GAConstants.Values.DISABLE)
            AnalyticsPublisher.publishEvent(event)
        }
    }

    /**
     * Finishes directly, the same action as the arrow icon wired in onCreate.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indic_transliteration_st)
        // The presenter and mCompositeDisposable must exist before parseAddonsList, which uses
        // both; the wrapper stays non-null until parsing finishes or fails.
        presenter = AddonListController()
        maAddonItemsWrapper = AddonItemsWrapper()
        mCompositeDisposable = CompositeDisposable()
        parseAddonsList(this)
        init(findViewById(R.id.list))
        arrow = findViewById(R.id.image_arrow)
        arrow.setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late add-on parse result from being delivered after the activity is
        // destroyed.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }
}
