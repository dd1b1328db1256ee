/*
 * Writes a small PNG to the cache directory, wraps its file URI in a sticker ImageObject, and
 * shows it through GalleryAdapter in a RecyclerView that is measured and laid out by hand, with a
 * list's add method as the pick callback. A click made before the image has loaded must leave the
 * list empty. After pre-draw is dispatched and the main looper is idled until GifImageView reports
 * its image loaded, the same click must pick exactly that item.
 */
package com.priroto.gifex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.view.GifImageView;
import com.priroto.stickers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A result of the gallery is picked (to be committed or shared) by a tap, but only once its
 * image shows: a tap on a cell still loading is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryAdapterTest {

    @Test
    public void aTapPicksTheItemOnlyOnceItsImageShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 4x4 red bitmap compressed to PNG gives Glide a real file to decode, matching the width
        // and height of 4 set on the item.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageObject item = new ImageObject();
        // The file URI is the item's URL, so the image loads from disk and needs no server.
        item.setUrl(file.toURI().toString());
        item.setType(ImageObject.Type.STICKER);
        item.setSource(GifSource.GIFSKEY);
        item.setWidth(4);
        item.setHeight(4);
        final List<ImageObject> picked = new ArrayList<>();
        // picked::add is the pick callback, so the list records each pick in order; the remaining
        // arguments are null, 0 and false.
        GalleryAdapter adapter = new GalleryAdapter(Collections.singletonList(item), picked::add, null, 0, false);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The RecyclerView is never attached to a window, so without this measure and layout at
        // 400x400 it binds no holder and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        GifImageView image = holder.itemView.findViewById(R.id.gif_image_view);

        // Nothing has loaded the image yet, so this click must be dropped.
        holder.itemView.performClick();
        assertTrue(picked.isEmpty());

        // Glide waits for the laid-out size until the next draw, which a detached view never gets.
        image.getViewTreeObserver().dispatchOnPreDraw();
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, give the decode time
        // to post its result to the main looper.
        for (int i = 0; i < 500 && !image.isImageLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The same cell, clicked again now that isImageLoaded is true.
        holder.itemView.performClick();

        assertEquals(1, picked.size());
        // The pick is matched by URL, the field that ties it to the item shown.
        assertEquals(item.getUrl(), picked.get(0).getUrl());
    }
}
