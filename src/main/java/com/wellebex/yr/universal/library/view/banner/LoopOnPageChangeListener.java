/*
 * Marker interface that adds nothing to ViewPager's page-change callbacks.
 */
package com.wellebex.yr.universal.library.view.banner;

import androidx.viewpager.widget.ViewPager;

public interface LoopOnPageChangeListener extends ViewPager.OnPageChangeListener {
}
