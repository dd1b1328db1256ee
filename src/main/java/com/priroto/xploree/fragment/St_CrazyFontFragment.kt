/*
 * Shows a list of keyboard font styles with a test text field and reacts when the user picks one.
 * onCreateView builds the font list from the QWERTYFONT customization model and passes it to
 * CustomizationFontStyleAdapter. The adapter's font action callback opens the soft keyboard,
 * publishes a keyboard redraw and a suggestion update, and sets syncChanges. onDestroy queues a
 * SyncWorker request only if such a change happened. onResume creates subscriptions to
 * language-change and keyboard lifecycle events, which refresh the adapter on the main thread, and
 * onStop disposes them.
 */
package com.priroto.xploree.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priroto.api.bus.RxEventBus
import com.priroto.api.event.ImeLanguageChangeEvent
import com.priroto.api.event.SuggestionUpdateEvent
import com.priroto.api.worker.XploreeWorkManager
import com.priroto.ime.keyboard.CustomizationModel
import com.priroto.ime.model.CustomModel
import com.priroto.ime.publish.LifeCycleEvent
import com.priroto.xploree.R
import com.priroto.xploree.adapter.CustomizationFontStyleAdapter
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.workers.SyncWorker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class St_CrazyFontFragment:Fragment() {
    private lateinit var crazyFontRecyclerview: RecyclerView
    lateinit var customizationModel : CustomizationModel
    lateinit var customModel: CustomModel
    private lateinit var customizationFontStyleAdapter: CustomizationFontStyleAdapter
    private lateinit var mFontActionListener: CustomizationFontStyleAdapter.FontActionListener
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var editText: EditText
    /**
     * Set when any font action fires and never reset; it decides whether onDestroy schedules a
     * sync.
     */
    private var syncChanges: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_crazy_font_st, container, false)
        crazyFontRecyclerview = view.findViewById(R.id.crazy_font_list_recycler_view)
        editText = view.findViewById(R.id.lets_check_it)
        val layoutManager = LinearLayoutManager(requireContext())
        crazyFontRecyclerview.layoutManager = layoutManager
        customizationModel = CustomizationModel()
        customModel = customizationModel.getModel(CustomizationModel.CustomizationType.QWERTYFONT)
        // This cast is unchecked. The adapter expects the model list as ArrayList<String>, and a
        // list of another class fails here with ClassCastException.
        customizationFontStyleAdapter = CustomizationFontStyleAdapter(
            requireContext(),
            @Suppress("UNCHECKED_CAST") (customModel.modelList as ArrayList<String>),"")
        crazyFontRecyclerview.adapter = customizationFontStyleAdapter
        // Runs on each font action from the adapter. It focuses the test field and shows the
        // keyboard, asks the keyboard to redraw and refresh its suggestions, and records that a
        // sync is due.
        mFontActionListener = CustomizationFontStyleAdapter.FontActionListener {
            this@St_CrazyFontFragment.showKeyboard()
            EventPublisher.publishReDrawKeyboardEvent()
            RxEventBus.publishEvent(SuggestionUpdateEvent())
            syncChanges = true
        }
        customizationFontStyleAdapter.setFontActionsListener(mFontActionListener)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Schedules at most one sync per fragment instance, and only after a font action has
        // occurred; otherwise destruction queues no work.
        if(syncChanges){
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest())
        }
    }
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isAcceptingText) {
            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        registerSubscriptions()
    }

    private fun registerSubscriptions() {
        // Disposes any earlier set before creating a new one. A resume that follows a pause
        // without a stop therefore does not leave duplicate subscriptions.
        if (::mCompositeDisposable.isInitialized) mCompositeDisposable.dispose()
        mCompositeDisposable = CompositeDisposable()
        val languageChangedDisposable: Disposable = RxEventBus.observableForEvent(ImeLanguageChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
            val selectedPosition: Int = customizationFontStyleAdapter.currentSelectedPosition
            customizationFontStyleAdapter.notifyDataSetChanged()
        }

        // Refreshes the adapter only for KEYBOARD_OPEN lifecycle events and ignores every other
        // type.
        val keyboardOpenDisposable: Disposable = RxEventBus.observableForEvent(LifeCycleEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { lifeCycleEvent ->
            if (lifeCycleEvent.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                val selectedPosition: Int = customizationFontStyleAdapter.currentSelectedPosition
                customizationFontStyleAdapter.notifyDataSetChanged()
            }
        }

        mCompositeDisposable.add(languageChangedDisposable)
        mCompositeDisposable.add(keyboardOpenDisposable)
    }

    override fun onStop() {
        super.onStop()
        // Relies on onResume having already initialized mCompositeDisposable.
        if (!mCompositeDisposable.isDisposed) mCompositeDisposable.dispose()
    }

    /**
     * Requests focus on the test field first, then asks for the keyboard with SHOW_IMPLICIT, which
     * is a non-forced request.
     */
    fun showKeyboard() {
        editText.requestFocus()
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
