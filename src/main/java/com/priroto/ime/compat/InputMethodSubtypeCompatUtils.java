/*
 * Builds an input method subtype through the platform builder, passing each argument to its
 * matching setter, so a caller gets a subtype with every field set in a single call.
 */
package com.priroto.ime.compat;

import android.view.inputmethod.InputMethodSubtype;

public final class InputMethodSubtypeCompatUtils {
    private InputMethodSubtypeCompatUtils() {
    }

    public static InputMethodSubtype newInputMethodSubtype(final int nameId, final int iconId,
            final String locale, final String mode, final String extraValue,
            final boolean isAuxiliary, final boolean overridesImplicitlyEnabledSubtype,
            final int id) {
        // Nothing is checked here; the resource ids, locale string and mode go to the platform as
        // given.
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeNameResId(nameId)
                .setSubtypeIconResId(iconId)
                .setSubtypeLocale(locale)
                .setSubtypeMode(mode)
                .setSubtypeExtraValue(extraValue)
                .setIsAuxiliary(isAuxiliary)
                .setOverridesImplicitlyEnabledSubtype(overridesImplicitlyEnabledSubtype)
                .setSubtypeId(id)
                .build();
    }
}
