/*
 * Handles login. Once both fields are filled, a background task posts the email and password, and
 * the JSON reply is read on the main thread. A reply with an id is stored through
 * SharedPrefManager, its email goes into the Login preferences, and the screen closes and opens
 * the services list. A reply without an id shows its message. A reply that isn't JSON, including
 * the error text HttpParse returns when the connection fails, is toasted as it stands.
 */
package com.selvovia.hitechenterprises.divinvite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvovia.hitechenterprises.divinvite.Adapter.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {

    EditText inputEmail, inputPassword;
    Button btnLogin;
    // Server Url API.
    String HttpURL = "https://api.example/webmaster/login.php";
    /**
     * One map serves every attempt: each login overwrites the same two keys, so it never holds
     * more than email and password.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputEmail = findViewById(R.id.email);
        inputPassword = findViewById(R.id.password);
        btnLogin = findViewById(R.id.login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = inputEmail.getText().toString();
                String password = inputPassword.getText().toString();
                // TextUtils.isEmpty only rejects a zero-length text, so a field holding only
                // spaces still goes to the server.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter your Email and Password", Toast.LENGTH_LONG).show();
                } else {
                    UserLoginFunction(email, password);
                }
            }
        });
    }

    public void UserLoginFunction(final String email, final String password) {

        class UserLoginClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last argument makes the dialog cancelable, so back can dismiss it; the task
                // keeps running either way and later calls dismiss on it regardless.
                progressDialog = ProgressDialog.show(LoginActivity.this, "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                progressDialog.dismiss();
                try {
                    JSONObject response = new JSONObject(httpResponseMsg);
                    // Success depends only on the presence of an id key; a reply such as
                    // {"id":2,...} stores user 2. If email is missing, the id is already saved
                    // when getString throws, and the catch toasts the raw reply.
                    if (response.has("id")) {
                        SharedPrefManager.getInstance(LoginActivity.this).userLogin(new User(response.getInt("id")));
                        getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                                .putString("email", response.getString("email")).apply();
                        // Finishing first removes the login screen from the back stack, so back
                        // from the services list doesn't return here.
                        finish();
                        startActivity(new Intent(LoginActivity.this, PoojaServicesActivity.class));
                    } else {
                        // A reply without an id must carry message; otherwise getString throws and
                        // the catch toasts the whole reply instead.
                        Toast.makeText(LoginActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(LoginActivity.this, httpResponseMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread; params arrive in the order given to execute, email
                // first and then password.
                hashMap.put("email", params[0]);
                hashMap.put("password", params[1]);
                return httpParse.postRequest(hashMap, HttpURL);
            }
        }

        // execute starts the three callbacks in turn: onPreExecute on the main thread,
        // doInBackground on a worker, and then onPostExecute back on the main thread with the
        // returned string.
        new UserLoginClass().execute(email, password);
    }
}
