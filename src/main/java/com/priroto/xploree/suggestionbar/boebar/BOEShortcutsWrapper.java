/*
 * Holds the parsed shortcut Things and how many to show first in portrait and landscape. The
 * annotations map the JSON member names, and BOEShortcutsDeserializer fills the fields through the
 * setters. The graph starts as an empty list so getGraph returns non-null until setGraph receives
 * null; the counts default to 0.
 */
package com.priroto.xploree.suggestionbar.boebar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.discoveryengine.model.Thing;

import java.util.ArrayList;

public class BOEShortcutsWrapper {

    @SerializedName("@graph")
    @Expose
    private ArrayList<Thing> graph;

    @SerializedName("initial_count_portrait")
    @Expose
    private int initialCountPortrait;

    @SerializedName("initial_count_landscape")
    @Expose
    private int initialCountLandscape;

    public BOEShortcutsWrapper() {
        graph = new ArrayList<>();
    }

    public ArrayList<Thing> getGraph() {
        return graph;
    }

    public int getInitialCountLandscape() {
        return initialCountLandscape;
    }

    public int getInitialCountPortrait() {
        return initialCountPortrait;
    }

    public void setGraph(ArrayList<Thing> graph) {
        this.graph = graph;
    }

    public void setInitialCountLandscape(int initialCountLandscape) {
        this.initialCountLandscape = initialCountLandscape;
    }

    public void setInitialCountPortrait(int initialCountPortrait) {
        this.initialCountPortrait = initialCountPortrait;
    }
}
