/*
 * Pairs a file's URL with its download state, one of four enum values.
 */
package com.priroto.xploree.helper;

public class FileStateAndInfo {
    public String fileUrl;
    public DownloadState downloadState;
    public enum DownloadState {
        DOWNLOAD_FAILED, DOWNLOAD_SUCCESS, DOWNLOAD_NOT_REQUIRED, DOWNLOAD_REQUIRED;
    }
}
