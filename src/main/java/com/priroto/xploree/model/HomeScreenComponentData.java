/*
 * Holds a home-screen component together with its loaded content and carries no JSON annotations.
 * It has descriptive fields much like HomeScreenComponent, plus an autoRefresh flag and a response
 * list of Things. hasIntents and hasResponse treat a null list and an empty list alike.
 */
package com.priroto.xploree.model;

import com.priroto.discoveryengine.model.Thing;

import java.util.ArrayList;

public class HomeScreenComponentData {

    private String type;
    private String categoryName;
    private String cta;
    private String categoryId;
    private String intenticonId;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean autoRefresh;
    private String titleText;
    private boolean isImmersive;
    private String toolBarImagePath;
    private ArrayList<TrendingIntent> intents;
    /**
     * The Things loaded for this component; null until setResponse is called.
     */
    private ArrayList<Thing> response;

    public Boolean getAutoRefresh() {
        return autoRefresh;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCta() {
        return cta;
    }

    public String getIntenticonId() {
        return intenticonId;
    }

    public ArrayList<TrendingIntent> getIntents() {
        return intents;
    }

    public ArrayList<Thing> getResponse() {
        return response;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getToolBarImagePath() {
        return toolBarImagePath;
    }

    public String getType() {
        return type;
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setAutoRefresh(Boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setIntenticonId(String intenticonId) {
        this.intenticonId = intenticonId;
    }

    public void setIntents(ArrayList<TrendingIntent> intents) {
        this.intents = intents;
    }

    public void setIsImmersive(boolean isImmersive) {
        this.isImmersive = isImmersive;
    }

    public void setResponse(ArrayList<Thing> response) {
        this.response = response;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setToolBarImagePath(String toolBarImagePath) {
        this.toolBarImagePath = toolBarImagePath;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True only for a non-null, non-empty intents list, so callers need no separate null check.
     */
    public boolean hasIntents() {
        return intents != null && !intents.isEmpty();
    }

    /**
     * Applies the same test as hasIntents to the response list.
     */
    public boolean hasResponse() {
        return response != null && !response.isEmpty();
    }
}
