/*
 * Holds the result of parsing an add-board payload: the list of Thing items from "@graph" plus
 * separate initial counts for portrait and landscape. AddBoardKeysDeserializer fills it through
 * the setters, while the annotations give the same JSON keys to plain Gson mapping.
 */
package com.priroto.xploree.boards.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.discoveryengine.model.Thing;

import java.util.List;

public class AddBoardKeysWrapper {

    /**
     * Stays null until setGraph runs, so callers cannot assume a list exists when the object was
     * built some other way.
     */
    @SerializedName("@graph")
    @Expose
    private List<Thing> graph = null;

    @SerializedName("initial_count_portrait")
    @Expose
    private int initialCountPortrait;

    @SerializedName("initial_count_landscape")
    @Expose
    private int initialCountLandscape;

    public List<Thing> getGraph() {
        return graph;
    }

    public void setGraph(List<Thing> graph) {
        this.graph = graph;
    }

    public int getInitialCountLandscape() {
        return initialCountLandscape;
    }

    public void setInitialCountLandscape(int initialCountLandscape) {
        this.initialCountLandscape = initialCountLandscape;
    }

    public int getInitialCountPortrait() {
        return initialCountPortrait;
    }

    public void setInitialCountPortrait(int initialCountPortrait) {
        this.initialCountPortrait = initialCountPortrait;
    }


}
