/*
 * Opens the services list against the Backend's three services and checks what the second row
 * shows. Clicking that row must open BookingActivity with the service's name and image as extras
 * and leave its id in the Book preferences.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PoojaServicesActivityTest extends BackendTestCase {

    @Test
    public void listsTheServicesAndOpensTheBookingOfTheOneClicked() throws Exception {
        PoojaServicesActivity activity = Robolectric.buildActivity(PoojaServicesActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        waitFor(() -> list.getChildCount() == 3);

        // The view ids don't match what the views hold: Abishiekam has the name, NameHere the time
        // and Abishiekam2 the dakshina.
        TextView name = list.getChildAt(1).findViewById(R.id.Abishiekam);
        TextView time = list.getChildAt(1).findViewById(R.id.NameHere);
        TextView dakshina = list.getChildAt(1).findViewById(R.id.Abishiekam2);
        assertEquals("Ganga Harathi", name.getText().toString());
        assertEquals("7:00 PM", time.getText().toString());
        // The adapter adds a leading space before the dakshina.
        assertEquals(" 516", dakshina.getText().toString());

        list.getChildAt(1).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("Ganga Harathi", booking.getStringExtra("lordname"));
        assertEquals("http://backend.example/webmaster/harathi.png", booking.getStringExtra("imageUrl"));
        // The second service has id 2, stored as a string.
        assertEquals("2", activity.getSharedPreferences("Book", Context.MODE_PRIVATE).getString("Book", null));
    }
}
