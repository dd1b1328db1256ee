/*
 * An update of type NO_NETWORK that carries no data.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class NoNetworkUpdate extends SmartCricketUpdate {

    public NoNetworkUpdate() {
        super(UpdateType.NO_NETWORK);
    }
}
