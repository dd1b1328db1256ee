package com.priroto.ime.inputlogic;

/**
 * This class models the space state.
 */
public class SpaceState {
    /**
     * Holds only constants, so it is not meant to be created.
     */
    private SpaceState() {

    }

    // State.
    public static final int NONE = 0;
    public static final int DOUBLE = 1;
    public static final int SWAP_PUNCTUATION = 2;
    public static final int WEAK = 3;
    public static final int PHANTOM = 4;
}
