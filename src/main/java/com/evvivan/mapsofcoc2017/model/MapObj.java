/*
 * Carries a map entry as seven strings and one int, each with a getter and a setter, and every
 * field is annotated @Exclude. The no-arg constructor delegates with empty strings and a like
 * count of 0, so a default-built object holds no nulls.
 */
package com.evvivan.mapsofcoc2017.model;

import com.google.firebase.database.Exclude;

public final class MapObj {
    @Exclude
    private String contributor;
    @Exclude
    private String file;
    @Exclude
    private String g;
    @Exclude
    private String id;
    /**
     * A primitive int, so it defaults to 0 and can never be null.
     */
    @Exclude
    private int like;
    @Exclude
    private String link;
    @Exclude
    private String s;
    @Exclude
    private String tag;

    /**
     * Each field is first set to "" and then overwritten by its argument, so a null argument is
     * still stored as null.
     */
    public MapObj(String id, String link, String file, String tag, String contributor, int like, String s, String g) {
        this.id = "";
        this.link = "";
        this.file = "";
        this.tag = "";
        this.contributor = "";
        this.s = "";
        this.g = "";
        this.id = id;
        this.link = link;
        this.file = file;
        this.tag = tag;
        this.contributor = contributor;
        this.like = like;
        this.s = s;
        this.g = g;
    }

    public final String getContributor() {
        return this.contributor;
    }

    public final String getFile() {
        return this.file;
    }

    public final String getG() {
        return this.g;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLike() {
        return this.like;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getS() {
        return this.s;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setContributor(String contributor) {
        this.contributor = contributor;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    public final void setG(String g) {
        this.g = g;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLike(int like) {
        this.like = like;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setS(String s) {
        this.s = s;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Starts every string field as "" and like as 0.
     */
    public MapObj() {
        this("", "", "", "", "", 0, "", "");
    }
}
