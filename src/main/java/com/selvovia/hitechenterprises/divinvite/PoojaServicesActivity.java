/*
 * Lists the services. On creation, a Volley GET fetches a JSON array, and each object becomes a
 * PoojaService in poojaList. Only after the whole array is read is the adapter built and attached,
 * so the list stays empty until the reply arrives. A parse failure and a network failure both end
 * in the same toast with no rows. Tapping a row looks up poojaList by position, stores that
 * service's id in the Book preferences, and opens BookingActivity with the image and name as
 * extras.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvovia.hitechenterprises.divinvite.Adapter.PoojaAdapter;
import com.selvovia.hitechenterprises.divinvite.Adapter.PoojaService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PoojaServicesActivity extends AppCompatActivity implements PoojaAdapter.OnItemClickListener {

    private static final String URL_SERVICES = "https://api.example/webmaster/services.php";

    RecyclerView recyclerView;
    ArrayList<PoojaService> poojaList;
    /**
     * The Book preferences file; its Book key holds the id of the last service tapped, as a
     * string.
     */
    SharedPreferences Book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooja_services);
        Book = getApplication().getSharedPreferences("Book", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recyclerView);
        // Only tells the RecyclerView that adapter changes never resize the view itself, letting
        // it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poojaList = new ArrayList<>();
        loadServices();
    }

    private void loadServices() {
        // Volley delivers both listeners on the main thread, which is why they can touch the views
        // and show toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_SERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // Each object needs all six keys. One missing key throws and ends the
                            // loop, and because the adapter is set only after the loop, nothing is
                            // shown, not even the services already added.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject service = array.getJSONObject(i);
                                poojaList.add(new PoojaService(
                                        service.getInt("id"),
                                        service.getString("name"),
                                        service.getString("time"),
                                        service.getString("dakshina"),
                                        service.getString("image"),
                                        service.getString("description")));
                            }
                            // Built only once the loop ends, so a reply of [] still yields an
                            // adapter, just one with no rows.
                            PoojaAdapter adapter = new PoojaAdapter(PoojaServicesActivity.this, poojaList);
                            adapter.setOnItemClickListener(PoojaServicesActivity.this);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PoojaServicesActivity.this, "Could not load the services", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PoojaServicesActivity.this, "Could not load the services", Toast.LENGTH_LONG).show();
                    }
                });
        // A new request queue is made per call; loadServices runs once per onCreate, so a
        // recreated activity fetches again into a fresh poojaList.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes poojaList directly, so poojaList must keep the order the adapter
        // was given; with three services, a tap on the second row reads index 1.
        PoojaService poojaService = poojaList.get(position);
        // BookingActivity and CancelActivity read the chosen service's id from here.
        Book.edit().putString("Book", String.valueOf(poojaService.getId())).apply();
        // Only the name and image travel on the intent, so a BookingActivity opened any other way
        // works with whatever id Book last held.
        Intent intent = new Intent(this, BookingActivity.class);
        intent.putExtra("imageUrl", poojaService.getImage());
        intent.putExtra("lordname", poojaService.getName());
        startActivity(intent);
    }
}
