/*
 * Stand-in for Huawei's ads SDK (not the real SDK): helpers that the stand-in's classes share.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class AdStandIn {
    /** The code that a load reports when the device has no connected network. */
    public static final int ERROR_CODE_NETWORK = 2;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** A load succeeds while the device has a connected network. */
    public static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * One ad request: loaded() or failed(2), as the network was when it started, posted to the
     * main looper and never run inside the call that asked for it.
     */
    public abstract static class Request implements Runnable {
        private boolean online;

        public void start(Context context) {
            online = online(context);
            MAIN.post(this);
        }

        @Override
        public void run() {
            // Here only the network at start() decides the outcome, whereas the real SDK can also
            // fail when it finds no ad.
            if (online) {
                loaded();
            } else {
                failed(ERROR_CODE_NETWORK);
            }
        }

        protected abstract void loaded();

        protected abstract void failed(int errorCode);
    }

    /** A plain dialog that stands for a full-screen ad; closing it is the user closing the ad. */
    public static void showDialog(Activity activity, String text, DialogInterface.OnDismissListener onClose) {
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(56, 142, 60));
        content.setPadding(48, 48, 48, 48);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(onClose);
        dialog.show();
    }
}
