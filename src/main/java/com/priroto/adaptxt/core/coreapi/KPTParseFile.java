/*
 * Parse flag constants. KPT_PARSE_STD_ALL is 1 | 2 | 4 | 8 = 15, and the INCLUSE flags 16 and 32
 * lie outside it. KPTPARSEFILE_INVALID has no initializer, so it is 0. The fields are not final,
 * and KPT_PARSE_STD_ALL is computed once when the class is initialized.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParseFile {
    public static int KPTPARSEFILE_INVALID;
    public static int KPTPARSEFILE_BESTMATCH = 1;
    public static int KPT_PARSE_STD_PARAGRAPH = 1;
    public static int KPT_PARSE_STD_SPACE = 2;
    public static int KPT_PARSE_STD_APOSTROPHE = 4;
    public static int KPT_PARSE_STD_HYPHEN = 8;
    public static int KPT_PARSE_STD_ALL = KPT_PARSE_STD_PARAGRAPH | KPT_PARSE_STD_SPACE | KPT_PARSE_STD_APOSTROPHE | KPT_PARSE_STD_HYPHEN;
    public static int KPT_PARSE_INCLUSE_TEXT = 16;
    public static int KPT_PARSE_INCLUSE_TAG_DATA = 32;
}
