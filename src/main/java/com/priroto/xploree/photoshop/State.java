/*
 * Base entry for the photo shop layout's navigation stack, recording which panel to show and the
 * source point it was opened from; subclasses add data for their panel.
 */
package com.priroto.xploree.photoshop;

import com.priroto.ime.editphoto.SourcePoint;

public class State {
    protected Component component;
    protected SourcePoint sourcePoint;

    public State(Component component, SourcePoint sourcePoint) {
        this.sourcePoint = sourcePoint;
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    public SourcePoint getSourcePoint() {
        return sourcePoint;
    }

    public enum Component {
        PHOTO_SELECTION, PHOTO_EDITOR
    }
}
