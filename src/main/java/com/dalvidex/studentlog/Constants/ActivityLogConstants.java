/*
 * Groups string constants as interface fields, which Java makes implicitly public, static and
 * final, so implementing classes can use them unqualified.
 */
package com.dalvidex.studentlog.Constants;

public interface ActivityLogConstants {
    String STR_HTTP = "http://";
    String DEFAULT_IP = "activitylog.example";
    String KEY_IP_ADDRESS = "IP_ADDRESS_KEY";
    String IS_LOGGED_IN = "isLoggedIn";
    String FORM_FRAGMENT = "DMFormFragment";
    String SELECT_TEHSIL = "--- Select Tehsil ---";
    String SELECT_A_SCHOOL = "---- Select a School ----";
    String LIST_OF_POSTED_SCHOOL = "---- List of Posted Schools ----";
}
