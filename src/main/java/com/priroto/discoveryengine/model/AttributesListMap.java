package com.priroto.discoveryengine.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of maps holding attribute or any other values.
 */
public class AttributesListMap extends ArrayList<HashMap<String, Object>> {
}
