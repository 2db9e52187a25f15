/*
 * Renders BookHistoryAdapter and PithruKarmaAdapter in a real RecyclerView and checks the text
 * each one binds to a row's views. A TermsConditionActivity is used only as the host window. Each
 * test passes two items and inspects the second row, so a binding that always used position 0
 * would fail. The PithruKarma test also clicks the row and expects the listener to receive that
 * row's position.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvovia.hitechenterprises.divinvite.Adapter.BookHistory;
import com.selvovia.hitechenterprises.divinvite.Adapter.BookHistoryAdapter;
import com.selvovia.hitechenterprises.divinvite.Adapter.PithruKarma;
import com.selvovia.hitechenterprises.divinvite.Adapter.PithruKarmaAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two public adapters that no screen uses yet, each shown in a list as an app would. */
public class AdaptersTest extends BackendTestCase {

    /**
     * Any activity would do as a host; this one does no network or preference work in onCreate, so
     * setup finishes without touching the Backend.
     */
    private final Activity activity = Robolectric.buildActivity(TermsConditionActivity.class).setup().get();

    /**
     * The list must be set as content to be attached and laid out; otherwise getChildCount stays 0
     * and waitFor times out. Both callers pass exactly two items, matching the count waited for.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) throws Exception {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void bookHistoryRowsShowEachField() throws Exception {
        // From the third constructor argument on, each one lands in its own view below; the first
        // argument doesn't appear in any view checked here.
        RecyclerView list = show(new BookHistoryAdapter(activity, Arrays.asList(
                new BookHistory("1", "Ravi Kumar", "9876543210", "ravi@example.com", "Kasi", "10-1-2027", "Brahmin"),
                new BookHistory("2", "Lakshmi Devi", "9123456780", "lakshmi@example.com", "Gaya", "11-1-2027", "Vaishya"))));
        View row = list.getChildAt(1);
        assertEquals("Lakshmi Devi", text(row, R.id.lordname));
        // The view ids come from the shared row layout, not from the data: the third argument is
        // shown in the view with id dakshina.
        assertEquals("9123456780", text(row, R.id.dakshina));
        assertEquals("lakshmi@example.com", text(row, R.id.txt_email));
        assertEquals("Gaya", text(row, R.id.place));
        assertEquals("11-1-2027", text(row, R.id.dateset));
        assertEquals("Vaishya", text(row, R.id.StatusSet));
    }

    @Test
    public void pithruKarmaRowsShowTheServiceAndReportTheClickedPosition() throws Exception {
        PithruKarmaAdapter adapter = new PithruKarmaAdapter(activity, new ArrayList<>(Arrays.asList(
                new PithruKarma(1, "Pinda Pradanam", "9:00 AM", "2116", "pindam.png", "Offering to the ancestors."),
                new PithruKarma(2, "Tila Tarpanam", "11:00 AM", "1016", "tarpanam.png", "Sesame and water offering."))));
        // An array so the lambda can write to it; the starting value of -1 proves the click really
        // arrived, because no row has that position.
        int[] clicked = {-1};
        adapter.setOnItemClickListener(position -> clicked[0] = position);
        View row = show(adapter).getChildAt(1);
        assertEquals("Tila Tarpanam", text(row, R.id.lordname));
        // The adapter puts a space before the dakshina, so 1016 reads as " 1016".
        assertEquals(" 1016", text(row, R.id.dakshina));
        assertEquals("11:00 AM", text(row, R.id.booking));
        assertEquals("Sesame and water offering.", text(row, R.id.description));
        // performClick calls the listener synchronously, so clicked already holds the position
        // when the next line checks it.
        row.performClick();
        assertEquals(1, clicked[0]);
    }
}
