/*
 * Plain JUnit checks of SmartThemePriorityManager.canReplace, whose three arguments the test names
 * read as the theme in place, the theme whose clearing left NONE (null when nothing was cleared),
 * and the theme asking to come in.
 */
package com.priroto.xploree.smarttheme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmartThemePriorityManagerTest {

    private final SmartThemePriorityManager manager = new SmartThemePriorityManager();

    @Test
    public void fitnessTakesOverFromCricketButNotTheOtherWay() {
        // FITNESS may replace CRICKET, but the reverse is refused.
        assertTrue(manager.canReplace(SmartThemeType.CRICKET, null, SmartThemeType.FITNESS));
        assertFalse(manager.canReplace(SmartThemeType.FITNESS, null, SmartThemeType.CRICKET));
    }

    @Test
    public void afterAClearOnlyTheThemeThatClearedComesBack() {
        // Clearing CRICKET to NONE is allowed.
        assertTrue(manager.canReplace(SmartThemeType.CRICKET, null, SmartThemeType.NONE));
        // A NONE left by clearing NONE lets nothing in, not even NONE.
        assertFalse(manager.canReplace(SmartThemeType.NONE, SmartThemeType.NONE, SmartThemeType.NONE));
        // After CRICKET was cleared, CRICKET may come back, but FITNESS may not.
        assertTrue(manager.canReplace(SmartThemeType.NONE, SmartThemeType.CRICKET, SmartThemeType.CRICKET));
        assertFalse(manager.canReplace(SmartThemeType.NONE, SmartThemeType.CRICKET, SmartThemeType.FITNESS));
    }
}
