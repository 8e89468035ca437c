/*
 * Holds one map record as ten mutable, nullable fields and moves it three ways: through getters
 * and setters for Firebase property mapping, as a seven-entry map from toMap for writing, and
 * across an Android Parcel through writeToParcel and the nested Creator. The parcel format is
 * positional, so writeToParcel and createFromParcel must handle fields in the same order. Each
 * nullable number or map is preceded by an int flag, 1 for present and 0 for null, while strings
 * go straight through writeString, since Parcel carries null strings itself.
 */
package com.evvivan.mapsofcoc2017.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class BaseMap implements Serializable, Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BaseMap> CREATOR = new Creator();

    private String file;
    private String id;
    private String link;
    private Long downCount;
    /**
     * Unlike downCount, this stays null under the defaulting constructor.
     */
    private Integer starCount;
    private String time;
    private String tName;
    private Map<String, Boolean> tags;
    private Map<String, Integer> stars;
    private Integer isLiked;

    public BaseMap() {
        // Mask 1023 sets all ten low bits, so every argument is replaced: id, link, file and time
        // become "", downCount becomes 0L, stars and tags become fresh empty HashMaps, and
        // starCount, isLiked and tName become null.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public BaseMap(String id, String link, String file, Long downCount, Integer starCount, Map<String, Integer> stars, Map<String, Boolean> tags, String time, Integer isLiked, String tName) {
        this.id = id;
        this.link = link;
        this.file = file;
        this.downCount = downCount;
        this.starCount = starCount;
        this.stars = stars;
        this.tags = tags;
        this.time = time;
        this.isLiked = isLiked;
        this.tName = tName;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public BaseMap(String id, String link, String file, Long downCount, Integer starCount, Map stars, Map tags, String time, Integer isLiked, String tName, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, 1 for id through 512 for tName; for example, mask 8 | 64 =
        // 72 keeps every argument except that downCount turns into 0L and tags into a new HashMap.
        // marker is never read.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : link, (mask & 4) != 0 ? "" : file, (mask & 8) != 0 ? Long.valueOf(0L) : downCount, (mask & 16) != 0 ? null : starCount, (mask & 32) != 0 ? new HashMap() : stars, (mask & 64) != 0 ? new HashMap() : tags, (mask & 128) != 0 ? "" : time, (mask & 256) != 0 ? null : isLiked, (mask & 512) != 0 ? null : tName);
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

    public final Integer getStarCount() {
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

    /**
     * Returns the raw Integer, which may be null; this is not a boolean check.
     */
    public final Integer isLiked() {
        return this.isLiked;
    }

    @Exclude
    public final Map<String, Object> toMap() {
        return MapsKt.mapOf(TuplesKt.to("tags", this.tags), TuplesKt.to("link", this.link), TuplesKt.to("file", this.file), TuplesKt.to("downCount", this.downCount), TuplesKt.to("starCount", this.starCount), TuplesKt.to("stars", this.stars), TuplesKt.to("time", this.time));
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

    public final void setStarCount(Integer starCount) {
        this.starCount = starCount;
    }

    public final void setStars(Map<String, Integer> stars) {
        this.stars = stars;
    }

    public final void setTName(String tName) {
        this.tName = tName;
    }

    public final Map<String, Boolean> getTags() {
        return this.tags;
    }

    public final void setTags(Map<String, Boolean> tags) {
        this.tags = tags;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.link);
        out.writeString(this.file);
        Long downCount = this.downCount;
        // The presence flag before the value lets the reader return null instead of a long; for
        // example, null writes just 0, while 42L writes 1 and then 42.
        if (downCount != null) {
            out.writeInt(1);
            out.writeLong(downCount.longValue());
        } else {
            out.writeInt(0);
        }
        Integer starCount = this.starCount;
        if (starCount != null) {
            out.writeInt(1);
            out.writeInt(starCount.intValue());
        } else {
            out.writeInt(0);
        }
        Map<String, Integer> stars = this.stars;
        if (stars != null) {
            out.writeInt(1);
            // The size goes before the entries so the reader knows how many key/value pairs
            // follow; every value must be non-null, because intValue is called on it.
            out.writeInt(stars.size());
            for (Map.Entry<String, Integer> entry : stars.entrySet()) {
                out.writeString(entry.getKey());
                out.writeInt(entry.getValue().intValue());
            }
        } else {
            out.writeInt(0);
        }
        Map<String, Boolean> tags = this.tags;
        if (tags != null) {
            out.writeInt(1);
            out.writeInt(tags.size());
            for (Map.Entry<String, Boolean> entry : tags.entrySet()) {
                out.writeString(entry.getKey());
                // Booleans travel as ints: true as 1, false as 0.
                out.writeInt(entry.getValue().booleanValue() ? 1 : 0);
            }
        } else {
            out.writeInt(0);
        }
        // time sits between tags and isLiked; moving it would shift every later read.
        out.writeString(this.time);
        Integer isLiked = this.isLiked;
        if (isLiked != null) {
            out.writeInt(1);
            out.writeInt(isLiked.intValue());
        } else {
            out.writeInt(0);
        }
        // tName is written last and read last, straight into the constructor call.
        out.writeString(this.tName);
    }

    // Reads the fields in the order writeToParcel writes them; nullable values carry a 0/1 presence flag.
    protected static final class Creator implements android.os.Parcelable.Creator<BaseMap> {
        Creator() {
        }

        /**
         * Mirrors writeToParcel step by step; reading any field out of order misaligns every field
         * after it.
         */
        public BaseMap createFromParcel(Parcel parcel) {
            LinkedHashMap tags;
            HashMap stars;
            Integer isLiked;
            String id = parcel.readString();
            String link = parcel.readString();
            String file = parcel.readString();
            Long downCount = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            Integer starCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            if (parcel.readInt() == 0) {
                stars = null;
            } else {
                int starsSize = parcel.readInt();
                // Rebuilt as a LinkedHashMap so entries keep the order in which they were written.
                LinkedHashMap starsMap = new LinkedHashMap(starsSize);
                for (int i = 0; i != starsSize; i++) {
                    starsMap.put(parcel.readString(), Integer.valueOf(parcel.readInt()));
                }
                stars = starsMap;
            }
            if (parcel.readInt() == 0) {
                tags = null;
            } else {
                int tagsSize = parcel.readInt();
                LinkedHashMap tagsMap = new LinkedHashMap(tagsSize);
                for (int i = 0; i != tagsSize; i++) {
                    // Any nonzero int reads back as true.
                    tagsMap.put(parcel.readString(), Boolean.valueOf(parcel.readInt() != 0));
                }
                tags = tagsMap;
            }
            String time = parcel.readString();
            if (parcel.readInt() == 0) {
                isLiked = null;
            } else {
                isLiked = Integer.valueOf(parcel.readInt());
            }
            return new BaseMap(id, link, file, downCount, starCount, stars, tags, time, isLiked, parcel.readString());
        }

        public BaseMap[] newArray(int size) {
            return new BaseMap[size];
        }
    }
}
