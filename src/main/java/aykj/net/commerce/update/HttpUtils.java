/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null when
 * anything fails. It opens the connection, reads the body and releases everything within a single
 * call.
 */
package aykj.net.commerce.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils  {

    public static String get(String urlAddr) {
        String result = null;
        BufferedReader buffer = null;
        InputStream is = null;
        HttpURLConnection connetction = null;
        try {
            URL url = new URL(urlAddr);
            connetction = (HttpURLConnection) url.openConnection();
            connetction.setRequestMethod("GET");
            is = connetction.getInputStream();
            buffer = new BufferedReader(new InputStreamReader(is));
            StringBuilder strBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators, so a multi-line body comes back joined with no
            // separators.
            while ((line = buffer.readLine()) != null) {
                strBuilder.append(line);
            }
            result = strBuilder.toString();
        } catch (Exception e) {
            // Any failure, including a malformed URL or an error status that makes getInputStream
            // throw, leaves result null.
            Log.e("XZL", "http post error");
        } finally {
            // Closing the reader also closes the stream beneath it.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (connetction != null) {
                connetction.disconnect();
            }
        }
        return result;
    }

}
