/*
 * Resource descriptor for a stack of vector animation ids.
 */
package com.priroto.xploree.uimodel;

import java.util.Deque;

public class VectorAnimResourceInfo extends ResourceInfo {

    private Deque<Integer> animStack;

    public VectorAnimResourceInfo(Deque<Integer> animStack) {

        // An empty stack gives id -1; otherwise the head element becomes the id.
        super(animStack.isEmpty() ? -1 : animStack.getFirst());
        this.animStack = animStack;
    }

    public Deque<Integer> getAnimStack() {
        return animStack;
    }
}
