package com.dalvidex.studentlog.models;

/**
 * Answer of DMApiService.login. The app reads none of its fields.
 */
public class ALLoginModel {
}
