/*
 * A Volley POST request that sends the login id, booking id and comment as form parameters to the
 * cancel endpoint.
 */
package com.selvovia.hitechenterprises.divinvite;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CancelRequest extends StringRequest {

   private static final String CANCEL_URL = "https://api.example/webmaster/cancel.php";
    /**
     * Filled once in the constructor and returned by getParams, which Volley calls when it encodes
     * the POST body, so the three keys are sent as form fields.
     */
    private Map<String, String> parameters;

   public CancelRequest(String login_id, String booking_id, String comment,  Response.Listener<String> listener, Response.ErrorListener errorListener)
   {
        super(Request.Method.POST, CANCEL_URL, listener, errorListener);
       parameters = new HashMap<>();
       parameters.put("login_id", login_id);
       parameters.put("booking_id", booking_id);
       parameters.put("comment", comment);

    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }

}
