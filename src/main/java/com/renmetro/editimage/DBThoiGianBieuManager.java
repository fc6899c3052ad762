/*
 * Stores dated entries, each with a title (tieude) and content (noidung), in table dudinh of its
 * own database, separate from DBManager's. addValue inserts a row, Update rewrites the title and
 * content by id, getAll rebuilds every row as a ThoiGianBieu, and deleteThoiGianBieu removes one
 * row by id. The fragments call getAll after each change and pass the full list on.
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

public class DBThoiGianBieuManager extends SQLiteOpenHelper {
    private Context context;
    private static final String TABLE_NAME = "dudinh";
    public static final String DATABASE_NAME = "thoigianbieu";
    private static final String ID = "id";
    private static final String TIEUDE = "tieude";
    private static final String NOIDUNG = "noidung";
    private static final String DAY = "day";
    private static final String MONTH = "month";
    private static final String YEAR = "year";

    public DBThoiGianBieuManager(@Nullable Context context) {
        super(context, DATABASE_NAME, null, 1);
        Log.d("DBManager", "DBManager: ");
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
        // addValue does.
        db.execSQL("CREATE TABLE dudinh ("
                + "id integer primary key, "
                + "tieude TEXT, "
                + "noidung TEXT, "
                + "day integer, "
                + "month integer, "
                + "year integer)");
        Log.d("kakkakss", "bang da duoc tao");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all stored entries before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS dudinh");
        onCreate(db);
    }

    public void addValue(String tieude, String noidung, int day, int month, int year) {
        Log.d("kakkssisi",  tieude+ "  " + noidung + "  " + day + "  " + month + "  " + year);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TIEUDE, tieude);
        values.put(NOIDUNG, noidung);
        values.put(DAY, day);
        values.put(MONTH, month);
        values.put(YEAR, year);

        // The new row's id is not returned. Callers find it through getAll.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void Update(int id, String tieude, String noidung) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TIEUDE, tieude);
        contentValues.put(NOIDUNG, noidung);
        // Day, month and year stay unchanged. If the id matches no row, nothing changes.
        sqLiteDatabase.update(TABLE_NAME, contentValues, ID + "=?", new String[]{String.valueOf(id)});

    }

    public List<ThoiGianBieu> getAll() {

        List<ThoiGianBieu> thoiGianBieuList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Columns are read by position 0 to 5, matching the CREATE TABLE order. Reordering or
            // adding a column there shifts every read.
            int id = cursor.getInt(0);
            String tieude = cursor.getString(1);
            String noidung = cursor.getString(2);
            int day = cursor.getInt(3);
            int month = cursor.getInt(4);
            int year = cursor.getInt(5);

            Log.d("kakakkss", tieude + "  " + noidung);

            // The constructor takes the date parts before the texts, which differs from the column
            // order.
            ThoiGianBieu thoiGianBieu = new ThoiGianBieu(id, day, month, year, tieude, noidung);
            thoiGianBieuList.add(thoiGianBieu);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        Log.d("kkaka", "" + thoiGianBieuList.size());
        return thoiGianBieuList;
    }

    public void deleteThoiGianBieu(ThoiGianBieu thoiGianBieu) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the entry's id is used, so its other fields may differ from the stored row.
        db.delete(TABLE_NAME, ID + " = ?", new String[] {String.valueOf(thoiGianBieu.getId())});
        db.close();
    }
}
