/*
 * Performs one blocking HTTP request with form-encoded parameters and returns the reply parsed as
 * a JSONObject. Each call opens and closes its own connection and keeps no state, so one instance
 * can be reused. On Android it has to run off the main thread, because it waits on the network.
 */
package com.rallerel.coolvod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class JSONParser {

    /**
     * Sends params form-encoded, in the query for "GET" and in the body for "POST", and parses
     * the reply as a JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        boolean post = method.equals("POST");
        HttpURLConnection connection = (HttpURLConnection) new URL(
                post || query.length() == 0 ? url : url + "?" + query).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = connection.getOutputStream();
            os.write(query.toString().getBytes("UTF-8"));
            os.close();
        }

        // HttpURLConnection throws here on an error status, so the exception reaches the caller
        // and no JSON is parsed.
        InputStream is = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count;
        while ((count = is.read(data)) != -1) {
            reply.write(data, 0, count);
        }
        is.close();
        connection.disconnect();
        // Bytes are decoded only after the whole reply is read, so a multi-byte UTF-8 character
        // split across two 1024-byte reads still decodes correctly.
        return new JSONObject(reply.toString("UTF-8"));
    }
}
