/*
 * Extends Robolectric's InputMethodManager shadow with static state that a test sets and reads:
 * the subtypes of each input method, whether switching is offered, and a log of switch calls. The
 * statics outlive a test, so reset must run before and after any test that changes them, and it
 * also resets the parent shadow.
 */
package com.priroto.host;

import android.os.IBinder;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's InputMethodManager hands out its enabled input methods as an immutable list, and the
 * framework's own getShortcutInputMethodsAndSubtypes sorts that list in place (as on a device, where
 * the list is a fresh copy): a copy is given here. It keeps no subtypes of the enabled input methods and
 * no switch between input methods, which the system does: here the subtypes a test enables are given, and
 * the switch calls are kept for the test to read (Robolectric's answers otherwise: nothing offered).
 */
@Implements(InputMethodManager.class)
public class ShadowInputMethodManagerLists extends ShadowInputMethodManager {
    /** The switch calls: "next onlyCurrentIme=..." or "set " + input method id. */
    public static final List<String> switches = new ArrayList<>();
    /**
     * Subtypes a test enables for each input method; an input method missing from the map gets an
     * empty list.
     */
    public static final Map<InputMethodInfo, List<InputMethodSubtype>> enabledSubtypes = new HashMap<>();
    /** Whether the system offers the other input methods on the keyboard's switch. */
    public static boolean offersOtherInputMethods;

    /** As at a start: a test that changes these calls it before and after. */
    public static void reset() {
        // The parent shadow's static state is reset along with this class's own.
        ShadowInputMethodManager.reset();
        switches.clear();
        enabledSubtypes.clear();
        offersOtherInputMethods = false;
    }

    @Implementation
    @Override
    protected List<InputMethodInfo> getEnabledInputMethodList() {
        // A new mutable list on each call, so sorting it in place leaves the parent's list
        // untouched.
        return new ArrayList<>(super.getEnabledInputMethodList());
    }

    @Implementation
    protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean implicit) {
        // The implicit flag is ignored, and the copy lets a caller change the list without
        // changing the map's entry.
        return new ArrayList<>(enabledSubtypes.getOrDefault(imi, new ArrayList<>()));
    }

    @Implementation
    protected boolean shouldOfferSwitchingToNextInputMethod(IBinder token) {
        return offersOtherInputMethods;
    }

    @Implementation
    protected boolean switchToNextInputMethod(IBinder token, boolean onlyCurrentIme) {
        switches.add("next onlyCurrentIme=" + onlyCurrentIme);
        // Always reports success, and no input method actually changes.
        return true;
    }

    @Implementation
    protected void setInputMethodAndSubtype(IBinder token, String id, InputMethodSubtype subtype) {
        // Only the id is logged, so a test cannot read the subtype passed.
        switches.add("set " + id);
    }
}
