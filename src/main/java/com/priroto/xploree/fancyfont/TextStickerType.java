/*
 * Names the three text-sticker render styles: plain, two-stroke and three-stroke.
 */
package com.priroto.xploree.fancyfont;

public class TextStickerType {
    public enum Type {
        Default,
        TwoStroke,
        ThreeStroke
    }
}
