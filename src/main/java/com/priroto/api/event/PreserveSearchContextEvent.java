/*
 * Empty marker class with no fields, so only its type is meaningful.
 */
package com.priroto.api.event;

public class PreserveSearchContextEvent {}
