/*
 * Keeps daily step records in a SQLite table keyed by date, behind a static instance. init opens
 * the database and creates the table, and save and loadAll then go through that instance, so init
 * must run first. StepService calls init when getInstance is null, and a later init closes the
 * earlier database before swapping it.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.StepRecord;

/**
 * Хранилище шагов: база SQLite, одна строка на день (дата, шаги).
 */
public class StepDataStore {
    private static StepDataStore instance;

    private final SQLiteDatabase db;

    private StepDataStore(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Null until init has been called.
     */
    public static StepDataStore getInstance() {
        return instance;
    }

    /**
     * Opens the database, in place of any opened before.
     */
    public static void init(Context context, String databaseName) {
        if (instance != null) {
            instance.db.close();
        }
        SQLiteDatabase db = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        // date is the primary key, which is what gives one row per day and lets save replace by
        // date.
        db.execSQL("CREATE TABLE IF NOT EXISTS step_record (date TEXT PRIMARY KEY, steps TEXT NOT NULL)");
        instance = new StepDataStore(db);
    }

    /**
     * Inserts the record, or replaces the one of the same date.
     */
    public static void save(StepRecord record) {
        ContentValues values = new ContentValues();
        values.put("date", record.getDate());
        values.put("steps", record.getSteps());
        // E.g. saving steps "5" and then "6" for the same date leaves one row holding "6".
        instance.db.insertWithOnConflict("step_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every record, oldest date first, each made by the type's (date, steps) constructor.
     */
    public static <T> List<T> loadAll(Class<T> type) {
        List<T> records = new ArrayList<>();
        // ORDER BY date on text is chronological because the dates are zero-padded yyyy-MM-dd.
        // try-with-resources closes the cursor even when reflection fails, and an empty table
        // gives an empty list.
        try (Cursor cursor = instance.db.rawQuery("SELECT date, steps FROM step_record ORDER BY date", null)) {
            while (cursor.moveToNext()) {
                records.add(type.getConstructor(String.class, String.class)
                        .newInstance(cursor.getString(0), cursor.getString(1)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no (date, steps) constructor", e);
        }
        return records;
    }
}
