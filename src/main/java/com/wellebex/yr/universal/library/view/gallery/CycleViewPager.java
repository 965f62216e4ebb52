/*
 * ViewPager that wraps its adapter so a copy of the last page sits before the first and a copy of
 * the first page sits after the last, then starts on position 1. A wrapping page-change listener
 * reports real indices to the caller's listener. When scrolling comes to rest on either copy, it
 * jumps without animation to the real page that copy shows. The adapter field set in setAdapter is
 * read by that listener, and the data-set observer keeps the wrapper's count in step with the
 * wrapped adapter.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

    private CycleAdapter adapter;

    public CycleViewPager(Context context) {
        super(context);
        // Installs the wrapping listener with no delegate, so edge jumps work even if the caller
        // never sets a listener.
        this.setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnPageChangeListener(null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = new CycleAdapter(adapter);
        super.setAdapter(this.adapter);
        // Position 1 is the first real page.
        this.setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new CycleOnPageChangeListener(listener));
    }

    class CycleAdapter extends PagerAdapter {

        private PagerAdapter wrapped;

        public CycleAdapter(PagerAdapter wrapped) {
            this.wrapped = wrapped;
            // Every change in the wrapped data triggers notifyDataSetChanged on this wrapper.
            this.wrapped.registerDataSetObserver(new CycleDataSetObserver(this, CycleViewPager.this));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int count = this.wrapped.getCount();
            int value;
            // With 3 real pages, position 0 shows page 2, position 4 shows page 0, and positions 1
            // to 3 show pages 0 to 2.
            if (position == 0) {
                value = count - 1;
            } else if (position == count + 1) {
                value = 0;
            } else {
                value = position - 1;
            }
            return this.wrapped.instantiateItem(container, value);
        }

        @Override
        public int getCount() {
            int count = this.wrapped.getCount();
            // Two edge copies are added, but an empty adapter stays at 0 pages.
            return count == 0 ? 0 : count + 2;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            this.wrapped.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            this.wrapped.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            this.wrapped.finishUpdate(container);
        }

        private int toRealPosition(int position) {
            int count = this.wrapped.getCount();
            if (position == 0) {
                return count - 1;
            } else if (position == count + 1) {
                return 0;
            }
            return position - 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The position is mapped to the real page before it is forwarded.
            this.wrapped.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return this.wrapped.isViewFromObject(view, object);
        }
    }

    private class CycleOnPageChangeListener implements OnPageChangeListener {

        private OnPageChangeListener delegate;

        /**
         * Last index passed to onPageSelected, read when the state reaches 0.
         */
        private int position;

        public CycleOnPageChangeListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (this.delegate != null) {
                // Positions here are the wrapper's and are not mapped to real pages.
                this.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (this.delegate != null) {
                this.delegate.onPageScrollStateChanged(state);
            }
            if (state == 0) { // 静止状态
                // With 3 real pages the last position is 4, a copy of page 0, so the pager jumps
                // to position 1. Position 0, a copy of page 2, jumps to position 3. The delegate
                // hears the idle state before the jump.
                if (this.position == adapter.getCount() - 1) {
                    CycleViewPager.this.setCurrentItem(1, false);
                } else if (this.position == 0) {
                    CycleViewPager.this.setCurrentItem(adapter.getCount() - 2, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            if (this.delegate != null) {
                // The stored position stays the wrapper's so the idle check can spot the copies;
                // only the delegate sees the real index.
                this.delegate.onPageSelected(adapter.toRealPosition(position));
            }
        }
    }
}
