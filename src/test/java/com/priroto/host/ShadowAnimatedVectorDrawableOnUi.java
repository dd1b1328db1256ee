/*
 * Replaces AnimatedVectorDrawable.start so that every start first forces the drawable's animation
 * onto the UI thread and then runs the framework's own start through a reflector. The Picker picks
 * this shadow in the legacy graphics mode and Robolectric's native shadow in the native mode.
 */
package com.priroto.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.drawable.AnimatedVectorDrawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowNativeAnimatedVectorDrawable;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A device draws the keyboard hardware accelerated, and an animated vector's animation runs on its render thread,
 * which ends it and calls its callbacks (the suggestion bar's indicator plays a cricket highlight queued behind
 * another from there). Robolectric has no render thread: started there, an animation never ends. Here it runs on
 * the UI thread, as the framework itself runs it on a software canvas, so the main looper's frames play and end it.
 */
@Implements(value = AnimatedVectorDrawable.class, shadowPicker = ShadowAnimatedVectorDrawableOnUi.Picker.class)
public class ShadowAnimatedVectorDrawableOnUi extends ShadowDrawable {
    @RealObject
    private AnimatedVectorDrawable drawable;

    @Implementation
    protected void start() {
        // Called before start, so the start finds the animation already forced onto the UI thread.
        reflector(AnimatedVectorDrawableReflector.class, drawable).forceAnimationOnUI();
        reflector(AnimatedVectorDrawableReflector.class, drawable).start();
    }

    @ForType(AnimatedVectorDrawable.class)
    interface AnimatedVectorDrawableReflector {
        void forceAnimationOnUI();

        @Direct
        void start();
    }

    /** In the native graphics mode Robolectric's own shadow stays. */
    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            // GraphicsShadowPicker takes the legacy-mode shadow first and the native-mode shadow
            // second.
            super(ShadowAnimatedVectorDrawableOnUi.class, ShadowNativeAnimatedVectorDrawable.class);
        }
    }
}
