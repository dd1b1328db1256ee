/*
 * Static helpers that percent-encode text with URLEncoder and UTF-8. Two of them encode several
 * pieces separately and join the results with ";", placing the separator only between pieces and
 * never at the end.
 */
package com.priroto.xploree.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * URL-encodes strings using UTF-8.
 */
public class EncoderUtility {
  private static final String SPLITTER = ",";
  private static final String SEPERATOR = ";";

  private static String getEncodedString(String category) {
    // split drops trailing empty tokens, so "a,b," yields two tokens. For example, "x y,c&d"
    // becomes "x+y;c%26d".
    String[] tokenizedValues = category.split(SPLITTER);
    int tokensLength = tokenizedValues.length;
    String returnEncodedString = "";

    for (int i = 0; i < tokensLength; i++) {
      String value = tokenizedValues[i];
      if (value != null) {
        try {
          value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          Timber.e(e, "Exception in encoding string" + value);
          value = null;
        }
      }
      if (i != tokensLength - 1) {
        returnEncodedString = returnEncodedString + value + SEPERATOR;
      } else {
        returnEncodedString = returnEncodedString + value;
      }
    }
    return returnEncodedString;
  }

  /**
   * Encodes each list item on its own, so ["a b", "c"] gives "a+b;c". A null list gives an empty
   * string.
   */
  public static String getEncodedStringForCategories(ArrayList<String> nameEntry) {
    String getEncodedString = "";
    if (nameEntry != null) {
      for (int i = 0; i < nameEntry.size(); i++) {
        String name = nameEntry.get(i);
        if (null != name) {
          try {
            String encodedName = URLEncoder.encode(name, "UTF-8");
            name = encodedName;
          } catch (UnsupportedEncodingException e) {
            Timber.e(e, "Exception in encoding categories" + name);
            name = null;
          }
        }

        if (i != nameEntry.size() - 1) {
          getEncodedString = getEncodedString + name + SEPERATOR;
        } else {
          getEncodedString = getEncodedString + name;
        }
      }
    }

    return getEncodedString;
  }

  /**
   * Null input returns an empty string rather than null.
   */
  public static String getUrlEncodedString(String value) {
    String escapedString = "";

    if (value != null) {
      try {
        escapedString = URLEncoder.encode(value, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Timber.e(e, "Exception in encoding string" + value);
      }
    }

    return escapedString;
  }

}
