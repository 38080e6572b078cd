package com.Util;

import android.view.View;

/**
 * Row taps reported by ItemClickListner: the row's view and its adapter position.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
