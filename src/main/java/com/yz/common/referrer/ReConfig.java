/*
 * Mutable static strings shared process-wide; each stays null until some code assigns it.
 */
package com.yz.common.referrer;

public class ReConfig {
    public static String devToken;
    public static String linkId;
}
