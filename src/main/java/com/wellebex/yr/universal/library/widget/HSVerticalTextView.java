/*
 * Draws a text view's string along a straight path so it reads top-to-bottom, bottom-to-top,
 * left-to-right or right-to-left, chosen by an integer direction from a layout attribute or
 * setDirection. onMeasure fills the shared bounds rect r from the paint. For the two vertical
 * directions it swaps the roles of text width and height when sizing the view. onDraw then reads r
 * to place a path centered in the view, so drawing relies on a measure pass having filled r first.
 * Changing the direction asks for both a new layout and a redraw.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellebex.yr.universal.library.R;

/**
 * 
 * @ClassName: HSVerticalTextView
 * @PackageName:com.wellebex.yr.universal.library.widget
 */
public class HSVerticalTextView extends AppCompatTextView {

	/**
	 * Tight bounds of the current text, refreshed on each measure and reused while drawing; empty
	 * until the first measure.
	 */
	Rect r = new Rect();
	private int direction;// 0:从上到下; 1:从下到上; 2:从左到右; 3:从右到左

	public HSVerticalTextView(Context context) {
		super(context);
	}

	public HSVerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSVerticalTextView);
		direction = a.getInt(R.styleable.HSVerticalTextView_hs_vt_direction, 0);
		a.recycle();
		// Asks for layout and redraw so sizing and drawing pick up the direction just read from
		// the attributes.
		this.requestLayout();
		this.invalidate();
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Unconstrained or AT_MOST: fit the text bounds plus horizontal padding, capped by the
			// spec size under AT_MOST, e.g. text 80 wide, padding 8 and 8, AT_MOST 90 gives
			// min(96, 90) = 90.
			result = r.width() + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = r.height() + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		Path path = new Path();
		if (direction == 0) {
			// Vertical line at x = (W - h) / 2, e.g. W 40, H 100 and bounds 80x20 give (10,10) to
			// (10,90), so the text's length is centered vertically and its height horizontally.
			path.moveTo((getWidth() - r.height()) >> 1, (getHeight() - r.width()) >> 1);
			path.lineTo((getWidth() - r.height()) >> 1, (getHeight() + r.width()) >> 1);
		} else if (direction == 1) {
			path.moveTo((getWidth() + r.height()) >> 1, (getHeight() + r.width()) >> 1);
			path.lineTo((getWidth() + r.height()) >> 1, (getHeight() - r.width()) >> 1);
		} else if (direction == 2) {
			// Horizontal baseline at y = (H + h) / 2, half the text height below center, so the
			// glyphs rising from it end up centered vertically.
			path.moveTo((getWidth() - r.width()) >> 1, (getHeight() + r.height()) >> 1);
			path.lineTo((getWidth() + r.width()) >> 1, (getHeight() + r.height()) >> 1);
		} else if (direction == 3) {
			path.moveTo((getWidth() + r.width()) >> 1, (getHeight() - r.height()) >> 1);
			path.lineTo((getWidth() - r.width()) >> 1, (getHeight() - r.height()) >> 1);
		}
		// Copies the current text color into the paint, since the paint is what carries color into
		// drawTextOnPath.
		getPaint().setColor(getCurrentTextColor());
		canvas.drawTextOnPath(getText().toString(), path, 0, 0, getPaint());
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		getPaint().getTextBounds(getText().toString(), 0, getText().length(), r);
		int measuredWidth = 0;
		int measuredHeight = 0;
		switch (direction) {
		case 0:
		case 1:
			// 竖排时宽高互换
			widthMeasureSpec = measureHeight(widthMeasureSpec);
			heightMeasureSpec = measureWidth(heightMeasureSpec);
			// For vertical text the width comes from the text height plus top and bottom padding,
			// and the height from the text width plus left and right padding; the spec variables
			// are reused to hold these final sizes.
			measuredWidth = widthMeasureSpec;
			measuredHeight = heightMeasureSpec;
			break;
		case 2:
		case 3:
			widthMeasureSpec = measureWidth(widthMeasureSpec);
			heightMeasureSpec = measureHeight(heightMeasureSpec);
			measuredHeight = heightMeasureSpec;
			measuredWidth = widthMeasureSpec;
			break;

		default:
			return;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * @param direction
	 *            0:从上到下; 1:从下到上; 2:从左到右; 3:从右到左
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		this.requestLayout();
		this.invalidate();
	}

}
