/*
 * Follows a pack sticker from its resource name to either a committed content URI or a share
 * intent. getDownloadedImage turns the name into a PNG file. doCommitContent hands that file to an
 * input connection whose commitContent is captured. shareSticker starts a chooser that wraps
 * ACTION_SEND. Both routes are checked for the app's FileProvider authority, and a null name
 * yields no file.
 */
package com.priroto.ime.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.EditorInfoCompat;

import com.priroto.ime.model.Sticker;
import com.priroto.xploree.app.CommitContentUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A sticker of a built-in pack goes to a field that takes images as content through the app's
 * FileProvider, and to the share sheet otherwise; a sticker with neither a drawable nor a url
 * gives no file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCommitTest {

    @Test
    public void aPackStickerIsCommittedThroughTheFileProviderOrShared() {
        Application context = RuntimeEnvironment.getApplication();
        // The class runs with native graphics, so the image work in getDownloadedImage produces a
        // real file here.
        File png = StickerUtils.getDownloadedImage(context, "sticker_smile", null);
        assertNotNull(png);
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "com.example.chat";
        // Declaring image/png as an accepted content type is what lets the field take the commit
        // route.
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/png"});
        // A one-slot array lets the anonymous connection hand back the InputContentInfo it was
        // given.
        final InputContentInfo[] committed = new InputContentInfo[1];
        // The commitContent override records the info and reports success, so no real editor is
        // needed.
        BaseInputConnection field = new BaseInputConnection(new View(context), true) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                committed[0] = info;
                return true;
            }
        };

        // The mime type and the extension are both looked up at index 0, so they describe the same
        // format.
        assertTrue(CommitContentUtils.doCommitContent(context, field, editorInfo,
                StickerUtils.getStickerMimeType(0, editorInfo), png, StickerUtils.getStickerImageExtension(0), null));
        Uri uri = committed[0].getContentUri();
        assertEquals("content", uri.getScheme());
        // The receiving app gets a content: URI under the app's FileProvider authority rather than
        // a file path.
        assertEquals("com.priroto.xploree.app.fileprovider.prod", uri.getAuthority());
        assertEquals("image/png", committed[0].getDescription().getMimeType(0));

        Sticker sticker = new Sticker();
        sticker.stickerResName = "sticker_smile";
        StickerUtils.shareSticker(sticker, context);
        // shareSticker wraps the send intent in a chooser, so the ACTION_SEND intent itself is
        // found under EXTRA_INTENT.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.priroto.xploree.app.fileprovider.prod", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // With neither a resource name nor a url there is nothing to load, and null comes back.
        assertNull(StickerUtils.getDownloadedImage(context, null, null));
    }
}
