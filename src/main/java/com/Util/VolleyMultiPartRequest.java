/*
 * Builds a multipart request body by hand. getBodyContentType announces the boundary made at
 * construction, and getBody separates the parts with that same boundary. A subclass supplies the
 * content by overriding getParams and getByteData. The response is passed on whole, with its cache
 * headers parsed.
 */
package com.Util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: one text part for each entry of getParams()
 * and one file part for each entry of getByteData() (keyed by the form field name). The listener
 * gets the raw NetworkResponse.
 */
public class VolleyMultiPartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";

    /**
     * The boundary is "apiclient-" followed by the construction time in milliseconds. The header
     * and the body must both use this one value.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultiPartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /** The files to send, by form field name; none by default. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null, as here, skips the file section, so the body holds only text parts and
        // the closing boundary.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is "--boundary" and CRLF, a Content-Disposition line with the
                    // key, a blank line, then the value and CRLF. A null value is sent as an empty
                    // part.
                    write(bos, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // The type comes from the file name's extension, so "a.jpg" gives image/jpeg.
                    // An unknown extension yields null, and the part is then sent as
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(part.getFileName());
                    write(bos, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                            + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END
                            + LINE_END);
                    bos.write(part.getContent());
                    // This CRLF after the raw bytes ends the part before the next delimiter.
                    write(bos, LINE_END);
                }
            }
            // The trailing "--" marks this as the last boundary.
            write(bos, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(getParamsEncoding()));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
