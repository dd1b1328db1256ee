/*
 * Abstract base type that declares no members and no behavior.
 */
package com.priroto.kptengine.core.handlers;

public abstract class HandlerBase {
}
