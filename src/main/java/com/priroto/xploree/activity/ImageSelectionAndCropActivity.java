/*
 * Runs a three-step flow. The system picker returns a picture Uri, the uCrop view shows it in a
 * frame fixed to the keyboard's shape, and Done crops it to a JPEG in the app's files directory
 * and turns it into a saved custom theme. The picked Uri is the only state kept across recreation;
 * the theme id and output file are made anew in every onCreate. Result 1 tells the caller a theme
 * exists; cancelling, a failed pick or an unreadable picture answer RESULT_CANCELED.
 */
package com.priroto.xploree.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

import timber.log.Timber;

/**
 * A custom keyboard background: picks a picture from the gallery, lets the user place it in the
 * keyboard-shaped frame, crops it into the app's files and saves a custom theme with it as the
 * current theme. Answers 1 to ThemesFragment when a theme was made, else RESULT_CANCELED.
 */
public class ImageSelectionAndCropActivity extends BaseAppCompatActivity {

    /**
     * Distinct from RESULT_CANCELED (0) and RESULT_OK (-1), so the caller can tell a new theme
     * apart.
     */
    public static final int RESULT_THEME_CREATED = 1;
    private static final int REQUEST_PICK_IMAGE = 1;
    /** The keyboard's width to height in portrait. */
    private static final float KEYBOARD_ASPECT_RATIO = 1.6f;
    private static final String STATE_PICKED_URI = "picked_uri";

    private GestureCropImageView cropImageView;
    private Uri pickedUri;
    private File outputFile;
    private long themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection_crop);
        UCropView cropView = findViewById(R.id.theme_crop_view);
        cropImageView = cropView.getCropImageView();
        cropImageView.setTargetAspectRatio(KEYBOARD_ASPECT_RATIO);
        // One millisecond timestamp serves as the theme id, the file name suffix and the theme's
        // time stamp; an id of 123 would give custom_theme_123.jpg.
        themeId = System.currentTimeMillis();
        outputFile = new File(getFilesDir(), "custom_theme_" + themeId + ".jpg");

        findViewById(R.id.theme_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.theme_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveTheme();
            }
        });
        // The picker is launched only on a fresh start. After recreation, the picture chosen
        // before is shown again from the saved state instead of asking twice.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } else {
            pickedUri = savedInstanceState.getParcelable(STATE_PICKED_URI);
            if (pickedUri != null) {
                showPicture();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICKED_URI, pickedUri);
    }

    private void showPicture() {
        try {
            // The second Uri is the file the crop will be written to.
            cropImageView.setImageUri(pickedUri, Uri.fromFile(outputFile));
        } catch (Exception e) {
            Timber.e(e, "custom theme: cannot read the picture");
            Toast.makeText(this, R.string.theme_crop_error, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request is handled here.
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Backing out of the picker, or a result with no Uri, ends the whole screen, since there
        // is nothing to crop.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        pickedUri = data.getData();
        showPicture();
    }

    private void cropAndSaveTheme() {
        // JPEG at quality 90; the callback decides the outcome.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // resultUri is the file Uri given in showPicture, so its path points into
                // getFilesDir.
                saveCustomTheme(resultUri.getPath());
            }

            @Override
            public void onCropFailure(Throwable t) {
                Timber.e(t, "custom theme: crop failed");
                Toast.makeText(ImageSelectionAndCropActivity.this, R.string.theme_crop_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The new theme takes the colours of the custom-theme template (or of the current theme when
     * the themes file has no template) with the cropped picture as its background and preview.
     */
    private void saveCustomTheme(String imagePath) {
        Themes themes = Themes.getInstance();
        ThemeModel template = themes.getUserThemeModel(this);
        if (template == null) {
            template = themes.getCurrentTheme();
        }
        // Serializing and then deserializing the template gives a separate ThemeModel, so the
        // changes below do not touch the template or the current theme.
        ThemeModel theme = themes.getThemeDeSerializerGson().fromJson(
                themes.getThemeSerializerGson().toJson(template), ThemeModel.class);
        theme.setThemeId(themeId);
        theme.setThemeType(Themes.THEME_TYPE_CUSTOM);
        // The number is the count of user themes taken before this one is saved; with two already
        // saved, the suffix is 2.
        theme.setThemeName(getString(R.string.custom_theme_name) + " " + themes.getUserThemesList(this).size());
        theme.setThemePortImageUrl(imagePath);
        theme.setThemeLandImageUrl(imagePath);
        theme.setThemePreviewImageUrl(imagePath);
        theme.setIsPlaceHolder(false);
        theme.setTimeStamp(String.valueOf(themeId));
        themes.saveAndSetUserTheme(this, theme);
        // Published after the save, so anything reacting to the update finds the new theme stored.
        EventPublisher.publishThemeUpdate();
        // tab_name may be absent and is then passed as null.
        AnalyticsPublisher.publishScreenView("Themes", "Themes", "CustomThemeCreated", getIntent().getStringExtra("tab_name"));
        setResult(RESULT_THEME_CREATED);
        finish();
    }
}
