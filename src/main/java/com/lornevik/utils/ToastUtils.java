package com.lornevik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere, on the main thread, with the application context given to
 * initToast once at start. A new message replaces the one still showing.
 */
public class ToastUtils {
    private static Context context;
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void initToast(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
