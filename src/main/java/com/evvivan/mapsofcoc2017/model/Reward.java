/*
 * Holds one reward record with an id, description, code, time and enabled flag. The no-argument
 * constructor gives every field a non-null default, and toMap builds the map used to write the
 * record to the database.
 */
package com.evvivan.mapsofcoc2017.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Reward {
    private String  id;
    private String  des;
    private String  code;
    private Long    time;
    private Boolean enable;

    public Reward() {
        // Mask 31 sets all five bits, so every field gets its default: empty strings, time 0 and
        // enable false.
        this(null, null, null, null, null, 31, null);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDes() {
        return this.des;
    }

    public final Boolean getEnable() {
        return this.enable;
    }

    public final String getId() {
        return this.id;
    }

    public final Long getTime() {
        return this.time;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setDes(String des) {
        this.des = des;
    }

    public final void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTime(Long time) {
        this.time = time;
    }

    public Reward(String id, String des, String code, Long time, Boolean enable) {
        this.id = id;
        this.des = des;
        this.code = code;
        this.time = time;
        this.enable = enable;
    }

    /**
     * Each set bit of mask replaces one argument with its default: 1 id, 2 des, 4 code, 8 time, 16
     * enable. For example, mask 9 sets id to "" and time to 0. The marker is ignored.
     */
    public Reward(String id, String des, String code, Long time, Boolean enable, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : des, (mask & 4) != 0 ? "" : code, (mask & 8) != 0 ? Long.valueOf(0) : time, (mask & 16) != 0 ? Boolean.valueOf(false) : enable);
    }

    /**
     * The map leaves out id and sends ServerValue.TIMESTAMP instead of the time field, so the
     * database server stamps the write time.
     */
    @Exclude
    public final Map<String, Object> toMap() {
        return MapsKt.<String, Object>mapOf(TuplesKt.to("des", this.des), TuplesKt.to("code", this.code), TuplesKt.to("time", ServerValue.TIMESTAMP), TuplesKt.to("enable", this.enable));
    }
}
