/*
 * Lets the user add and delete text shortcuts, each a short trigger word that expands to a longer
 * text, stored through RxKptEngine as ATR entries. A click on the add button runs validation on
 * the main thread, then the add call runs on an io thread, and the status comes back to the main
 * thread, where the form is cleared and the list is reloaded. loadATRView rebuilds the
 * RecyclerView adapter from the engine, and the adapter's delete callback confirms with a dialog
 * before deleteWordAt removes the entry. The Rx subscriptions live in one CompositeDisposable that
 * is disposed in onDestroy, while the keyboard-change subscription is opened in onResume and
 * closed in onStop.
 */
package com.priroto.xploree.activity

import com.jakewharton.rxbinding2.widget.RxTextView
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priroto.adaptxt.core.coreapi.KPTCommands
import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo
import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode
import com.priroto.api.Analytics.AnalyticsPublisher
import com.priroto.api.bus.RxEventBus
import com.priroto.api.utils.ObservableUtils
import com.priroto.kptengine.core.RxKptEngine
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_ATRListAdapter
import com.priroto.xploree.event.IMEChangeEvent
import com.priroto.xploree.utils.KeyboardCheckUtils
import com.priroto.xploree.utils.LanguageScriptUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.Locale

class St_TextShortcutsActivity : AppCompatActivity() {
    private lateinit var loading: ProgressDialog
    private lateinit var mSharedPreferences: SharedPreferences

    private lateinit var mAtrListAdapter: St_ATRListAdapter
    /**
     * Filled and replaced by loadATRView; deleteWordAt removes items by adapter position, so it
     * must stay the same list the current adapter was built from.
     */
    private lateinit var mATRList: ArrayList<KPTParamATRInfo>
    private lateinit var arrowBack: AppCompatImageView
    private lateinit var shortcutEditText: EditText
    private lateinit var substitutionEditText: EditText
    private lateinit var doneButton: Button
    private lateinit var cancelButton: Button
    private lateinit var textShortCutsRecyclerView: RecyclerView
    /**
     * The cleaned shortcut and expansion are written by the click filter and read afterwards in
     * flatMap, which works because each click runs its filter before its flatMap.
     */
    private lateinit var mShortcut: String
    private lateinit var mSubstitution: String

    private lateinit var mCompositeDisposable: CompositeDisposable

