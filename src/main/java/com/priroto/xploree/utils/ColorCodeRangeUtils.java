package com.priroto.xploree.utils;

import android.graphics.Color;

public class ColorCodeRangeUtils {

    public static boolean isColorDark( int color){
        // Weighted luma on a 0 to 1 scale, inverted. For example, pure red gives 1 - 0.299 =
        // 0.701, which counts as dark. Exactly 0.5 counts as dark.
        double darkness = 1-(0.299* Color.red(color) + 0.587* Color.green(color) + 0.114* Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }
}
