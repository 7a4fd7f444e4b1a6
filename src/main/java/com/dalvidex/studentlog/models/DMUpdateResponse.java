/*
 * Holds three string fields of a server reply, Massege, Exp and StatusCode, behind getters and
 * setters. None has an initializer, so each is null until set.
 */
package com.dalvidex.studentlog.models;

public class DMUpdateResponse {

    String Massege,Exp,StatusCode;

    /**
     * The explicit no-argument constructor lets an empty instance be created and then filled
     * through the setters.
     */
    public DMUpdateResponse() {

    }

    public String getMassege() {
        return Massege;
    }

    public void setMassege(String massege) {
        Massege = massege;
    }

    public String getExp() {
        return Exp;
    }

    public void setExp(String exp) {
        Exp = exp;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
