/*
 * Wraps a user PagerAdapter with one dummy page on each side, so a pager of n real pages has n + 2
 * virtual positions, which toRealPosition folds back into 0..n-1. Creation and destruction are
 * forwarded with positions mapped to real indices, except that fragment pager adapters get the
 * virtual position unchanged. With boundary caching on, the objects at the first and last real
 * pages' virtual positions are kept on destroy. They are handed back on the next instantiate at
 * that position instead of going to the wrapped adapter.
 */
package com.wellebex.yr.universal.library.view.banner;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;
    private boolean boundaryCaching;

    /**
     * Keyed by virtual position; an entry is removed as soon as instantiateItem reuses it.
     */
    private SparseArray<CachedItem> cache = new SparseArray<>();

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    private int getLeadingOffset() {
        return 1;
    }

    /**
     * Virtual position of the last real page, for example 3 when there are 3 real pages.
     */
    private int getTrailingIndex() {
        return getLeadingOffset() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // The dummy pages are counted even when the wrapped adapter is empty, giving 2.
        return adapter.getCount() + 2 /* add two dummy page */;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int virtualPosition = position;
        // Fragment pager adapters (FragmentPagerAdapter, FragmentStatePagerAdapter) get the position unmapped; all others get the real index.
        if (!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)) {
            virtualPosition = toRealPosition(position);
        }
        // 若开启首尾缓存功能，且有缓存，则使用缓存进结合结果返回
        if (boundaryCaching) {
            CachedItem item = cache.get(position);
            if (item != null) {
                cache.remove(position);
                return item.object;
            }
        }
        // 加载数据
        return adapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
        adapter.restoreState(savedState, classLoader);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int virtualPosition = position;
        int leadingOffset = getLeadingOffset();
        int trailingIndex = getTrailingIndex();
        if (!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)) {
            virtualPosition = toRealPosition(position);
        }
        // loop 播放模式下，根据首尾页缓存标志判断是否需要缓存
        if (boundaryCaching && (position == leadingOffset || position == trailingIndex)) {
            cache.put(position, new CachedItem(container, virtualPosition, object));
        } else {
            adapter.destroyItem(container, virtualPosition, object);
        }
    }

    void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The position is passed on unmapped, as a virtual index.
        adapter.setPrimaryItem(container, position, object);
    }

    public int toVirtualPosition(int real) {
        // Real 0 becomes virtual 1. There is no range check, so real n maps to the trailing dummy
        // at n + 1.
        return real + 1 /* dummy offset */;
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    /**
     * 根据虚拟索引返回真实索引
     *
     * @param virtual 理论索引
     * @return 真实索引
     */
    int toRealPosition(int virtual) {
        int realCount = getRealCount();
        // An empty wrapped adapter maps every position to 0, which also avoids a modulo by zero.
        if (realCount == 0) {
            return 0;
        }
        // With 3 real pages, virtual 0 gives -1 % 3 = -1, which is corrected to 2; virtual 4 gives
        // 0 and virtual 2 gives 1.
        int realPosition = (virtual - getLeadingOffset()/* find litter dummy index */) % realCount;
        if (realPosition < 0) {
            realPosition += realCount; // 防止出现负数索引
        }
        return realPosition;
    }

    public PagerAdapter getWrappedAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    static class CachedItem {
        ViewGroup container;
        int position;
        Object object;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }
}
