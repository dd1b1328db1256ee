package com.priroto.ime.input.korean;

public class JamoAutomataManager {
}
