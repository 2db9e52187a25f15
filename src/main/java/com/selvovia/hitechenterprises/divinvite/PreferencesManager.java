package com.selvovia.hitechenterprises.divinvite;

/**
 * Named by BookingActivity's fields and never called: the user's preferences live in SharedPrefManager.
 */
public class PreferencesManager {
}
