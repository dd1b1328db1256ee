/*
 * Debug screen that shows one button per name in a fixed list of JSON files; tapping a button
 * reads that file's text and opens JsonViewerResultActivity with it under
 * BUNDLE_EXTRA_JSON_STRING.
 */
package com.priroto.xploree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.priroto.kptengine.core.utils.FSUtils;

import java.util.ArrayList;

public class JsonViewerDebugActivity extends BaseAppCompatActivity {
    /**
     * Extra key shared with JsonViewerResultActivity, which reads the JSON text back under it.
     */
    public static final String BUNDLE_EXTRA_JSON_STRING = "json_string";

    /**
     * Tries the app's private files directory first and falls back to the asset of the same name;
     * for "themes.json" that is filesDir + "/themes.json", then the "themes.json" asset. Returns
     * null when both reads give null.
     */
    private String getJsonObject(String filename) {
        String path = getFilesDir().getAbsolutePath() + "/" + filename;
        String json = FSUtils.getStringBufferFromFile(path);
        if (json == null) {
            json = FSUtils.getStringBufferFromAssetsFile(this, filename);
        }
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        ArrayList<String> strings = new ArrayList<>();
        strings.add("xpl_files_info.json");
        strings.add("gifs_screen_info.json");
        strings.add("home_screen.json");
        strings.add("HttpHeaders.json");
        strings.add("user_locations.json");
        strings.add("stickers.json");
        strings.add("addon_compatibility_matrix.json");
        strings.add("themes.json");
        strings.add("smart_themes_schedule.json");
        strings.add("boe_shortcuts.json");
        strings.add("fancy_font_map.json");
        strings.add("stamps_mapping.json");

        for (String file : strings) {
            Button button = new Button(this);
            // The tag holds the file name that the click handler reads back from the clicked view.
            button.setTag(file);
            button.setText(file);
            linearLayout.addView(button, layoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JsonViewerDebugActivity.this, JsonViewerResultActivity.class);
                    // The file is read at click time, so each tap shows its current content.
                    intent.putExtra(BUNDLE_EXTRA_JSON_STRING, getJsonObject(v.getTag().toString()));
                    startActivity(intent);
                }
            });
        }

        setContentView(linearLayout);

    }
}
