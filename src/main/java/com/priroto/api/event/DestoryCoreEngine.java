package com.priroto.api.event;

/**
 * It fired when core engine destroyed as user not using keyboard any more like when user change
 * default keyboard.
 */
public class DestoryCoreEngine {}
