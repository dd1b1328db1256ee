/*
 * Fluent holder for one download request: each setter stores a value and returns the same object
 * so calls chain, and the package-private fields are read directly by code in this package.
 */
package com.priroto.xploree.helper;

public class FileDownloadInfo {
    String fileName;
    String fileUrl;
    String tempPath;
    Class<?> parseObjClass;

    public FileDownloadInfo fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public FileDownloadInfo fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public FileDownloadInfo parseObjectClass(Class<?> parseObjClass) {
        this.parseObjClass = parseObjClass;
        return this;
    }

    public FileDownloadInfo tempPath(String tempPath){
        this.tempPath = tempPath;
        return this;
    }
}
