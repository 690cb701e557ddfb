/*
 * Checks FeedEntryItem, the cursor-backed list adapter. createItem turns the cursor's current row
 * into an EntryItem, and swapCursor compares the new rows with the old ones to send fine-grained
 * change events. Rows are built in memory with MatrixCursor over the column layout the adapter
 * reads, so no provider or database is involved.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedEntryItemTest {

    /**
     * Column order the adapter reads; every row passed to cursor() must give one value per name,
     * in this order.
     */
    private static final String[] COLUMNS = {"_id", "title", "summary", "link", "media_link", "pubdate", "thumb"};
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an in-memory cursor holding the given rows; MatrixCursor.addRow throws if a row's
     * length differs from COLUMNS.
     */
    private static MatrixCursor cursor(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Test
    public void summaryIsDroppedWhenEmptyOrTheTitleAndLosesLeadingSpace() {
        // The boolean switches images on; the block at the end repeats with it off to show that
        // the thumbnail and media links are then dropped.
        FeedEntryItem adapter = new FeedEntryItem(context, null, null, true, "16:9");
        MatrixCursor c = cursor(
                new Object[] {1, "Title", "Title", "l", "m", "2026-12-01T10:00:00.000Z", "t"},
                new Object[] {2, "Title", "", "l", "", "", ""},
                new Object[] {3, "Title", null, "l", null, null, null},
                new Object[] {4, "Title", "  Hi ", "l", "", "", "t"});
        // Expected summary per row: row 1's summary equals its title, row 2's is empty and row 3's
        // is null, so all three give null; row 4 loses its leading spaces but keeps the trailing
        // one.
        String[] summaries = {null, null, null, "Hi "};
        for (int i = 0; i < summaries.length; i++) {
            // createItem reads the cursor's current row, so the position must be set before each
            // call.
            c.moveToPosition(i);
            EntryItem item = adapter.createItem(context, c, i);
            assertEquals(summaries[i], item.summary);
            assertEquals("Title", item.title.toString());
        }
        c.moveToPosition(0);
        EntryItem first = adapter.createItem(context, c, 0);
        assertEquals("t", first.thumbnailUrl);
        assertEquals("m", first.imageUrl);
        // The stored pubdate with milliseconds must parse to the same instant as the same time
        // written without them.
        assertEquals(DateParser.parseDate("2026-12-01T10:00:00Z"), first.date);
        c.moveToPosition(1);
        // An empty pubdate gives a null date rather than an error.
        assertNull(adapter.createItem(context, c, 1).date);

        FeedEntryItem noImages = new FeedEntryItem(context, null, null, false, "16:9");
        c.moveToPosition(0);
        assertNull(noImages.createItem(context, c, 0).thumbnailUrl);
        assertNull(noImages.createItem(context, c, 0).imageUrl);
    }

    @Test
    public void newCursorDispatchesOnlyTheRowsThatChanged() {
        FeedEntryItem adapter = new FeedEntryItem(context, null, null, true, "16:9");
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                events.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });
        // This first swap, onto an adapter with no cursor yet, is reported as one full change, the
        // "all" event.
        adapter.swapCursor(cursor(
                new Object[] {1, "A", "", "a", "", "2026-12-02", ""},
                new Object[] {2, "B", "", "b", "", "2026-12-01", ""}));
        // Rows are matched by id: id 3 is new, id 1 is unchanged, and id 2 has a new title and
        // date. The expected events show the change reported at id 2's old position 1 before the
        // insert at 0, with nothing sent for id 1.
        adapter.swapCursor(cursor(
                new Object[] {3, "C", "", "c", "", "2026-12-03", ""},
                new Object[] {1, "A", "", "a", "", "2026-12-02", ""},
                new Object[] {2, "B2", "", "b", "", "2026-12-01T12:00", ""}));
        assertEquals(3, adapter.getItemCount());
        assertEquals("[all, changed 1+1, inserted 0+1]", events.toString());
    }
}
