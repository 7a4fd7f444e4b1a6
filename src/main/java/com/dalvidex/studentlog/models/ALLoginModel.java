package com.dalvidex.studentlog.models;

/**
 * Answer of DMApiService.login, in the same shape as InsertActivity's: StatusCode "2000" when the
 * server accepts the credentials, another code and a Massege when it refuses them.
 */
public class ALLoginModel extends DMUpdateResponse {
}
