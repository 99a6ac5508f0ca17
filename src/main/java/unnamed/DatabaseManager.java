/*
 * Stores user-added radios (name, link and type) in one SQLite table through a single process-wide
 * helper. insertRadio and updateRadio turn a RadioEntity into ContentValues, and getRadio and
 * getRadios rebuild entities from cursor columns found by name. Write failures are logged and
 * returned as -1, while exceptions during reads reach the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The user's own radios in SQLite (table "radios"). Values always go in as parameters.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseManager";
    private static final String DB_NAME = "radios.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "radios";

    private static DatabaseManager instance;

    /**
     * synchronized so that concurrent first calls still create one instance; the application
     * context is held when available rather than the given one.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the generated id is what update and
        // getRadio match on.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, link TEXT NOT NULL, type INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new row id (also set on the entity), or -1 on failure. */
    public long insertRadio(RadioEntity entity) {
        try {
            long id = getWritableDatabase().insert(TABLE, null, values(entity));
            // insert returns -1 when it fails, so the entity's id changes only for a stored row.
            if (id > 0) entity.id = id;
            return id;
        } catch (Exception e) {
            Log.e(TAG, "insertRadio", e);
            return -1;
        }
    }

    /** Returns the number of rows changed: 1 when the row of entity.id exists, else 0. */
    public long updateRadio(RadioEntity entity) {
        try {
            // A thrown exception gives -1, which is distinct from the 0 returned when no row
            // matches entity.id.
            return getWritableDatabase().update(TABLE, values(entity), "id = ?", new String[]{String.valueOf(entity.id)});
        } catch (Exception e) {
            Log.e(TAG, "updateRadio", e);
            return -1;
        }
    }

    public RadioEntity getRadio(long id) {
        // try-with-resources closes the cursor even when read throws, for example on a missing
        // column.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public ArrayList<RadioEntity> getRadios() {
        ArrayList<RadioEntity> radios = new ArrayList<>();
        // Autoincrement ids only grow, so id DESC puts the most recently added radio first.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                radios.add(read(c));
            }
        }
        return radios;
    }

    private static ContentValues values(RadioEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.name);
        values.put("link", entity.link);
        values.put("type", entity.type);
        return values;
    }

    private static RadioEntity read(Cursor c) {
        // Columns are found by name, so their order in the table does not matter; id is set
        // separately because the constructor takes only name, link and type.
        RadioEntity entity = new RadioEntity(c.getString(c.getColumnIndexOrThrow("name")),
                c.getString(c.getColumnIndexOrThrow("link")), c.getInt(c.getColumnIndexOrThrow("type")));
        entity.id = c.getLong(c.getColumnIndexOrThrow("id"));
        return entity;
    }
}
