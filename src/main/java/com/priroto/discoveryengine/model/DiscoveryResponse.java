/*
 * Holds a parsed discovery response: the "@context" string and the "@graph" list of Thing entries,
 * which Gson fills by key.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery Response Pattern.
 */
@SuppressWarnings("unused")
public class DiscoveryResponse {

    @Expose
    @SerializedName("@context")
    private String context;

    @Expose
    @SerializedName("@graph")
    private ArrayList<Thing> graph = new ArrayList<Thing>();

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<Thing> getGraph() {
        return graph;
    }

    public void setGraph(ArrayList<Thing> graph) {
        this.graph = graph;
    }

}
