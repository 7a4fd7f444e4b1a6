/*
 * Defines the keys under which each activity row HashMap stores its values; the adapter looks
 * values up through these same constants, so a row built with other strings shows null fields.
 */
package com.dalvidex.studentlog.Constants;

public class Constants {
    //Keys for the columns of the activities list
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    /**
     * Read by the adapter only when posting, as the activity id.
     */
    public static final String THIRD_COLUMN = "Third";
    /**
     * Not read by the listing adapter.
     */
    public static final String FOURTH_COLUMN = "Fourth";
    public static final String FIFTH_COLUMN = "Fifth";
    public static final String SIXTH_COLUMN = "Sixth";
    public static final String SEVENTH_COLUMN = "Seventh";
    public static final String EIGHTTH_COLUMN = "Eightth";
    public static final String NINTH_COLUMN = "Ninth";
    public static final String TENTH_COLUMN = "Tenth";
    public static final String ELEVENTH_COLUMN = "Eleventh";
    public static final String TWELVTH_COLUMN = "Towelvth";
    public static final String THIRTEENTH_COLUMN = "Thirteenth";
    public static final String FOURTEENTH_COLUMN = "Fourteenth";
    public static final String FIFTEENTH_COLUMN = "Fifteenth";
    /**
     * Holds the posted status; the adapter handles "0" and "1".
     */
    public static final String SIXTEENTH_COLUMN = "Sixteenth";
    public static final String SEVENTEENTH_COLUMN = "Seventeenth";
    public static final String EIGHTEENTH_COLUMN = "Eighteenth";
}
