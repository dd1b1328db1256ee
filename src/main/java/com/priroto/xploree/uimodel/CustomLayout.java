/*
 * Leaves theme and rotation handling to subclasses; the two constructors pass straight to
 * FrameLayout, one for creation in code and one for XML inflation.
 */
package com.priroto.xploree.uimodel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priroto.ime.model.ThemeModel;

/**
 * Base layout that can be themed and rotated.
 */
public abstract class CustomLayout extends FrameLayout {



	public CustomLayout(Context context) {
		super(context);
	}

	public CustomLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void updateTheme(final ThemeModel themeModel);

	public abstract void rotateView(int rotation, boolean showRotationModeNotification);

}
