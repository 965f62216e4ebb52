/*
 * Layout holding an inflated WrapContentHeightViewPager, with outer margins and a gap between
 * pages taken from style attributes or dimension defaults. While a page drag is under way, the
 * inner page-change listener fetches the two pages on either side of the scroll position from the
 * GalleryPagerAdapter. It scales and fades them, one growing toward full size as the other shrinks
 * toward galleryScale. Touches that reach the layout itself are forwarded to the pager, page
 * selections go to an OnPageSelectedListener, and the layout's own height is fixed to its tallest
 * child.
 */
package com.wellebex.yr.universal.library.view.gallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.wellebex.yr.universal.library.R;

public class HSGallery extends RelativeLayout {

    //缩放比列因子
    public static float sideScale = 0.9f;

    /**
     * Scale of a page that sits fully beside the centre; the scaleP attribute overrides it.
     */
    private float galleryScale = sideScale;

    /**
     * Resource defaults; the constructor may replace them with attribute values before they are
     * applied as the pager's margins.
     */
    private int leftMargin = this.getResources().getDimensionPixelSize(R.dimen.gallery_left_margin);
    private int rightMargin = this.getResources().getDimensionPixelSize(R.dimen.gallery_right_margin);
    private int topMargin = this.getResources().getDimensionPixelSize(R.dimen.gallery_top_margin);
    private int bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.gallery_bottom_margin);
    private int centerMargin = this.getResources().getDimensionPixelSize(R.dimen.gallery_center_margin);

    /**
     * Pages kept alive on each side of the current one; the value is shared by all instances.
     */
    private static int offscreenPageLimit = 2;

    //当前缩放值
    private float currentScale;

    /**
     * Hardware layers need Honeycomb or later; the layer-type methods return early below it.
     */
    private static final boolean layerTypeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    private OnPageSelectedListener pageListener;

    /**
     * The pair last fetched from the adapter. Without an adapter they keep their earlier values,
     * which start as null.
     */
    private View currentView, nextView;
    //滚动状态
    private ScrollState scrollState = ScrollState.IDLE;

    private GalleryPagerAdapter<Object> adapter;
    /**
     * Current item captured when a drag starts from rest; each scroll position is compared with it
     * to tell the direction.
     */
    private int lastSelected;

    WrapContentHeightViewPager viewPager;

    public HSGallery(Context context) {
        this(context, null);
    }

    public HSGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public HSGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //查看布局中的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HSGallery);
        galleryScale = typedArray.getFloat(R.styleable.HSGallery_scaleP, sideScale);
        int padding = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_padding, 0);
        // A positive uniform padding overrides all four side paddings; otherwise each side
        // attribute falls back to its resource default.
        if (padding > 0) {
            leftMargin = rightMargin = topMargin = bottomMargin = padding;
        } else {
            leftMargin = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_padding_left, leftMargin);
            rightMargin = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_padding_right, rightMargin);
            topMargin = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_padding_top, topMargin);
            bottomMargin = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_padding_bottom, bottomMargin);
        }
        centerMargin = typedArray.getDimensionPixelSize(R.styleable.HSGallery_gallery_pics_space, centerMargin);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_hsgallery_layout, this, true);
        // The layout must contain a WrapContentHeightViewPager with this id, or the cast throws.
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        // The padding values become margins around the pager, not padding inside it.
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // Touches on the layout outside the pager, such as in these margins, are sent on to it.
        setOnTouchListener(new GalleryTouchListener(this));
        viewPager.addOnPageChangeListener(new InternalPageChangeListener());
        viewPager.setPageMargin(centerMargin);
    }

    @TargetApi(11)
    private void resetLayerTypes() {
        // Walks only this layout's direct children and sets each layer type back to none.
        if (!this.layerTypeSupported) {
            return;
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child.getLayerType() != View.LAYER_TYPE_NONE) {
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * Transform the views of the gallery depending on the
     * offset parameter (between 0 and 1).
     *
     * @param v2     the left (lower) view in the pair
     * @param v1     the right (upper) view in the pair
     * @param offset a value between 0 and 1 that specifies
     *               the relative position of v1
     */
    private void applyTransform(View v2, View v1, float offset) {
        if (v2 != null) {
            // Both views are made opaque first, so at rest they keep no fade from the last drag;
            // scaling and fading follow only while a scroll is in progress.
            ViewHelper.setAlpha(v2, 1.0f);
        }
        if (v1 != null) {
            ViewHelper.setAlpha(v1, 1.0f);
        }

        if (this.scrollState != ScrollState.IDLE) {
            if (v2 != null) {
                // Puts the page on a hardware layer while the scroll lasts.
                this.updateLayerType(v2, true);
                // v2 goes from 1 at offset 0 to galleryScale at offset 1, and v1 the other way;
                // with galleryScale 0.9 and offset 0.5 both get 0.95.
                this.currentScale = this.galleryScale + (1.0f - this.galleryScale) * (1 - offset);
                ViewHelper.setPivotX(v2, v2.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(v2, v2.getMeasuredHeight() * 0.5f);
                ViewHelper.setScaleX(v2, this.currentScale);
                ViewHelper.setScaleY(v2, this.currentScale);
                // Alpha is the scale to the fourth power. With galleryScale 0.9, a page fully at
                // the side gets about 0.66, and at scale 0.95 about 0.81.
                float scale = this.currentScale * this.currentScale * this.currentScale * this.currentScale;
                ViewHelper.setAlpha(v2, scale);
            }
            if (v1 != null) {
                this.updateLayerType(v1, true);
                this.currentScale = this.galleryScale + (1.0f - this.galleryScale) * offset;
                ViewHelper.setPivotX(v1, v1.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(v1, v1.getMeasuredHeight() * 0.5f);
                ViewHelper.setScaleX(v1, this.currentScale);
                ViewHelper.setScaleY(v1, this.currentScale);
                float scale = this.currentScale * this.currentScale * this.currentScale * this.currentScale;
                ViewHelper.setAlpha(v1, scale);
            }
        }
    }

    @TargetApi(11)
    private void updateLayerType(View view, boolean hasPage) {
        if (!this.layerTypeSupported) return;
        // Chooses a hardware layer for true and none for false, and skips the call when the view
        // already has that type.
        int layerType = hasPage ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (layerType == view.getLayerType()) return;
        view.setLayerType(layerType, null);
    }

    private boolean isNearlyZero(float value) {
        // Offsets under 0.003 count as rest, so tiny offsets at the end of a settle end the
        // transform.
        return Math.abs(value) < 0.003;
    }

    public int getCurrentItem() {
        // Index from the pager's adapter, with no remapping.
        return viewPager.getCurrentItem();
    }

    public WrapContentHeightViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured with unlimited height, and the layout is then given exactly the
        // tallest one's height, whatever the parent allowed.
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            if (height > maxChildHeight) {
                maxChildHeight = height;
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(GalleryPagerAdapter adapter) {
        // Kept so the listener can look up page views by position with getItemView.
        this.adapter = adapter;
        this.viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        // Always animates.
        this.viewPager.setCurrentItem(item, true);
    }

    public void setOnPageChangeListener(OnPageSelectedListener l) {
        this.pageListener = l;
    }

    public void setViewPagerPadding(int left, int top, int right, int bottom) {
        // Changes the margins and requests a new layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        viewPager.setLayoutParams(params);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private enum ScrollState {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A drag that leaves rest records the current item. A reported position equal to it
            // means the pair is (current, next) and gives GOING_RIGHT; a smaller position gives
            // GOING_LEFT. With item 3, revealing page 4 reports position 3 and revealing page 2
            // reports position 2.
            if (scrollState == ScrollState.IDLE && positionOffset > 0) {
                lastSelected = viewPager.getCurrentItem();
                scrollState = position == lastSelected ? ScrollState.GOING_RIGHT : ScrollState.GOING_LEFT;
            }
            boolean goingRight = position == lastSelected;
            // The direction can flip mid-drag when the reported position moves across the starting
            // page.
            if (scrollState == ScrollState.GOING_RIGHT && !goingRight)
                scrollState = ScrollState.GOING_LEFT;
            else if (scrollState == ScrollState.GOING_LEFT && goingRight)
                scrollState = ScrollState.GOING_RIGHT;

            if (isNearlyZero(positionOffset)) positionOffset = 0;

            if (adapter != null) {
                // position is the left page of the pair and position + 1 the right one, matching
                // applyTransform's v2 and v1.
                currentView = adapter.getItemView(position);
                nextView = adapter.getItemView(position + 1);
            }

            applyTransform(currentView, nextView, positionOffset);
            // At offset 0 the transform above has already run with the old state, which sets the
            // left page to full size and the right one to galleryScale. After that the state
            // returns to rest.
            if (positionOffset == 0) {
                resetLayerTypes();
                scrollState = ScrollState.IDLE;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A selection also resets the layers and the scroll state; the listener gets the
            // pager's own position.
            resetLayerTypes();
            scrollState = ScrollState.IDLE;
            if (pageListener != null)
                pageListener.onPageSelected(position);
        }
    }
}
