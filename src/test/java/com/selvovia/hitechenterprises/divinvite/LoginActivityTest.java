/*
 * Logs in through LoginActivity against the Backend and checks both outcomes. Valid credentials
 * finish the screen, open the services list, and store user 2's id and email. An empty password is
 * refused without a request, and a wrong password shows the server's message and stores nothing.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestCase {

    @Test
    public void logsInAndKeepsTheUserForTheBooking() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.inputEmail.setText("lakshmi@example.com");
        activity.inputPassword.setText("lakshmi123");
        activity.btnLogin.performClick();
        waitFor(activity::isFinishing);
        assertEquals(PoojaServicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The id 2 comes from the Backend's reply, so this checks that the id received is the one
        // saved.
        assertEquals(2, SharedPrefManager.getInstance(activity).getUser().getId());
        assertEquals("lakshmi@example.com", activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("email", null));
    }

    @Test
    public void refusesAnEmptyFieldOrAWrongPassword() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.inputEmail.setText("lakshmi@example.com");
        // Only the email is set, so the click is refused locally and no request is made.
        activity.btnLogin.performClick();
        assertEquals("Enter your Email and Password", ShadowToast.getTextOfLatestToast());

        activity.inputPassword.setText("ravi123");
        activity.btnLogin.performClick();
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // -1 is what getUser returns when no id was ever written.
        assertEquals(-1, SharedPrefManager.getInstance(activity).getUser().getId());
    }
}
