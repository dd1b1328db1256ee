/*
 * Hands out a new QwertyJamoAutomata on every call, typed as JamoAutomata.
 */
package com.priroto.ime.input.korean;

/**
 * Gives the Korean input logic its automata; the QWERTY (2-set) one is the only layout.
 */
public class JamoAutomataManager {

    public static JamoAutomata createAutomata() {
        return new QwertyJamoAutomata();
    }
}
