/*
 * Shared string constants: a broadcast intent action and the extra key it carries.
 */
package com.netease.constants;

public class BroadcastParam {

    public static String INTENT_CHECK_DNS = "intent.action.CHECK_DNS_SWITCH";

    public static String PARM_CHECK_DNS = "switch";
}
