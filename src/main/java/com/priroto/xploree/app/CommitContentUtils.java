package com.priroto.xploree.app;

import android.app.AppOpsManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.priroto.ime.R;
import com.priroto.ime.stickers.StickerUtils;

import java.io.File;

import timber.log.Timber;

public class CommitContentUtils {



    /**
     * Attempts to commit image and URI content into
     * {@link EditorInfoCompat}'s {@link EditorInfo} handler/editor.
     *
     * @param context context, typically an {@code Activity} or an {@code InputMethodService}, to be
     *                used to obtain {@link android.content.ContentResolver}
     * @param inputConnection current input context
     * @param editorInfo editor context
     * @param mimeType the mime type of the image to be sent
     * @param file file of the image to be sent
     * @param label name of the copy of the image made in the sticker directory
     * @param contentDescription link URI, used only if its scheme is http or https
     * @return {@code true} if content commit request has been sent. Whether or not the request is
     *         accepted by the application is not ensured
     */
    public static boolean doCommitContent(Context context, InputConnection inputConnection,
                                          EditorInfo editorInfo, String mimeType, File file,
                                          String label, String contentDescription) {
        // The source file is copied into the sticker directory under label, and only that copy is
        // shared.
        File imageFile = StickerUtils.makeStickerDirectoryAndCreateFile(context, label);
        StickerUtils.copyFile(file, imageFile);

        // The authority string must match the file provider declared for the app, or no URI is
        // produced.
        final Uri fileProviderUri = FileProvider.getUriForFile(context, "com.priroto.xploree.app.fileprovider.prod", imageFile);

        Uri sopUri = null;
        // The link is kept only for an http or https scheme; any other scheme, or no scheme, sends
        // no link.
        if(!TextUtils.isEmpty(contentDescription)){
            sopUri = Uri.parse(contentDescription);
            if(sopUri != null){
                String scheme = sopUri.getScheme();
                if(scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))){

                }else {
                    sopUri = null;
                }
            }
        }

        final int flags;
        // From Android 7.1 the read grant travels with the commit; older versions need the
        // explicit grant to the editor package below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            flags = 0;
            // If flag is set to 0, the API implementation may require you to grant
            // URI permissions to the content provider explicitly
            try {
                context.grantUriPermission(editorInfo.packageName, fileProviderUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                Timber.d("grantUriPermission failed packageName=" + editorInfo.packageName
                        + " contentUri=" + fileProviderUri, e);
            }
        }

        ClipDescription description = new ClipDescription(context.getResources().getString(R.string.powered_by_xploree), new String[]{mimeType});

        InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(
                fileProviderUri,
                description, sopUri);
        boolean doCommitSucceeded =  InputConnectionCompat.commitContent(
                inputConnection, editorInfo, inputContentInfo, flags, /* opts */ null);
        // The copy is removed only when the VM exits, so it stays readable by the receiving app
        // until then.
        imageFile.deleteOnExit();
        return doCommitSucceeded;
    }

    /**
     * Returns whether the target application supports content commit API or not with the
     * given {@link EditorInfo} (a.k.a. {@code attribute}) and {@link InputBinding}.
     *
     * @param editorInfo editor context.
     * @param mimeType content MIME type
     * @param inputConnection current input connection
     * @param inputBinding binding info
     * @return {@code true} if the content commit API is supported
     */
    public static boolean isCommitContentSupported(Context context, @Nullable EditorInfo editorInfo,
                                                   String mimeType, InputConnection inputConnection,
                                                   InputBinding inputBinding) {
        if (editorInfo == null) {
            return false;
        }
        if (inputConnection == null) {
            return false;
        }

        // Content is offered only when the editor package passes the check below.
        if (!validatePackageName(context, editorInfo, inputBinding)) {
            return false;
        }

        // The target supports the content when any of its accepted MIME types matches, wildcards
        // included.
        final String[] supportedMimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);
        for (String supportedMimeType : supportedMimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, supportedMimeType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean validatePackageName(Context context, @Nullable EditorInfo editorInfo,
                                               InputBinding inputBinding) {
        if (editorInfo == null) {
            return false;
        }
        final String packageName = editorInfo.packageName;
        if (packageName == null) {
            return false;
        }
        // From API M on, the package name is accepted without further validation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        if (inputBinding == null) {
            // Due to b.android.com/225029, the input binding object can be null here;
            // the request is rejected then, as the package cannot be validated.
            Timber.d("inputBinding should not be null here. "
                    + "You are likely to be hitting b.android.com/225029");
            return false;
        }
        final int packageUid = inputBinding.getUid();
        final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
                Context.APP_OPS_SERVICE);
        try {
            // checkPackage throws when the uid does not own the package; that failure rejects the
            // request.
            appOpsManager.checkPackage(packageUid, packageName);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
