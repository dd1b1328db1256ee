/*
 * Empty marker class that carries no data beyond its own type.
 */
package com.priroto.api.event;

public class KptSearchEditorVisibleEvent {}
