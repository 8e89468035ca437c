/*
 * Holds a map record in an older shape: the same fields as BaseMap, except that tags are a single
 * tag string and starCount is a primitive int. It offers getters and setters plus a seven-entry
 * toMap for writing, but has no Parcel or Serializable support. A defaulting constructor driven by
 * a bit mask fills in any fields left unset.
 */
package com.evvivan.mapsofcoc2017.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class BaseMapOld {
    private String file;
    private String id;
    private String link;
    private Long downCount;
    /**
     * Primitive, so it reads 0 rather than null when absent.
     */
    private int starCount;
    private String time;
    private String tName;
    private String tag;
    private Map<String, Integer> stars;
    private Integer isLiked;

    public BaseMapOld() {
        // Mask 1023 covers all ten bits: id, link, file, tag and time become "", downCount becomes
        // 0L, starCount 0, stars an empty HashMap, and isLiked and tName null. The 0 passed for
        // starCount is discarded anyway.
        this(null, null, null, null, 0, null, null, null, null, null, 1023, null);
    }

    public BaseMapOld(String id, String link, String file, Long downCount, int starCount, Map<String, Integer> stars, String tag, String time, Integer isLiked, String tName) {
        this.id = id;
        this.link = link;
        this.file = file;
        this.downCount = downCount;
        this.starCount = starCount;
        this.stars = stars;
        this.tag = tag;
        this.time = time;
        this.isLiked = isLiked;
        this.tName = tName;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public BaseMapOld(String id, String link, String file, Long downCount, int starCount, Map stars, String tag, String time, Integer isLiked, String tName, int mask, DefaultConstructorMarker marker) {
        // Bit 16 resets starCount to 0 rather than null, because an int cannot hold null; bit 64
        // gives tag an empty string where BaseMap gives an empty map, and the other bits match
        // BaseMap.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : link, (mask & 4) != 0 ? "" : file, (mask & 8) != 0 ? Long.valueOf(0L) : downCount, (mask & 16) != 0 ? 0 : starCount, (mask & 32) != 0 ? new HashMap() : stars, (mask & 64) != 0 ? "" : tag, (mask & 128) != 0 ? "" : time, (mask & 256) != 0 ? null : isLiked, (mask & 512) != 0 ? null : tName);
    }

    public final Long getDownCount() {
        return this.downCount;
    }

    public final String getFile() {
        return this.file;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLink() {
        return this.link;
    }

    public final int getStarCount() {
        return this.starCount;
    }

    public final Map<String, Integer> getStars() {
        return this.stars;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getTName() {
        return this.tName;
    }

    public final String getTag() {
        return this.tag;
    }

    public final Integer isLiked() {
        return this.isLiked;
    }

    @Exclude
    public final Map<String, Object> toMap() {
        // Stores the single tag under "tag" rather than "tags" and boxes starCount; id, isLiked
        // and tName are left out.
        return MapsKt.mapOf(TuplesKt.to("tag", this.tag), TuplesKt.to("link", this.link), TuplesKt.to("file", this.file), TuplesKt.to("downCount", this.downCount), TuplesKt.to("starCount", Integer.valueOf(this.starCount)), TuplesKt.to("stars", this.stars), TuplesKt.to("time", this.time));
    }

    public final void setDownCount(Long downCount) {
        this.downCount = downCount;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public final void setStars(Map<String, Integer> stars) {
        this.stars = stars;
    }

    public final void setTName(String tName) {
        this.tName = tName;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
