/*
 * Sends a cancellation for the current booking together with a required comment. onCreate fills
 * two read-only views with the stored user's id and the booking id from the "Book" preference. The
 * button reads them back with the comment, checks the comment with ValidateComment, and then
 * queues a CancelRequest on the activity's Volley queue. A blocking progress dialog covers the
 * wait; a "success" reply finishes the activity, while a network error leaves it open with a
 * toast.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selvovia.hitechenterprises.divinvite.Adapter.User;

public class CancelActivity extends AppCompatActivity {
    SharedPreferences Book,Login;
    private ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ImageView back;
    Button btnCancel;
    TextView id,id2;
    TextInputLayout txt_comment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        User user = SharedPrefManager.getInstance(this).getUser();
        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating the intent object
                Intent back = new Intent(CancelActivity.this, BookingStatusActivity.class);
                //startting the activity with intent
                CancelActivity.this.startActivity(back);
            }
        });
        Login =getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        Book =getApplicationContext().getSharedPreferences("Book", Context.MODE_PRIVATE);
        id = findViewById(R.id.logg_id);
        id2 = findViewById(R.id.bookk_id);
        requestQueue= Volley.newRequestQueue(this);
        id.setText(String.valueOf(user.getId()));
        // Defaults to an empty string when no booking was stored, and that empty id is then
        // posted.
        String booking_id = Book.getString("Book","");
        id2.setText(booking_id);

        txt_comment = findViewById(R.id.comment);
        btnCancel = findViewById(R.id.Send);

//Set OnClickListener for Button
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The values are read at tap time, not cached, so they match the views as they are
                // when the button is pressed.
                final String login_id = id.getText().toString();
                final String booking_id =id2.getText().toString();
                final String comment =txt_comment.getEditText().getText().toString();

                if (ValidateComment(comment))
                {

                    // A local, non-cancelable dialog, so the screen stays blocked until either the
                    // reply or the error listener dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(CancelActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Sending");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    CancelRequest cancelRequest = new CancelRequest(login_id, booking_id,comment, new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.e("CODE", "response : " + response);

                            progressDialog.dismiss();

                            // Only "success", ignoring case, closes the screen; any other reply
                            // just dismisses the dialog and leaves the form open, and the body
                            // goes only to the log.
                            if (response.equalsIgnoreCase("success"))
                            {
                                CancelActivity.this.finish();
                                Toast.makeText(CancelActivity.this, "success", Toast.LENGTH_LONG).show();

                            }

                        }
                    }, new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            progressDialog.dismiss();
                            Toast.makeText(CancelActivity.this, "Could not cancel, please try again", Toast.LENGTH_LONG).show();
                        }
                    });

                    requestQueue.add(cancelRequest);

                }

            }
        });
    }
    /**
     * Only the exact empty string fails, so a comment made only of spaces passes.
     */
    private boolean ValidateComment(String string)
    {
        if ( string.equals("") )
        {
            Toast.makeText(getApplicationContext(), "Enter your Comment", Toast.LENGTH_LONG).show();
            return false;
        }

        else
            return true;
    }
}
