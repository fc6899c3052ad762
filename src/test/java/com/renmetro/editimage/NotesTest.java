/*
 * Opens the notes screen from img_note and checks the list, the add form and the detail screen
 * against rows written straight through DBThoiGianBieuManager. Rows added while the screen is
 * closed appear when it is next opened, newest first. A single-digit day and month are shown
 * padded with zeros.
 */
package com.renmetro.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static View openNotes(MainActivity activity) {
        App.click(activity.findViewById(R.id.img_note));
        return App.screen(activity, "note");
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads a text view from the row at position. That row must be laid out, or
        // findViewByPosition gives null and this call throws.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void notesScreenListsNotesNewestFirstOrSaysThereAreNone() {
        MainActivity activity = App.start();
        // The listener the grid set is kept so the test can check that closing the notes screen
        // sets it back.
        IUnityAdsListener grid = UnityAds.getListener();
        View notes = openNotes(activity);
        // With no notes, the status text is shown in place of a list.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.txt_status).getVisibility());
        App.click(notes.findViewById(R.id.ic_back));
        assertNull(App.screen(activity, "note"));
        // Ad errors reach the grid again, not the closed screen.
        assertSame(grid, UnityAds.getListener());

        DBThoiGianBieuManager db = new DBThoiGianBieuManager(activity);
        db.addValue("Older", "first note", 5, 3, 2021);
        db.addValue("Newer", "second note", 12, 11, 2022);
        notes = openNotes(activity);
        RecyclerView list = notes.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, notes.findViewById(R.id.txt_status).getVisibility());
        // Older was added first, yet Newer sits at position 0, so the screen shows getAll's order
        // reversed.
        assertEquals("Newer", text(list, 0, R.id.txt_title));
        assertEquals("second note", text(list, 0, R.id.txt_content));
        assertEquals("12/11/2022", text(list, 0, R.id.txt_daymonthyear));
        // The day of 5 and month of 3 come out padded as 05 and 03.
        assertEquals("05/03/2021", text(list, 1, R.id.txt_daymonthyear));
    }

    @Test
    public void acceptSavesANoteDatedTodayAndAnEmptyFormSavesNothing() {
        MainActivity activity = App.start();
        View notes = openNotes(activity);
        App.click(notes.findViewById(R.id.floatactionbutton_note));
        ((EditText) App.screen(activity, "addnote").findViewById(R.id.edt_title)).setText("Buy milk");
        App.click(App.screen(activity, "addnote").findViewById(R.id.btn_accept));
        assertNull(App.screen(activity, "addnote"));
        RecyclerView list = notes.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Buy milk", text(list, 0, R.id.txt_title));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(list, 0, R.id.txt_daymonthyear));

        // Accepting with both fields empty saves nothing: the database and the list stay at one
        // row, and the status text stays hidden.
        App.click(notes.findViewById(R.id.floatactionbutton_note));
        App.click(App.screen(activity, "addnote").findViewById(R.id.btn_accept));
        assertEquals(1, new DBThoiGianBieuManager(activity).getAll().size());
        list = notes.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, notes.findViewById(R.id.txt_status).getVisibility());
    }

    @Test
    public void noteDetailShowsTheNoteAndDeletesItOnlyOnOk() {
        MainActivity activity = App.start();
        DBThoiGianBieuManager db = new DBThoiGianBieuManager(activity);
        db.addValue("Keep", "kept note", 1, 1, 2021);
        // Drop is added last, so it is at position 0 of the newest-first list, and that is the row
        // tapped.
        db.addValue("Drop", "dropped note", 2, 1, 2021);
        View notes = openNotes(activity);
        RecyclerView list = notes.findViewById(R.id.recyclerview);
        App.tapItem(activity, list, 0);
        View detail = App.screen(activity, "detailevent");
        assertEquals("Drop", ((EditText) detail.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("dropped note", ((EditText) detail.findViewById(R.id.edt_content)).getText().toString());

        App.click(detail.findViewById(R.id.img_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_huy only closes the dialog and leaves both rows in place.
        App.click(dialog.findViewById(R.id.btn_huy));
        assertFalse(dialog.isShowing());
        assertEquals(2, db.getAll().size());

        App.click(detail.findViewById(R.id.img_delete));
        // btn_dongy deletes the note, closes the detail screen and leaves one row in the list on
        // the notes screen.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dongy));
        assertNull(App.screen(activity, "detailevent"));
        List<ThoiGianBieu> left = db.getAll();
        assertEquals(1, left.size());
        assertEquals("Keep", left.get(0).tieude);
        list = notes.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Keep", text(list, 0, R.id.txt_title));
    }
}
