/*
 * An update of type LOADING that carries no data.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class LoadingUpdate extends SmartCricketUpdate {

    public LoadingUpdate() {
        super(UpdateType.LOADING);
    }
}
