/*
 * Displays the JSON text passed under BUNDLE_EXTRA_JSON_STRING as a JsonRecyclerView tree, with
 * the text size taken from a dimension resource.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;

import com.priroto.xploree.R;
import com.yuyh.jsonviewer.library.JsonRecyclerView;

public class JsonViewerResultActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_viewer);

        JsonRecyclerView jsonRecyclerView = findViewById(R.id.rv_json);
        // Without extras nothing is bound and the view stays empty.
        if (getIntent().getExtras() != null) {
            jsonRecyclerView.bindJson(getIntent().getExtras().getString(JsonViewerDebugActivity.BUNDLE_EXTRA_JSON_STRING));
        }
        jsonRecyclerView.setTextSize(getResources().getDimension(R.dimen.json_viewer_debug_screen_text_size));
    }
}
