/*
 * Runs learning setup by initialising ContactsLearnManager with the given context.
 */
package com.priroto.xploree.helper;

import android.content.Context;

import com.priroto.xploree.controller.ContactsLearnManager;

public class LearnHelper {

    public static void init(Context context) {
        ContactsLearnManager.init(context);
    }
}
