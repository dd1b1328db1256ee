/*
 * Holds the photo, optional background and a load instruction for one editing session, and passes
 * the component and source point to the base State. Only the message can be changed after
 * construction.
 */
package com.priroto.xploree.photoshop.edit;

import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.State;

public class PhotoEditState extends State {
    private final Photo photo;
    private final Photo background;
    private Message message;

    public PhotoEditState(Component component, Photo photo, Photo background, SourcePoint sourcePoint, Message message) {
        super(component, sourcePoint);
        this.photo = photo;
        this.background = background;
        this.message = message;
    }

    public Photo getBackground() {
        return background;
    }

    public Message getMessage() {
        return message;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * In PhotoEditorLayout.load, RESET rebuilds the editor and ADD_BG adds the background. RETAIN
     * changes nothing beyond setting the extension.
     */
    public enum Message {
        RESET, RETAIN, ADD_BG
    }
}
