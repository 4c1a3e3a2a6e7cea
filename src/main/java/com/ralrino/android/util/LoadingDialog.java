/*
 * Shows a single loading dialog with a message that the user cannot cancel. It is square, with
 * each side half the screen width. The ShowDialog overloads reuse the static dialog while it
 * belongs to the same activity and rebuild it through initDialog otherwise. dismissDialog closes
 * the dialog and clears the field, so the next show always builds a new one.
 */
package com.ralrino.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrino.android.R;

public class LoadingDialog {
    /**
     * Null until the dialog is first shown and again after each dismissDialog; at most one dialog
     * exists for the whole process.
     */
    private static Dialog loadingDialog = null;
    /**
     * Points into the current dialog's layout and is replaced together with it in initDialog.
     */
    private static TextView txtMsg;

    private static void initDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        txtMsg = (TextView)view.findViewById(R.id.txt_loading_msg);
        loadingDialog = new Dialog(context,R.style.loading_dialog);
        loadingDialog.setOwnerActivity(context);
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Neither back presses nor outside touches can close it; only dismissDialog does.
        loadingDialog.setCancelable(false);

        // Square dialog, half the screen width on each side
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams  layoutParams = dialogWindow.getAttributes();
        // Both sides come from the screen width; for example, a screen 1080 pixels wide gives a
        // 540 by 540 dialog.
        int perHeight = (int) (0.5 * outMetrics.widthPixels);
        layoutParams.width = perHeight;
        layoutParams.height = perHeight;
        dialogWindow.setAttributes(layoutParams);
    }
    public static void ShowDialog(Activity context,String msg) {
        if(loadingDialog == null || loadingDialog.getOwnerActivity() != context){
            initDialog(context);
        }
        txtMsg.setText(msg);
        loadingDialog.show();
    }
    public static  void  ShowDialog(Activity context,String msg,int time){
        if(loadingDialog == null || loadingDialog.getOwnerActivity() != context){
            initDialog(context);
        }
        txtMsg.setText(msg);
        loadingDialog.show();
        // time is in milliseconds. The Handler uses the calling thread's Looper. When the delay
        // ends, dismissDialog closes whatever dialog is current at that moment, even one shown by
        // a later call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        },time);
    }
    public static void ShowDialog(Activity context) {
        if(loadingDialog == null || loadingDialog.getOwnerActivity() != context){
            initDialog(context);
        }
        txtMsg.setText("获取数据");
        loadingDialog.show();
    }

    public static void dismissDialog() {
        if(loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                txtMsg.setText("");
            }
            catch (Exception ex){
            }
        }
        // Cleared even when dismiss throws, because that exception is swallowed above.
        loadingDialog = null;
    }
}
