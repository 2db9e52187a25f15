/*
 * Drives BookingActivity as a user would, against the Backend. The open helper writes what login
 * and the services list would leave behind (user 1, an email in Login, service 2 in Book) and
 * fills the form. Each test then presses Send, terms or back and checks the toasts, the started
 * activities and the bookings the Backend recorded. The cases covered are a confirmed booking, one
 * the server refuses, every local check that blocks sending, the login prompt when no user is
 * stored, and the terms and back buttons.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingActivityTest extends BackendTestCase {

    /** Opens the booking of service 2 as the services list does, and fills the form: the date and spinners if asked. */
    private BookingActivity open(boolean loggedIn, boolean dateAndSpinners) {
        // Robolectric gives each test a fresh application, so preferences start empty and only the
        // values written here exist.
        Context app = RuntimeEnvironment.getApplication();
        if (loggedIn) {
            SharedPrefManager.getInstance(app).userLogin(new User(1));
            // commit writes synchronously, so the values are in place before the activity is built
            // below.
            app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("email", "ravi@example.com").commit();
        }
        app.getSharedPreferences("Book", Context.MODE_PRIVATE).edit().putString("Book", "2").commit();
        Intent intent = new Intent(app, BookingActivity.class).putExtra("lordname", "Ganga Harathi")
                .putExtra("imageUrl", "http://backend.example/webmaster/harathi.png");
        // setup runs the activity through onResume, so the views filled below already exist.
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        if (dateAndSpinners) {
            activity.btnDatePicker.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The month is zero-based: the 0 passed here reaches the Backend as month 1, as the
            // recorded booking shows.
            picker.updateDate(2027, 0, 15);
            // Pressing the positive button runs the picker's callback, and idle lets anything it
            // posted run before the spinners are touched.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(1);
            ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(2);
        }
        // These two are set in both modes, so with dateAndSpinners false the form lacks only the
        // date and the spinner choices.
        activity.inputComment.setText("for the family");
        activity.c1.setChecked(true);
        return activity;
    }

    @Test
    public void booksTheServiceAndShowsTheStatus() throws Exception {
        BookingActivity activity = open(true, true);
        assertEquals("Ganga Harathi", activity.textViewName.getText().toString());
        assertEquals("ravi@example.com", activity.txt_Email.getText().toString());
        // Send works off the main thread; waitFor lets the reply reach the activity before the
        // started activity is checked.
        activity.Send.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BookingStatusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your Booking has been Confirmed", ShadowToast.getTextOfLatestToast());
        // Index 3 holds the picked date with its month shifted by one, and the spinner selections
        // arrive as the texts at positions 1 and 2 of their lists. Waiting is the status a new
        // booking starts with.
        assertArrayEquals(new String[]{"1", "1", "2", "15-1-2027", "Brahmin", "Tamil", "for the family", "Waiting"},
                backend.bookings.get(0));
    }

    @Test
    public void reportsABookingTheServerRefuses() throws Exception {
        BookingActivity activity = open(true, true);
        // With id2 changed to 9 after the form was filled, the Backend refuses the booking, and
        // the activity must show its failure toast and start nothing.
        activity.id2.setText("9");
        activity.Send.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Booking failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesAMissingFieldOrUncheckedTerms() throws Exception {
        // Leaving the date and spinners unset is enough by itself to block sending, with no
        // request made.
        BookingActivity activity = open(true, false);
        activity.Send.performClick();
        assertTrue(ShadowToast.showedToast("Please fill all form fields."));

        activity = open(true, true);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(0);
        // Toasts are reset between presses so that showedToast sees only the messages from the
        // press that follows.
        ShadowToast.reset();
        activity.Send.performClick();
        assertTrue(ShadowToast.showedToast("Please fill all form fields."));

        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(2);
        activity.inputComment.setText("");
        ShadowToast.reset();
        activity.Send.performClick();
        assertTrue(ShadowToast.showedToast("Please fill all form fields."));
        // An empty field is reported before the terms are checked, and only that message is shown.
        assertFalse(ShadowToast.showedToast("Please accept Terms & Conditions"));

        activity.inputComment.setText("for the family");
        // With every field filled again, unchecking c1 alone must produce the terms message.
        activity.c1.setChecked(false);
        activity.Send.performClick();
        assertTrue(ShadowToast.showedToast("Please accept Terms & Conditions"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // None of the refused presses reached the Backend.
        assertTrue(backend.bookings.isEmpty());
    }

    @Test
    public void asksForALoginWhenNobodyIsLoggedIn() throws Exception {
        // Everything but the login is filled, so the only thing stopping the send is the stored
        // id, which SharedPrefManager reports as -1.
        BookingActivity activity = open(false, true);
        activity.Send.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Login First!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must both finish the booking screen and start LoginActivity; idle
        // runs whatever the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.bookings.isEmpty());
    }

    @Test
    public void opensTheTermsAndGoesBackToTheServices() {
        BookingActivity activity = open(true, false);
        // The intent that terms starts is built into a real TermsConditionActivity so its text can
        // be checked.
        activity.terms.performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        TermsConditionActivity screen = Robolectric.buildActivity(TermsConditionActivity.class, terms).setup().get();
        // Reaches the first child of the layout's root view, so the terms text must stay the first
        // view inside that top-level group.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(screen.getString(R.string.terms_conditions), text.getText().toString());

        // back starts PoojaServicesActivity explicitly, which getNextStartedActivity can see; a
        // plain finish would not show up there.
        activity.back.performClick();
        assertEquals(PoojaServicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
