/*
 * Runs the app for a person to look at and asserts nothing. It points HTTP and HTTPS at a server
 * on the port given by the port system property, defaulting to 8080. It then finds the launcher
 * activity the manifest declares, starts it, waits until its recyclerView has a row, and prints
 * every visible non-empty text on screen, depth first.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: under Robolectric as the host, opens the manifest's launcher
 * activity against the backend stand-in on 127.0.0.1:-Dport and prints the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendTestCase.proxyTo(System.getProperty("port", "8080"));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        // The launcher is looked up rather than named, so the run follows whichever activity the
        // manifest marks. That activity needs a view with id recyclerView; otherwise list is null
        // and the wait throws.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        BackendTestCase.waitFor(() -> list.getChildCount() > 0);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown skips views hidden by themselves or by an ancestor, and length skips empty
        // texts; once the first branch matches, the view's children are never visited.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
