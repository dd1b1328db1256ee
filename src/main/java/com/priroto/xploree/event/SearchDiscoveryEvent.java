/*
 * Carries an ArrayList of KPTIntent in one public field, with no logic.
 */
package com.priroto.xploree.event;

import com.priroto.adaptxt.core.coreapi.KPTIntent;

import java.util.ArrayList;

public class SearchDiscoveryEvent {
    public ArrayList<KPTIntent> categoryIntents;
}
