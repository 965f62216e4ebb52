package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short message popup that goes away by itself (nothing ever dismisses it). It may be created and
 * called from any thread: the popup is always shown on the main thread. Each instance shows one
 * message at a time; a new message replaces the previous one.
 */
public class LoadingDialog {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private void show(final CharSequence message, final boolean center) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void showMessage(String message) {
        show(message, false);
    }

    public void showMessage(int messageRes) {
        show(context.getString(messageRes), false);
    }

    public void setMessage(String message) {
        showMessage(message);
    }

    public void setMessageRes(int messageRes) {
        showMessage(messageRes);
    }

    public void showStatus(int messageRes) {
        showMessage(messageRes);
    }

    public void showText(int messageRes) {
        showMessage(messageRes);
    }

    public void showToast(String message) {
        showMessage(message);
    }

    public void showCenterMessage(String message) {
        show(message, true);
    }
}