    private lateinit var imeChangeDisposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_st_text_shortcuts)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        arrowBack  = this.findViewById(R.id.image_back_arrow)
        arrowBack.setOnClickListener { finish() }
        shortcutEditText = findViewById(R.id.edit_tv_enter_shorts)
        val EDITOR_SETTINGS = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
        shortcutEditText.setInputType(EDITOR_SETTINGS)
        // Passes a private option string, built from the package name, to the active keyboard for
        // this field; the same string is set on the expansion field.
        shortcutEditText.setPrivateImeOptions(packageName + "no_custom_font_support")
        substitutionEditText = findViewById<EditText>(R.id.substitutionField)
        substitutionEditText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        substitutionEditText.setPrivateImeOptions(packageName + "no_custom_font_support")

        doneButton = this.findViewById(R.id.btn_add)
        cancelButton = this.findViewById(R.id.btn_reset)
        doneButton.setEnabled(false)
        textShortCutsRecyclerView = findViewById(R.id.recycler_view_text_shortcuts)
        textShortCutsRecyclerView.setLayoutManager(LinearLayoutManager(this))

        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
        mCompositeDisposable = CompositeDisposable()

        // The filter runs on the main thread where clicks arrive, so it can show toasts and the
        // progress dialog before the engine call moves to an io thread.
        val observable = RxView.clicks(doneButton)
                .filter({
                    val mShortcutString = shortcutEditText.getText().toString()
                    var st = 0
                    var en = mShortcutString.length - 1
                    var foundSt = false
                    // trim leading and trailing whitespace
                    while (st <= en) {
                        val currentChar = if (foundSt) mShortcutString[en] else mShortcutString[st]
                        if (currentChar <= ' ') {
                            if (foundSt)
                                en--
                            else
                                st++
                        } else {
                            if (foundSt)
                                break
                            foundSt = true
                        }
                    }
                    mShortcut = mShortcutString.subSequence(st, en + 1).toString()

                    // Only the shortcut is lower-cased, using the device locale; the expansion
                    // keeps its case.
                    mShortcut = mShortcut.lowercase(Locale.getDefault())

                    val mSubstitutionString = substitutionEditText.getText().toString()
                    st = 0
                    en = mSubstitutionString.length - 1
                    foundSt = false

                    while (st <= en) {
                        val currentChar = if (foundSt) mSubstitutionString[en] else mSubstitutionString[st]
                        if (currentChar <= ' ') {
                            if (foundSt)
                                en--
                            else
                                st++
                        } else {
                            if (foundSt)
                                break
                            foundSt = true
                        }
                    }
                    mSubstitution = mSubstitutionString.subSequence(st, en + 1).toString()

                    // The expansion is checked before the shortcut, so a click with both fields
                    // invalid shows only the expansion message. Valid expansions are 3 to 256
                    // characters after trimming.
                    if ("".equals(mSubstitution, ignoreCase = true)) {
                        Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_empty_expansion), Toast.LENGTH_LONG).show()
                        doneButton.setEnabled(false)
                        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                    } else if (mSubstitution.length < 3) {
                        Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_min_chars_expansion), Toast.LENGTH_LONG).show()
                        doneButton.setEnabled(false)
                        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                    } else if (mSubstitution.length > 256) {
                        Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_max_chars_expansion), Toast.LENGTH_LONG).show()
                        doneButton.setEnabled(false)
                        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                    } else {
                        // The shortcut must be at least 2 characters after trimming; the input
                        // filters below cap it at 4 letters.
                        if (mShortcut == null || "".equals(mShortcut, ignoreCase = true)) {
                            Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_empty_shortcut), Toast.LENGTH_LONG).show()
                            doneButton.setEnabled(false)
                            doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                        } else if (mShortcut.length < 2) {
                            Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_chars_range_shortcut), Toast.LENGTH_LONG).show()
                            doneButton.setEnabled(false)
                            doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                        } else {
                            // The dialog is shown only when the click passes validation and is
                            // dismissed in the status handler or on error, so it spans exactly one
                            // engine call.
                            loading = ProgressDialog.show(this@St_TextShortcutsActivity, getResources().getString(R.string.title_wait), getResources().getString(R.string.loading_data))
                            return@filter true
                        }
                    }
                    false
                }).observeOn(Schedulers.io())
            .flatMap {
                // An engine error is logged, the dialog is dismissed, and the error is swallowed
                // into an empty stream, so the outer click stream is not terminated and later
                // clicks still work.
                RxKptEngine.addATRWords(KPTParamATRInfo(KPTCommands.KPTCmd.KPTCMD_ATR.bitNumber, mShortcut, mSubstitution))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { throwable ->
                        Timber.e(throwable, "Exception while adding an ATR(text shortcut)")
                        try {
                            if (loading.isShowing)
                                loading.dismiss()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    .onErrorResumeNext(Observable.empty<KPTStatusCode>())
            }.observeOn(AndroidSchedulers.mainThread())
        // Receives one status per accepted click on the main thread. A duplicate shortcut disables
        // the button, success logs an analytics event, hides the keyboard, clears both fields and
        // reloads the list, and other codes are only logged.
        val disposable1 = observable.subscribe({
                status: KPTStatusCode ->
                    if (status == KPTStatusCode.KPT_SC_ALREADYEXISTS) {
                        Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_duplicate_atr), Toast.LENGTH_LONG).show()
                        doneButton.setEnabled(false)
                        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                    } else if (status == KPTStatusCode.KPT_SC_SUCCESS) {
                        val event = AnalyticsPublisher.getEvent("Settings", "ATR", "Add")
                        AnalyticsPublisher.publishEvent(event)
                        val imr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imr.hideSoftInputFromWindow(shortcutEditText.applicationWindowToken, 0)
                        shortcutEditText.setText("")
                        substitutionEditText.setText("")
                        loadATRView()
                    } else {
                        Log.d(St_TextShortcutsActivity::class.java.name, "status code:${status}")
                    }
                    // The dialog is dismissed after every status, whichever branch ran.
                    try {
                        if (loading != null && loading.isShowing)
                            loading.dismiss()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
            }, {
                    throwable ->
                    Timber.e(throwable, "Exception while adding an ATR(text shortcut)")
            });

        mCompositeDisposable.add(disposable1)

        // If any character in the inserted chunk is not a letter, the whole chunk is replaced by
        // an empty string, so pasting "ab1" inserts nothing rather than "ab".
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (!Character.isLetter(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }

        // Blocks all shortcut input while the current language uses a Hans or Hant script, as
        // reported by LanguageScriptUtils.
        val hansFilters = InputFilter { _, _, _, _, _, _ ->
            if (LanguageScriptUtils.isCurrentLangHansOrHantScriptLang(mSharedPreferences, resources)) {
                return@InputFilter ""
            }
            null
        }

        // Filters apply in array order: the length cap of 4, then the letter check, then the
        // script check.
        shortcutEditText.setFilters(arrayOf(InputFilter.LengthFilter(4), filter, hansFilters))
        // On each shortcut change, the add button is enabled whenever the expansion field is not
        // empty; the shortcut's own length is checked only by the expansion watcher and the click
        // filter.
        val disposable2 = RxTextView.textChanges(shortcutEditText)
                .map {
                    substitutionEditText.text?.isNotEmpty() == true
                }.subscribe{
                integer -> if (integer == true) {
                    doneButton.setEnabled(true)
                    doneButton.setTextColor(Color.WHITE)
                } else {
                    doneButton.setEnabled(false)
                    doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                }
            }
        mCompositeDisposable.add(disposable2)

        // Maps each expansion change to its character count. At 256 or more it shows the too-long
        // toast and leaves the button as it was; for example, exactly 256 shows the toast here but
        // still passes the click check. Otherwise the button is enabled only when both fields are
        // non-empty.
        val disposable3 = RxTextView.textChanges(substitutionEditText)
            .map {
                var count = 0
                substitutionEditText.text?.let {
                    count = substitutionEditText.text.length
                }
                count
            }.subscribe({
                sChars -> if (sChars != null) {
                    val len = sChars
                    if (len >= 256) {
                        Toast.makeText(this@St_TextShortcutsActivity, getResources().getString(R.string.toast_for_max_chars_expansion), Toast.LENGTH_LONG).show()
                    } else if (len > 0) {
                        if (shortcutEditText.text.length > 0) {
                            doneButton.setEnabled(true)
                            doneButton.setTextColor(Color.WHITE)
                        } else {
                            doneButton.setEnabled(false)
                            doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                        }
                    } else {
                        doneButton.setEnabled(false)
                        doneButton.setTextColor(resources.getColor(R.color.add_button_disable_color))
                    }
                }
            })

        mCompositeDisposable.add(disposable3)

        // The keyboard's Done action on the expansion field acts as a press of the add button, so
        // it goes through the same click stream and validation.
        substitutionEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doneButton.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Reset only clears both fields; the text watchers then disable the add button because the
        // fields are now empty.
        val disposable4 = RxView.clicks(cancelButton).subscribe({
                shortcutEditText.setText("")
                substitutionEditText.setText("")
        })

        mCompositeDisposable.add(disposable4)
    }

    /**
     * Disposing the composite ends all its subscriptions, and anything added to it afterwards is
     * disposed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Removes the entry from the engine first; only after that succeeds, on the main thread, is
     * the item at position removed and the adapter refreshed. Errors go to the shared generic
     * handler and leave the list unchanged.
     */
    internal fun deleteWordAt(position: Int, atrShortcut: String) {
        val disposable = RxKptEngine.removeATRWord(atrShortcut)
                    .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mATRList.removeAt(position)
                mAtrListAdapter.notifyDataSetChanged()
        }, ObservableUtils.GENERIC_ERROR_ACTION)

        mCompositeDisposable.add(disposable)
    }

    /**
     * Called on every resume and after each successful add. Each call builds a new adapter over
     * the engine's current list and attaches it, and a null result becomes an empty list.
     */
    fun loadATRView() {
        val disposable = RxKptEngine.getATRWords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mATRList = it?: ArrayList<KPTParamATRInfo>()
                                    // The adapter reports the delete tap with its position and
                                    // shortcut, and the deletion runs only if the user confirms in
                                    // the dialog.
                                    mAtrListAdapter = St_ATRListAdapter(this@St_TextShortcutsActivity, mATRList, object : St_ATRListAdapter.OnDeleteClickListener {
                            override fun deleteATRWord(position: Int, atrShortcut: String) {

                                val alertDialog = AlertDialog.Builder(this@St_TextShortcutsActivity)
                                        .setTitle(resources.getText(R.string.delete_atr_word))
                                        .setNegativeButton(
                                                R.string.alert_dialog_cancel
                                        ) { dialog, id ->
                                            // User cancelled the dialog
                                            dialog.dismiss()
                                        }
                                alertDialog.setPositiveButton(R.string.alert_dialog_ok,
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                deleteWordAt(position, atrShortcut)
                                                dialog.dismiss()
                                            }
                                        })
                                val dialog = alertDialog.create()
                                dialog.show()
                            }
                        })
                                    textShortCutsRecyclerView.setAdapter(mAtrListAdapter)
                                    mAtrListAdapter.notifyDataSetChanged()
                        })
        mCompositeDisposable.add(disposable)
    }

    /**
     * Ends the activity directly, whatever the default back behaviour would be.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Both checks below leave the method running, so the list still loads and the keyboard-change
     * subscription still opens even after finish or startActivity is called.
     */
    override fun onResume() {
        super.onResume()
        // While a Hans or Hant script language is current, the screen closes, matching the input
        // filter that blocks shortcut typing in that case.
        if (LanguageScriptUtils.isCurrentLangHansOrHantScriptLang(mSharedPreferences, resources)) {
            finish()
        }
        // If this app's keyboard is not the current input method, the main settings screen is
        // brought forward, reusing an existing instance via CLEAR_TOP and SINGLE_TOP.
        if (!KeyboardCheckUtils.isXploreeCurrentIme(this)) {
            val i = Intent(this, St_New_Settings_MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(i)
        }
        loadATRView()
        subscribeForIMEChange()
    }

    override fun onStop() {
        unSubscribeForIMEChange()
        super.onStop()
    }

    /**
     * Listens on the app event bus for keyboard changes and closes the screen when the new
     * keyboard id contains neither "voice" nor the app's package string; a null id is ignored.
     */
    private fun subscribeForIMEChange() {
        imeChangeDisposable = RxEventBus.observableForEvent(IMEChangeEvent::class.java)
            .subscribe(object : Consumer<IMEChangeEvent> {
                override fun accept(imeChangeEvent: IMEChangeEvent) {
                    val selectedKeyboard = imeChangeEvent.selectedKeyboard
                    selectedKeyboard?.let {
                        if ((!selectedKeyboard.contains("voice")) && (!imeChangeEvent.selectedKeyboard.contains("com.priroto.xploree.app"))) finish()
                    }
                }
            }, ObservableUtils.GENERIC_ERROR_ACTION)
    }

    /**
     * Pairs with subscribeForIMEChange; onStop calls it so no bus events reach a stopped screen.
     */
    private fun unSubscribeForIMEChange() {
        imeChangeDisposable.dispose()
    }
}
