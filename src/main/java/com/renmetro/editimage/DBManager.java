/*
 * Wraps a SQLite database holding one two-column table, student (id, name), with an insert, an
 * update by id and a read of every name. FavoriteFragment reads the names and treats each row's
 * position in the result as an image index. The schema is version 1, and an upgrade drops the
 * table and recreates it empty.
 */
package com.renmetro.editimage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
    private Context context;
    private static final String TABLE_NAME = "student";
    public static final String DATABASE_NAME = "jackmeoupdatewallpaper";
    private static final String ID = "id";
    private static final String NAME = "name";

    public DBManager(@Nullable Context context) {

        super(context, DATABASE_NAME, null, 1);
        Log.d("DBManager", "DBManager: ");
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id has no key or uniqueness constraint, so several rows can share the same id.
        db.execSQL("CREATE TABLE student (" +
                "id integer, " +
                "name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS student");
        onCreate(db);
    }
    public void addValue(int id, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(NAME, name);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void Update(int id, String name) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAME, name);
        // Changes the name of every row whose id matches. If no row matches, nothing changes.
        sqLiteDatabase.update(TABLE_NAME, contentValues, ID + "=?", new String[]{String.valueOf(id)});

    }
    public List<String> getAll() {

        List<String> stringList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table, moveToFirst leaves the cursor past the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Column 1 is name, following the CREATE TABLE order. No ORDER BY is given, so list
            // positions follow the order in which the cursor returns rows.
            stringList.add(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        Log.d("kkaka", "" + stringList.size());
        return stringList;
    }
}
