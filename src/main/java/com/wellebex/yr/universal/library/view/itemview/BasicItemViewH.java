/*
 * Builds a settings row in code with three children: a single-line title, a sub-title that takes
 * the remaining width and aligns to the end, and a 16dp arrow image. The XML attributes are read
 * after the children exist, so their text and drawable can be applied directly. Without an
 * android:src drawable, the row falls back to the private chevron drawable. Getters hand out the
 * children so callers can change their text or visibility.
 */
package com.wellebex.yr.universal.library.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal settings row: a title on the left, a sub-title (the value) on the right and an arrow
 * icon at the end. From XML it takes android:title, android:summary (the sub-title) and android:src
 * (an arrow drawable in place of the drawn chevron).
 */
public class BasicItemViewH extends LinearLayout {

    /**
     * The TypedArray indices used below follow this order: 0 is the arrow drawable, 1 is the title
     * and 2 is the sub-title.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.title, android.R.attr.summary};

    private final TextView mTitle;
    private final TextView mSubTitle;
    private final ImageView mArraw;

    public BasicItemViewH(Context context) {
        this(context, null);
    }

    public BasicItemViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Default padding is applied only when none was given, so any padding set in XML wins. At
        // density 2 the default is 30px left and right and 24px top and bottom.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0 && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int horizontal = (int) (15 * density);
            int vertical = (int) (12 * density);
            setPadding(horizontal, vertical, horizontal, vertical);
        }

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSubTitle = new TextView(context);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSubTitle.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        mSubTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 makes the sub-title take all space left over by the title and
        // arrow, so the arrow always sits at the row's end.
        LayoutParams subParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        subParams.leftMargin = (int) (10 * density);
        addView(mSubTitle, subParams);

        mArraw = new ImageView(context);
        int arrowSize = (int) (16 * density);
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize);
        arrowParams.leftMargin = (int) (6 * density);
        addView(mArraw, arrowParams);

        // When attrs is null, nothing is found, so the drawable and both texts come back null and
        // the views stay empty.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable arrow = a.getDrawable(0);
        mTitle.setText(a.getText(1));
        mSubTitle.setText(a.getText(2));
        a.recycle();
        // Falls back to the drawn chevron whenever android:src is missing or gives no drawable.
        mArraw.setImageDrawable(arrow != null ? arrow : new ChevronDrawable(density));
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmSubTitle() {
        return mSubTitle;
    }

    /**
     * Typed as View, so callers must cast it to ImageView to change the picture.
     */
    public View getmArraw() {
        return mArraw;
    }

    /**
     * A right-pointing chevron drawn with two grey strokes.
     */
    private static final class ChevronDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        /**
         * The stroke width scales with density, for example 3px at density 2.
         */
        ChevronDrawable(float density) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.rgb(0xbb, 0xbb, 0xbb));
        }

        @Override
        public void draw(Canvas canvas) {
            // The points are fractions of the bounds, so the shape fits any size. For the 32px
            // arrow at density 2, the path runs from (11.2, 6.4) to (20.8, 16) and back to (11.2,
            // 25.6).
            float w = getBounds().width();
            float h = getBounds().height();
            float left = getBounds().left;
            float top = getBounds().top;
            path.reset();
            path.moveTo(left + w * 0.35f, top + h * 0.2f);
            path.lineTo(left + w * 0.65f, top + h * 0.5f);
            path.lineTo(left + w * 0.35f, top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because only the stroke is painted and the rest of the bounds stays
            // see-through.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
