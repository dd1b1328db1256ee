package com.priroto.api.event;

/**
 * {@code TranSuggestionUpdateEvent} posted when Language Irrespective Text Selected from the
 * candidate View and in a scenario where auto corrected happens and auto correction suggestion
 * reverts to the actual typed String
 */
public class TransSuggestionUpdateEvent {}
