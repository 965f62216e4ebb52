/*
 * Draws a vertical wheel of adapter items and tracks its position as initPosition plus
 * scrollOffset, a pixel offset in which one row is itemHeight pixels. Touch drags change
 * scrollOffset directly. Flings and settles run as TimerTasks on a background Timer every
 * STEP_PERIOD ms and send messages to the main-thread handler to redraw, settle or report the
 * selection. At most one task runs at a time, because schedule cancels the previous one through
 * stopScroll. getCurrentItem rounds scrollOffset to whole rows and wraps the result when cyclic or
 * clamps it otherwise.
 */
package com.wellebex.mobile.daxd.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A vertical wheel of text rows. The row at the centre, between the two divider lines, is the
 * current item. Scrolling moves scrollOffset (pixels past initPosition); a fling runs FlingTask on a
 * timer, and every scroll ends by settling on the nearest row, which is reported to the
 * OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * Called on the main thread, through MSG_ITEM_SELECTED, once a settle has reached its target
     * row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Redraw one scroll step. */
    static final int MSG_INVALIDATE = 1000;
    /** Report the settled item to the listener. */
    static final int MSG_ITEM_SELECTED = 2000;
    /** Settle on the nearest row. */
    static final int MSG_SETTLE = 3000;

    /**
     * The measured height fits seven rows; onDraw draws ITEMS_VISIBLE / 2 + 1 = 4 rows on each
     * side of the centre, so partly scrolled rows at the edges still show.
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * itemHeight is the sample text height times this factor, so each row is twice as tall as its
     * text.
     */
    private static final float LINE_SPACING = 2.0F;
    /**
     * Milliseconds between fling or settle steps.
     */
    private static final long STEP_PERIOD = 10;

    /**
     * Bound to the main looper so that timer-thread tasks reach invalidate, settle and the
     * listener through messages.
     */
    final Handler handler;
    /**
     * When true, indexes wrap modulo the item count; when false, scrolling and selection are
     * clamped to the first and last item.
     */
    boolean cyclic = true;
    int initPosition;
    float itemHeight;
    /**
     * Positive values bring later rows to the centre; e.g. initPosition 2, itemHeight 40 and
     * scrollOffset 90 give round(2.25) = 2 rows, so item 4 is current.
     */
    int scrollOffset;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final GestureDetector gestureDetector;
    private Timer timer;
    private TimerTask scrollTask;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int textSize;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INVALIDATE:
                        invalidate();
                        break;
                    case MSG_SETTLE:
                        settle();
                        break;
                    case MSG_ITEM_SELECTED:
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(getCurrentItem());
                        }
                        break;
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Finger up (negative velocity) moves to later rows, which raises scrollOffset.
                startFling((int) (-velocityY * 0.25F));
                return true;
            }
        });
        outerPaint.setColor(0xffa8a8a8);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTypeface(Typeface.DEFAULT);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(1);
        // Sets the text size only; itemHeight is not computed until the next onMeasure.
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Any running scroll is cancelled and the offset is cleared so a pixel offset from the old
        // list does not carry over; initPosition is kept.
        stopScroll();
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        stopScroll();
        // The index is not bounds-checked here; getCurrentItem and onDraw wrap or clamp it, and
        // the listener is not notified.
        initPosition = index;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * The row at the centre. Without items it is the position last set.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return initPosition;
        }
        // Cyclic example with count 5: position 7 becomes 2 and position -1 becomes ((-1 % 5) + 5)
        // % 5 = 4; the double modulo is needed because Java's % keeps the sign of a negative
        // operand.
        int position = initPosition + Math.round(scrollOffset / itemHeight);
        if (cyclic) {
            position = ((position % count) + count) % count;
        } else if (position < 0) {
            position = 0;
        } else if (position > count - 1) {
            position = count - 1;
        }
        return position;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        // Converts sp to pixels with the display metrics, so the text scales with the user's font
        // size setting.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        centerPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Cancels a running fling or settle step.
     */
    void stopScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            // Timer.cancel also ends the timer's thread, so each fling or settle gets a new Timer
            // in schedule.
            timer.cancel();
            timer = null;
        }
    }

    private void schedule(TimerTask task) {
        // Cancelling first keeps only one timer stepping scrollOffset, so a new settle cannot run
        // alongside a fling.
        stopScroll();
        scrollTask = task;
        timer = new Timer();
        timer.schedule(task, 0, STEP_PERIOD);
    }

    private void startFling(int velocity) {
        schedule(new FlingTask(this, velocity));
    }

    /**
     * Moves to the nearest whole row (inside the list when not cyclic), then reports it.
     */
    private void settle() {
        if (itemHeight <= 0) {
            return;
        }
        // The target snaps to whole rows, e.g. itemHeight 40 and scrollOffset 130 give 3 rows, so
        // the target is 120; when not cyclic with initPosition 2 and 4 items, rows is clamped to
        // [-2, 1], so 3 becomes 1 and the target is 40, the last item.
        int rows = Math.round(scrollOffset / itemHeight);
        if (!cyclic) {
            int count = getItemsCount();
            int min = -initPosition;
            // Math.max keeps max no smaller than min when the list is empty or initPosition lies
            // past its end.
            int max = Math.max(count - 1 - initPosition, min);
            if (rows < min) {
                rows = min;
            } else if (rows > max) {
                rows = max;
            }
        }
        schedule(new SettleTask(Math.round(rows * itemHeight)));
    }

    /** Timer step of a settle: a tenth of the remaining distance each run, at least one pixel. */
    private final class SettleTask extends TimerTask {
        final int target;

        SettleTask(int target) {
            this.target = target;
        }

        @Override
        public void run() {
            // A tenth of the remaining distance per step, at least 1 pixel: remaining 25 gives a
            // step of 2, and under 10 each step is ±1, so the offset lands exactly on the target.
            int remaining = target - scrollOffset;
            if (remaining == 0) {
                stopScroll();
                handler.sendEmptyMessage(MSG_INVALIDATE);
                // Selection is reported only here, after the settle has finished, not during a
                // drag or a fling.
                handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                return;
            }
            int step = (int) (remaining * 0.1F);
            if (step == 0) {
                step = remaining > 0 ? 1 : -1;
            }
            scrollOffset += step;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row height comes from a fixed two-character sample measured with centerPaint, so every
        // row has the same height whatever the item text.
        centerPaint.getTextBounds("\u661f\u671f", 0, 2, textBounds);
        itemHeight = textBounds.height() * LINE_SPACING;
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is taken as offered; the seven-row height is only a request that the parent's spec
        // may override.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float firstLine = centerY - itemHeight / 2F;
        float secondLine = centerY + itemHeight / 2F;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, dividerPaint);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, dividerPaint);

        // floor, not round, keeps shift in [0, itemHeight) for drawing, e.g. scrollOffset -50 with
        // itemHeight 40 gives rows -2 and shift 30.
        int rows = (int) Math.floor(scrollOffset / itemHeight);
        float shift = scrollOffset - rows * itemHeight;
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = initPosition + rows + i;
            if (cyclic) {
                position = ((position % count) + count) % count;
            } else if (position < 0 || position > count - 1) {
                continue;
            }
            Object item = adapter.getItem(position);
            String text = item == null ? "" : item instanceof PickerViewData ? ((PickerViewData) item).getPickerViewText() : item.toString();
            float rowCenter = centerY + i * itemHeight - shift;
            // Only the row whose centre lies between the two dividers is drawn in the darker
            // centre paint.
            boolean center = rowCenter > firstLine && rowCenter < secondLine;
            Paint paint = center ? centerPaint : outerPaint;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float x = (getWidth() - paint.measureText(text)) / 2F;
            float baseline = rowCenter + textBounds.height() / 2F;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; on ACTION_UP it returns true when onFling ran, and
        // then the fling task replaces the settle below.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used; moving the finger up gives a positive dy, which
                // brings later rows to the centre.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                scrollOffset += (int) dy;
                if (!cyclic) {
                    // When not cyclic, the drag stops with the first or last item centred, e.g.
                    // initPosition 2 and 5 items allow offsets from -2 to 2 rows.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    if (scrollOffset < top) {
                        scrollOffset = (int) top;
                    } else if (scrollOffset > bottom) {
                        scrollOffset = (int) bottom;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so that steps stop sending messages after the view has left the
        // window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
