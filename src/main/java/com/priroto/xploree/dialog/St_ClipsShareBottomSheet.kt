/*
 * Shows a bottom sheet that shares one local video file through a list of apps, exposing the file
 * as a content URI from a FileProvider. When the view is created it builds a generic ACTION_SEND
 * intent and the adapter, then binds that adapter to a horizontal RecyclerView. A tapped item's
 * directShare code picks the path: the send intent aimed at one package, the Facebook share dialog
 * or the story intent, or the system share helper. The sheet dismisses itself after any tap and
 * whenever it pauses.
 */
package com.priroto.xploree.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_imageShareAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.clipsVideo.stConstants.St_ClipsConstants
import com.priroto.xploree.model.ClipsShareWrapper
import com.priroto.xploree.model.St_DialogItemEntity

import java.io.File

import timber.log.Timber

class St_ClipsShareBottomSheet(
    var mContext: Context,
    private var videoFile: File,
    var availableSetApps: ClipsShareWrapper,
) :
    BottomSheetDialogFragment(),
    St_imageShareAdapter.ItemClickListener {
    /**
     * Created in loadSetData and reused for every direct-app tap. onItemClick only changes its
     * package, so it must exist before any click arrives.
     */
    private lateinit var setIntent: Intent

    private lateinit var adapterSetBottomSheet: St_imageShareAdapter

    /**
     * Resolved when the fragment object is constructed. The authority must match a provider the
     * app declares, and videoFile must lie in a path that provider serves, or getUriForFile
     * throws.
     */
    val videoUri = FileProvider.getUriForFile(
        mContext,
        "com.priroto.xploree.app.fileprovider.prod",
        videoFile
    )

    private fun loadSetData() {
        setIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Grants the receiving app access to the content URI; without read permission the
            // target cannot open the video stream.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, videoUri)
            type = St_ClipsConstants.videoShareType
        }

        availableSetApps?.let {
            adapterSetBottomSheet = St_imageShareAdapter(it, this)
        }
    }

    /**
     * Must run after loadSetData, because it reads the lateinit adapter that loadSetData assigns.
     */
    private fun setupSetRecycler() {
        view?.run {
            findViewById<RecyclerView>(R.id.set_recycler_view)?.run {
                layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                adapter = adapterSetBottomSheet
            }
        }
    }

    private fun shareForFaceBook() {
        val video = ShareVideo.Builder()
            .setLocalUrl(videoUri).build()

        val shareVideoContent = ShareVideoContent.Builder()
            .setVideo(video)
            .build()

        val shareDialog = ShareDialog(this)
        // canShow reports whether the SDK can present this content. When it cannot, the user gets
        // a toast and the failure is logged instead.
        if (shareDialog.canShow(shareVideoContent)) {
            shareDialog.show(shareVideoContent)
        } else {
            Toast.makeText(
                mContext,
                mContext.resources.getString(R.string.st_failed_sharing_facebook),
                Toast.LENGTH_LONG
            ).show()
            Timber.e(
                " Failed Clips Share : " +
                        mContext.resources.getString(R.string.st_failed_sharing_facebook)
            )
        }
    }

    private fun shareForInstagram() {
        val instStory = Intent(St_ClipsConstants.INSTAGRAM_SHARE_STORY)
        instStory.putExtra(
            "com.priroto.xploree.app",
            mContext.resources.getString(R.string.facebook_app_id)
        )
        instStory.setDataAndType(videoUri, St_ClipsConstants.videoShareType)
        instStory.putExtra(Intent.EXTRA_STREAM, videoUri)
        instStory.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        val activity = this.activity
        // Starts the story intent only when some activity resolves it. On a device with no handler
        // nothing is launched, and the sheet still closes.
        if (activity?.packageManager?.resolveActivity(instStory, 0) != null) {
            activity.startActivityForResult(instStory, 0)
        }
    }

    /**
     * Routes on item.directShare as an integer. A value of 1 sends setIntent to item.packageName,
     * 2 chooses a library path by applicationName, 3 passes the file to
     * St_ClipsShortsDownloadHelper.systemShareVideo, and any other value shows an availability
     * toast. A null directShare skips all of these, and dismiss runs in every case.
     */
    override fun onItemClick(item: St_DialogItemEntity) {
        item.directShare?.let {
            when {
                it.toInt() == St_ClipsConstants.directShareApp -> {
                    // Because setIntent is shared, this overwrites any package an earlier tap set
                    // before launching.
                    setIntent.setPackage(item.packageName)
                    startActivity(setIntent)
                }

                it.toInt() == St_ClipsConstants.directShareAppsLib -> {
                    when (item.applicationName) {
                        St_ClipsConstants.FACEBOOK -> shareForFaceBook()
                        St_ClipsConstants.INSTAGRAM -> shareForInstagram()
                        else -> {
                            Toast.makeText(
                                mContext,
                                getResources().getString(R.string.st_application_availbility),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }

                it.toInt() == St_ClipsConstants.directShareMore -> {
                    St_ClipsShortsDownloadHelper.systemShareVideo(mContext, videoFile)
                }

                else -> {
                    Toast.makeText(
                        mContext,
                        getResources().getString(R.string.st_application_availbility),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
        dismiss()
    }

    /**
     * Dismissing on pause means that leaving the screen, including for a share target the sheet
     * launched, closes the sheet.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.st_clips_share_bottom_sheet, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSetData()
        setupSetRecycler()
    }

    /**
     * Detaches the fragment's root view from its parent, when it has one, as the view is torn
     * down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.run {
            if (parent is ViewGroup) (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * Makes the container around the inflated layout transparent, so only the layout's own
     * background shows. It runs in onStart, once the view is attached.
     */
    override fun onStart() {
        super.onStart()
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
