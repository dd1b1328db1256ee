/*
 * Text for the permanent-dismiss dialog, and a table pairing each dismiss-button drawable resource
 * with the action it triggers.
 */
package com.priroto.xploree.constants;

import com.priroto.xploree.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class BlobConstants {
   public static final String OKAY_BUTTON_TEXT = "YES";
   public static final String CANCEL_BUTTON_TEXT = "NO";
   public static final String DISMISS_BLOB_DIALOG_MESSAGE = "Would you like to dismiss Xploree Instant permanently?";

   /**
    * Filled once in the static block; LinkedHashMap keeps insertion order, so iteration yields the
    * REMOVE_BLOB entry before DISMISS_BLOB, and reusing a drawable key would replace its earlier
    * action.
    */
   public static Map<Integer, DismissButtonActions> dismissButtonsConfigMap;
   static {
      dismissButtonsConfigMap = new LinkedHashMap<>();
      dismissButtonsConfigMap.put(R.drawable.removeblob, DismissButtonActions.REMOVE_BLOB);
      dismissButtonsConfigMap.put(R.drawable.dismiss_big, DismissButtonActions.DISMISS_BLOB);
   }

   public enum DismissButtonActions {
      REMOVE_BLOB,
      DISMISS_BLOB
   }
}
