/*
 * Gson model for one board, holding its JSON-LD style graph of BoardThing items, a title and
 * creation and update times. Only fields marked with Expose map to the listed JSON keys.
 */
package com.priroto.xploree.boards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.discoveryengine.model.BoardThing;

import java.util.List;

public class BoardsComponent {

    /**
     * Stays null until it is set or read from JSON. Callers must handle null as well as an empty
     * list.
     */
    @SerializedName("@graph")
    @Expose
    private List<BoardThing> graph = null;
    /**
     * Both timestamps are plain millisecond longs. They are 0 if the JSON omits them or nothing
     * sets them.
     */
    @SerializedName("createdTimeMillis")
    @Expose
    private long createdTimeMillis;
    @SerializedName("updatedTimeMillis")
    @Expose
    private long updatedTimeMillis;
    @SerializedName("title")
    @Expose
    private String title;

    public long getCreatedTimeMillis() {
        return createdTimeMillis;
    }

    public List<BoardThing> getGraph() {
        return graph;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }

    public void setCreatedTimeMillis(long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public void setGraph(List<BoardThing> graph) {
        this.graph = graph;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedTimeMillis(long updatedTimeMillis) {
        this.updatedTimeMillis = updatedTimeMillis;
    }
}
