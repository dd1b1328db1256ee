/*
 * An update of type ERROR_OCCURED that carries no data.
 */
package com.priroto.xploree.smarttheme.cricket.update;

public class ErrorUpdate extends SmartCricketUpdate {

    public ErrorUpdate() {
        super(UpdateType.ERROR_OCCURED);
    }
}
