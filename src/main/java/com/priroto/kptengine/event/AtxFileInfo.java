package com.priroto.kptengine.event;

/**
 * AtxFileInfo holds information about an atx dictionary file
 */
public class AtxFileInfo {

    // Suffix added to the existing dictionary file name when it is renamed.
    public static final String RENAMED_TO_OLD = "_old";

    // Directory of the user dictionaries
    public static final String USER_DICT_FILE_PATH = "/Profile/Profile/Dictionaries";
    /**
     * Includes the leading dot, so it can be appended directly to a dictionary file name.
     */
    public static final String ATX_FILE_EXT = ".atx";

    // Temporary directory inside the user dictionaries directory
    public static final String ATX_TEMP_PATH = USER_DICT_FILE_PATH + "/temp";

    public int dictionaryVersion;
    public String fileDirectoryPath;
    public String currentLanguageFileName;
    public String currentLanguageDisplayName;
    public boolean restoreFromAssets;
}
