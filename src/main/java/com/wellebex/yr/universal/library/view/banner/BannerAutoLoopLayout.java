/*
 * A banner widget that inflates a layout holding a LoopViewPager and a CirclePageIndicator. It
 * styles the indicator from XML attributes and passes its setter calls on to those two children.
 * Callers must call setAdapter before setItems, because setItems does nothing while no adapter
 * exists. setItems then gives the data to the adapter, attaches it to the pager with the current
 * loop flag and binds the indicator to the pager. When remeasure is on, onMeasure sizes this
 * layout to its tallest child.
 */
package com.wellebex.yr.universal.library.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.adapter.BannerHolder;
import com.wellebex.yr.universal.library.adapter.BannerPagerAdapter;

import java.util.List;

/**
 * 自动无限轮播
 */
public class BannerAutoLoopLayout<T> extends FrameLayout {

    /**
     * Kept so that setAdapter can build the pager adapter later with the same context.
     */
    private Context context;

    private LoopViewPager viewPager;

    private CirclePageIndicator indicator;
    /**是否无限轮播 默认无限轮播*/
    private boolean loop;

    // region    adapter
    private BannerPagerAdapter<T> adapter;

    // endregion

    //region     loopViewPager参数

    /**
     * loopViewpager是否在onmeasure中重置高度
     */
    private boolean remeasure;

    // endregion

    // ------------------------------------- 构造函数开始 -------------------------------------

    public BannerAutoLoopLayout(Context context) {
        this(context, null);
    }

    public BannerAutoLoopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAutoLoopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    // ------------------------------------- 构造函数结束 -------------------------------------

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot as true adds the inflated views as children of this layout, so the
        // findViewById calls below find them. The indicator setters used further down rely on this
        // having run first.
        mInflater.inflate(R.layout.view_loop_banner, this, true);
        viewPager = (LoopViewPager) findViewById(R.id.loop_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.loop_indicator);

