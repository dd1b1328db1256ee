/*
 * An update of type IN_MATCH that carries no data.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class InMatchsUpdate extends SmartCricketUpdate {

    public InMatchsUpdate() {
        super(UpdateType.IN_MATCH);
    }
}
