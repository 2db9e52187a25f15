/*
 * Stores one int, the logged-in user's id, in the User preferences file and reads it back as a
 * User. Every getInstance call builds a new manager, but each opens the same file through the
 * application context. So an id written through one instance is seen by all the others, and apply
 * makes it readable at once, before it reaches the disk.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;

/**
 * Keeps the logged-in user in the app's shared preferences.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "User";
    private static final String KEY_ID = "id";

    private SharedPreferences sharedPreferences;

    private SharedPrefManager(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public void userLogin(User user) {
        sharedPreferences.edit().putInt(KEY_ID, user.getId()).apply();
    }

    // With nobody logged in, the user's id is -1.
    public User getUser() {
        return new User(sharedPreferences.getInt(KEY_ID, -1));
    }
}
