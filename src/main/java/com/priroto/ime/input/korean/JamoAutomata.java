package com.priroto.ime.input.korean;

public abstract class JamoAutomata {
}
