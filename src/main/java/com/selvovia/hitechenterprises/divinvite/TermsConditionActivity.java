/*
 * Shows the terms and conditions layout and nothing else; it keeps no state and reads nothing from
 * the intent that starts it.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TermsConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
    }
}
