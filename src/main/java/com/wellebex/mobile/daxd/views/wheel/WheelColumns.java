/*
 * Drives three WheelViews under one root view as one, two or three columns. setData looks up the
 * wheels, fills each one from the first entry of its level, hides the columns that have no data
 * and, when linking is requested, attaches the listeners that refill the lower columns. Those
 * listeners read the package-level lists, wheels and cityListener directly, so setData must run
 * before setCyclic, getCurrentIndices or any selection.
 */
package com.wellebex.mobile.daxd.views.wheel;

import android.view.View;

import com.wellebex.mobile.daxd.R;

import java.util.ArrayList;

/**
 * 一级、二级、三级联动滚轮
 */
public class WheelColumns<T> {
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;
    private ArrayList<T> items;
    /**
     * For each first-level item, its second-level list; null hides the second wheel.
     */
    ArrayList<ArrayList<T>> cityItems;
    /**
     * Indexed by first position, then second position; null hides the third wheel.
     */
    ArrayList<ArrayList<ArrayList<T>>> districtItems;

    private boolean linked = false;
    private WheelView.OnItemSelectedListener provinceListener;
    WheelView.OnItemSelectedListener cityListener;

    private View rootView;

    public WheelColumns(View rootView) {
        this.rootView = rootView;
        bindView(rootView);
    }

    /**
     * Only stores the root; the wheels are looked up from it in the next setData call.
     */
    public void bindView(View rootView) {
        this.rootView = rootView;
    }

    public void setData(ArrayList<T> items, ArrayList<ArrayList<T>> secondColumns, ArrayList<ArrayList<ArrayList<T>>> trdColumns, boolean isLinked) {
        this.linked = isLinked;
        this.items = items;
        this.cityItems = secondColumns;
        this.districtItems = trdColumns;

        // The first wheel's adapter receives 12 with one level, 8 with two and 4 with three.
        int TEXT_ITEMS_TO_SHOW = 12;
        if (null != cityItems && null != districtItems) {
            TEXT_ITEMS_TO_SHOW = 4;
        } else if (null != cityItems) {
            TEXT_ITEMS_TO_SHOW = 8;
        }
        provinceWheel = (WheelView) rootView.findViewById(R.id.wheel_first);
        provinceWheel.setAdapter(new ArrayWheelAdapter(items, TEXT_ITEMS_TO_SHOW));
        provinceWheel.setCurrentItem(0);
        cityWheel = (WheelView) rootView.findViewById(R.id.wheel_second);
        if (null != cityItems) {
            // Both lower wheels start with the lists for position 0, matching the first wheel set
            // to 0 above. An empty cityItems or districtItems throws IndexOutOfBoundsException
            // here.
            cityWheel.setAdapter(new ArrayWheelAdapter<>(cityItems.get(0)));
        }
        cityWheel.setCurrentItem(provinceWheel.getCurrentItem());
        districtWheel = (WheelView) rootView.findViewById(R.id.wheel_thrid);
        if (null != districtItems) {
            districtWheel.setAdapter(new ArrayWheelAdapter<>(districtItems.get(0).get(0)));
        }
        districtWheel.setCurrentItem(districtWheel.getCurrentItem());

        // 设置文字大小
        provinceWheel.setTextSize(16);
        cityWheel.setTextSize(16);
        districtWheel.setTextSize(16);

        if (null == cityItems) {
            cityWheel.setVisibility(View.GONE);
        }
        if (null == districtItems) {
            districtWheel.setVisibility(View.GONE);
        }

        provinceListener = new FirstWheelListener(this);
        cityListener = new SecondWheelListener(this);

        // Listeners are attached only when linked and the level below has data; otherwise each
        // wheel scrolls independently.
        if (null != secondColumns && isLinked) {
            provinceWheel.setOnItemSelectedListener(provinceListener);
        }
        if (null != trdColumns && isLinked) {
            cityWheel.setOnItemSelectedListener(cityListener);
        }
    }

    public void setCyclic(boolean isCyclic) {
        provinceWheel.setCyclic(isCyclic);
        cityWheel.setCyclic(isCyclic);
        districtWheel.setCyclic(isCyclic);
    }

    /**
     * Hidden wheels still report their positions, so the array always has three entries.
     */
    public int[] getCurrentIndices() {
        return new int[]{provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(), districtWheel.getCurrentItem()};
    }

}
