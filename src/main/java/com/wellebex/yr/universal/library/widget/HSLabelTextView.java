/*
 * Draws a centered text label on a rectangular background with rounded corners, a border and a
 * fill, built as a GradientDrawable from XML attributes. initAttributes reads the four values into
 * fields and installs the background. setSoildColor changes the fill by building a fresh drawable
 * from the stored border and corner values.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;

public class HSLabelTextView extends AppCompatTextView {

    // 边框颜色
    private int borderColor;
    // 边框宽度
    private int borderWidth;
    // 弧角大小
    private int cornerRadius;
    // 颜色填充
    private int solidColor;

    // 默认构造方法
    public HSLabelTextView(Context context) {
        this(context, null);
    }


    // 在布局文件中系统调用时使用,主要使用场景.
    public HSLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read after super so that getTextColors already holds the XML text color,
        // which becomes the default border color.
        initAttributes(context, attrs);
    }


    // 手动调用时使用
    public HSLabelTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    // 生成背景Drawable
    private ShapeWrapper createBackground(int cornerRadius, int soildColor, int borderColor,
                                          int borderWidth) {

        ShapeWrapper shape = new ShapeWrapper(new GradientDrawable());
        shape.getGradientDrawable().setShape(GradientDrawable.RECTANGLE);
        shape.setBorderColor(borderColor);
        shape.setBorderWidth(borderWidth);
        shape.setCornerRadius(cornerRadius);
        shape.setSolidColor(soildColor);

        return shape;

    }

    // 初始化自定义属性
    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);

        // Missing attributes fall back to the text color for the border, 0 (fully transparent) for
        // the fill, and raw pixel values 2 and 8 for border width and corner radius; given
        // dimensions are cut to whole pixels.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HSLabelTextView);

        // 自定义边框颜色,如果没有就为文本颜色
        borderColor = a.hasValue(R.styleable.HSLabelTextView_hs_ltv_borderColor) ? a
                .getColor(R.styleable.HSLabelTextView_hs_ltv_borderColor, getResources().getColor(R.color.transparent))
                : getTextColors().getDefaultColor();
        // 自定义填充颜色
        solidColor = a.hasValue(R.styleable.HSLabelTextView_hs_ltv_soildColor) ? a
                .getColor(R.styleable.HSLabelTextView_hs_ltv_soildColor, getResources().getColor(R.color.transparent))
                : 0;

        // 自定义边框宽度,如果没有就为2.
        borderWidth = a.hasValue(R.styleable.HSLabelTextView_hs_ltv_borderWidth) ? (int) a
                .getDimension(R.styleable.HSLabelTextView_hs_ltv_borderWidth, DisplayUtils.dpToPx(context,1))
                : 2;

        // 自定义弧角大小,如果没有就为8
        cornerRadius = a.hasValue(R.styleable.HSLabelTextView_hs_ltv_corners) ? (int)a.getDimension(R.styleable.HSLabelTextView_hs_ltv_corners,
                DisplayUtils.dpToPx(context, 4)) : 8;

        a.recycle();

        // The background is set after the gravity and font-padding changes and after every field
        // is read, since createBackground takes all four values.
        setBackgroundCompat(createBackground(cornerRadius, solidColor,borderColor,
                borderWidth).getGradientDrawable());
    }

    // 设置背景Drawable
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
        // Releases up to Jelly Bean use the older setBackgroundDrawable call; later ones use
        // setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }

    }

    // 设置填充颜色
    public void setSoildColor(int solidColor) {
        // Border color, width and corner radius keep their stored values; only the fill changes,
        // through a newly built drawable.
        this.solidColor = solidColor;
        setBackgroundCompat(createBackground(cornerRadius, this.solidColor,borderColor,
                borderWidth).getGradientDrawable());
    }
}
