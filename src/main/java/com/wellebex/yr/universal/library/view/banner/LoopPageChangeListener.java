/*
 * Internal page-change listener that LoopViewPager registers on itself. It turns the virtual
 * positions of a looping adapter into real page indices before passing callbacks to the pager's
 * user listener. When scrolling settles on one of the two dummy edge pages, it moves the pager
 * without animation to the matching real page. It reads the pager's loop flag, loopAdapter and
 * userPageListener on each callback, so changes to them take effect at once.
 */
package com.wellebex.yr.universal.library.view.banner;

import androidx.viewpager.widget.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;
    private float lastOffset;
    private float lastPage;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
        // A lastPage of -1 matches no real index, so the first selection is always reported. A
        // lastOffset of -1 keeps the dummy-page check in onPageScrolled from firing before one
        // offset-0 callback has been seen.
        this.lastPage = -1;
        this.lastOffset = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.loopAdapter != null && pager.loop) {
            // 虚拟索引
            int virtualIndex = pager.getRawCurrentItem();
            // 真实索引
            int realIndex = pager.loopAdapter.toRealPosition(virtualIndex);
            if (state == 0) { // 静止状态
                // loop 模式下，如果在首尾，直接设置为另一端的页
                if (virtualIndex == 0 || virtualIndex == pager.loopAdapter.getCount() - 1) {
                    pager.setCurrentItem(realIndex, false);
                }
            }
        }
        // listen state change
        if (pager.userPageListener != null) {
            pager.userPageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.loop) {
            if (pager.loopAdapter != null) {
                int realPosition = pager.loopAdapter.toRealPosition(position);
                // 在loop 播放模式下，如果停留在两端的虚拟页，则跳转到对应的真实页
                if (positionOffset == 0
                        && lastOffset == 0 // 停留在两端
                        && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                    pager.setCurrentItem(realPosition);
                }
                position = realPosition;
            }
            this.lastOffset = positionOffset;
            //  listen pager scroll
            if (pager.userPageListener != null) {
                if (position != pager.loopAdapter.getRealCount() - 1 && pager.loop) { //不是真实最后一页
                    this.pager.userPageListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                } else { // 真实最后一页单独处理
                    // With 3 real pages, dragging from real page 2 past the middle toward the
                    // trailing dummy (offset 0.7) reports page 0 at offset 0, as if the wrap had
                    // finished.
                    if (positionOffset > .5) {
                        //滑动至真实最后一页
                        this.pager.userPageListener.onPageScrolled(0, 0, 0);
                    } else {
                        //在真实最后一页时只回调当前页，偏移置0
                        this.pager.userPageListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        } else { //不是loop播放模式时，直接回调onPageScrolled
            if (pager.userPageListener != null) {
                this.pager.userPageListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.loop) {
            position = pager.loopAdapter.toRealPosition(position);
        }
        // 页面变化时才回调
        if (this.lastPage != position) {
            this.lastPage = position;
            if (pager.userPageListener != null) {
                pager.userPageListener.onPageSelected(position);
            }
        }
    }
}
