/*
 * Pairs a rendering kind from Type with the ResourceInfo describing what to show; both are set at
 * construction and are not checked against each other.
 */
package com.priroto.xploree.uimodel;

public class UIState {

    public enum Type {
        FONT_ICON,
        IMAGE,
        VECTOR_ANIMATION,
        DEFAULT,
        CUSTOM
    }

    private Type type;
    private ResourceInfo resourceInfo;

    public UIState(Type type, ResourceInfo resourceInfo) {
        this.type = type;
        this.resourceInfo = resourceInfo;
    }

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public Type getType() {
        return type;
    }
}
