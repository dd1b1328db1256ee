// Stand-in for MaterialScrollBar's AlphabetIndicator (com.turingtechnologies.materialscrollbar, not served):
// an indicator showing the first letter of the item under the handle.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.TypedValue;

public class AlphabetIndicator extends Indicator {

    public AlphabetIndicator(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
    }

    @Override
    protected int getIndicatorSize() {
        return 64;
    }

    @Override
    protected String getTextElement(int position, INameableAdapter adapter) {
        Character character = adapter.getCharacterForElement(position);
        return character == null ? "" : String.valueOf(Character.toUpperCase(character));
    }
}
