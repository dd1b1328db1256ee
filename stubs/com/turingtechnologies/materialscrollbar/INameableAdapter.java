// Stand-in for MaterialScrollBar's INameableAdapter (com.turingtechnologies.materialscrollbar, not served):
// an adapter that names its items by a character, for the indicator.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
