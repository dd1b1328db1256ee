/*
 * Holds an isMCAdded flag and an ArrayList of KPTIntent in public fields.
 */
package com.priroto.xploree.event;

import com.priroto.adaptxt.core.coreapi.KPTIntent;

import java.util.ArrayList;

public class IntentEvent {
    public boolean isMCAdded;
    public ArrayList<KPTIntent> categoryIntents;
}
