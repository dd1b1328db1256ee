/*
 * Bar shown over the clip list after clips are deleted or inserted. Its message depends on the
 * action type, and an undo tap passes that type to the extension. It fades and slides in on attach
 * and takes the current theme at inflation.
 */
package com.priroto.xploree.clipboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;
import timber.log.Timber;

public class ClipboardUndoLayout extends RelativeLayout {
    private TextView deletedInfoTextView;
    private TextView undoTextView;
    private ClipboardExtension extension;
    private ClipActionType clipActionType;

    public enum ClipActionType {
        CLIP_DELETE,
        CLIP_INSERT
    }

    public ClipboardUndoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipActionType getClipActionType() {
        return clipActionType;
    }

    /**
     * Delete uses the singular string for exactly 1 clip and otherwise the plural string formatted
     * with the count, for example 3. Insert ignores the count.
     */
    void init(ClipboardExtension extension, int deletedClipsCount, ClipActionType clipActionType) {
        this.clipActionType = clipActionType;
        this.extension = extension;
        switch (clipActionType) {
            case CLIP_DELETE:
                deletedInfoTextView.setText(deletedClipsCount == 1 ? getResources().getString(R.string.clipboard_deleted_singlular)
                        : getResources().getString(R.string.clipboard_deleted_plural, deletedClipsCount));
                break;
            case CLIP_INSERT:
                deletedInfoTextView.setText(getResources().getString(R.string.clipboard_clip_inserted));
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts transparent, then rises by clipboard_margin while fading in.
        // ClipboardLayout.removeUndoLayout reverses this on exit.
        setAlpha(0.0f);
        animate()
                .translationY(-getResources().getDimension(R.dimen.clipboard_margin))
                .alpha(1.0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deletedInfoTextView = findViewById(R.id.clip_deleted);
        undoTextView = findViewById(R.id.clipboard_undo);
        // throttleFirst passes the first tap and drops further taps within 400 ms, so a quick
        // double tap gives one undo call. Errors are logged instead of reaching the stream's error
        // path.
        RxView.clicks(undoTextView).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> extension.undoClicked(clipActionType),
                        e -> Timber.e(e, "exception while processing click on undo button"));
        // Themes itself at inflation because it is created after the owner's last theme pass.
        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    /**
     * Colours are inverted against the panel: text uses the bar background colour, and the
     * background uses the primary text colour.
     */
    void updateTheme(ThemeModel themeModel) {
        deletedInfoTextView.setTextColor(themeModel.getSuggBarBGColor());
        undoTextView.setTextColor(themeModel.getSuggBarBGColor());
        ((GradientDrawable)getBackground()).setColor(themeModel.getPrimaryTextColor());
    }
}
