/*
 * Default implementation of the Extension interface for overlay extensions, which sit above the
 * current extension; every callback is a no-op, and code input is declined.
 */
package com.priroto.xploree.imeextensions;

import com.priroto.ime.extension.Extension;
import com.priroto.ime.extension.ExtensionMessage;

public abstract class BaseOverlayExtension implements Extension {

    /**
     * Subclasses override this hook to release listeners or act on a user's choice.
     */
    public void dismiss() { }

    @Override
    public int getExtensionType() {
        // Type 2 marks an overlay, as opposed to 1 in BaseExtension.
        return 2;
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
