/*
 * Top-level JSON holder whose home_screen_components key gives the list of HomeScreenComponent
 * entries; the list is null when the key is absent.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeScreenComponentsWrapper {

    @SerializedName("home_screen_components")
    @Expose
    private ArrayList<HomeScreenComponent> componentsList;

    public ArrayList<HomeScreenComponent> getComponentsList() {
        return componentsList;
    }
}
