/*
 * Downloads a translation mapping's zip file from the CDN, checks it against the checksum sent in
 * the response's Etag header, and unzips it into the app's databases directory.
 * downloadMappingDBFile is the entry point. It passes the HTTP response to
 * getDBFileOperationsObservable. That method writes the body to disk and checks its integrity, and
 * turns the outcome into the ordinal of an okhttp ErrorCode. handleDBFileResultCode then maps that
 * ordinal to unzipping, cancel handling or error handling. The failure paths call
 * handleErrorScenario, which publishes a failure event and deletes the zip and db files.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.ZipFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Sink;

import timber.log.Timber;

class TransDBDownloadManager {

    /**
     * The names here must exactly match a mapping's checksumType string, because valueOf is used;
     * for example "SHA-256" or "sha_256" would fall back to MD5.
     */
    private enum ChecksumTypes{
        MD5,
        SHA_1,
        SHA_256,
        SHA_512
    }

    /**
     * Path segment that sits between the CDN base URL and the mapping version in the download URL.
     */
    private static final String TRANSLATION_URL_PART = "translation";
    /**
     * Compared with equals, so only this exact message from a closed socket is reported as CANCEL;
     * any other SocketException becomes INTERNAL_ERROR.
     */
    private static final String SOCKET_CLOSED_ERROR_MSG = "Socket closed";


    /**
     * Keeps only the text before the first dot, so "hi_en.zip" becomes "hi_en.db" and "a.b.zip"
     * becomes "a.db"; a name without a dot just gets ".db" appended.
     */
    private String getDbFileName(String zipFileName) {
        return (zipFileName.split("\\.")[0]+".db");
    }

    private String getDbFileName(TranslationMapping mapping) {
        return getDbFileName(mapping.getZipFileName());
    }

    /**
     * An empty or null checksum type returns null, and a null checksum can never match the
     * server's, so the download fails. An unknown type name makes valueOf throw, and the code then
     * falls back to MD5. okio's hex() yields lowercase hex of the digest.
     */
    private String getDownloadedChecksum(final ByteString byteStringForDownloadedFile, String checkSumType) {
        String downloadedChecksum = null;
        if (!TextUtils.isEmpty(checkSumType)){
            try{
                ChecksumTypes checksumTypeFromEnum = ChecksumTypes.valueOf(checkSumType);
                switch (checksumTypeFromEnum){
                    case SHA_1:
                        downloadedChecksum = byteStringForDownloadedFile.sha1().hex();
                        break;
                    case SHA_256:
                        downloadedChecksum = byteStringForDownloadedFile.sha256().hex();
                        break;
                    case SHA_512:
                        downloadedChecksum = byteStringForDownloadedFile.sha512().hex();
                        break;
                    case MD5:
                    default:
                        downloadedChecksum = byteStringForDownloadedFile.md5().hex();
                        break;

                }
            }catch (IllegalArgumentException e){
                downloadedChecksum = byteStringForDownloadedFile.md5().hex();
                Timber.e(e, "exception while accessing type of checksum from enum. So, returning the curent S3 returning MD5 checksum." );
            }
        }
        return downloadedChecksum;
    }

    /**
     * Drops the first and last characters, which removes the double quotes an HTTP ETag value
     * carries: "\"abc\"" becomes "abc". Returns null when there is no header.
     */
    private String getServerChecksum(String serverCheckSum) {
        if (!TextUtils.isEmpty(serverCheckSum)) {
            String checkSumInServer = serverCheckSum.substring(1, serverCheckSum.length() - 1);
            return checkSumInServer;
        }
        return null;
    }

    /**
     * A cancelled download is cleaned up exactly like a failed one: the failure event is still
     * published and both files are deleted.
     */
    private void handleCancelScenario(Context context, TranslationMapping translationMapping) {
        handleErrorScenario(context, translationMapping);
    }

    /**
     * Returns true only when the code is NO_ERROR and the unzip produced a non-empty path. Codes
     * are compared by ordinal because writeDBZipFileAndCheckIntegrity reports them as ordinals.
     */
    private boolean handleDBFileResultCode(Context context, TranslationMapping translationMapping, int resultCode) {
        boolean result = false;
        if( resultCode == okhttp3.internal.http2.ErrorCode.NO_ERROR.ordinal()) {
            try {
                result = unzipDBFile(context, translationMapping);
            } catch (IOException e) {
                Timber.e(e, "IOException in handleDBFileResultCode: while unzipping the file :%s:", translationMapping.getZipFileName());
                handleErrorScenario(context, translationMapping);
            } catch (SecurityException e) {
                Timber.e(e, "SecurityException in handleDBFileResultCode: while unzipping the file :%s:", translationMapping.getZipFileName());
                handleErrorScenario(context, translationMapping);
            }
        } else if (resultCode == okhttp3.internal.http2.ErrorCode.CANCEL.ordinal()){
            Timber.d("handleDBFileResultCode received with ErrorCode.CANCEL for %s:", translationMapping.getDisplayName());
            handleCancelScenario(context,translationMapping);
        } else {
            handleErrorScenario(context, translationMapping);
            Timber.e(new Throwable("handleDBFileResultCode received with ErrorCode :"+resultCode+": for :"+translationMapping.getDisplayName()));
        }
        return result;
    }

    /**
     * Both files are resolved in the databases directory, the same place the zip was written and
     * unzipped, so a partial zip or a stale db left by an earlier step is removed.
     */
    private void handleErrorScenario(Context context, TranslationMapping translationMapping) {
        EventPublisher.publishTranslationDownloadFailedEvent();
        String zipFilePathName = context.getDatabasePath(translationMapping.getZipFileName()).getPath();
        FSUtils.deleteFile(zipFilePathName);
        String dbFilePathName = context.getDatabasePath(getDbFileName(translationMapping)).getPath();
        FSUtils.deleteFile(dbFilePathName);
    }

    /**
     * Valid only when the server checksum is non-empty and equals the local one, ignoring case; a
     * null local checksum therefore always fails.
     */
    private boolean isChecksumValid(ByteString byteStringForDownloadedFile, TranslationMapping translationMapping, String serverCheckSum) {
        String downloadedChecksum = getDownloadedChecksum(byteStringForDownloadedFile, translationMapping.getChecksumType());
        String serverChecksum = getServerChecksum(serverCheckSum);
        boolean isChecksumValid;
        if (!TextUtils.isEmpty(serverChecksum) && serverChecksum.equalsIgnoreCase(downloadedChecksum)) {
            isChecksumValid = true;
        } else {
            isChecksumValid = false;
        }
        if (!isChecksumValid) {
            Timber.e("%s integrity failed for checksum type %s. downloadedChecksum is %s and serverChecksum is %s",
                    translationMapping.getZipFileName(), translationMapping.getChecksumType(), downloadedChecksum, serverChecksum);
        } else {
            Timber.d("%s checksum is valid with checksum type %s",
                    translationMapping.getZipFileName(), translationMapping.getChecksumType());
        }
        return isChecksumValid;
    }

    /**
     * Emits a single true when the file was downloaded, verified and unzipped. A verified failure
     * completes with no item, and a download error is passed on as an error after cleanup.
     */
    Observable<Boolean> downloadMappingDBFile(final Context context, final TranslationMapping translationMapping) {
        // For example, base + "/translation/" + "3" + "/hi_en.zip". The zip name is used both in
        // the URL and as the local file name.
        String zipFilePathName = EditableConfigurations.getCdnAtpUrl(context) + File.separator +TRANSLATION_URL_PART + File.separator+ translationMapping.getVersion() + File.separator + translationMapping.getZipFileName();
        // If the download emits nothing within 10 seconds, timeout signals an error. doOnError
        // then deletes any files and publishes the failure event before the error reaches the
        // subscriber.
        return OkHttpFileDownloadManager.downloadAddonCDNFile(context, zipFilePathName, translationMapping.getZipFileName())
                .timeout(10, TimeUnit.SECONDS)
                .doOnError(throwable -> handleErrorScenario(context, translationMapping))
                .flatMap(new Function<Response, ObservableSource<Boolean>>() {
                    @Override public ObservableSource<Boolean> apply(Response response) throws Exception {
                        return getDBFileOperationsObservable(context, translationMapping, response);
                    }
                })
                .filter(new Predicate<Boolean>() {
                    // Drops false results, so subscribers receive an item only on success.
                    @Override public boolean test(Boolean isSuccess) throws Exception {
                        return isSuccess;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private ObservableSource<Boolean> getDBFileOperationsObservable(final Context context, final TranslationMapping translationMapping,
                                                                    final Response response) {
        // defer postpones the disk write and unzip until subscription, so they run on the io
        // scheduler chosen by subscribeOn.
        return Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override public ObservableSource<? extends Boolean> call() throws Exception {
                // A response without a body keeps this default and is handled as an error.
                int resultCode = ErrorCode.INTERNAL_ERROR.ordinal();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    resultCode = writeDBZipFileAndCheckIntegrity(context, translationMapping, responseBody, response.header("Etag"));
                }
                boolean isSuccessScenario = handleDBFileResultCode(context, translationMapping, resultCode);
                return Observable.just(isSuccessScenario);
            }
        });
    }

    /**
     * The zip is deleted right after unzip returns, whether or not a path came back. If unzip
     * throws, the caller's error handler deletes the zip instead.
     */
    private static boolean unzipDBFile(final Context context, final TranslationMapping translationMapping) throws IOException, SecurityException {
        boolean result;
        String zipFilePathName = context.getDatabasePath(translationMapping.getZipFileName()).getPath();
        File zipFile = new File(zipFilePathName);
        String unzippedPath = ZipFileUtils.unzip(zipFilePathName);
        zipFile.delete();
        result = !TextUtils.isEmpty(unzippedPath);
        return result;
    }

    /**
     * Returns an ErrorCode ordinal: NO_ERROR only when the bytes were written and the checksum
     * matched, the stream's own code on an HTTP/2 reset, CANCEL for a closed socket, and
     * INTERNAL_ERROR otherwise.
     */
    private int writeDBZipFileAndCheckIntegrity(final Context context, final TranslationMapping translationMapping,
                                               final ResponseBody responseBody, final String serverChecksum) {
        BufferedSource source = null;
        BufferedSink sink = null;
        int result = ErrorCode.INTERNAL_ERROR.ordinal();
        try {
            File mappingDBFile = new File(context.getDatabasePath(translationMapping.getZipFileName()).getPath());
            source = responseBody.source();
            // Reads the whole body into memory, so the same bytes are both written to disk and
            // hashed without a second read.
            ByteString byteStringForDownloadedFile = source.readByteString();
            Sink dbFileSink = Okio.sink(mappingDBFile);
            sink = Okio.buffer(dbFileSink);
            sink.write(byteStringForDownloadedFile);
            // The buffered sink is flushed to the file only when it is closed in finally. That
            // happens before this method returns, so the zip is complete before
            // handleDBFileResultCode unzips it.
            if (isChecksumValid(byteStringForDownloadedFile, translationMapping, serverChecksum)) {
                result = ErrorCode.NO_ERROR.ordinal();
            }
        } catch (StreamResetException e) {
            // Passes on the HTTP/2 code the server reset the stream with; a CANCEL reset therefore
            // takes the cancel path.
            result = e.errorCode.ordinal();
        } catch (SocketException e) {
            if (SOCKET_CLOSED_ERROR_MSG.equals(e.getMessage())) {
                Timber.e(e, "SocketException in writeDBZipFileToDisk:%s:", translationMapping.getZipFileName());
                result = ErrorCode.CANCEL.ordinal();
            } else {
                Timber.e(e, "Exception in writeDBZipFileToDisk: while writing the file content and unzipping the file :%s:", translationMapping.getZipFileName());
                result = ErrorCode.INTERNAL_ERROR.ordinal();
            }

        } catch (Throwable e) {
            Timber.e(e, "Exception in writeDBZipFileToDisk: while writing the file content and unzipping the file :%s:", translationMapping.getZipFileName());
            result = ErrorCode.INTERNAL_ERROR.ordinal();
        } finally {
            Util.closeQuietly(sink);
            Util.closeQuietly(responseBody);
            Util.closeQuietly(source);
        }
        return result;
    }
}
