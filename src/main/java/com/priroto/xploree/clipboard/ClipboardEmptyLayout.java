/*
 * Panel shown when there are no clips. After inflation it finds its image and two text views,
 * loads the placeholder image, and applies the current theme. updateTheme can be called again
 * later, but only after inflation, because it uses the views found there.
 */
package com.priroto.xploree.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class ClipboardEmptyLayout extends LinearLayout {

    private UniversalImageView imageView;
    private TextView emptyTextView;
    private TextView emptyCopyTextView;

    public ClipboardEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = findViewById(R.id.clipboard_empty_image);
        emptyTextView = findViewById(R.id.clipboard_empty);
        emptyCopyTextView = findViewById(R.id.clipboard_empty_copy);

        imageView.loadImageCenterCrop(R.drawable.clipboard_empty,R.drawable.clipboard_empty);

        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    /**
     * Both texts take the primary text colour, and the panel background takes the suggestion bar
     * colour.
     */
    void updateTheme(ThemeModel themeModel) {
        emptyTextView.setTextColor(themeModel.getPrimaryTextColor());
        emptyCopyTextView.setTextColor(themeModel.getPrimaryTextColor());
        setBackgroundColor(themeModel.getSuggBarBGColor());
    }
}
