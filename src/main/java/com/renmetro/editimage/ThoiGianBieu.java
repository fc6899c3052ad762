/*
 * A plain holder that is filled once through its constructor. The fields are package-private and
 * not final, so any code in the package can read them directly or change them afterwards.
 */
package com.renmetro.editimage;

/**
 * One note of the notes list, as DBThoiGianBieuManager reads it from table dudinh. The adapter and
 * the detail screen read the fields directly.
 */
public class ThoiGianBieu {
    int id;
    int day;
    int month;
    int year;
    String tieude;
    String noidung;

    public ThoiGianBieu(int id, int day, int month, int year, String tieude, String noidung) {
        this.id = id;
        this.day = day;
        this.month = month;
        this.year = year;
        this.tieude = tieude;
        this.noidung = noidung;
    }

    public int getId() {
        return id;
    }
}
