/*
 * Lays out the editor screen as a top bar, a canvas and a bottom tool area, then re-measures the
 * children itself. LinearLayout first sizes everything, and the height left below the top bar is
 * handed out again. Without the keyboard, the canvas becomes an artWorkSize square and the bottom
 * area gets exactly what remains. With the keyboard, the bottom area is gone and the canvas takes
 * all the remaining height. The views looked up in onFinishInflate must exist before the first
 * measure pass.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.xploree.R;

/**
 * Responsible for dynamic layout handling based on visibilities of its children
 */
public class PhotoEditorContentLayout extends LinearLayout {
    private View topBar;
    private View editorView;
    private View bottomLayout;
    private boolean isIMEShown;
    private int artWorkSize;

    public PhotoEditorContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height parameter is a plain pixel count here, not a spec. For example, with 900 px left
     * and artWorkSize 600, the canvas is measured at 600x600 and the bottom layout gets exactly
     * 300 px, using the parent's width spec unchanged.
     */
    private void measureParts(int widthMeasureSpec, int heightMeasureSpec) {
        if (editorView.getVisibility() != View.GONE) {
            int squareMeasureSpec = MeasureSpec.makeMeasureSpec(artWorkSize, MeasureSpec.EXACTLY);
            editorView.measure(squareMeasureSpec, squareMeasureSpec);
            heightMeasureSpec -= editorView.getMeasuredHeight();
        }

        if (bottomLayout.getVisibility() != View.GONE) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
            bottomLayout.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measurePartsWithIME(int widthMeasureSpec, int heightMeasureSpec) {
        if (editorView.getVisibility() != View.GONE) {
            // The canvas takes the parent's width spec and exactly the height left under the top
            // bar. For example, 1000 px measured minus a 100 px top bar gives 900 px.
            int squareMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
            editorView.measure(widthMeasureSpec, squareMeasureSpec);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.photo_editor_top_bar);
        editorView = findViewById(R.id.photo_editor_layout);
        bottomLayout = findViewById(R.id.photo_editor_bottom_layout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the top bar and fixes this layout's own size. The measure calls that follow
        // replace the sizes LinearLayout gave the other two children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int topBarHeight = topBar.getMeasuredHeight();
        heightMeasureSpec = getMeasuredHeight() - topBarHeight;

        if (isIMEShown) {
            measurePartsWithIME(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureParts(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass, which requestLayout schedules.
     */
    public void setArtWorkSize(int artWorkSize) {
        this.artWorkSize = artWorkSize;
        requestLayout();
    }

    /**
     * Switching the bottom layout to or from GONE requests a new layout, and the new isIMEShown
     * flag is read during that pass.
     */
    public void setIMEShown(boolean IMEShown) {
        isIMEShown = IMEShown;
        bottomLayout.setVisibility(IMEShown ? View.GONE : View.VISIBLE);
    }
}
