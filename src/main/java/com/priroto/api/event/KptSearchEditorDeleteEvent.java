package com.priroto.api.event;

// This event tells control to delete input
public class KptSearchEditorDeleteEvent {}
