/*
 * Holds two string keys, one for the installed and one for the server rules-file version.
 */
package com.priroto.kptengine.core;

public class AtxFileConstants {
  public static final String ATX_FILE_INSTALLED_VERSION = "rules_file_installed_version";
  public static final String ATX_FILE_SERVER_VERSION = "rules_file_server_version";
}
