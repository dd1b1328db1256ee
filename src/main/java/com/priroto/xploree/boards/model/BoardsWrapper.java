/*
 * Top-level Gson model: the JSON key boards_components maps to the list of boards, which stays
 * null until it is set or deserialized.
 */
package com.priroto.xploree.boards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoardsWrapper {

    @SerializedName("boards_components")
    @Expose
    private List<BoardsComponent> boardsComponents = null;

    public List<BoardsComponent> getBoardsComponents() {
        return boardsComponents;
    }

    public void setBoardsComponents(List<BoardsComponent> boardsComponents) {
        this.boardsComponents = boardsComponents;
    }
}
