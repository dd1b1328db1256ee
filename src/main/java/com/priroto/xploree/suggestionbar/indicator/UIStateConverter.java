/*
 * Base for mapping a smart theme update to the indicator state it should show.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.uimodel.UIState;

public abstract class UIStateConverter {

    public abstract UIState getUIState(SmartThemeUpdate update);
}
