package com.lw.hpnhyd.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET used by the geocoding tasks. The geocoding service's address is a setting: the system
 * property hpnhyd.geocoder replaces the address the callers give.
 */
public class HttpDataHandler {

    private static final String GEOCODER = "https://maps.googleapis.com";

    /**
     * Returns the response body, or an empty string when the request fails, which the callers'
     * JSON parsing then rejects.
     */
    public String getHTTPData(String requestURL) {
        String url = requestURL.replace(GEOCODER, System.getProperty("hpnhyd.geocoder", GEOCODER));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
