/*
 * Builds a bottom sheet that offers two rows of target apps for one image Uri: apps that accept an
 * ACTION_SEND share and apps that accept ACTION_ATTACH_DATA. When the view is created, both
 * intents are built and resolved through the package manager, each match becomes a
 * St_DialogItemEntity in its wrapper, and one adapter is made per list. Each recycler is then
 * shown or hidden by its list size. A click routes the item to the intent whose list contains it,
 * pins that intent to the item's package and starts it. The sheet dismisses itself after a click,
 * on pause, and when its view is destroyed.
 */
package com.priroto.xploree.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_imageShareAdapter
import com.priroto.xploree.clipsVideo.stConstants.St_ClipsConstants
import com.priroto.xploree.model.ClipsShareWrapper
import com.priroto.xploree.model.St_DialogItemEntity
import timber.log.Timber

/**
 * Bottom sheet that lists the apps able to share the image or to use it via attach-data,
 * and launches the chosen one.
 * */
class St_ShareBottomSheetDialog(private val imageToShare: Uri) : BottomSheetDialogFragment(),
    St_imageShareAdapter.ItemClickListener {

    /**
     * Assigned in loadShareData during onViewCreated; onItemClick reads it, so clicks are only
     * expected after that setup has run.
     */
    private lateinit var sendIntent: Intent
    private lateinit var adapterShareBottomSheet: St_imageShareAdapter
    private var shareTextTittle: AppCompatTextView? = null
    private var setTextTittle: AppCompatTextView? = null
    private var shareRecyclerview: RecyclerView? = null
    private var setRecyclerView: RecyclerView? = null
    /**
     * Each load replaces the wrapper's list with a new ArrayList, so a reload rebuilds the list
     * rather than appending to it.
     */
    private val availableShareWrapper: ClipsShareWrapper = ClipsShareWrapper()
    private val availableSetWrapper: ClipsShareWrapper = ClipsShareWrapper()
    private lateinit var setIntent: Intent
    private lateinit var adapterSetBottomSheet: St_imageShareAdapter

    private fun loadSetData() {
        try {
            // setDataAndType sets the Uri and the MIME type in one call, because on an Intent,
            // setting data alone clears the type and setting the type alone clears the data.
            setIntent = Intent().apply {
                action = Intent.ACTION_ATTACH_DATA
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(imageToShare, St_ClipsConstants.imageShareType)
            }
            // If the fragment is detached, activity is null and the list is left as it was, but
            // the adapter below is still created from the wrapper.
            activity?.let { bottomsheetactivity ->
                val activityList = bottomsheetactivity.packageManager.queryIntentActivities(setIntent, 0)
                availableSetWrapper.clipsShareList = ArrayList()
                bottomsheetactivity.packageManager?.apply {
                    // Each resolved activity becomes one item, so two matching activities from one
                    // package give two items with the same packageName.
                    for (app in activityList.indices) {
                        val item = St_DialogItemEntity()
                        item.applicationName = activityList[app].loadLabel(this).toString()
                        item.drawable = activityList[app].loadIcon(this)
                        item.packageName = activityList[app].activityInfo.packageName
                        availableSetWrapper.clipsShareList?.add(item)
                    }
                }
            }
            adapterSetBottomSheet = St_imageShareAdapter(availableSetWrapper, this)
        } catch (e: Exception) {
            // Any exception is only logged; the lateinit intent or adapter may then stay
            // unassigned.
            Timber.e("${this.context?.resources?.getString(R.string.st_something_wrong_set_app)} :${e.message}")
        }
    }

    private fun loadShareData() {
        try {
            sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, imageToShare)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = St_ClipsConstants.imageShareType
            }
            activity?.let { bottomsheetactivity ->
                val activityList = bottomsheetactivity.packageManager.queryIntentActivities(sendIntent, 0)
                availableShareWrapper.clipsShareList = ArrayList()
                bottomsheetactivity.packageManager?.apply {
                    for (app in activityList.indices) {
                        val item = St_DialogItemEntity()
                        item.applicationName = activityList[app].loadLabel(this).toString()
                        item.drawable = activityList[app].loadIcon(this)
                        item.packageName = activityList[app].activityInfo.packageName
                        availableShareWrapper.clipsShareList?.add(item)
                    }
                }
            }
            adapterShareBottomSheet = St_imageShareAdapter(availableShareWrapper, this)
        } catch (e: Exception) {
            Timber.e("${this.context?.resources?.getString(R.string.st_something_wrong_share_app)} :${e.message}")
        }
    }

    private fun setupSetRecycler() {
        // Only an empty list hides the row; a null list does not equal 0, so it falls through to
        // the visible branch.
        if (availableSetWrapper.clipsShareList?.size == 0) {
            setTextTittle?.visibility = View.GONE
            setRecyclerView?.visibility = View.GONE
        } else {
            setTextTittle?.visibility = View.VISIBLE
            setRecyclerView?.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                adapter = adapterSetBottomSheet
            }
        }
    }

    private fun setupShareRecycler() {
        // Mirrors setupSetRecycler for the share row, with the same empty and null handling.
        if (availableShareWrapper.clipsShareList?.size == 0) {
            shareTextTittle?.visibility = View.GONE
            shareRecyclerview?.visibility = View.GONE
        } else {
            shareTextTittle?.visibility = View.VISIBLE
            shareRecyclerview?.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                adapter = adapterShareBottomSheet
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.st_bottom_sheet_share_dialog, container, false)
        shareTextTittle = view.findViewById(R.id.share_txt_title)
        setTextTittle = view.findViewById(R.id.set_text_tittle)
        shareRecyclerview = view.findViewById(R.id.share_recycler_view)
        setRecyclerView = view.findViewById(R.id.set_recycler_view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialog whenever its view is torn down, so the sheet is never left without
        // a view.
        dismiss()
    }

    override fun onItemClick(item: St_DialogItemEntity) {
        // Nothing launches unless both lists are non-null. The share list is checked first, so an
        // item found in both lists goes out through sendIntent.
        availableShareWrapper.clipsShareList?.let { shareList ->
            availableSetWrapper.clipsShareList?.let { setList ->
                when {
                    shareList.contains(item) -> {
                        // setPackage limits resolution to the chosen app, so the system chooser is
                        // skipped.
                        sendIntent.setPackage(item.packageName)
                        startActivity(sendIntent)
                    }
                    setList.contains(item) -> {
                        setIntent.setPackage(item.packageName)
                        startActivity(setIntent)
                    }
                }
            }
        }
        // Runs whether or not an intent was started, including when the item is in neither list.
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including when a launched app comes to the front, closes the sheet.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both loads must finish before the checks below, which read the lists they fill.
        loadShareData()
        loadSetData()
        // For example, with 4 share apps and 0 set apps, both setups run: the share row is shown
        // and the set row is hidden. With 0 and 0, a toast is shown and the sheet closes.
        availableShareWrapper.clipsShareList?.let { shareList ->
            availableSetWrapper.clipsShareList?.let { setList ->
                when {
                    (shareList.size > 0 || setList.size > 0) -> {
                        setupShareRecycler()
                        setupSetRecycler()
                    }
                    else -> {
                        // The toast is shown only when resources are reachable, but the dismiss
                        // below runs either way.
                        context?.resources?.let {
                            Toast.makeText(context, it.getString(R.string.st_no_supported_apps), Toast.LENGTH_SHORT).show()
                        }
                        dismiss()
                    }
                }
            }
        }
    }
}
