/*
 * Small static helpers: string joining that tolerates null, an emptiness check, and a GET request
 * that returns the response body only on HTTP 200.
 */
package com.valnoria.bayerler.helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HelperFunctions {
    public static String concat(String s1, String s2) {
        // Prefixing with "" turns a null s1 into the text "null", so concat(null, "x") gives
        // "nullx"; DataAccessLayer uses this to build SOAP action names.
        String s3 = "" + s1;
        s3 += s2;
        return s3;
    }

    public static boolean isStringEmpty(String target) {
        if (target == null) return true;
        // Only null or zero length counts as empty, so a string of spaces returns false.
        if (target.length() == 0) return true;
        return false;
    }

    public static InputStream openHttpConnection(String urlString) throws IOException {
        InputStream response;

        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();

        // A URL with a non-HTTP scheme fails here, before any connection is made.
        if (!(conn instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int responseCode = httpConn.getResponseCode();

            // Only status 200 yields a stream, which the caller must close; any other status
            // disconnects and returns null, so callers must check for null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                response = httpConn.getInputStream();
            } else {
                httpConn.disconnect();
                response = null;
            }
        } catch (Exception ex) {
            ((HttpURLConnection) conn).disconnect();
            throw new IOException("Error connecting");
        }

        return response;
    }
}
