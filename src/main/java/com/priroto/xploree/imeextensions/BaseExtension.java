/*
 * Default, mostly inert implementation of the Extension interface for full extensions; subclasses
 * supply the view, height and keyboard behaviour and override only the callbacks they use.
 */
package com.priroto.xploree.imeextensions;

import com.priroto.ime.extension.Extension;
import com.priroto.ime.extension.ExtensionMessage;

public abstract class BaseExtension implements Extension {

    @Override
    public int getExtensionType() {
        // Type 1 marks a regular extension; BaseOverlayExtension reports 2.
        return 1;
    }

    @Override
    public boolean needsCodeInput() {
        return false;
    }

    @Override
    public boolean handleCodeInput(boolean fromSuggest, int primaryCode, int textInputMethod) {
        return false;
    }

    @Override
    public void onNetworkConnected() {}

    @Override
    public void insertTextIntoEditor(String text) {}

    @Override
    public void updateData(ExtensionMessage extensionMessage) {}
}
