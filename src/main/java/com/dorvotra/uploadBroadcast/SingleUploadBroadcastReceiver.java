/*
 * Bridges the upload service's local broadcasts to one callback object. register subscribes this
 * receiver to MultipartUploadRequest.BROADCAST_ACTION on the LocalBroadcastManager. onReceive
 * filters each broadcast by upload id and turns its status into a Delegate call, and unregister
 * stops delivery. The id and delegate are plain fields read on every broadcast, so they can be set
 * before or after register.
 */
package com.dorvotra.uploadBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import net.gotev.uploadservice.MultipartUploadRequest;

/**
 * Listens for the upload status broadcasts of MultipartUploadRequest and passes on to the delegate
 * only those of the upload whose id was set with setUploadID; others, and all of them while no
 * delegate or id is set, are ignored.
 */
public class SingleUploadBroadcastReceiver extends BroadcastReceiver {

    /**
     * Progress arrives twice per broadcast, first as a whole percentage and then as raw byte
     * counts.
     */
    public interface Delegate {
        void onProgress(int progress);
        void onProgress(long uploadedBytes, long totalBytes);
        void onError(Exception exception);
        void onCompleted(int serverResponseCode, byte[] serverResponseBody);
        void onCancelled();
    }

    private String mUploadID;
    private Delegate mDelegate;

    public void setUploadID(String uploadID) {
        mUploadID = uploadID;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, new IntentFilter(MultipartUploadRequest.BROADCAST_ACTION));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null checks come first, so a receiver registered before both setters have run drops
        // every broadcast. equals is called on the stored id, so a broadcast without an id extra
        // just fails the match.
        if (mDelegate == null || mUploadID == null
                || !mUploadID.equals(intent.getStringExtra(MultipartUploadRequest.EXTRA_UPLOAD_ID))) {
            return;
        }
        // A status other than the three handled below is ignored.
        switch (intent.getIntExtra(MultipartUploadRequest.EXTRA_STATUS, 0)) {
            case MultipartUploadRequest.STATUS_PROGRESS:
                long uploaded = intent.getLongExtra(MultipartUploadRequest.EXTRA_UPLOADED_BYTES, 0);
                long total = intent.getLongExtra(MultipartUploadRequest.EXTRA_TOTAL_BYTES, 0);
                // Example: 512 of 2048 bytes gives 512*100/2048 = 25. The product is taken in long
                // so large sizes don't overflow before the divide, and a total of 0 or less
                // reports 100 instead of dividing by zero.
                mDelegate.onProgress(total > 0 ? (int) (uploaded * 100 / total) : 100);
                mDelegate.onProgress(uploaded, total);
                break;
            case MultipartUploadRequest.STATUS_COMPLETED:
                // A missing response code reads as 0, and the body is passed on as the intent
                // carries it, which can be null.
                mDelegate.onCompleted(intent.getIntExtra(MultipartUploadRequest.EXTRA_RESPONSE_CODE, 0),
                        intent.getByteArrayExtra(MultipartUploadRequest.EXTRA_RESPONSE_BODY));
                break;
            case MultipartUploadRequest.STATUS_ERROR:
                // A null exception extra passes null to onError.
                mDelegate.onError((Exception) intent.getSerializableExtra(MultipartUploadRequest.EXTRA_EXCEPTION));
                break;
            default:
                break;
        }
    }
}
