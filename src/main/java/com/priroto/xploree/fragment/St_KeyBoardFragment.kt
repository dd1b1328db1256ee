/*
 * Shows the keyboard settings screen as a RecyclerView of setting items, flips the backing
 * preference when a toggle row is tapped, and opens detail screens or bottom sheets when an arrow
 * row is tapped. The flow runs onSectionItemClick, then checkItemClicked, then
 * updateCurrentSettingList, which writes SharedPreferences and publishes engine or bus events.
 * updatePreferenceStates rebuilds the item states from the stored preferences and runs on every
 * resume. Boolean flags come in pairs: the plain flag holds the current state and the Before flag
 * holds a snapshot taken at load time. onDestroy compares these pairs to send analytics and queue
 * a sync. Learning from contacts is the exception among the toggles: it changes only after a
 * permission request and a confirmation dialog.
 */
package com.priroto.xploree.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.priroto.api.Analytics.AnalyticsPublisher
import com.priroto.api.Analytics.GAConstants
import com.priroto.api.bus.RxEventBus
import com.priroto.api.event.EngineLanguageChangeEvent
import com.priroto.api.utils.ObservableUtils
import com.priroto.api.utils.XploreeUtils
import com.priroto.api.worker.XploreeWorkManager
import com.priroto.ime.BuildConfig
import com.priroto.ime.publish.IMEWindowEvent
import com.priroto.ime.settings.Settings
import com.priroto.kptengine.event.EmoticonEvent
import com.priroto.xploree.R
import com.priroto.xploree.activity.ChineseFuzzyPinyinActivity
import com.priroto.xploree.activity.St_HoldingActivity
import com.priroto.xploree.activity.St_IndicTransliterationActivity
import com.priroto.xploree.activity.St_TextShortcutsActivity
import com.priroto.xploree.adapter.St_KeyboardSettingAdapter
import com.priroto.xploree.app.BlobManager
import com.priroto.xploree.fancyfont.StickerText
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection
import com.priroto.xploree.keyboardmodel.SectionItem
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.utils.ItemHeading
import com.priroto.xploree.utils.LanguageScriptUtils
import com.priroto.xploree.workers.SyncWorker
import com.jakewharton.rxbinding2.widget.RxSeekBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import timber.log.Timber
import com.jakewharton.rxbinding2.view.RxView

/**
 * Fragment that backs the keyboard settings list and receives row taps from
 * St_KeyboardSettingAdapter through ItemClickListener.
 */
