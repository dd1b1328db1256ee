package com.priroto.xploree.controller;

/**
 * Applies or reverts learning.
 */
public interface LearnManager {

    /**
     * To perform learning
     */
    void learn();

    /**
     * To revert the learning
     */
    void unLearn();

}
