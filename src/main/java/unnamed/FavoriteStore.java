/*
 * Persists favorite entries (rid, normalized link, file, tag, tName) in a SQLite table named
 * favorite, reached through a private SQLiteOpenHelper. open() must run first, because it stores
 * the writable database that every query, insert and delete uses. Methods that check for a missing
 * database answer -1, 0 or false instead, while getRids and getFavorites use it directly.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FavoriteStore {

    public FavoriteStore(Context context) {
        this.dbHelper = new FavoriteDbHelper(context);
    }

    public final ArrayList<String> getRids() {
        ArrayList<String> rids = new ArrayList<>();

        // The leading true makes the query distinct, so a rid stored on several rows is listed
        // once.
        Cursor query = this.database.query(true, "favorite", new String[]{"rid"}, null, null, null, null, null, null);

        // An empty table yields an empty list, and the cursor is closed on both return paths.
        if (!query.moveToFirst()) {
            query.close();
            return rids;
        }
        do {
            rids.add(query.getString(query.getColumnIndex("rid")));
        } while (query.moveToNext());
        query.close();
        return rids;

    }

    /**
     * The caller owns the returned cursor and must close it; the date column is not selected.
     */
    public final Cursor getFavorites() {
        return this.database.query("favorite", new String[]{"_id", "rid", "link", "file", "tag", "tName"}, null, null, null, null, null);
    }

    public final long insertFavorite(String link, String file, String tag, String tName, String rid) {
        ContentValues contentValues = new ContentValues();
        LinkNormalizer normalizer = new LinkNormalizer();
        // Leading and trailing characters up to ' ' are stripped before normalizing
        contentValues.put("link", normalizer.normalize(link == null ? null : link.trim()));
        contentValues.put("file", file);
        contentValues.put("tag", tag);
        contentValues.put("tName", tName);
        contentValues.put("rid", rid);
        // The result is -1 when open() has not run, and SQLiteDatabase.insert itself also returns
        // -1 when the row cannot be written.
        Long insert = this.database == null ? null : this.database.insert("favorite", null, contentValues);
        if (insert == null) {
            return -1L;
        }
        return insert.longValue();
    }

    public final boolean exists(String rid) {
        if (rid == null || rid.length() == 0) {

            return false;
        }

        // SQLite matches column names case-insensitively, so rID reaches the rid column.
        Cursor cursor = this.database == null ? null : this.database.rawQuery("SELECT rid FROM favorite WHERE rID=?", new String[]{rid});
        if (cursor == null) {
            return false;
        }
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public final FavoriteStore open() {
        this.database = this.dbHelper.getWritableDatabase();

        return this;
    }

    public final int deleteAll() {
        // The where clause "1" matches every row and makes delete report how many were removed; 0
        // is returned when not opened.
        Integer delete = this.database == null ? null : this.database.delete("favorite", "1", null);
        return delete == null ? 0 : delete.intValue();
    }

    public final boolean deleteByRid(String rid) {
        SQLiteDatabase db = this.database;
        // String.valueOf turns a null rid into the text "null", so only rows holding that text are
        // removed.
        Integer delete = db == null ? null : db.delete("favorite", "rid = ?", new String[]{String.valueOf(rid)});
        if (delete == null) {
            return false;
        }


        return delete.intValue() > 0;
    }

    private SQLiteDatabase database;

    private final FavoriteDbHelper dbHelper;

    private static final class FavoriteDbHelper extends SQLiteOpenHelper {

        public FavoriteDbHelper(Context context) {
            // Opens database file "cocdb" at schema version 5; raising the version runs onUpgrade.
            super(context, "cocdb", (SQLiteDatabase.CursorFactory) null, 5);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL("CREATE TABLE favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT, rid VARCHAR, link VARCHAR, file VARCHAR, tag VARCHAR, tName VARCHAR, date TIMESTAMP)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Upgrading drops the table, so all stored favorites are lost rather than migrated.
            db.execSQL("DROP TABLE IF EXISTS favorite");
            onCreate(db);
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
