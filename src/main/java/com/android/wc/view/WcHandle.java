package com.android.wc.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WcHandle extends Handler {

    /**
     * The reference is weak, so a queued message does not keep the receiver alive; one that
     * arrives after the receiver is gone is dropped.
     */
    private WeakReference<ImUiUpdate> imReference;

    public WcHandle(ImUiUpdate imUiUpdate) {
        imReference  = new WeakReference<ImUiUpdate>(imUiUpdate);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImUiUpdate imUiUpdate = imReference.get();
        if (imUiUpdate != null) {
            imUiUpdate.handleMessage(msg);
        }
    }
}
