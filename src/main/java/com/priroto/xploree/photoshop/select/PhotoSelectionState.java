/*
 * Carries the stack of selection screens and a request code, plus what State holds, so
 * PhotoSelectionLayout can navigate back through the screens and report which request a chosen
 * photo answers.
 */
package com.priroto.xploree.photoshop.select;

import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.photoshop.State;

import java.util.Stack;

public class PhotoSelectionState extends State {

    private final Stack<Screen> stackOfScreens;
    private final int reqCode;

    public PhotoSelectionState(Component comp, Stack<Screen> stackOfScreens, int reqCode, SourcePoint sourcePoint) {
        super(comp, sourcePoint);
        this.stackOfScreens = stackOfScreens;
        this.reqCode = reqCode;
    }

    public int getReqCode() {
        return reqCode;
    }

    public Stack<Screen> getStackOfScreens() {
        return stackOfScreens;
    }

    public enum Screen {
        PICTURES_GALLERY, STAMPS_GALLERY, CAMERA;
    }
}
