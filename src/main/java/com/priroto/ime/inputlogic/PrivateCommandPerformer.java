/*
 * Declares one method that handles a named private command with Bundle data.
 */
package com.priroto.ime.inputlogic;

import android.os.Bundle;

public interface PrivateCommandPerformer {
    boolean performPrivateCommand(String action, Bundle data);
}
