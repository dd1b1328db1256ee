/*
 * Builds a new CustomModel for a CustomizationType: QWERTYFONT gives a FontModel and
 * RESIZEKEYBOARD gives a KeyboarHeightResizedModel.
 */
package com.priroto.ime.keyboard;

import com.priroto.ime.model.CustomModel;
import com.priroto.ime.model.FontModel;
import com.priroto.ime.model.KeyboarHeightResizedModel;

public class CustomizationModel{
    public enum CustomizationType{
        QWERTYFONT, RESIZEKEYBOARD
    }

    public CustomModel getModel(CustomizationType type) {
        CustomModel customModel;
        switch (type) {

            case QWERTYFONT:
                customModel = new FontModel();
                break;

            case RESIZEKEYBOARD:
                customModel = new KeyboarHeightResizedModel();
                break;

            // Reached only by an enum constant without its own case; such types fall back to a
            // FontModel.
            default:
                customModel = new FontModel();
                break;
        }
        return customModel;
    }
}
