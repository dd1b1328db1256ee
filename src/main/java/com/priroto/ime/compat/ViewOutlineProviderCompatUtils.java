/*
 * Ties a view's outline, and so its shadow, to the input method's insets. setInsetsOutlineProvider
 * installs a provider on the view and returns it as an InsetsUpdater. Each later setInsets call
 * stores the visible top and makes the view rebuild its outline, and getOutline then builds that
 * outline from the stored top down.
 */
package com.priroto.ime.compat;

import android.graphics.Outline;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ViewOutlineProviderCompatUtils {
    private ViewOutlineProviderCompatUtils() {
    }

    public interface InsetsUpdater {
        void setInsets(final InputMethodService.Insets insets);
    }

    /**
     * The view's outline (and so its shadow) starts at the top of the keyboard's visible part,
     * as the insets give it.
     */
    public static InsetsUpdater setInsetsOutlineProvider(final View view) {
        final InsetsOutlineProvider provider = new InsetsOutlineProvider(view);
        view.setOutlineProvider(provider);
        return provider;
    }

    private static final class InsetsOutlineProvider extends ViewOutlineProvider
            implements InsetsUpdater {
        private final View mView;
        private static final int NO_DATA = -1;
        /**
         * Stays NO_DATA until the first setInsets call, so until then the outline follows the
         * background.
         */
        private int mLastVisibleTopInsets = NO_DATA;

        InsetsOutlineProvider(final View view) {
            mView = view;
        }

        @Override
        public void setInsets(final InputMethodService.Insets insets) {
            final int visibleTop = insets.visibleTopInsets;
            // Only a changed top invalidates the outline, so repeated insets with the same value
            // cost no rebuild.
            if (mLastVisibleTopInsets != visibleTop) {
                mLastVisibleTopInsets = visibleTop;
                mView.invalidateOutline();
            }
        }

        @Override
        public void getOutline(final View view, final Outline outline) {
            if (mLastVisibleTopInsets == NO_DATA) {
                ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                return;
            }
            // With a visible top of 120, the outline runs from y 120 down to the view's bottom,
            // between its left and right edges.
            outline.setRect(view.getLeft(), mLastVisibleTopInsets, view.getRight(), view.getBottom());
        }
    }
}
