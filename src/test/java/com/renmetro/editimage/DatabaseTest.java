/*
 * Checks that notes written through DBThoiGianBieuManager are stored where a fresh instance reads
 * them back. getAll returns rows in insertion order with every field intact. Update changes only
 * the title and content, and deleteThoiGianBieu removes exactly the row it is given. Every step
 * uses a new instance, which shows that nothing rests on one object's state.
 */
package com.renmetro.editimage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void notesKeepTheirFieldsThroughAddUpdateAndDeleteAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        DBThoiGianBieuManager db = new DBThoiGianBieuManager(context);
        db.addValue("Title one", "Content one", 7, 8, 2020);
        db.addValue("Title two", "Content two", 9, 10, 2021);
        // The first instance is closed before reopening, so the next read shows what reached the
        // database rather than anything still held open.
        db.close();

        List<ThoiGianBieu> rows = new DBThoiGianBieuManager(context).getAll();
        assertEquals(2, rows.size());
        ThoiGianBieu first = rows.get(0);
        assertEquals("Title one", first.tieude);
        assertEquals("Content one", first.noidung);
        assertEquals(7, first.day);
        assertEquals(8, first.month);
        assertEquals(2020, first.year);

        // The update passes only the id, title and content, and the later check shows the day of 7
        // is kept.
        new DBThoiGianBieuManager(context).Update(first.getId(), "Edited", "New content");
        new DBThoiGianBieuManager(context).deleteThoiGianBieu(rows.get(1));
        rows = new DBThoiGianBieuManager(context).getAll();
        assertEquals(1, rows.size());
        assertEquals("Edited", rows.get(0).tieude);
        assertEquals("New content", rows.get(0).noidung);
        assertEquals(7, rows.get(0).day);
    }
}
