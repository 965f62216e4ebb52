/*
 * Replaces a screen region with status views for loading, empty content or no network, and can put
 * the original back. Each show method inflates a fresh layout through the ViewHost, fills in its
 * text, icon and click listener, then hands it to setCurrentView; restore returns the original
 * view through restoreOriginal.
 */
package com.wellebex.yr.universal.library.e;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.yr.universal.library.R;

/**
 * @description [页面加载状态管理，显示loading，empty，nonetwork等状态]
 *****************************************************/
public class StatusViewController {
    private ViewHost host;

    /**
     * Wraps the given view in a ViewSwapper, which swaps views in place within that view's parent.
     */
    public StatusViewController(View originalView) {
        this(new ViewSwapper(originalView));
    }

    public StatusViewController(ViewHost viewHost) {
        host = viewHost;
    }

    // 恢复原始视图
    public void restore() {
        host.restoreOriginal();
    }

    // 显示空内容 info:提示信息， iconResId:图标资源ID listener:点击事件
    public void showEmpty(int iconResId, String info, View.OnClickListener listener) {
        View view = host.inflateLayout(R.layout.view_helper_controller);
        ((TextView) view.findViewById(R.id.message_info)).setText(TextUtils.isEmpty(info) ? host.getContext().getResources().getString(R.string.common_empty_msg) : info);
        ImageView image = (ImageView) view.findViewById(R.id.message_icon);
        // A positive id shows that icon, zero shows the default empty icon, and a negative id
        // hides the icon, so -1 gives a text-only view.
        if (iconResId > 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(iconResId);
        } else if (iconResId == 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.icon_empty_list);
        } else {
            image.setVisibility(View.GONE);
        }
        // The view is freshly inflated, so with a null listener it has no click handler.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        host.setCurrentView(view);
    }

    // 显示状态内容，同 showEmpty
    public void showStatus(int iconResId, String info, View.OnClickListener listener) {
        showEmpty(iconResId, info, listener);
    }

    // 显示无网络内容 listener:点击事件
    public void showNoNetwork(View.OnClickListener listener) {
        // Message and icon are fixed here, and the icon's visibility is left as the layout defines
        // it.
        View view = host.inflateLayout(R.layout.view_helper_controller);
        ((TextView) view.findViewById(R.id.message_info)).setText(host.getContext().getResources().getString(R.string.common_no_network_msg));
        ((ImageView) view.findViewById(R.id.message_icon)).setImageResource(R.drawable.icon_nonetwork);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        host.setCurrentView(view);
    }

    // 显示加载中 info:提示内容
    public void showLoading(String info) {
        View view = host.inflateLayout(R.layout.loading);
        // With empty or null info the layout's own loading text stays.
        if (!TextUtils.isEmpty(info)) {
            ((TextView) view.findViewById(R.id.loading_msg)).setText(info);
        }
        host.setCurrentView(view);
    }
}
