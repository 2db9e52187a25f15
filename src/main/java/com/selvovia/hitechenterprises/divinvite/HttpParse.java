/*
 * Sends a map as a URL-encoded form body in a single POST and returns the whole response as one
 * string. A failure never throws: the exception's text becomes the return value, so a caller gets
 * either a body or an error message and must tell them apart itself.
 */
package com.selvovia.hitechenterprises.divinvite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the server and gives back the response's body.
 */
public class HttpParse {

    public String postRequest(HashMap<String, String> data, String url) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // The separator goes before every pair except the first, so the HashMap's
                // iteration order decides the field order in the body.
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null key or value makes URLEncoder.encode throw a NullPointerException, which
                // the IOException handler below does not catch.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(form.toString().getBytes("UTF-8"));
            // The body must be written and closed before getInputStream, which completes the
            // request and waits for the status.
            outputStream.close();

            // A status of 400 or above makes getInputStream throw and lands in the catch. readLine
            // drops line breaks, so a multi-line reply comes back joined into one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }
}
