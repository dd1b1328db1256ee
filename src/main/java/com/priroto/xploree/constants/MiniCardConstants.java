/*
 * Intent extra keys, a default size, two timeouts and an impression percentage for mini cards.
 */
package com.priroto.xploree.constants;

public class MiniCardConstants {

    public static final String ZOMATO_INTENT_EXTRA_MODEL = "model";
    public static final String ZOMATO_INTENT_EXTRA_URI = "uri";
    public static final int MINICARD_DEAFULT_SIZE = 7;
    public static final int INTENTICON_TIME_OUT = 550;
    public static final int XPLOREE_ICON_TIME_OUT = 50;
    /**
     * Compare HomeScreenConstants.FEED_IMPRESSION_PERCENT, which is 100.
     */
    public static final int MINICARD_IMPRESSION_PERCENT = 60;

}
