package com.wellebex.mobile.daxd.ui;

import android.view.View;
import android.widget.ImageView;

import com.wellebex.yr.universal.library.adapter.CommonPagerAdapter;
import com.wellebex.mobile.daxd.R;

/**
 * Each item is a drawable resource id and must be non-null, because unboxing null throws.
 */
class GuideImageBinder implements CommonPagerAdapter.ItemBinder<Integer> {
    final GuideActivity activity;

    GuideImageBinder(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void bindItem(View itemView, int index, Integer item) {
        ((ImageView) itemView.findViewById(R.id.image)).setImageResource(item.intValue());
    }
}
