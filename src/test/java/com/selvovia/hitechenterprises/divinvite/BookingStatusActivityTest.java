/*
 * Seeds the Backend with four bookings, three of them by user 1, then logs user 1 in. Checks that
 * BookingStatusActivity lists only that user's three bookings, binds each field to the row and
 * gives each row's badge its colour. The row's cancel button must open CancelActivity, and the
 * back button must open BookingActivity.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BookingStatusActivityTest extends BackendTestCase {

    /**
     * Reads the background colour of the row's WAITING view; the cast requires the adapter to set
     * it as a plain ColorDrawable.
     */
    private static int badge(RecyclerView list, int row) {
        return ((ColorDrawable) list.getChildAt(row).findViewById(R.id.WAITING).getBackground()).getColor();
    }

    @Test
    public void listsTheUsersBookingsAndOpensTheCancel() throws Exception {
        book("1", "1", "10-1-2027");
        book("2", "3", "11-1-2027");
        book("1", "2", "12-1-2027");
        book("1", "3", "13-1-2027");
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new User(1));
        BookingStatusActivity activity = Robolectric.buildActivity(BookingStatusActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        // Three rows means the one booking made by user 2 was left out.
        waitFor(() -> list.getChildCount() == 3);

        View row = list.getChildAt(1);
        assertEquals("Ravi Kumar", text(row, R.id.lordname));
        assertEquals("9876543210", text(row, R.id.dakshina));
        // Row 1 is the second of user 1's bookings in the order they were made.
        assertEquals("12-1-2027", text(row, R.id.booking));
        assertEquals("Waiting", text(row, R.id.dateset));
        assertEquals("Ganga Harathi", text(row, R.id.StatusSet));
        // Waiting appears in two views of the row, dateset and WAITING.
        assertEquals("Waiting", text(row, R.id.WAITING));
        // Each of the three rows gets its own colour: blue, red and green from the top.
        assertEquals(Color.BLUE, badge(list, 0));
        assertEquals(Color.RED, badge(list, 1));
        assertEquals(Color.GREEN, badge(list, 2));

        row.findViewById(R.id.cancel).performClick();
        assertEquals(CancelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.back.performClick();
        assertEquals(BookingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
