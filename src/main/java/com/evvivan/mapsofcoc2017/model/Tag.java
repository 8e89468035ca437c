/*
 * Pairs a tag id with its name and an optional drawable icon. The no-arg and two-argument
 * constructors leave icon at 0; only the three-argument constructor sets it.
 */
package com.evvivan.mapsofcoc2017.model;

import com.google.firebase.database.Exclude;

public final class Tag {
    @Exclude
    private String tId;
    @Exclude
    private String tName;

    public Tag() {
        this.tId = "";
        this.tName = "";
    }

    public final String getTId() {
        return this.tId;
    }

    public final String getTName() {
        return this.tName;
    }

    public final void setTId(String tId) {
        this.tId = tId;
    }

    public final void setTName(String tName) {
        this.tName = tName;
    }

    /**
     * The arguments overwrite the "" starting values, so null arguments are stored as null.
     */
    public Tag(String tId, String tName) {
        this.tId = "";
        this.tName = "";
        this.tId = tId;
        this.tName = tName;
    }

    @Exclude
    private int icon;

    /**
     * A tag with the drawable MapActivity shows on its chip.
     */
    public Tag(String tId, String tName, int icon) {
        this(tId, tName);
        this.icon = icon;
    }

    public final int getIcon() {
        return this.icon;
    }
}
