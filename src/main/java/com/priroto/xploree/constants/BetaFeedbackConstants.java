/*
 * String tags for beta sign-in and the three feedback kinds, plus one integer request code.
 */
package com.priroto.xploree.constants;

public class BetaFeedbackConstants {

    /**
     * Same string as BETA_SIGNED_IN, so either constant matches the same value.
     */
    public static final String ACTION_BETA_SIGNED_IN = "beta_signed_in";
    public static final String BETA_SIGNED_IN = "beta_signed_in";
    public static final String TYPE_ISSUE = "beta_issue";
    public static final String TYPE_IMPROVEMENT = "beta_improvement";
    public static final String TYPE_FEATURE_REQUEST = "beta_feature_request";

    public static final int REQUEST_DISCOVER_SCREEN = 6;
}
