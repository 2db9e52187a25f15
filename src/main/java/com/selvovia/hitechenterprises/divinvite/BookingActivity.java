/*
 * Shows a booking form for the item picked on the previous screen and posts it to the server.
 * onCreate fills the read-only id and email views from the stored user and the "Login" and "Book"
 * preferences, then builds the two option spinners; onClick wires the date picker and the Send
 * handler. Send runs CheckEditTextIsEmptyOrNot, which copies every field into the Holder strings
 * and sets CheckEditText. Only when that flag is true does it call UserBookingFunction, which
 * posts the Holder values off the main thread and then opens the status screen, shows the server
 * reply, or asks for a login.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BookingActivity extends AppCompatActivity implements View.OnClickListener {

    TextView textViewName;
    ImageView back;
    private Spinner inputspinner1;
    Button btnDatePicker,Send;
    EditText inputComment;
    CheckBox c1;
    SharedPreferences Login,Book,Email;
    SharedPreferences.Editor editor;
    PreferencesManager preferencesManager;
    TextView txtDate,terms,txt_Email,id,id2;
    /**
     * Snapshot of the form taken by CheckEditTextIsEmptyOrNot; the Send handler reads these right
     * after, so they always hold the values from the latest Send tap.
     */
    String Temple,LoginIdHolder,BookIdHolder,DateHolder,spinner1Holder,spinner2Holder,CommentHolder;
    /**
     * Boxed flag that stays null until the first validation, which always assigns it before the
     * Send handler reads it.
     */
    Boolean CheckEditText ;
    private int mYear, mMonth, mDay;
    // Server Url API.
    String HttpURL = "https://api.example/webmaster/api.php";
    /**
     * Shared by every booking task; each post overwrites the same six keys instead of building a
     * new map.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    String finalResult ;
    private Spinner inputspinner2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        Login = getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        Book = getApplication().getSharedPreferences("Book", Context.MODE_PRIVATE);
        User user = SharedPrefManager.getInstance(this).getUser();
        id = findViewById(R.id.log_id);
        id2 = findViewById(R.id.book_id);
        txt_Email = findViewById(R.id.text_email);
        // Falls back to null when no email was saved, and the view then shows empty text, which
        // onPostExecute and doInBackground treat as not logged in.
        String EmailHolder = Login.getString("email", null);
        txt_Email.setText(EmailHolder);
        // The stored user's numeric id is shown as text and later read back from this view as the
        // login id that is posted.
        id.setText(String.valueOf(user.getId()));
        // The booking id comes from the "Book" preference; when it is absent the view stays empty
        // and an empty id2 is posted.
        id2.setText(Book.getString("Book", null));
        terms = findViewById(R.id.terms) ;
        c1 = findViewById(R.id.checkBox);

        back = findViewById(R.id.imageView3);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent term = new Intent(BookingActivity.this,TermsConditionActivity.class);
                BookingActivity.this.startActivity(term);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back = new Intent(BookingActivity.this,PoojaServicesActivity.class);
                BookingActivity.this.startActivity(back);
            }
        });

        inputspinner1 = findViewById(R.id.spinner2);
        inputspinner2 = findViewById(R.id.spinner3);
        inputComment = findViewById(R.id.Comment);
        btnDatePicker = findViewById(R.id.btn_date);
        Send = findViewById(R.id.Send);
        txtDate = findViewById(R.id.in_date);
        btnDatePicker.setOnClickListener(this);
        // Arms the Send button's listener, which onClick sets, without opening the date picker.
        onClick(Send);

        List<String> list = new ArrayList<String>();
        // Index 0 is a prompt, not a choice: validation rejects position 0, so the prompt must
        // stay first in both lists.
        list.add("Select Option");
        list.add("Brahmin");
        list.add("Ramana");
        list.add("Kshatriya");
        list.add("Vaishya");
        list.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);


        inputspinner1.setAdapter(dataAdapter);

        List<String> purohit = new ArrayList<String>();
        purohit.add("Select Option");
        purohit.add("Telugu");
        purohit.add("Tamil");

        ArrayAdapter<String> purohitAdapter = new ArrayAdapter<String>(this, R.layout.spinner, purohit);
        purohitAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);


        inputspinner2.setAdapter(purohitAdapter);

        //reading the extras passed by the caller
        Intent intent = getIntent();
        // Either extra may be missing; the title is then blank, and that blank is what validation
        // copies into Temple.
        String imageUrl = intent.getStringExtra("imageUrl");
        String lordname = intent.getStringExtra("lordname");
        //getting the views
        textViewName = findViewById(R.id.Abishiekam);
        ImageView imageView = findViewById(R.id.kasi);

        //showing the image and the name
        Picasso.with(this).load(imageUrl).fit().centerInside().into(imageView);
        textViewName.setText(lordname);

    }
    @Override
    public void onClick(View v) {

        // Only the date button opens the picker; any other view, such as the Send passed from
        // onCreate, goes straight to wiring the Send listener.
        if (v == btnDatePicker) {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // DatePicker months are zero-based, so one is added: day 5 with
                            // monthOfYear 2 in year Y is written as 5-3-Y, with no zero padding.
                            txtDate.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);

                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
        // Runs on every onClick call, so each date-button tap replaces the Send listener with an
        // equivalent one.
        Send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Calling EditText is empty or no method.
                CheckEditTextIsEmptyOrNot();

                // Validation has just assigned CheckEditText, so it is never null at this point.
                if (CheckEditText) {

                    // If EditText is not empty and CheckEditText = True then this block will execute.
                    UserBookingFunction(LoginIdHolder,BookIdHolder, DateHolder, spinner1Holder,spinner2Holder,CommentHolder);

                } else {

                    // If EditText is empty then this block will execute .
                    Toast.makeText(BookingActivity.this, "Please fill all form fields.", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }
    // Creating EditText is empty or not method.
    public void CheckEditTextIsEmptyOrNot(){
        Temple = textViewName.getText().toString();
        LoginIdHolder = id.getText().toString();
        BookIdHolder = id2.getText().toString();

        DateHolder = txtDate.getText().toString();
        // Both spinners already have adapters from onCreate, so a selected item always exists;
        // position 0 means the prompt is still showing.
        spinner1Holder = inputspinner1.getSelectedItem().toString();
        spinner2Holder = inputspinner2.getSelectedItem().toString();
        CommentHolder = inputComment.getText().toString();
        // An empty date or comment, or either spinner left on its prompt, fails the form; for
        // example, a filled date and comment with the purohit spinner on Select Option gives
        // false.
        if(TextUtils.isEmpty(DateHolder) || inputspinner1.getSelectedItemPosition() == 0 || inputspinner2.getSelectedItemPosition() == 0 || TextUtils.isEmpty(CommentHolder))
        {
            CheckEditText = false;

        } else {
            CheckEditText = true ;
        }
        // Checked after the field test, so an unticked box overrides a complete form; it shows its
        // own toast, and the Send handler then also shows the fill-all-fields toast.
        if(!c1.isChecked())
        {
            CheckEditText = false;
            Toast.makeText(this,"Please accept Terms & Conditions",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The arguments go to execute in this order and are read back by index in doInBackground, so
     * this order must match the keys there.
     */
    public void UserBookingFunction(final String loginIdHolder, final String bookIdHolder, final String date, final String spinner1, final String spinner2, final String comment){

        class UserBookingFunctionClass extends AsyncTask<String,Void,String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Indeterminate and cancelable; cancelling only hides the dialog, and the post
                // keeps running.
                progressDialog = ProgressDialog.show(BookingActivity.this,"Loading Data",null,true,true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {

                super.onPostExecute(httpResponseMsg);

                progressDialog.dismiss();

                String EmailHolder = txt_Email.getText().toString();

                // Logged in but the reply is anything other than "success" (compared ignoring
                // case): the reply text is shown and the form stays open.
                if(!EmailHolder.isEmpty() && !"success".equalsIgnoreCase(httpResponseMsg))
                {
                    Toast.makeText(BookingActivity.this, httpResponseMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after a success reply or with an empty email; with an empty email
                // doInBackground returned without posting, so the login prompt is shown.
                if(!EmailHolder.isEmpty())
                {
                    Intent intent = new Intent(BookingActivity.this, BookingStatusActivity.class);
                    startActivity(intent);
                    Toast.makeText(BookingActivity.this,"Your Booking has been Confirmed",Toast.LENGTH_LONG).show();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BookingActivity.this);
                    builder.setTitle("Kasi Pujalu");
                    builder.setMessage("Please Login First!");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    // The form is finished before LoginActivity starts, so
                                    // returning from the login screen does not come back to this
                                    // form.
                                    BookingActivity.this.finish();
                                    Intent intent = new Intent(BookingActivity.this,LoginActivity.class);
                                    BookingActivity.this.startActivity(intent);
                                }
                            });

                    AlertDialog alert3 = builder.create();
                    // The animation style is set on the window before show so that it applies to
                    // the opening transition.
                    alert3.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    alert3.show();
                }

            }

            @Override
            protected String doInBackground(String... params) {

                // Nobody is logged in: post nothing, onPostExecute asks for a login.
                if (txt_Email.length() == 0) {
                    return null;
                }
                // Keys are the server's form field names, and the indices follow the execute call:
                // 0 login id, 1 booking id, 2 date, 3 family-status spinner, 4 purohit spinner, 5
                // comment.
                hashMap.put("id",params[0]);
                hashMap.put("id2",params[1]);
                hashMap.put("date",params[2]);
                hashMap.put("familystatus",params[3]);
                hashMap.put("typepurohit",params[4]);
                hashMap.put("comment",params[5]);

                // Blocking HTTP post, allowed here because doInBackground runs off the main
                // thread; the reply is also kept in finalResult.
                finalResult = httpParse.postRequest(hashMap, HttpURL);

                return finalResult;
            }
        }

        UserBookingFunctionClass userBookingFunctionClass = new UserBookingFunctionClass();

        // A new task is created for every Send tap because an AsyncTask can be executed only once.
        userBookingFunctionClass.execute(loginIdHolder,bookIdHolder,date,spinner1,spinner2,comment);
    }
}
