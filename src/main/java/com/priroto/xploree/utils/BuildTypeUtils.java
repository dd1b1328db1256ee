package com.priroto.xploree.utils;

import android.content.Context;

public class BuildTypeUtils {
    public static final String BUILD_NAME = "XPL";

    //Check if the target build name is OEM build or Xploree build
    public static boolean isOemBuild(Context context) {

        // Any name lacking "XPL" counts as an OEM build, e.g. "XPL_OEM" is not OEM. A null name
        // would throw here.
        String targetBuild = PreservedConfigurations.getOemName(context);

        return !targetBuild.contains(BUILD_NAME);
    }
}
