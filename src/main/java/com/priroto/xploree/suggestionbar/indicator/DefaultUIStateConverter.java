/*
 * Ignores the update and always returns a DEFAULT state with no resource, so the indicator falls
 * back to its stored default.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.uimodel.UIState;

public class DefaultUIStateConverter extends UIStateConverter {
    @Override
    public UIState getUIState(SmartThemeUpdate update) {
        return new UIState(UIState.Type.DEFAULT,null);
    }
}
