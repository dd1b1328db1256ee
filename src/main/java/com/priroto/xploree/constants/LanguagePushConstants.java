/*
 * Delimiters, a push code, and the limit, delay and tag suffix for retrying the language update
 * job.
 */
package com.priroto.xploree.constants;

public class LanguagePushConstants {

    public static final String COMMA_DELIMITER = ",";
    public static final String SPACE_DELIMITER = " ";
    public static final int LANGUAGE_UPDATED_PUSH = 4;
    public static final String LANGUAGE_UPDATE_TITLE_SUFFIX = "s";
    public static final int RETRY_JOB_LIMIT = 3;
    /**
     * 1000 * 60 * 1 evaluates to 60,000.
     */
    public static final long RETRY_JOB_SCEHDULE = 1000 * 60 * 1; //1 mins
    public static final String LANGUAGE_UPDATE_JOB_TAG_SUFFIX = "_tagforLangUpdatedJob";
}
