/*
 * Static helpers for clips sharing: downloading a video URL into a folder under the app's
 * filesDir, passing such a file to the system share sheet, launching a call-to-action URL picked
 * from potential actions, counting non-default items in a range, and deleting files in a
 * directory. Download results are not returned. They are published through EventPublisher as a
 * St_ShareDownloadEventStatus that carries either success with the file or failure.
 * getShareFolderFile and getShareFolderFilePath resolve the same folder and create it on demand.
 */
package com.priroto.xploree.clipsVideo.clipsDownload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.priroto.discoveryengine.model.PotentialAction
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.clipsVideo.stConstants.St_ClipsConstants
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.event.St_ClearShareFolderEvent
import com.priroto.xploree.event.St_ShareDownloadEventStatus
import com.priroto.xploree.helper.FileStateAndInfo
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.utils.CTAPerformer
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class St_ClipsShortsDownloadHelper {
    companion object {

        @JvmField
        var SHARE_DOWNLOADED: String = "share_downloaded"

        /**
         * Network and disk I/O run synchronously on the calling thread, so this must not be called
         * on the Android main thread. The file name is the URL path's last segment, so URLs ending
         * in the same name write to the same file.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun downLoadClips(mContext: Context, videoUrl: String) {

            val clipsDownloadEvent = St_ShareDownloadEventStatus()

            var outputStream: FileOutputStream? = null
            var inputStream: InputStream? = null
            try {
                val downloadUrl = URL(videoUrl)
                val fileName: String = FilenameUtils.getName(downloadUrl.path)
                val connection =
                    FirebasePerfUrlConnection.instrument(downloadUrl.openConnection()) as HttpURLConnection
                connection.connect()
                val file: File = getShareFolderFile(mContext, fileName)
                outputStream = FileOutputStream(file)
                inputStream = connection.inputStream
                val buffer = ByteArray(4096)
                var len = 0
                // The copy reads 4096-byte chunks until read returns -1 at end of stream, and len
                // limits each write to the bytes actually filled.
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                // Success is published only after the whole body is written, and the event carries
                // the File for subscribers.
                clipsDownloadEvent.fileDownloaded = file
                clipsDownloadEvent.downloadStatus = FileStateAndInfo.DownloadState.DOWNLOAD_SUCCESS
                EventPublisher.publishClipsDownloadEvent(clipsDownloadEvent)
            } catch (e: IOException) {
                e.printStackTrace()
                Timber.e(
                    St_ClipsShortsDownloadHelper::class.simpleName,
                    " Error In Downloading Clips $e")
                clipsDownloadEvent.downloadStatus = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED
                EventPublisher.publishClipsDownloadEvent(clipsDownloadEvent)
            } finally {
                // Both streams are closed on every path, and either may still be null if the
                // failure came before it was opened.
                outputStream?.close()
                inputStream?.close()
            }
        }

        /**
         * getUriForFile throws IllegalArgumentException when the file lies outside the paths
         * configured for that authority. That exception is caught below, logged and shown as a
         * toast instead of opening the chooser.
         */
        fun systemShareVideo(mContext: Context, downloadedVideoFile : File) {

            try {
                val mimeType = St_ClipsConstants.videoShareType
                val url: Uri = FileProvider.getUriForFile(
                    mContext,
                    "com.priroto.xploree.app.fileprovider.prod",
                    downloadedVideoFile
                )

                val sharingIntent= Intent(Intent.ACTION_SEND)
                sharingIntent.type = mimeType
                sharingIntent.putExtra(Intent.EXTRA_STREAM,url)
                // The grant flags let the app chosen in the share sheet open the content URI
                // without needing its own file access.
                sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                mContext.startActivity(Intent.createChooser(sharingIntent,"Share Video"))

            } catch (e : IllegalArgumentException) {
                Timber.e(mContext.resources.getString(R.string.st_failed_to_access_file)+e.message)
                Toast.makeText(mContext,mContext.resources.getString(R.string.st_failed_sharing),Toast.LENGTH_LONG).show()
            }

        }

        /**
         * This creates the folder and an empty file when they are absent; an existing file is
         * returned unchanged. Because FileOutputStream truncates by default, downLoadClips then
         * overwrites it from the start. The IOException that createNewFile may throw is passed to
         * the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getShareFolderFile(mContext: Context, fileName: String): File {
            val fileToDownload: File
            var internalPath = mContext.filesDir.absolutePath
            internalPath = internalPath + File.separator + SHARE_DOWNLOADED
            var shareFolderInternal = File(internalPath)
            if (shareFolderInternal.exists().not()) {
                shareFolderInternal.mkdirs()
            }
            fileToDownload = File(internalPath, fileName)
            if (fileToDownload.exists().not()) {
                fileToDownload.createNewFile()
            }
            return fileToDownload
        }

        /**
         * This uses the same folder resolution as getShareFolderFile but returns the absolute path
         * string instead of a file inside it.
         */
        @JvmStatic
        fun getShareFolderFilePath(mContext: Context): String {
            var internalPath = mContext.filesDir.absolutePath
            internalPath = internalPath + File.separator + SHARE_DOWNLOADED
            var shareFolderInternal = File(internalPath)
            if (shareFolderInternal.exists().not()) {
                shareFolderInternal.mkdirs()
            }
            return internalPath
        }

        /**
         * This only publishes the event; any deletion is up to whoever handles
         * St_ClearShareFolderEvent.
         */
        fun publishShareDownloadDeleteEvent() {
            EventPublisher.publishClearDownloadShareFolder(St_ClearShareFolderEvent())
        }

        /**
         * The loop returns true at the first action whose non-null type equals typeAction. Actions
         * with a null type are skipped, and an empty list gives false.
         */
        fun hasAskAction(potentialActions: List<PotentialAction>, typeAction: String): Boolean {
            var temp = false
            for (action in potentialActions) {
                val type = action.type
                if (type != null && type == typeAction) {
                    temp = true
                    break
                }
            }
            return temp
        }

        /**
         * Only the first action that matches typeAction and has a non-empty target list is used,
         * and only its first target's urlTemplate. Actions with a null target list are skipped,
         * and if nothing matches no action is launched.
         */
        fun bindCTAWithViewAndAskActions(
            mContext: Context,
            source: String,
            potentialActionsList: List<PotentialAction>,
            typeAction: String
        ) {
            for (action in potentialActionsList) {
                val targetsList = action.target
                if (targetsList == null) continue
                val type = action.type
                if (type == typeAction && targetsList.size > 0) {
                    val url = targetsList[0].urlTemplate
                    checkIfValidUrlLaunch(mContext, source, url)
                    break
                }
            }
        }

        /**
         * A URL accepted by URLUtil.isValidUrl is handed to CTAPerformer.launchAction together
         * with source. Any other URL shows a toast and logs an error instead of launching.
         */
        private fun checkIfValidUrlLaunch(mContext: Context, source: String, url: String) {
            if (URLUtil.isValidUrl(url)) {
                CTAPerformer.launchAction(mContext, url, "", source)
            } else {
                Toast.makeText(
                    mContext,
                    mContext.resources.getString(R.string.st_unable_add_server_url_error),
                    Toast.LENGTH_LONG
                ).show()
                Timber.e(
                    "javaClass", mContext.resources
                        .getString(R.string.st_invalid_add_server_url)
                )
            }
        }

        /**
         * This counts items in the half-open range start until end whose filtered type is anything
         * other than viewDefaultNone. If end exceeds the list size the result is 0, and start
         * greater than end gives an empty range. For example, a list of 10 with start 2 and end 5
         * checks indices 2, 3 and 4, so the result is between 0 and 3.
         */
        fun checkNumberOfAdds(thingList: List<Thing>, start: Int, end: Int): Int {
            var temp = 0
            if (thingList.size >= start && thingList.size >= end) {
                for (i in start until end) {
                    val thing = thingList[i]
                    val filteredType = CTAPerformer.filterClipsVideoAndAddsType(thing)
                    temp += checkIfNoneDefault(filteredType)
                }
            }
            return temp
        }

        /**
         * The comparison is against an enum ordinal, so filteredType must come from that same
         * enum's ordinals. The 1 or 0 result is what checkNumberOfAdds sums.
         */
        fun checkIfNoneDefault(filteredType: Int): Int {
            return if (filteredType != St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal) {
                1
            } else {
                0
            }
        }

        /**
         * Only direct children are deleted and the directory itself stays. File.delete does not
         * recurse, so a non-empty subdirectory survives, and failed deletions are ignored.
         */
        @JvmStatic
        fun deleteFolderFiles(fileOrDirectory : File) {
            if (fileOrDirectory.isDirectory && fileOrDirectory.listFiles().size>0) {
                val filesToDelete = fileOrDirectory.listFiles()
                for (tempFile in filesToDelete) {
                    tempFile.delete()
                }
            }
        }

    }
}
