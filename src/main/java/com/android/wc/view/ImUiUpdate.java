/*
 * Callback to which WcHandle forwards each message, so a view can update itself on the handler's
 * thread.
 */
package com.android.wc.view;

import android.os.Message;

public interface ImUiUpdate {
    void handleMessage(Message msg);
}
