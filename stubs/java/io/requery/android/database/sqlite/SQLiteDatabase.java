package io.requery.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;

/**
 * Replacement for requery's SQLiteDatabase (the requery artifact is not served): hands each call
 * on to a wrapped android.database.sqlite.SQLiteDatabase. Query arguments are bound with their
 * types (Integer as integer, null as NULL, ...), as requery binds them.
 */
public final class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, Object[] selectionArgs) {
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            if (selectionArgs != null) {
                for (int i = 0; i < selectionArgs.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, selectionArgs[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return database.replace(table, nullColumnHack, initialValues);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }
}
