/*
 * Holds an array of KPTIntent objects, set and read directly through the public field.
 */
package com.priroto.kptengine.event;

import com.priroto.adaptxt.core.coreapi.KPTIntent;

public class UpdateIntentEvent {

    public KPTIntent[] intents;
}
