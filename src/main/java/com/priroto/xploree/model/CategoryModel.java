/*
 * Holds the state of one discovery category: its full list of Things, the subset currently shown
 * as cards, its intent, a screen state, viewed and shown flags, a card limit and a found time.
 * Identity comes from the intent's icon and category ids, both taken as 0 when no intent is set.
 * New Things go to the front of either list, and an existing equal entry is moved rather than
 * repeated. The copy constructor duplicates the lists but shares the intent.
 */
package com.priroto.xploree.model;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryModel {

    private List<Thing> modelList;
    private List<Thing> currentModelList;
    private KPTIntent intent;
    /**
     * Starts outside the card-screen states, so hasCurrentCards stays false until a card state is
     * set.
     */
    private State mState = State.MODELS_NOT_LOADED;
    private boolean isMainModel;
    boolean isViewed = false;
    /**
     * Defaults to the first-set card limit from DiscoveryConstants until setMaximumCards changes
     * it.
     */
    private long maximumCards = DiscoveryConstants.MAX_FIRST_SET_CARDS;
    private long foundTimeMillis;
    private boolean isAlreadyShown;

    public CategoryModel() {
    }

    public CategoryModel(List<Thing> models) {
        modelList = models;
    }

    public CategoryModel(CategoryModel categoryModel) {
        // A list is copied only when it is non-empty; current cards are copied only when the state
        // is also a card screen, and otherwise the copy gets null.
        modelList = categoryModel.hasResults() ? new ArrayList<>(categoryModel.getModelList()) : null;
        currentModelList = categoryModel.hasCurrentCards() ? new ArrayList<>(categoryModel.getCurrentModelList()) : null;
        // The intent reference is shared between source and copy.
        intent = categoryModel.intent;
        mState = categoryModel.mState;
        isMainModel = categoryModel.isMainModel;
        isViewed = categoryModel.isViewed;
        maximumCards = categoryModel.maximumCards;
        foundTimeMillis = categoryModel.foundTimeMillis;
        isAlreadyShown = categoryModel.isAlreadyShown;
    }

    public boolean hasResults() {
        return modelList != null && modelList.size() > 0;
    }

    public boolean hasCurrentResults() {
        return currentModelList != null && currentModelList.size() > 0;
    }

    public int getResultCount() {
        return hasResults() ? modelList.size() : 0;
    }

    public int getCurrentResultCount() {
        return hasCurrentResults() ? currentModelList.size() : 0;
    }

    public int getIntenticonId() {
        return intent != null ? intent.getIntenticonId() : 0;
    }

    public int getCategoryId() {
        return intent != null ? intent.getCategoryId() : 0;
    }

    public void setIntent(KPTIntent intent) {
        this.intent = intent;
    }

    public KPTIntent getIntent() {
        return intent;
    }

    /**
     * Two models are equal when their icon and category ids match, so two models that both lack an
     * intent compare equal because both ids fall back to 0.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        final CategoryModel model = (CategoryModel)obj;
        return getIntenticonId() == model.getIntenticonId() && getCategoryId() == model.getCategoryId();
    }

    public void setModelList(List<Thing> models) {
        modelList = models;
    }

    public List<Thing> getModelList() {
        return modelList;
    }

    /**
     * Puts the Thing at index 0, first removing an existing equal entry so it moves to the front
     * instead of appearing twice; the list is created on first use if null.
     */
    public void addModelToList(Thing model) {
        if (null == modelList) {
            modelList = new ArrayList<>();
        } else if (modelList.contains(model)) {
            modelList.remove(model);
        }

        modelList.add(0, model);
    }

    public void addModelToCurrentList(Thing model) {
        if (null == currentModelList) {
            currentModelList = new ArrayList<>();
        } else if (currentModelList.contains(model)){
            currentModelList.remove(model);
        }

        currentModelList.add(0, model);
    }

    public void setCurrentModelList(List<Thing> models) {
        currentModelList = models;
    }

    public List<Thing> getCurrentModelList() {
        return currentModelList;
    }

    public void setState(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }

    public boolean isMainModel() {
        return isMainModel;
    }

    public void setMainModel(boolean mainModel) {
        isMainModel = mainModel;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public boolean isViewed() {
        return isViewed;
    }

    /**
     * Returns true only when the model has results and either the viewed flag is set or some Thing
     * is dismissed; with no results it returns false even if isViewed is true, and it changes no
     * state.
     */
    public boolean getViewedStatus() {
        boolean val = isViewed;

        if (hasResults()) {
            for (Thing thing :
                    modelList) {
                val |= thing.isDismissed();
                if (val) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ORs each Thing's dismissed flag into isViewed, treats null entries as not dismissed and
     * stops at the first true; it never clears a flag that is already set.
     */
    public void updateViewedStatus() {
        if (hasResults())
            for (Thing thing :
                    modelList) {

                if (isViewed |= thing != null ? thing.isDismissed() : false)
                    break;
            }
    }

    /**
     * Maximum cards that were found.
     */
    public void setMaximumCards(long maximumCards) {
        this.maximumCards = maximumCards;
    }

    /**
     * Maximum cards that were found.
     */
    public long getMaximumCards() {
        return maximumCards;
    }

    /**
     * Returns {@code true} if the category is in one of the card-loaded screens and has current cards.
     */
    public boolean hasCurrentCards() {
        return isStateCardsScreen() && getCurrentModelList() != null && !getCurrentModelList().isEmpty();
    }

    /**
     * Returns {@code true} if the category is in one of the card-loaded screen.
     */
    public boolean isStateCardsScreen() {
        return (mState == State.FIRST_SET_CARDS ||
                mState == State.NEXT_SET_CARDS ||
                mState == State.FULL_SET_CARDS);
    }

    /**
     * Returns {@code true} if the category is refresh-cards screen.
     */
    public boolean isStateRefreshScreen() {
        return (mState == State.VIEW_AGAIN_SHOW_MORE ||
                mState == State.VIEW_AGAIN_AFFILIATES);
    }

    /**
     * Found time milliseconds for category.
     */
    public void setFoundTimeMillis(long foundTimeMillis) {
        this.foundTimeMillis = foundTimeMillis;
    }

    /**
     * Found time milliseconds for category.
     */
    public long getFoundTimeMillis() {
        return foundTimeMillis;
    }

    /**
     * Returns {@code true} is the category is already shown to the user.
     */
    public boolean isCategoryAlreadyShown() {
        return isAlreadyShown;
    }

    /**
     * Whether category was already shown to the user.
     */
    public void setCategoryShown(boolean shown) {
        isAlreadyShown = shown;
    }

    public enum State {
        FIRST_SET_CARDS,
        NEXT_SET_CARDS,
        FULL_SET_CARDS,
        VIEW_AGAIN_SHOW_MORE,
        VIEW_AGAIN_AFFILIATES,
        MODELS_NOT_LOADED
    }
}
