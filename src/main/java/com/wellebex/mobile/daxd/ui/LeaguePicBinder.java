/*
 * Binds one merchant picture into an adapter row: it finds the row's image view and has Glide load
 * the item's URL into it with a placeholder.
 */
package com.wellebex.mobile.daxd.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellebex.mobile.daxd.bean.modle.LeaguePicDomain;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.yr.universal.library.adapter.BaseViewAdapter;
import com.wellebex.mobile.daxd.R;

class LeaguePicBinder implements BaseViewAdapter.ItemBinder<LeaguePicDomain> {
    final MerchantDetailActivity activity;

    LeaguePicBinder(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindView(View view, int position, LeaguePicDomain domain) {
        // R.id.image must exist in the row layout, since findViewById otherwise returns null and
        // Glide cannot load into a null view.
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // 2131623963 is passed unchanged to ImageOptions.placeholderOptions.
        Glide.with(this.activity.activityContext).load(domain.getUrl()).apply(ImageOptions.placeholderOptions(2131623963)).into(imageView);
    }
}
