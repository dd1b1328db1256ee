/*
 * Holds a single public error-correction flag and nothing else.
 */
package com.priroto.api.event;

public class EngineErrorCorrPrefEvent {

  public boolean mErrorCorrection;
}
