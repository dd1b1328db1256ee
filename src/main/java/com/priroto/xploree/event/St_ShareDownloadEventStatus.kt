/*
 * Holds the state of a share download and the file it produced.
 */
package com.priroto.xploree.event

import com.priroto.xploree.helper.FileStateAndInfo
import java.io.File

class St_ShareDownloadEventStatus {
    lateinit var downloadStatus: FileStateAndInfo.DownloadState
    lateinit var fileDownloaded : File
}
