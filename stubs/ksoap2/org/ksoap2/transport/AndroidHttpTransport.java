// Stands in for ksoap2's AndroidHttpTransport, which no registry reached here serves: POSTs the
// envelope to the service and hands the answer back to it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidHttpTransport {
    private final String url;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    /** A SOAP fault or an HTTP error status is thrown as an IOException. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction);
            OutputStream out = conn.getOutputStream();
            out.write(envelope.write().getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR)
                throw new IOException("HTTP " + status);
            InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            envelope.parse(in);
            if (status != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + status);
        } finally {
            conn.disconnect();
        }
    }
}