        //region 自定义属性

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyleAttr, 0);
        if (a.hasValue(R.styleable.CirclePageIndicator_strokeColor)) {
            setStrokeColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, getResources().getColor(R.color.default_circle_indicator_stroke_color)));// 边框色
        }

        if (a.hasValue(R.styleable.CirclePageIndicator_radius)) {
            setRadius(a.getDimension(R.styleable.CirclePageIndicator_radius, getResources().getDimension(R.dimen.default_circle_indicator_radius)));// 半径
        }

        if (a.hasValue(R.styleable.CirclePageIndicator_circleRange)) {
            setRange(a.getDimension(R.styleable.CirclePageIndicator_circleRange, 0));// 当前页距离中心偏移量
        }

        if (a.hasValue(R.styleable.CirclePageIndicator_pageColor)) {
            setPageColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, getResources().getColor(R.color.default_circle_indicator_page_color)));// 填充色
        }

        if (a.hasValue(R.styleable.CirclePageIndicator_strokeWidth)) {
            setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, getResources().getDimension(R.dimen.default_circle_indicator_stroke_width)));// 边框宽度
        }

        if (a.hasValue(R.styleable.CirclePageIndicator_fillColor)) {
            setFillColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, getResources().getColor(R.color.default_circle_indicator_fill_color)));// 当前页填充色
        }

        // Defaults to true when the attribute is absent. The flag is only read when setItems
        // attaches the adapter, so a later setLoop call takes effect only on the next setItems.
        this.loop = a.getBoolean(R.styleable.CirclePageIndicator_isloop, true);

        if (a.hasValue(R.styleable.CirclePageIndicator_circleBottomLength)) {
            // The dimension is truncated to whole pixels and used as equal top and bottom padding;
            // for example, 8.6 px becomes 8 px above and 8 px below the dots.
            int length = (int) a.getDimension(R.styleable.CirclePageIndicator_circleBottomLength, getResources().getDimension(R.dimen.default_circle_indicator_circleBottomLength));
            indicator.setPadding(0, length, 0, length);// 指示器上下内边距
        }

        // No attribute is read after this point, so the TypedArray can be returned here.
        a.recycle();

        //endregion
    }

    /**
     * 开始自动循环
     */
    public void startAutoLoop() {
        // Starts pager scrolling and then turns on the pager's stop-when-touched option.
        viewPager.startAutoScroll();
        viewPager.setStopScrollWhenTouch(true);
    }

    /**
     * 开始设置banner数据源
     *
     * @param list 数据源
     */
    public void setItems(List<T> list) {
        // A null or empty list, or a call made before setAdapter, is ignored without any error,
        // and the pager keeps whatever it showed before.
        if (adapter != null && list != null && list.size() > 0) {
            adapter.setData(list);
            // The pager gets the loop flag as it stands now; the indicator is bound afterwards so
            // it sees the pager with its adapter already set.
            viewPager.setAdapter(adapter, loop);
            indicator.setViewPager(viewPager);
        }
    }

    /**
     * get loopViewPager
     *
     * @return LoopViewPager
     */
    public LoopViewPager getLoopViewPager() {
        return viewPager;
    }


    // region    override methods
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With remeasure off, the parent's height spec passes through unchanged.
        if (remeasure) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // Each child is measured with unlimited height so it reports its natural height.
                // For example, children of 200 px and 24 px give 200, and the layout is then
                // forced to exactly 200 px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // endregion



    // region    public methods
    /**
     * 设置适配器
     *
     * @param holderResId 布局
     * @param builder BannerHolder.Builder<T>
     */
    public void setAdapter(int holderResId, BannerHolder.Builder<T> builder) {
        // Builds a new adapter on each call and replaces the previous one, but nothing reaches the
        // pager until setItems runs.
        BannerHolder<T> holder = new BannerHolder<T>(holderResId, builder);
        adapter = new BannerPagerAdapter<T>(context, holder.create());// 创建适配器
    }

    /**
     * 指示器当前点颜色
     *
     * @param color Color.XX
     */
    public void setFillColor(int color) {
        indicator.setFillColor(color);
    }

    /**
     * viewPager高度
     *
     * @param height 高度
     */
    public void setHeight(int height) {
        // Changes the pager's existing layout params in place; no layout is requested here, so the
        // new height shows on the next layout pass.
        viewPager.getLayoutParams().height = height;
    }

    /**
     * 是否无限轮播
     *
     * @param isLoop boolean
     */
    public void setLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /**
     * loopViewPager指示器方向
     *
     * @param orientation 方向
     */
    public void setOrientation(int orientation) {
        indicator.setOrientation(orientation);
    }

    /**
     * 指示器默认点颜色
     *
     * @param color Color.XX
     */
    public void setPageColor(int color) {
        indicator.setPageColor(color);
    }

    /**
     * 指示器半径
     *
     * @param radius 半径
     */
    public void setRadius(float radius) {
        indicator.setRadius(radius);
    }

    /**
     * 指示器点偏移量
     *
     * @param range 指示器点偏移量
     */
    public void setRange(float range) {
        indicator.setRange(range);
    }

    /**
     * loopViewPager重新计算高度
     *
     * @param isRemeasure boolean
     */
    public void setRemeasure(boolean isRemeasure) {
        // The flag drives this layout's onMeasure and is also passed to the pager. The invalidate
        // call redraws the pager but does not request a new measure.
        this.remeasure = isRemeasure;
        viewPager.setRemeasure(isRemeasure);
        viewPager.invalidate();
    }

    /**
     * 指示器边框颜色
     *
     * @param color Color.XX
     */
    public void setStrokeColor(int color) {
        indicator.setStrokeColor(color);
    }

    /**
     * 指示器边框宽度
     *
     * @param width 边框宽度
     */
    public void setStrokeWidth(float width) {
        indicator.setStrokeWidth(width);
    }

    // endregion

}
