/*
 * Receives a broadcast and hands each delivery to clear_edit_text, which currently has an empty
 * body.
 */
package com.dorvotra.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

public class MyReceiver extends BroadcastReceiver {
    EditText[] editTexts;
    @Override
    public void onReceive(Context context, Intent intent) {

        clear_edit_text();
    }
    private void clear_edit_text() {
    }
}
