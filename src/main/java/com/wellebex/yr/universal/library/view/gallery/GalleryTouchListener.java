/*
 * Sends every touch that reaches the gallery layout on to its inner ViewPager and returns the
 * pager's result. Touches outside the pager, such as in its margins, therefore still move it.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {

    final HSGallery gallery;

    GalleryTouchListener(HSGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        return gallery.viewPager.dispatchTouchEvent(event);
    }
}
