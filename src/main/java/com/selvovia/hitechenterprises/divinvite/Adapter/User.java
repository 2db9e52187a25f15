/*
 * Wraps one int id; LoginActivity builds it from the server's reply, and SharedPrefManager stores
 * it and rebuilds it.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

/**
 * The logged-in user, as SharedPrefManager keeps it. An id of -1 means nobody is logged in.
 */
public class User {

    private int id;

    public User(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
