/*
 * Two small helpers: one opens the phone dialer with a number, the other links a RecyclerView's
 * scrolling to whether a swipe-refresh layout is enabled.
 */
package com.wellebex.mobile.daxd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

/**
 * @Comment:拨打电话
 */

public class DialUtils {

    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a non-Activity context start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void attachSwipeRefresh(RecyclerView recyclerView, HSSwipeRefreshLayout refreshLayout) {
        // setOnScrollListener holds a single listener, so this replaces any listener set the same
        // way before.
        recyclerView.setOnScrollListener(new ScrollEnableListener(refreshLayout));
    }
}
