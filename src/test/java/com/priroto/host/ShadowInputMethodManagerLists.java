package com.priroto.host;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's InputMethodManager hands out its enabled input methods as an immutable list, and the
 * framework's own getShortcutInputMethodsAndSubtypes sorts that list in place (as on a device, where
 * the list is a fresh copy): a copy is given here.
 */
@Implements(InputMethodManager.class)
public class ShadowInputMethodManagerLists extends ShadowInputMethodManager {
    @Implementation
    @Override
    protected List<InputMethodInfo> getEnabledInputMethodList() {
        return new ArrayList<>(super.getEnabledInputMethodList());
    }
}