class St_KeyBoardFragment : Fragment(),
    St_KeyboardSettingAdapter.ItemClickListener {

    private lateinit var keyboardRecyclerView: RecyclerView
    private lateinit var adapter: St_KeyboardSettingAdapter
    /**
     * Replaced in onCreateView by the section model held by StickerText. Each entry's
     * sectionItem.itemUniqueId is the key that the toggle and refresh code matches on.
     */
    private var settingsList: ArrayList<KeyboardSettingsSection> = ArrayList()

    /**
     * Each flag with a matching Before field is reloaded together with that field in
     * updatePreferenceStates. checkSynUpdateAnalytics then compares the two to decide which
     * analytics labels to send.
     */
    private var isVibrateSysDefaultEnabled: Boolean = false
    private var isVibrateSysDefaultEnabledBefore: Boolean = false
    private var isPopupEnabled: Boolean = false
    private var isPopupEnabledBefore: Boolean = false
    private var isLearnContactsEnabled: Boolean = false
    private var isLearnContactsEnabledBefore: Boolean = false
    private var isGlideEnabled: Boolean = false
    private var isGlideEnabledBefore: Boolean = false
    private var isKeyBGEnabled: Boolean = false
    private var isKeyBGEnabledBefore: Boolean = false
    private var isAutoCapEnabled: Boolean = false
    private var isAutoCapEnabledBefore: Boolean = false
    private var isAutoSpaceEnabled: Boolean = false
    private var isAutoSpaceEnabledBefore: Boolean = false
    private var isAutoCorrEnabled: Boolean = false
    private var isAutoCorrEnabledBefore: Boolean = false
    private var isErrorCorrectionEnabled: Boolean = false

    private lateinit var mSharedPref: SharedPreferences
    private lateinit var mPrefEdit: SharedPreferences.Editor

    private var isEmoticonEmabled: Boolean = false
    private var isEmoticonEmabledBefore: Boolean = false

    private var isBlobEnabled: Boolean = false
    private var isBlobEnabledBefore: Boolean = false

    private var isSecondaryCharsEnabled: Boolean = false
    private var isNumberRowEnabled: Boolean = false
    private var isNumberRowEnabledBefore: Boolean = false
    private lateinit var alertDialog: AlertDialog
    var bottomSheetDialogForResizeKeyBoard: BottomSheetDialog? = null
    /**
     * Set only when the keyboard height slider is released. onDestroy then queues a SyncWorker
     * even if shouldSyncData stays false.
     */
    private var syncChanges =false
    /**
     * Analytics labels indexed by the resize slider's progress, so the slider's maximum must stay
     * below this list's size.
     */
    lateinit var mSeekbarGAValues:List<String>
    var mEngineLanguageChangeDisposable: Disposable?= null
    var keyBoardSubscriptions: CompositeDisposable?= null
    var source: String ?= ""
    /**
     * Slider progress captured when a drag starts, used as the "from" value in the resize
     * analytics event.
     */
    private var sliderOldValue : Int = 0
    lateinit var mCurrLangScript : String
    private var isHansOrHantScriptLanguage: Boolean = false
    private var isAccentsEnabled: Boolean = false
    private var isAccentsEnabledBefore : Boolean = false


    var screenName = "Settings.main"
    /**
     * Raised by the preference listener on any change to the default preferences, including writes
     * made by this fragment through mPrefEdit. It gates all of checkSynUpdateAnalytics.
     */
    private var shouldSyncData: Boolean = false

    /**
     * Recreated each time the vibration sheet opens. It holds that sheet's seek bar and button
     * subscriptions.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    var bottomSheetDialogForSoundDisplayOnKeyPress: BottomSheetDialog? = null
    var bottomSheetDialogForDisplayVibration: BottomSheetDialog? = null
    private lateinit var dialogBuilder: Dialog
    private var mProgress_set_sound: Float = 0f
    private var mProgressSetSoundBefore: Float = 0f
    private var mProgressSetVibrationBefore: Int = 0
    private var mProgressSetVibration: Int = 0
    private lateinit var mVibrationMeasure: TextView
    private lateinit var mSeek_vibration: SeekBar
    private lateinit var mInflater: LayoutInflater
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a lambda
     * passed directly could be garbage collected and stop firing.
     */
    private val sharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->
            shouldSyncData = true
        }

    /**
     * Applies the toggle only to the list entry whose unique id equals the tapped item's id, so
     * entries with other ids are left unchanged.
     */
    private fun checkAndUpdateCurrentList(currItem: SectionItem, itemClickedItem: SectionItem) {
        if (currItem.itemUniqueId == itemClickedItem.itemUniqueId) {
            updateCurrentSettingList(currItem)
        }
    }

    /**
     * Requests READ_CONTACTS through RxPermissions on every call, both when enabling and when
     * disabling learning. The learn flag flips only when the permission result is granted.
     */
    private fun checkContactPermissions() {
        RxPermissions(requireActivity())
            .request(Manifest.permission.READ_CONTACTS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Granted: flip the flag first, because updateLearnContactsModelPop decides
                // between the enable path and the unlearn dialog from the new value.
                if (it) {
                    isLearnContactsEnabled = !isLearnContactsEnabled
                    updateLearnContactsModelPop()
                    // The write uses commit, so it finishes before the call returns rather than in
                    // the background.
                    mPrefEdit.putBoolean("learn_contacts", isLearnContactsEnabled).commit()
                } else {

                    // Denied: the flag stays unchanged and the row is not redrawn.
                    checkDenyForContactsPermission()
                }
            }, ObservableUtils.GENERIC_ERROR_ACTION)
    }

    /**
     * Handles a denied contacts permission in two steps. The first denial without a rationale
     * records contacts_never_write_permission. Any later denial opens the app's system settings
     * page instead of asking again.
     */
    private fun checkDenyForContactsPermission() {
        if (mSharedPref.getBoolean("contacts_never_write_permission", false)) {
            XploreeUtils.startInstalledAppDetailsActivity(activity)
        } else {
            RxPermissions(requireActivity())
                .shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Android reports no rationale after a denial when the user chose not to be
                    // asked again, so that case is remembered here.
                    if (!it) {
                        mPrefEdit.putBoolean("contacts_never_write_permission", true).apply()
                    }
                })
        }

    }

    /**
     * Entries whose own id is null, or taps on an item with a null id, are skipped. The whole list
     * is redrawn once after the loop.
     */
    private fun checkItemClicked(item: SectionItem) {
        for (i in settingsList) {
            if (i.sectionItem.itemUniqueId != null) {
                if (item.itemUniqueId != null) {
                    checkAndUpdateCurrentList(i.sectionItem, item)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Runs from onDestroy. Nothing is queued or published unless some default preference changed
     * since the fragment registered its listener.
     */
    private fun checkSynUpdateAnalytics() {
        if (shouldSyncData) {
            // One SyncWorker request is added before any per-setting analytics, whichever settings
            // changed.
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest())
            if (isGlideEnabled != isGlideEnabledBefore) {
                updateGAForSettings("Glide", isGlideEnabled)
            }
            if (isEmoticonEmabled != isEmoticonEmabledBefore) {
                updateGAForSettings("EmoticonPrediction", isEmoticonEmabled)
            }

            if (isAutoCapEnabled != isAutoCapEnabledBefore) {
                updateGAForSettings("AutoCaptalization", isAutoCapEnabled)
            }
            if (isAutoSpaceEnabled != isAutoSpaceEnabledBefore) {
                updateGAForSettings("AutoSpacing", isAutoSpaceEnabled)
            }
            if (isAutoCorrEnabled != isAutoCorrEnabledBefore) {
                updateGAForSettings("AutoCorrection", isAutoCorrEnabled)
            }
            if (isBlobEnabled != isBlobEnabledBefore) {
                updateGAForSettings("Blob", isBlobEnabled)
            }
            // Only the number row change also publishes a preference update event before its
            // analytics call.
            if (isNumberRowEnabled != isNumberRowEnabledBefore) {
                EventPublisher.publishPreferenceUpdateEvent()
                updateGAForSettings("NumberRow", isNumberRowEnabled)
            }
        }
    }

    /**
     * Opens St_HoldingActivity with the heading passed as the item_heading extra. This is the same
     * route used by several arrow rows in onSectionItemClick.
     */
    private fun deeplinkAction(item_heading: String) {
        val intent = Intent(context, St_HoldingActivity::class.java)
        intent.putExtra("item_heading", item_heading)
        startActivity(intent)
    }

    /**
     * Confirmation shown when learning is being turned off. By this point isLearnContactsEnabled
     * is already false. Yes keeps it false, and No flips it back to true.
     */
    private fun displayContactsUnLearnPopup() {
        // A separate preference file from mSharedPref, so writes here do not trigger
        // sharedPreferenceChangeListener.
        val sharedPref = requireActivity().getSharedPreferences("learn_preference", Context.MODE_PRIVATE)

        val dialogView = mInflater.inflate(R.layout.contacts_unlearn_dialog_layout, null)
        dialogBuilder = Dialog(requireActivity(), android.R.style.Theme_Material_Dialog_Alert)
        dialogBuilder.setContentView(dialogView)
        dialogBuilder.setTitle(resources.getString(R.string.unlearn_title))
        val checkBoxCheck = dialogView.findViewById<View>(R.id.contacts_unlearn_checkbox) as CheckBox
        val yesBtn = dialogView.findViewById<View>(R.id.contacts_unlearn_ok) as Button
        val noBtn = dialogView.findViewById<View>(R.id.contacts_unlearn_cancel) as Button
        val disposables = CompositeDisposable()

        disposables.add(
            RxView.clicks(yesBtn).subscribe({
                // The checkbox chooses between disabling and deleting learned contacts
                // (pref_unlearn_contacts true) or only disabling (false). Each choice sends its
                // own analytics label.
                if (checkBoxCheck.isChecked) {
                    sharedPref.edit().putBoolean("pref_unlearn_contacts", true).commit()
                    AnalyticsPublisher.publishScreenView(
                        screenName,
                        "Settings",
                        "LearnFromContacts",
                        "DisableAndDelete"
                    )
                } else {
                    sharedPref.edit().putBoolean("pref_unlearn_contacts", false).commit()
                    AnalyticsPublisher.publishScreenView(
                        screenName,
                        "Settings",
                        "LearnFromContacts",
                        "Disable"
                    )

                }
                // Stores the already-flipped value, false, and redraws the learn_contacts row from
                // it.
                mPrefEdit.putBoolean("learn_contacts", isLearnContactsEnabled).commit()
                updateModelView("learn_contacts")
                EventPublisher.publishContactsLearnEvent(false, true)
                dialogBuilder.dismiss()
            }, {
            }))

        disposables.add(
            RxView.clicks(noBtn).subscribe({
                // Cancel undoes the flip done in checkContactPermissions, so the row and the
                // stored learn_contacts value return to enabled.
                isLearnContactsEnabled = !isLearnContactsEnabled
                updateModelView("learn_contacts")
                dialogBuilder.dismiss()

                mPrefEdit.putBoolean("learn_contacts", isLearnContactsEnabled).commit()

            }, {
            }))
        // Disposing on dismiss ends both click subscriptions however the dialog closes, whether by
        // a button, the back key, or onStop.
        dialogBuilder.setOnDismissListener { if (!disposables.isDisposed) disposables.dispose() }
        dialogBuilder.show()
    }

    /**
     * Shows the educational dialog until the user has pressed Allow once. After that, taps go
     * straight to the permission request.
     */
    private fun displayLearnPopup() {
        // Example: on a first tap with no stored flag, the dialog shows. Pressing Allow stores
        // true and then requests the permission. Pressing Deny stores nothing, so the dialog shows
        // again next time.
        if (!mSharedPref.getBoolean("edu_popup_learn_contacts", false)) {
            alertDialog = AlertDialog.Builder(context)
                .setMessage(resources.getText(R.string.learn_contacts_message))
                .setPositiveButton(R.string.allow) { di, _ ->
                    mPrefEdit.putBoolean("edu_popup_learn_contacts", true).commit()
                    checkContactPermissions()
                    di.dismiss()
                }
                .setNegativeButton(R.string.deny) { di, _ -> di.dismiss() }
                .create()
            alertDialog.show()
        } else {
            checkContactPermissions()
        }
    }

    /**
     * Bottom sheet for the key-press vibration length in milliseconds. The seek bar updates only
     * the local value and label. Default and OK persist the value through Settings, while Cancel
     * closes without writing.
     */
    private fun displayVibrationDurationBottomDialog() {

        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.vibration_delay_bottom_sheet, null)
        bottomSheetDialogForDisplayVibration = BottomSheetDialog(requireContext())
        bottomSheetDialogForDisplayVibration!!.setContentView(view)

        val vibration_cancel = view.findViewById<Button>(R.id.vib_cancel)
        val vibration_default = view.findViewById<Button>(R.id.vib_default)
        val vibrateOK = view.findViewById<Button>(R.id.vib_Ok)

        mSeek_vibration = view.findViewById(R.id.vibration_seekBar)
        mVibrationMeasure = view.findViewById(R.id.vibration_value)


        // Falls back to 33 when nothing is stored. The label then reads 33ms, and the seek bar
        // starts at progress 33.
        mProgressSetVibration = mSharedPref.getInt("current_vibration_rate", 33)
        mProgressSetVibrationBefore = mProgressSetVibration

        mVibrationMeasure.text = "$mProgressSetVibration" + "ms"
        mSeek_vibration.progress = mProgressSetVibration

        mCompositeDisposable = CompositeDisposable()

        // RxSeekBar.changes emits the current progress on subscribe, so the label is rewritten
        // right away with the loaded value.
        val disposable1 = RxSeekBar.changes(mSeek_vibration).subscribe {
            mProgressSetVibration = it
            mVibrationMeasure.text = "$mProgressSetVibration" + "ms"
        }


        // Default writes 33 immediately, so the reset is saved even if the user then presses
        // Cancel.
        val disposable2 = RxView.clicks(vibration_default).subscribe {
            mProgressSetVibration = 33
            mSeek_vibration.progress = mProgressSetVibration
            mVibrationMeasure.text = "$mProgressSetVibration" + "ms"
            Settings.updateKeyPressVibrationSharedPrefs(mPrefEdit, mProgressSetVibration)
        }

        val disposable3 = RxView.clicks(vibrateOK).subscribe {
            Settings.updateKeyPressVibrationSharedPrefs(mPrefEdit, mProgressSetVibration)
            bottomSheetDialogForDisplayVibration?.dismiss()
        }

        // Cancel disposes the whole set, including the seek bar listener. Only this button
        // disposes it; OK and dismissal do not.
        val disposable4 = RxView.clicks(vibration_cancel).subscribe {
            bottomSheetDialogForDisplayVibration?.dismiss()
            if (!mCompositeDisposable.isDisposed) mCompositeDisposable.dispose()
        }
        mCompositeDisposable.add(disposable2)
        mCompositeDisposable.add(disposable3)
        mCompositeDisposable.add(disposable4)
        mCompositeDisposable.add(disposable1)
        bottomSheetDialogForDisplayVibration?.show()
    }

    // Maps a deep-link setting key to its list item and scrolls the list to it
    private fun getScrollingPosition(action: String) {
        // The key is lowercased before matching. Some keys also start a detail screen before the
        // list scrolls, and keys with no case leave the id empty.
        var item_unique_id = ""
        when (action.lowercase(Locale.getDefault())) {
            "auto_capitalization" -> item_unique_id = "auto_capitalization"
            "auto_correction" -> item_unique_id = "autocorrection"
            "character_popup" -> item_unique_id = "popup_on"
            "emoji_prediction" -> item_unique_id = "emoticon"
            "error_correction" -> item_unique_id = "errorcorrection"
            "glide" -> item_unique_id = "glide"
            "key_borders" -> item_unique_id = "key_bg"
            "learn_from_contacts" -> item_unique_id = "learn_contacts"
            "secondary_characters" -> item_unique_id = "secondary_chars"
            "show_number_row" -> item_unique_id = "number_row"
            "xploree_instant" -> item_unique_id = "blob"
            "indic_transliteration" -> {
                startActivity(
                    Intent(
                        context,
                        St_IndicTransliterationActivity::class.java
                    )
                )
                item_unique_id = "indic_translate"
            }
            "qwerty_font" -> {
                deeplinkAction(ItemHeading.CrazyFonts.stringValues)
                item_unique_id = "crazy_font"
            }
            "sticker_font" -> {
                deeplinkAction(ItemHeading.StickerFonts.stringValues)
                item_unique_id = "sticker_font"

            }
            "text_shortcuts" -> {
                startActivity(
                    Intent(
                        context,
                        St_TextShortcutsActivity::class.java
                    )
                )
                item_unique_id = "text_short_cuts"
            }
            "sound_on_keypress" -> {
                item_unique_id = "set_sound"
            }
            "vibrate_on_keypress" -> {
                item_unique_id = "set_vibrate"
            }
            "extended_character_popup" -> {
                item_unique_id = "Display_Accents"
            }
            "fuzzy_pinyin" -> {
                item_unique_id = "fuzzy"
                startActivity(
                    Intent(
                        context,
                        ChineseFuzzyPinyinActivity::class.java
                    )
                )
            }

        }

        // Searches the list for the mapped id. If several entries match, the last one wins. If
        // none match, index stays -1 when passed to scrollToPosition.
        lateinit var list: KeyboardSettingsSection
        var index = -1
        settingsList.forEachIndexed { idx, person ->
            list = person
            if (list.sectionItem.itemUniqueId == item_unique_id) {
                index = idx
            }
        }
        keyboardRecyclerView.scrollToPosition(index)
    }

    private fun hideBottomSheetShowing() {
        if (bottomSheetDialogForResizeKeyBoard != null) {
            if (bottomSheetDialogForResizeKeyBoard!!.isShowing) {
                bottomSheetDialogForResizeKeyBoard?.dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard that showBottomSheetDialog opened for the hidden edit text. It does
     * nothing when the view or the context is null.
     */
    private fun hideKeyboard(editText: View?) {
        if (editText != null) {
            context?.let {
                val imm: InputMethodManager =
                    it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
    }

    private fun hideSoundDisplayBottomSheet() {
        if (bottomSheetDialogForSoundDisplayOnKeyPress != null) {
            if (bottomSheetDialogForSoundDisplayOnKeyPress!!.isShowing) {
                bottomSheetDialogForSoundDisplayOnKeyPress?.dismiss()
            }
        }
    }

    private fun hideVibrationDisplayBottomSheet() {
        if (bottomSheetDialogForDisplayVibration != null) {
            if (bottomSheetDialogForDisplayVibration!!.isShowing) {
                bottomSheetDialogForDisplayVibration?.dismiss()
            }
        }
    }

    /**
     * Called when a slider drag ends. It stores the new height in Settings, publishes the height
     * change, and records analytics with the old and new labels.
     */
    private fun keyBoardHeightChanged(seekBar: SeekBar) {
        Settings.getInstance().keyboardHeightSeekbarValue =  seekBar.progress
        com.priroto.ime.publish.EventPublisher.publishKeyboardheightChangedEvent()
        // Example: a drag from progress 2 to 4 sends the label at index 4 as the event value, and
        // index 2 (sliderOldValue) as custom dimension 16.
        val event = AnalyticsPublisher.getEvent("Customization", "Resize", mSeekbarGAValues[seekBar.progress])
        event.addCustomDimension(16, mSeekbarGAValues[sliderOldValue])
        event.addCustomDimension(17, "")
        AnalyticsPublisher.publishEvent(event)
        // Marks that onDestroy must queue a SyncWorker for the new height.
        syncChanges =true
    }

    /**
     * Custom dimension 17 carries the entry point. A non-empty source is sent as is, an empty
     * source adds no dimension, and a null source is reported as SidePanel.
     */
    private fun publishSettingsOpenEvent(){
        val event = AnalyticsPublisher.getScreenViewEvent(screenName, "Settings", "Open")
        if(source != null) {
            if (!source!!.isEmpty())
                event.addCustomDimension(17, source)
        }else{
            event.addCustomDimension(17, "SidePanel")
        }
        AnalyticsPublisher.publishEvent(event)
    }

    /**
     * Dismisses the resize sheet whenever the IME reports KEYBOARD_HIDDEN. On error it calls
     * itself to subscribe again, since the failed stream is terminated.
     */
    private fun receiveKeyBoardEvent() {
        keyBoardSubscriptions?.add(RxEventBus.observableForEvent(IMEWindowEvent::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event.type === IMEWindowEvent.Type.KEYBOARD_HIDDEN) {
                        hideBottomSheetShowing()
                    }
                }, {
                    receiveKeyBoardEvent()
                })
        )
    }
    /**
     * Subscribes only once while the disposable is non-null. On a language change it reloads every
     * preference state for the new script and redraws the list.
     */
    private fun registerEngineLanguageChangeEvent() {
        if (mEngineLanguageChangeDisposable == null) {
            mEngineLanguageChangeDisposable =
                RxEventBus.observableForEvent(EngineLanguageChangeEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ eventLanguageSwitch: EngineLanguageChangeEvent ->
                        mCurrLangScript = eventLanguageSwitch.languageItem.mScript
                        updatePreferenceStates(mCurrLangScript)
                        adapter.setCurrLangScript(mCurrLangScript)
                        adapter.notifyDataSetChanged()

                    }, { throwable: Throwable? ->
                        mEngineLanguageChangeDisposable = null
                        // The field was cleared just above, so this call builds a fresh
                        // subscription to replace the one that failed.
                        registerEngineLanguageChangeEvent()
                        Timber.e(
                            throwable,
                            "exception occurred while handling registerEngineLanguageChangeEvent in PreferenceFragment"
                        )
                    })
        }
    }
    
    /**
     * Resize sheet: the slider starts at the stored height, and changes are applied only when the
     * drag stops, not on every progress tick.
     */
    private fun showBottomSheetDialog() {
        bottomSheetDialogForResizeKeyBoard =
            BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialogForResizeKeyBoard?.setContentView(R.layout.keyboard_height_bottom_sheet)
        val keyboardHeightReSizeSeekbar =
            bottomSheetDialogForResizeKeyBoard?.findViewById<SeekBar>(R.id.keyboardHeightReSizeSeekbar)
        val hiddenEditText =
            bottomSheetDialogForResizeKeyBoard?.findViewById<AppCompatEditText>(R.id.hiddenEditText)
        // The hidden edit text exists to take focus so the soft keyboard appears while the sheet
        // is open. Suggestions are turned off for it.
        hiddenEditText?.inputType =
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        keyboardHeightReSizeSeekbar?.progress =
            Settings.getInstance().keyboardHeightSeekbarValue
        keyboardHeightReSizeSeekbar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Records the starting value so the analytics event can report both the old and
                // the new position.
                sliderOldValue = seekBar.progress
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                keyBoardHeightChanged(seekBar)
            }

        })
        bottomSheetDialogForResizeKeyBoard?.show()
        // The field is made visible and focused only after the sheet is shown, so the focus
        // request applies to a view in the displayed dialog.
        hiddenEditText?.visibility = View.VISIBLE
        hiddenEditText?.requestFocus()
        hiddenEditText?.let { showKeyboard(it) }

        // Hide the soft keyboard again once the resize dialog is dismissed
        bottomSheetDialogForResizeKeyBoard?.setOnDismissListener {
            hideKeyboard(hiddenEditText)
        }
    }

    /**
     * The request is posted to the view's queue so it runs after the current show and focus steps
     * have been processed.
     */
    private fun showKeyboard(view: View) {
        view.post {
            val imm: InputMethodManager =
                context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Handles a toggle tap. Most cases flip the item's state, write the matching preference key
     * with commit, and mirror the flip into the local flag. Blob goes through BlobManager instead,
     * learn_contacts goes through the permission flow, and unknown ids only flip the item.
     */
    private fun updateCurrentSettingList(item: SectionItem) {
        when (item.itemUniqueId) {
            //Customization
            "key_bg" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("key_bg", item.itemStatePreference).commit()
                isKeyBGEnabled = !isKeyBGEnabled
                adapter.setKeyBGEnabled(isKeyBGEnabled)
            }
            "secondary_chars" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("secondary_chars", item.itemStatePreference).commit()
                isSecondaryCharsEnabled = !isSecondaryCharsEnabled
                adapter.setIsSecondaryCharsEnabled(isSecondaryCharsEnabled)
                // Turning secondary characters on also forces key borders on. Turning them off
                // leaves key borders as they are.
                if (isSecondaryCharsEnabled) {
                    isKeyBGEnabled = true
                    mPrefEdit.putBoolean("key_bg", isKeyBGEnabled).commit()
                    adapter.setKeyBGEnabled(isKeyBGEnabled)
                }

            }
            //Intelligence
            "auto_capitalization" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("auto_capitalization", item.itemStatePreference).commit()
                isAutoCapEnabled = !isAutoCapEnabled
            }
            "autocorrection" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("autocorrection", item.itemStatePreference).commit()
                isAutoCorrEnabled = !isAutoCorrEnabled
                // The engine receives auto correction and auto spacing together. The auto spacing
                // value comes from the last preference load, since this screen has no auto spacing
                // toggle case.
                com.priroto.ime.publish.EventPublisher.publishEngineAutoSpaceEvent(
                    isAutoCorrEnabled,
                    isAutoSpaceEnabled
                )
            }
            "number_row" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("number_row", item.itemStatePreference).commit()
                isNumberRowEnabled = !isNumberRowEnabled
            }
            "glide" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("glide", item.itemStatePreference).commit()
                isGlideEnabled = !isGlideEnabled
            }
            "emoticon" -> {
                item.itemStatePreference = !item.itemStatePreference
                isEmoticonEmabled = !isEmoticonEmabled
                val event = EmoticonEvent()
                event.state = isEmoticonEmabled
                RxEventBus.publishEvent(event)
                mPrefEdit.putBoolean("emoticon", isEmoticonEmabled).commit()
            }
            "blob" -> {
                item.itemStatePreference = !item.itemStatePreference
                isBlobEnabled = !isBlobEnabled
                val activity = activity
                BlobManager.getInstance(activity?.applicationContext)
                    .setDiscoveriesEnabled(activity,isBlobEnabled)
            }
            "learn_contacts" -> {
                // From Android M (API 23) onward the educational popup comes before the runtime
                // permission request. Older versions request directly. The item is not flipped
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    displayLearnPopup()
                } else {
                    checkContactPermissions()
                }
            }
            "Display_Accents" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("Display_Accents", item.itemStatePreference).commit()
                isAccentsEnabled = !isAccentsEnabled
            }
            "errorcorrection" -> {
                item.itemStatePreference = !item.itemStatePreference
                isErrorCorrectionEnabled = !isErrorCorrectionEnabled
                mPrefEdit.putBoolean("errorcorrection", item.itemStatePreference).commit()
                try {
                    // The engine is told the result of Settings' per-language error-correction
                    // check rather than the raw toggle value. Any exception is only logged, so the
                    // preference write above still stands.
                    com.priroto.ime.publish.EventPublisher.publishEngineErrorCorrPrefEvent(
                        Settings.getInstance().current.isErrorCorrEnabledForCurrentLanguage(
                            context, mSharedPref
                        )
                    )
                }catch (e:Exception){
                    Timber.e(" Exception : publishEngineErrorCorrPrefEvent ${e.message}")
                }
            }
            "popup_on" -> {
                item.itemStatePreference = !item.itemStatePreference
                mPrefEdit.putBoolean("popup_on", item.itemStatePreference).commit()
                isPopupEnabled = !isPopupEnabled
            }
            else -> {
                // Ids without a case only flip the in-memory item state; nothing is written to
                // preferences.
                item.itemStatePreference = !item.itemStatePreference
            }
        }

    }

    /**
     * Every setting except Blob goes out as a screen-view event with the label On or Off. Blob
     * sends a Settings event with Enable or Disable plus a first-time dimension.
     */
    private fun updateGAForSettings(eventLabel: String, flag: Boolean) {
        val gaLabel = if (flag) "On" else "Off"
        if (eventLabel.equals("Blob", true)) {
            val firstTime = context?.getSharedPreferences("blob_preference", Context.MODE_PRIVATE)
            // condition is true when the blob_preference file already has a first_time key, and
            // that key is then set to false. It is false when the key is missing or the context is
            // null.
            val condition = firstTime?.contains("first_time")?.also {
                if (it) firstTime.edit().putBoolean("first_time", false).commit()
            } ?: false

            val event = AnalyticsPublisher.getEvent("Settings", "Blob", if (flag) "Enable" else "Disable")
            event.addCustomDimension(
                16,
                if (condition) GAConstants.Values.FIRST_TIME else GAConstants.Values.NOT_FIRST_TIME
            )
            AnalyticsPublisher.publishEvent(event)

        } else {
            AnalyticsPublisher.publishScreenView(screenName, "Settings", eventLabel, gaLabel)
        }
    }

    /**
     * Runs after the permission is granted and the flag has been flipped. A newly enabled state
     * updates the row, starts contact learning, and logs Enable. A newly disabled state waits for
     * the unlearn dialog.
     */
    private fun updateLearnContactsModelPop() {
        if (isLearnContactsEnabled) {
            updateModelView("learn_contacts")
            EventPublisher.publishContactsLearnEvent(true, false)

            AnalyticsPublisher.publishScreenView(
                screenName,
                "Settings",
                "LearnFromContacts",
                "Enable"
            )

        } else {
            displayContactsUnLearnPopup()
        }
    }

    /**
     * Assigns isLearnContactsEnabled to every entry whose id equals pref, whatever key is passed,
     * then redraws the whole list.
     */
    private fun updateModelView(pref: String) {

        for (i in settingsList) {
            if (i.sectionItem.itemUniqueId == pref) {
                i.sectionItem.itemStatePreference = isLearnContactsEnabled
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Reloads every flag from preferences and resets each Before snapshot. Because this runs on
     * every resume, onDestroy's comparisons cover only changes made since the last resume or
     * language change.
     */
    private fun updatePreferenceStates(currLangLocale:String) {

        isLearnContactsEnabled = mSharedPref.getBoolean("learn_contacts", false)
        isLearnContactsEnabledBefore = isLearnContactsEnabled
        isGlideEnabled = mSharedPref.getBoolean("glide", true)
        isGlideEnabledBefore = isGlideEnabled
        isAutoCorrEnabled =
            mSharedPref.getBoolean("autocorrection", BuildConfig.DEFAULT_AUTO_CORRECTION)
        isAutoCorrEnabledBefore = isAutoCorrEnabled
        isVibrateSysDefaultEnabled =
            mSharedPref.getBoolean(
                "vibrate_sys_default",
                BuildConfig.VIBRATE_SYS_DEFAULT
            )
        isVibrateSysDefaultEnabledBefore = isVibrateSysDefaultEnabled
        isAutoCapEnabled = mSharedPref.getBoolean("auto_capitalization", true)
        isAutoCapEnabledBefore = isAutoCapEnabled
        isPopupEnabled = mSharedPref.getBoolean("popup_on", BuildConfig.DEFAULT_CHARACTER_POPUP)
        isPopupEnabledBefore = isPopupEnabled
        isSecondaryCharsEnabled = mSharedPref.getBoolean(
            "secondary_chars",
            BuildConfig.DEFAULT_SECONDARY_CHAR_STATE
        )
        isKeyBGEnabled = mSharedPref.getBoolean("key_bg", false)
        isKeyBGEnabledBefore = isKeyBGEnabled
        isAutoSpaceEnabled = mSharedPref.getBoolean("auto_spacing", !BuildConfig.DISABLE_AUTOSPACE)
        isAutoSpaceEnabledBefore = isAutoSpaceEnabled
        isAccentsEnabled = mSharedPref.getBoolean("Display_Accents", true)
        isAccentsEnabledBefore = isAccentsEnabled
        // The blob state comes from BlobManager rather than mSharedPref, matching the toggle path,
        // which also goes through BlobManager.
        isBlobEnabled = BlobManager.isEnabled(activity,BlobManager.BlobType.DISCOVERIES)
        isBlobEnabledBefore = isBlobEnabled
        isNumberRowEnabled = mSharedPref.getBoolean("number_row", false)
        isNumberRowEnabledBefore = isNumberRowEnabled
        isErrorCorrectionEnabled = mSharedPref.getBoolean("errorcorrection", true)
        isEmoticonEmabled = mSharedPref.getBoolean("emoticon", com.priroto.kptengine.BuildConfig.EMOTICON_STATE)
        isEmoticonEmabledBefore = isEmoticonEmabled
        isHansOrHantScriptLanguage = LanguageScriptUtils.isCurrentLangHansOrHantScriptLang(currLangLocale)
        // The list items are rewritten from the freshly loaded flags before the adapter is told
        // about secondary characters.
        updateKeyBoardListModel()
        adapter.setIsSecondaryCharsEnabled(isSecondaryCharsEnabled)
    }

    /**
     * Copies the loaded flags into an item. The fuzzy item keeps its state, and any id without a
     * case is reset to false.
     */
    private fun updateSettingModel(item: SectionItem) {
        when (item.itemUniqueId) {
            //Customization
            "secondary_chars" -> {
                item.itemStatePreference = isSecondaryCharsEnabled
            }
            "key_bg" -> {
                item.itemStatePreference = isKeyBGEnabled
                adapter.setKeyBGEnabled(isKeyBGEnabled)
            }
            //Intelligence
            "auto_capitalization" -> {
                item.itemStatePreference = isAutoCapEnabled
            }
            "autocorrection" -> {
                item.itemStatePreference = isAutoCorrEnabled
            }
            "fuzzy" -> {

            }
            "number_row" -> {
                item.itemStatePreference = isNumberRowEnabled
            }
            "glide" -> {
                item.itemStatePreference = isGlideEnabled
            }

            "emoticon" -> {
                item.itemStatePreference = isEmoticonEmabled
            }
            "blob" -> {
                item.itemStatePreference = isBlobEnabled
            }
            "learn_contacts" -> {
                item.itemStatePreference = isLearnContactsEnabled
            }
            "Display_Accents" -> {
                item.itemStatePreference = isAccentsEnabled
            }
            "errorcorrection" -> {
                item.itemStatePreference = isErrorCorrectionEnabled
            }
            "popup_on" -> {
                item.itemStatePreference = isPopupEnabled
            }

            else -> {
                item.itemStatePreference = false
            }
        }

    }

    //displaying Sound Options
    fun displaySoundDialogBottomDialog() {
        // Sound sheet for key-press sound level. It works like the vibration sheet, but the value
        // is stored as a float while the seek bar and label use whole numbers.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.sound_delay_bottom_sheet, null)
        bottomSheetDialogForSoundDisplayOnKeyPress = BottomSheetDialog(requireContext())
        bottomSheetDialogForSoundDisplayOnKeyPress!!.setContentView(view)

        val sound_Ok = view.findViewById<Button>(R.id.sound_Ok)!!
        val sound_cancel = view.findViewById<Button>(R.id.sound_cancel)!!
        val sound_default = view.findViewById<Button>(R.id.sound_default)!!
        val mSeek_Sound = view.findViewById<SeekBar>(R.id.popup_seekBar)
        val mSoundMeasure = view.findViewById<TextView>(R.id.sound_value)

        // Falls back to 3.0 when unset. The label shows the truncated integer, so 3.0 reads as 3.
        // A seek to 5 stores 5.0 and shows 5.
        mProgress_set_sound = mSharedPref.getFloat("current_key_sound", 3.0f)
        mProgressSetSoundBefore = mProgress_set_sound


        mSoundMeasure.text = "${mProgress_set_sound.toInt()}"
        mSeek_Sound.progress = mProgress_set_sound.toInt()
        // A local set, unlike the vibration sheet's field, so it can be disposed only by this
        // sheet's Cancel button.
        val mCompositeDisposable = CompositeDisposable()
        val disposable1 = RxSeekBar.changes(mSeek_Sound).subscribe {
            mProgress_set_sound = it.toFloat()
            mSoundMeasure.text = "${mProgress_set_sound.toInt()}"

        }
        // Default resets to 3 and writes it immediately, so the reset stays saved even after
        // Cancel.
        val disposable2 = RxView.clicks(sound_default).subscribe {
            mProgress_set_sound = 3.0f
            mSeek_Sound.progress = 3
            mSoundMeasure.text = "3"
            Settings.updateKeyPressSoundSharedPrefs(mPrefEdit, mProgress_set_sound)

        }
        val disposable3 = RxView.clicks(sound_Ok).subscribe {
            Settings.updateKeyPressSoundSharedPrefs(mPrefEdit, mProgress_set_sound)
            bottomSheetDialogForSoundDisplayOnKeyPress?.dismiss()
        }
        val disposable4 = RxView.clicks(sound_cancel).subscribe {
            bottomSheetDialogForSoundDisplayOnKeyPress?.dismiss()
            mCompositeDisposable.dispose()
        }
        mCompositeDisposable.add(disposable2)
        mCompositeDisposable.add(disposable3)
        mCompositeDisposable.add(disposable4)
        mCompositeDisposable.add(disposable1)
        bottomSheetDialogForSoundDisplayOnKeyPress?.show()
    }

    /**
     * Binds the list, loads preference handles, and works out the entry source for analytics. It
     * also applies the remote-config emoticon switch, starts the event subscriptions, and scrolls
     * to a deep-linked setting if one was passed.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.fragment_st_key_board, container, false)
        keyboardRecyclerView = rootView.findViewById(R.id.recyclerView)
        // mSharedPref and mPrefEdit must be set before any toggle or dialog runs. All writes in
        // this fragment go through this single editor.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        mInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mPrefEdit = mSharedPref.edit()

        val layoutManager = LinearLayoutManager(context)

        keyboardRecyclerView.layoutManager = layoutManager
        settingsList = StickerText.getInstance().keyboardSettingsSectionModel

        // From here on, any write to the default preferences, including this fragment's own, sets
        // shouldSyncData.
        mSharedPref.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)

        val state = getEmoticonStateFromRemoteConfig()

        registerEngineLanguageChangeEvent()

        val intent = activity?.intent
        // The activity's source extra takes precedence over the fragment's Source argument. With
        // neither present, source is null and screenName becomes nullSettings.main.
        intent?.getStringExtra("source")?.also {
            source = it
            screenName = "${source}Settings.main"
        } ?: also {
            source = arguments?.getString("Source")
            screenName = "${source}Settings.main"
        }

        adapter = St_KeyboardSettingAdapter(settingsList,this)
        keyboardRecyclerView.adapter = adapter
        // The non-null assertion throws if the fragment has no context at this point.
        mSeekbarGAValues = context?.resources?.getStringArray(R.array.SeekbarGAValues)!!.toList()
        keyBoardSubscriptions= CompositeDisposable()
        // When remote config turns the emoticon feature off, prediction is forced off, the
        // override is stored, and the engine is notified over the bus. The adapter is then told
        // the feature is unavailable.
        if (state.not()) {
            isEmoticonEmabled = false
            mPrefEdit.putBoolean("emoticon_remote_config", isEmoticonEmabled).commit()
            val event = EmoticonEvent()
            event.state = false
            RxEventBus.publishEvent(event)
            adapter.setEmoticonFeatureRemoteConfig(state)
            adapter.notifyDataSetChanged()

        }
        // keyBoardSubscriptions must exist before this call, because a null set would make the add
        // a no-op.
        receiveKeyBoardEvent()
        publishSettingsOpenEvent()
        // A settings argument names a setting to jump to, mapped by getScrollingPosition.
        arguments?.getString("settings")?.let {
            getScrollingPosition(it)
        }

        return rootView
    }

    /**
     * Reads the emoticon_feature flag from remote config and falls back to the engine's build-time
     * EMOTICON_STATE.
     */
    fun getEmoticonStateFromRemoteConfig() : Boolean {
        return KptFirebaseRemoteConfig.getInstance()
            .getBooleanValueForKey(
                "emoticon_feature",
                com.priroto.kptengine.BuildConfig.EMOTICON_STATE
            )
    }

    /**
     * Queues a sync if the keyboard height changed, then sends per-setting analytics and cleans up
     * the language subscription, the preference listener, and the keyboard event subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (syncChanges) {
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest())
        }
        // This runs before the preference listener is removed, while shouldSyncData still reflects
        // the whole session.
        checkSynUpdateAnalytics()
        if (mEngineLanguageChangeDisposable != null && mEngineLanguageChangeDisposable?.isDisposed == false) {
            mEngineLanguageChangeDisposable!!.dispose()
            mEngineLanguageChangeDisposable = null
        }
        mSharedPref.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)
        keyBoardSubscriptions?.dispose()

    }

    /**
     * Closes any open resize, sound, or vibration sheet when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideBottomSheetShowing()
        hideSoundDisplayBottomSheet()
        hideVibrationDisplayBottomSheet()
    }

    /**
     * Reloads all states on every return to the screen, so changes made elsewhere, such as in the
     * system permission settings, show up in the list.
     */
    override fun onResume() {
        super.onResume()
        mCurrLangScript = LanguageScriptUtils.getCurrentLanguageScript(mSharedPref, resources)
        updatePreferenceStates(mCurrLangScript)
        adapter.setCurrLangScript(mCurrLangScript)
        adapter.notifyDataSetChanged()
    }

    /**
     * Arrow rows open a detail screen or a bottom sheet chosen by the item's heading, and headings
     * with no branch do nothing. Any other action is treated as a toggle.
     */
    override fun onSectionItemClick(sectionItem: SectionItem) {
        if (sectionItem.itemAction == ItemHeading.Arrow.stringValues) {
            when {
                sectionItem.itemHeading == ItemHeading.Languages.stringValues -> {
                    val intent = Intent(context, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", sectionItem.itemHeading)
                    startActivity(intent)
                }
                sectionItem.itemHeading == ItemHeading.IndicTransliteration.stringValues -> {
                    startActivity(
                        Intent(
                            context,
                            St_IndicTransliterationActivity::class.java
                        )
                    )

                }
                sectionItem.itemHeading == ItemHeading.ColoredThemes.stringValues -> {
                    val intent = Intent(context, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", sectionItem.itemHeading)
                    startActivity(intent)
                }
                sectionItem.itemHeading == ItemHeading.FitnessTracker.stringValues -> {
                    val intent = Intent(context, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", sectionItem.itemHeading)
                    startActivity(intent)
                }
                sectionItem.itemHeading == ItemHeading.TextShortcuts.stringValues -> {
                    startActivity(
                        Intent(
                            context,
                            St_TextShortcutsActivity::class.java
                        )
                    )
                }

                sectionItem.itemHeading == ItemHeading.ResizeKeyboard.stringValues -> {
                    showBottomSheetDialog()
                }
                sectionItem.itemHeading == ItemHeading.CrazyFonts.stringValues -> {
                    val intent = Intent(context, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", sectionItem.itemHeading)
                    startActivity(intent)
                }
                sectionItem.itemHeading == ItemHeading.StickerFonts.stringValues -> {
                    val intent = Intent(context, St_HoldingActivity::class.java)
                    intent.putExtra("item_heading", sectionItem.itemHeading)
                    startActivity(intent)
                }
                sectionItem.itemHeading == ItemHeading.SoundOnKeyPress.stringValues -> {
                    displaySoundDialogBottomDialog()
                }
                sectionItem.itemHeading == ItemHeading.SetVibrateDuration.stringValues -> {
                    displayVibrationDurationBottomDialog()
                }
                sectionItem.itemHeading == ItemHeading.FuzzyPinyin.stringValues -> {
                    startActivity(
                        Intent(
                            context,
                            ChineseFuzzyPinyinActivity::class.java
                        )
                    )
                }
            }
        } else {
            // Toggle rows are matched by unique id through checkItemClicked, which then redraws
            // the list.
            checkItemClicked(sectionItem)
        }
    }

    /**
     * The isInitialized checks are needed because reading a lateinit field before it has been set
     * throws; either dialog may never have been created.
     */
    override fun onStop() {
        if (this::dialogBuilder.isInitialized && dialogBuilder.isShowing) {
            dialogBuilder.dismiss()
        }
        if (this::alertDialog.isInitialized && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        super.onStop()
    }

    /**
     * Runs updateSettingModel for every entry with a non-null id. The adapter is not notified
     * here, so callers redraw the list themselves.
     */
    fun updateKeyBoardListModel() {
        settingsList.forEach { keyboardSettingsSection ->
            if (keyboardSettingsSection.sectionItem.itemUniqueId != null)
                updateSettingModel(keyboardSettingsSection.sectionItem)
        }
    }
}
