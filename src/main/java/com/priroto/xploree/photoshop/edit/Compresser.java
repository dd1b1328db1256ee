/*
 * Downscales an image from a content Uri so neither side exceeds 1280 px, corrects its orientation
 * and writes the result to a temp file. compressImage opens the Uri once to read only the bounds
 * and again to decode with a sample size from calculateInSampleSize. getRotation then opens it
 * once more for the orientation, via MediaStore on Android Q and above or EXIF otherwise. The
 * decoded bitmap is drawn scaled into a canvas of the exact target size, rotated, and passed to
 * PictureSaveUtils under a fixed name and ".jpg" suffix.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.priroto.xploree.photoshop.PictureSaveUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

import androidx.exifinterface.media.ExifInterface;

public class Compresser {
    public static final float MAX_ALLOWED_DIM = 1280.0f;
    private static final String TEMP_FILE_TYPE = ".jpg";
    private static final String TEMP_FILE_NAME = "compressed_photo";
    private static final String TEMP_FILE_MIME_TYPE = "image/jpeg";

    /**
     * Returns degrees. On Q and above it first tries the MediaStore orientation column, which
     * already holds degrees. If the SDK is older, the query throws or no row comes back, it falls
     * back to EXIF read from a newly opened stream.
     */
    private static float getRotation(Context context, Uri selectedImage) throws IOException {
        int rotate = 0;
        boolean rotateFound = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            Cursor cur = null;
            try {
                cur = context.getContentResolver().query(selectedImage, orientationColumn, null, null, null);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        rotate = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                        rotateFound = true;
                    }
                    cur.close();
                }
            } catch (Exception e) {
                Timber.e(e, "problem in getting orientation column value in Q or above");
            }
        }
        if (!rotateFound) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e1) {
                Timber.e("exception while getting inputstream from uri %s ", selectedImage);
            }
            ExifInterface exif = new ExifInterface(is);
            // EXIF orientation codes: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
            int orientation = exif.getAttributeInt("Orientation", 0);
            // Any other EXIF value, including the default 0 when the tag is missing, leaves the
            // rotation at 0.
            switch (orientation) {
                case 6:
                    rotate = 90;
                    break;
                case 3:
                    rotate = 180;
                    break;
                case 8:
                    rotate = 270;
                    break;
            }
        }
        return rotate;
    }

    /**
     * Worked example: a 4000x3000 image with a 1280x960 request gives both ratios round(3.125) =
     * 3. The pixel check then compares 12,000,000 / 9 ≈ 1.33M with the cap 1280*960*2 = 2,457,600,
     * so 3 is kept.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            //ratio of the raw size to the requested size in each dimension
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            //choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or equal to the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // This offers some additional logic in case the image has a strange aspect ratio. For example, a panorama may have a much larger width than height. In these cases the total pixels might still end up being too large to fit into memory. So we should be more aggressive with sample down the image (=larger inSampleSize).

        final float totalPixels = width * height;

        //Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }


    File compressImage(Uri imagePath, Context context, Bitmap.CompressFormat compressFormat) throws IOException {
        InputStream is = null;

        try {
            is = context.getContentResolver().openInputStream(imagePath);
        } catch (FileNotFoundException e1) {
            Timber.e("exception while getting inputstream from uri %s ", imagePath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap scaledBitmap = null;

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // bitmap. It consumes the stream, which is why the Uri is reopened before the real decode.
        Bitmap bmp = BitmapFactory.decodeStream(is, null, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float imgRatio = actualWidth / (float) actualHeight;

        // Images within 1280 px keep their size. Otherwise the longer side becomes 1280 and the
        // other side scales proportionally; for example, 4000x3000 has a ratio of 1.33 and becomes
        // 1280 x (1280/4000)*3000 = 1280x960.
        int newWidth = actualWidth;
        int newHeight = actualHeight;

        // max height or width is 1280
        if (actualHeight > MAX_ALLOWED_DIM || actualWidth > MAX_ALLOWED_DIM) {
            // height > width
            if (imgRatio < 1) {
                newHeight = (int) MAX_ALLOWED_DIM;
                newWidth = (int) ((MAX_ALLOWED_DIM / (float) actualHeight) * actualWidth);
            } else if (imgRatio > 1) {
                // width > height
                newHeight = (int) ((MAX_ALLOWED_DIM / (float) actualWidth) * actualHeight);
                newWidth = (int) MAX_ALLOWED_DIM;
            } else {
                // same ratio
                newHeight = (int) MAX_ALLOWED_DIM;
                newWidth = (int) MAX_ALLOWED_DIM;
            }
        }
        // The sample size is chosen against the target size, so the decoded bitmap is near, not
        // exactly, newWidth x newHeight; the canvas scaling below closes the gap.
        options.inSampleSize = calculateInSampleSize(options, newWidth, newHeight);
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;
        // 16 KB scratch buffer used by the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
            is = context.getContentResolver().openInputStream(imagePath);
        } catch (FileNotFoundException e) {
            Timber.e("exception while getting inputstream from uri %s ", imagePath);
        }
        try {
            // An OutOfMemoryError during decoding is logged rather than rethrown.
            bmp = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError exception) {
            Timber.e(exception, "exception while decoding file into bitmap with options");
        }
        try {
            // The output bitmap has exactly the target dimensions.
            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            Timber.e(exception, "exception while creating bitmap");
        }
        // After the full decode, outWidth and outHeight hold the decoded size. If that is
        // 2000x1500 for a 1280x960 target, both ratios are 0.64.
        float ratioX = (newWidth) / (float) options.outWidth;
        float ratioY = (newHeight) / (float) options.outHeight;
        float middleX = (newWidth) / 2.0f;
        float middleY = (newHeight) / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the canvas centre, combined with drawing the bitmap centred on that same
        // point, stretches the decoded image to fill the canvas from edge to edge.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas bitmapCanvas = new Canvas(scaledBitmap);
        bitmapCanvas.setMatrix(scaleMatrix);
        bitmapCanvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // createBitmap with a 90 or 270 degree rotation swaps the sides, so 1280x960 becomes
        // 960x1280; filtering is on for smoother resampling.
        float rotation = getRotation(context, imagePath);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        // compressFormat chooses the encoding, while the file name and suffix stay fixed.
        return PictureSaveUtils.saveBitmapToTempFile(rotatedBitmap, compressFormat, context, TEMP_FILE_NAME, TEMP_FILE_TYPE);
    }
}
