/*
 * Builds the list of five edit options for the editor. Each option pairs an SVG raw icon, a label
 * string and one of the id constants below. Only the add-background label changes, depending on
 * where the editor was opened from and the photo type.
 */
package com.priroto.xploree.photoshop.edit;

import com.priroto.ime.editphoto.IconTextOption;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;

import java.util.ArrayList;

public class OptionsFactory {
    /**
     * Ids 1 to 5 are attached to each IconTextOption built in getOptions, one per option.
     */
    public static final int CROP_OPTION = 1;
    public static final int ADD_BG_OPTION = 2;
    public static final int ADD_TEXT_OPTION = 3;
    public static final int PEN_OPTION = 4;
    public static final int ERASER_OPTION = 5;

    /**
     * Returns a new list on every call, always in this order: crop, add background, add text, pen,
     * eraser.
     */
    ArrayList<IconTextOption> getOptions(SourcePoint sourcePoint, Photo.Type photoType) {
        ArrayList<IconTextOption> options = new ArrayList<>();
        int cropTextId = R.string.option_crop;
        options.add(new IconTextOption(R.raw.crop_option, "image/svg", cropTextId, CROP_OPTION, false));
        options.add(new IconTextOption(R.raw.add_bg_option, "image/svg", getAddBGTextResId(sourcePoint, photoType), ADD_BG_OPTION, false));
        options.add(new IconTextOption(R.raw.add_text_option, "image/svg", R.string.option_add_text, ADD_TEXT_OPTION, false));
        options.add(new IconTextOption(R.raw.pen_option, "image/svg", R.string.option_pen, PEN_OPTION, false));
        options.add(new IconTextOption(R.raw.eraser_option, "image/svg", R.string.option_eraser, ERASER_OPTION, false));
        return options;
    }

    /**
     * Only the STAMPS source combined with a STAMP photo swaps the label to option_stamp_on. Every
     * other combination, including STAMPS with another photo type, keeps option_add_bg.
     * sourcePoint must not be null, since a switch on a null enum throws NullPointerException.
     */
    private int getAddBGTextResId(SourcePoint sourcePoint, Photo.Type photoType) {
        int addBGTxtId = R.string.option_add_bg;
        switch (sourcePoint) {
            case STAMPS:
                if (photoType == Photo.Type.STAMP)
                    addBGTxtId = R.string.option_stamp_on;
                break;
        }
        return addBGTxtId;
    }
}
