// A small stand-in for Android Upload Service (net.gotev.uploadservice), written for this project:
// a multipart/form-data upload on a background thread that reports through local broadcasts.
package net.gotev.uploadservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts the added parameters and files to the URL as multipart/form-data. startUpload() returns at
 * once; the upload runs on its own thread, is tried again on an IOException up to maxRetries more
 * times (other exceptions end it at once), and reports by local broadcasts with action
 * BROADCAST_ACTION, each carrying the upload id in EXTRA_UPLOAD_ID and one of the STATUS_ values in
 * EXTRA_STATUS: progress (EXTRA_UPLOADED_BYTES, EXTRA_TOTAL_BYTES), completed (EXTRA_RESPONSE_CODE
 * and EXTRA_RESPONSE_BODY, for any HTTP code) or error (EXTRA_EXCEPTION, once retries are used up).
 */
public class MultipartUploadRequest {

    public static final String BROADCAST_ACTION = "net.gotev.uploadservice.broadcast.status";
    public static final String EXTRA_UPLOAD_ID = "uploadId";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_UPLOADED_BYTES = "uploadedBytes";
    public static final String EXTRA_TOTAL_BYTES = "totalBytes";
    public static final String EXTRA_RESPONSE_CODE = "responseCode";
    public static final String EXTRA_RESPONSE_BODY = "responseBody";
    public static final String EXTRA_EXCEPTION = "exception";
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_ERROR = 3;

    private static final String LINE_END = "\r\n";

    private final Context context;
    private final String uploadId;
    private final URL url;
    /** Each entry is {name, value}, in the order added. */
    private final List<String[]> parameters = new ArrayList<>();
    /** Each entry is {parameter name, file path}, in the order added. */
    private final List<String[]> files = new ArrayList<>();
    private int maxRetries;
    /** The last percentage broadcast, so progress is sent once per percent. */
    private int lastPercent;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.url = new URL(serverUrl);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        files.add(new String[]{parameterName, path});
        return this;
    }

    public MultipartUploadRequest addParameter(String paramName, String paramValue) {
        parameters.add(new String[]{paramName, paramValue == null ? "" : paramValue});
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public String startUpload() {
        // The upload runs on a plain thread started here, unlike Android Upload Service, which
        // hands the request to its own Android service, UploadService, to run the upload. So this
        // stub has no service and no notification, and an upload in progress ends when the app's
        // process ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        upload();
                        return;
                    } catch (Exception e) {
                        if (!(e instanceof IOException) || attempt >= maxRetries) {
                            Intent intent = status(STATUS_ERROR);
                            intent.putExtra(EXTRA_EXCEPTION, e);
                            send(intent);
                            return;
                        }
                    }
                }
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private void upload() throws IOException {
        lastPercent = -1;
        String boundary = "-------UploadService" + System.currentTimeMillis();
        byte[] textParts = textParts(boundary);
        List<byte[]> fileHeaders = new ArrayList<>();
        long total = textParts.length;
        for (String[] file : files) {
            File f = new File(file[1]);
            String type = URLConnection.guessContentTypeFromName(f.getName());
            byte[] header = ("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + file[0] + "\"; filename=\"" + f.getName() + "\"" + LINE_END
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END
                    + LINE_END).getBytes("UTF-8");
            fileHeaders.add(header);
            total += header.length + f.length() + LINE_END.length();
        }
        byte[] closing = ("--" + boundary + "--" + LINE_END).getBytes("UTF-8");
        total += closing.length;

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(total);
            OutputStream out = connection.getOutputStream();
            long sent = textParts.length;
            out.write(textParts);
            progress(sent, total);
            byte[] buffer = new byte[8192];
            for (int i = 0; i < files.size(); i++) {
                out.write(fileHeaders.get(i));
                sent += fileHeaders.get(i).length;
                InputStream in = new FileInputStream(files.get(i)[1]);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sent += read;
                        progress(sent, total);
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes("UTF-8"));
                sent += LINE_END.length();
            }
            out.write(closing);
            out.close();
            progress(total, total);

            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (body != null) {
                int read;
                while ((read = body.read(buffer)) != -1) {
                    response.write(buffer, 0, read);
                }
                body.close();
            }
            Intent intent = status(STATUS_COMPLETED);
            intent.putExtra(EXTRA_RESPONSE_CODE, code);
            intent.putExtra(EXTRA_RESPONSE_BODY, response.toByteArray());
            send(intent);
        } finally {
            connection.disconnect();
        }
    }

    private byte[] textParts(String boundary) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] parameter : parameters) {
            sb.append("--").append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"").append(parameter[0]).append("\"").append(LINE_END)
                    .append(LINE_END)
                    .append(parameter[1]).append(LINE_END);
        }
        return sb.toString().getBytes("UTF-8");
    }

    private void progress(long uploadedBytes, long totalBytes) {
        int percent = totalBytes > 0 ? (int) (uploadedBytes * 100 / totalBytes) : 100;
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        Intent intent = status(STATUS_PROGRESS);
        intent.putExtra(EXTRA_UPLOADED_BYTES, uploadedBytes);
        intent.putExtra(EXTRA_TOTAL_BYTES, totalBytes);
        send(intent);
    }

    private Intent status(int status) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(EXTRA_UPLOAD_ID, uploadId);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
