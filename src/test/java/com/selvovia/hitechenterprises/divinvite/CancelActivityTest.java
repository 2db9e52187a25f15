/*
 * Exercises CancelActivity, which reads user 1 from SharedPrefManager and service 2 from Book. A
 * cancel with a comment must mark only the matching booking Cancelled at the Backend, toast
 * success and finish. An empty comment is refused before any dialog opens. A cancel that finds
 * nothing booked, or can't reach the server, leaves the screen open.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CancelActivityTest extends BackendTestCase {

    /** Opens the cancel screen of user 1's booking of service 2, as the status list does. */
    private CancelActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefManager.getInstance(app).userLogin(new User(1));
        // commit is synchronous, so the Book value is written before the activity is built.
        app.getSharedPreferences("Book", Context.MODE_PRIVATE).edit().putString("Book", "2").commit();
        return Robolectric.buildActivity(CancelActivity.class).setup().get();
    }

    @Test
    public void cancelsTheBookingAndCloses() throws Exception {
        book("1", "1", "10-1-2027");
        book("1", "2", "12-1-2027");
        CancelActivity activity = open();
        assertEquals("1", activity.id.getText().toString());
        assertEquals("2", activity.id2.getText().toString());
        activity.txt_comment.getEditText().setText("travel plans changed");
        activity.btnCancel.performClick();
        waitFor(activity::isFinishing);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Index 7 of a booking is its status. User 1's booking of service 1 stays Waiting, so the
        // cancel matches on the service as well as the user.
        assertEquals("Waiting", backend.bookings.get(0)[7]);
        assertEquals("Cancelled", backend.bookings.get(1)[7]);

        activity.back.performClick();
        assertEquals(BookingStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyCommentAndStaysWhenNothingIsBookedOrTheNetworkFails() throws Exception {
        CancelActivity activity = open();
        // With the comment empty, the click stops at the local check, and the absence of any
        // dialog shows nothing further started.
        activity.btnCancel.performClick();
        assertEquals("Enter your Comment", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.txt_comment.getEditText().setText("travel plans changed");
        // Nothing is booked in this test, so once the dialog closes the screen must still be open.
        activity.btnCancel.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Nothing listens on port 1, so the next HTTPS connection fails and the failure toast is
        // expected; the proxy port is read per connection, so the change takes effect immediately.
        System.setProperty("https.proxyPort", "1");
        activity.btnCancel.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not cancel, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
