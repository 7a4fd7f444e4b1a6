/*
 * Holds one activity record as eighteen string properties, each with a public getter and setter
 * and no other logic or validation.
 */
package com.dalvidex.studentlog.models;

public class ALMainModel {

    /**
     * Every field starts as the empty string, so a getter returns "" rather than null until its
     * setter runs. The fields are package-private, so other classes in this package can read or
     * write them directly and bypass the accessors.
     */
    String MEANAME="";
    String ACTIVITY_ID="";
    /**
     * Latitude and longitude are stored as text, not numbers, so nothing here checks their range
     * or format; any parsing is left to whoever reads them.
     */
    String LATTITUDE ="";
    String LONGITUDE="";
    String EMPCODE="";
    String ACTIVITYSTATUS="";
    String NATUREOFACTIVITYPERFORMED="";
    /**
     * The date is a plain string with no format enforced, so two records may hold dates written
     * differently.
     */
    String DATEOFACTIVITYPERFORMED="";
    String DISTRICTOFACTIVITY="";
    String TEHSILOFACTIVITY="";
    String SCHOOLCODE="";
    String SCHOOLNAME="";
    String ACTIVITYDETAILS="";
    String NATUREOFVISIT="";
    String STATUS="";
    /**
     * Distance is also text, with no unit and no numeric check applied here.
     */
    String DISTANCECOVEREDFROMRESIDENCE="";
    String REMARKS="";
    String APPVERSION="";

    public String getMEANAME() {
        return MEANAME;
    }

    /**
     * Each setter stores its argument exactly as given, and they all follow this pattern. Passing
     * null replaces the "" default, so the matching getter can then return null.
     */
    public void setMEANAME(String MEANAME) {
        this.MEANAME = MEANAME;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public void setEMPCODE(String EMPCODE) {
        this.EMPCODE = EMPCODE;
    }

    public String getLATTITUDE() {
        return LATTITUDE;
    }

    public void setLATTITUDE(String LATTITUDE) {
        this.LATTITUDE = LATTITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getACTIVITYSTATUS() {
        return ACTIVITYSTATUS;
    }

    public void setACTIVITYSTATUS(String ACTIVITYSTATUS) {
        this.ACTIVITYSTATUS = ACTIVITYSTATUS;
    }

    public String getNATUREOFACTIVITYPERFORMED() {
        return NATUREOFACTIVITYPERFORMED;
    }

    public void setNATUREOFACTIVITYPERFORMED(String NATUREOFACTIVITYPERFORMED) {
        this.NATUREOFACTIVITYPERFORMED = NATUREOFACTIVITYPERFORMED;
    }

    public String getDATEOFACTIVITYPERFORMED() {
        return DATEOFACTIVITYPERFORMED;
    }

    public void setDATEOFACTIVITYPERFORMED(String DATEOFACTIVITYPERFORMED) {
        this.DATEOFACTIVITYPERFORMED = DATEOFACTIVITYPERFORMED;
    }

    public String getDISTRICTOFACTIVITY() {
        return DISTRICTOFACTIVITY;
    }

    public void setDISTRICTOFACTIVITY(String DISTRICTOFACTIVITY) {
        this.DISTRICTOFACTIVITY = DISTRICTOFACTIVITY;
    }

    public String getTEHSILOFACTIVITY() {
        return TEHSILOFACTIVITY;
    }

    public void setTEHSILOFACTIVITY(String TEHSILOFACTIVITY) {
        this.TEHSILOFACTIVITY = TEHSILOFACTIVITY;
    }

    public String getSCHOOLCODE() {
        return SCHOOLCODE;
    }

    public void setSCHOOLCODE(String SCHOOLCODE) {
        this.SCHOOLCODE = SCHOOLCODE;
    }

    public String getSCHOOLNAME() {
        return SCHOOLNAME;
    }

    public void setSCHOOLNAME(String SCHOOLNAME) {
        this.SCHOOLNAME = SCHOOLNAME;
    }

    public String getACTIVITYDETAILS() {
        return ACTIVITYDETAILS;
    }

    public void setACTIVITYDETAILS(String ACTIVITYDETAILS) {
        this.ACTIVITYDETAILS = ACTIVITYDETAILS;
    }

    public String getNATUREOFVISIT() {
        return NATUREOFVISIT;
    }

    public void setNATUREOFVISIT(String NATUREOFVISIT) {
        this.NATUREOFVISIT = NATUREOFVISIT;
    }

    public String getDISTANCECOVEREDFROMRESIDENCE() {
        return DISTANCECOVEREDFROMRESIDENCE;
    }

    public void setDISTANCECOVEREDFROMRESIDENCE(String DISTANCECOVEREDFROMRESIDENCE) {
        this.DISTANCECOVEREDFROMRESIDENCE = DISTANCECOVEREDFROMRESIDENCE;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    /**
     * The id accessors behave like every other pair. Setting the id does not change or check any
     * other field.
     */
    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getAPPVERSION() {
        return APPVERSION;
    }

    /**
     * The app version is stored like any other field, with no comparison or format check.
     */
    public void setAPPVERSION(String APPVERSION) {
        this.APPVERSION = APPVERSION;
    }
}
