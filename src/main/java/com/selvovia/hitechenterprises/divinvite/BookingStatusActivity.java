/*
 * Lists the logged-in user's bookings, fetched from the server. onCreate shows the stored user's
 * id in a view, reads it back as LoginId, and sets up the RecyclerView before loadBookStatus runs,
 * because the Volley callback fills bookStatusList and attaches the adapter. The request is a GET
 * that carries the id in the query string. The JSON array it returns becomes BookStatus rows, and
 * a parse error and a network error both end in the same toast.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvovia.hitechenterprises.divinvite.Adapter.BookStatus;
import com.selvovia.hitechenterprises.divinvite.Adapter.BookStatusAdapter;
import com.selvovia.hitechenterprises.divinvite.Adapter.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingStatusActivity extends AppCompatActivity {

    TextView id;
    ImageView back;
    RecyclerView recyclerView;

    List<BookStatus> bookStatusList;
    SharedPreferences Login;
    SharedPreferences.Editor editor;
    String LoginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_status);
        User user = SharedPrefManager.getInstance(this).getUser();
        Login = getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        id = findViewById(R.id.pooja_id);
        id.setText(String.valueOf(user.getId()));
        // LoginId is the decimal text of getId, so an id of 42 gives myid=42 in the request.
        LoginId = id.getText().toString();
        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating the intent object
                Intent back = new Intent(BookingStatusActivity.this, BookingActivity.class);
                //startting the activity with intent
                BookingStatusActivity.this.startActivity(back);
            }
        });
        recyclerView = findViewById(R.id.recylcerView4);
        // Item changes do not alter the list view's own size, so the layout can skip re-measuring
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before the request so onResponse can append to it; every onCreate starts with a
        // fresh, empty list.
        bookStatusList = new ArrayList<>();
        loadBookStatus();
    }
    private void loadBookStatus() {
        // Built after onCreate has set LoginId, so the query always carries the current user's id.
        String URL_BOOK_STATUS = "https://api.example/webmaster/detail.php?myid="+LoginId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_BOOK_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array; an object or a non-JSON
                            // page throws JSONException, and the error toast is shown.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                //getting the each json object
                                JSONObject book = array.getJSONObject(i);
                                //creating a booking status object and giving it the values from json object
                                bookStatusList.add(new BookStatus(
                                        book.getInt("id"),
                                        book.getString("name"),
                                        book.getString("mobile"),
                                        book.getString("date"),
                                        book.getString("status"),
                                        book.getString("temple")));
                            }
                            //creating the adapter object
                            BookStatusAdapter adapter = new BookStatusAdapter(BookingStatusActivity.this, bookStatusList);

                            //adding the adapter to recyclerview
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            //getting any error while fetching data
                            e.printStackTrace();
                            Toast.makeText(BookingStatusActivity.this, "Could not load your bookings", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BookingStatusActivity.this, "Could not load your bookings", Toast.LENGTH_LONG).show();
                    }
                });
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }
}
