/*
 * Empty class with no fields, so its instances carry no data beyond their type.
 */
package com.priroto.kptengine.event;

public class CoreEngineInitialized {

    public CoreEngineInitialized(){
    }
}
