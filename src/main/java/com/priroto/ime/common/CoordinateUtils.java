/*
 * Stores a point as an int[2], x at index 0 and y at index 1, and many points in one flat int
 * array with two slots per point, so callers pass plain arrays instead of point objects.
 */
package com.priroto.ime.common;

/** An x,y pair held in an int[2], and arrays of such pairs, as the views get their locations. */
public final class CoordinateUtils {
    private static final int INDEX_X = 0;
    private static final int INDEX_Y = 1;
    private static final int ELEMENT_SIZE = 2;

    private CoordinateUtils() {
    }

    public static int[] newInstance() {
        return new int[ELEMENT_SIZE];
    }

    public static int x(final int[] coords) {
        return coords[INDEX_X];
    }

    public static int y(final int[] coords) {
        return coords[INDEX_Y];
    }

    public static int[] newCoordinateArray(final int arraySize, final int defaultX, final int defaultY) {
        final int[] result = new int[ELEMENT_SIZE * arraySize];
        for (int i = 0; i < arraySize; ++i) {
            // Point i takes slots 2i and 2i+1, so for arraySize 3 the result holds 6 ints, with
            // the x values at 0, 2 and 4.
            result[ELEMENT_SIZE * i + INDEX_X] = defaultX;
            result[ELEMENT_SIZE * i + INDEX_Y] = defaultY;
        }
        return result;
    }
}
