/*
 * Three URLs of one image ratio, read-only once filled; toString prints all three, and a null
 * field appears as the text null.
 */
package net.renvivex.android.bo.activity.commons.model;

import java.io.Serializable;

/**
 * One image ratio of {@link Images} in three sizes (URLs).
 */
public class Size implements Serializable {

    private static final long serialVersionUID = 1L;

    private String small;
    private String medium;
    private String large;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    @Override
    public String toString() {
        // For example, small "a" with the other two fields null gives Size{small='a',
        // medium='null', large='null'}.
        return "Size{small='" + small + "', medium='" + medium + "', large='" + large + "'}";
    }
}
