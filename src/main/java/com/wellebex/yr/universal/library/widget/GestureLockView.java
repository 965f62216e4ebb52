/*
 * A 3x3 pattern-lock view. onLayout lays out nine large touch dots and nine small preview dots.
 * onTouchEvent marks the dots the finger crosses and records their indices in order; on lift it
 * joins them into a "|"-separated key and calls verify. In lockType 1, verify stores a digest of
 * the first pattern and compares later ones against it; in other types it compares against the
 * value given to setKeySet. Results go to the listeners, and a reset is scheduled. onDraw renders
 * the line, tip text and dots from the shared fields state, showTip, selected and the dot arrays.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.util.DigestUtils;
import com.wellebex.yr.universal.library.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GestureLockView extends View {
    private Context context;
    private Paint normalPaint;
    private Paint touchPaint;
    private Paint linePaint;
    private Paint innerPaint;
    private OnCompleteListener onCompleteListener;
    private OnResetListener onResetListener;
    /**
     * The nine large dots, indexed 3*row+col. They stay null until onLayout sees a width of at
     * least 6 px.
     */
    Dot[] dots;
    /**
     * The preview grid, filled while no pattern is stored. Its positions also anchor the tip text
     * in drawStatusText.
     */
    private Dot[] smallDots;
    String TAG = "GestureLockView";
    boolean touchEnabled = true;
    /**
     * Dot indices in the order they were touched. Each index appears at most once, because
     * onTouchEvent checks contains before adding.
     */
    List<Integer> selected = new ArrayList<>();
    /**
     * The latest finger position, used as the loose end of the line while touch is enabled.
     */
    int touchX, touchY;
    /**
     * Reused for every frame; drawPath resets it before rebuilding.
     */
    Path path = new Path();
    //震动模式几开几停
    private long[] vibratePattern = new long[]{50L, 50L};
    private int outerNormalColor = Color.rgb(160, 162, 185);
    private int outerTouchColor = Color.rgb(0x01, 0xb6, 0xef);
    private int innerCycleColor = Color.rgb(0x01, 0xb6, 0xef);
    private int innerCenterColor = Color.rgb(0x01, 0xb6, 0xef);
    private int innerRemoveColor = Color.rgb(0x01, 0xb6, 0xef);
    private int lineColor = Color.rgb(0x01, 0xb6, 0xef);
    private Paint fillPaint;
    private Vibrator vibrator;
    /**
     * Holds the raw joined indices after touch-up. In verify it is replaced by its digest before
     * comparing, so getKey can return either form.
     */
    private String key;
    private boolean matched;
    private String tipText;
    private int tipColor = Color.rgb(160, 162, 185);
    private boolean showTip = false;
    private int tipOffset;
    private int animTick = 0;
    private Timer timer;
    /**
     * The digest that patterns are compared against. In lockType 1 verify sets it from the first
     * pattern; in other types it comes from setKeySet.
     */
    private String storedKey;
    /**
     * Used only in lockType 1: true once a first pattern has been stored. It also stops the
     * preview dots from lighting up.
     */
    private boolean hasStoredKey = false;
    /**
     * Cleared in initAttrs when maxErr is not positive there. A later setMaxerr call does not
     * change it.
     */
    private boolean limitErrors = true;
    /**
     * Selects the status string in drawStatusText: 0 before drawing, 1 while drawing, 2 after the
     * first pattern is stored, 4 when too short, 5 on mismatch.
     */
    int state = 0;
    /**
     * Remaining tries: each mismatch decrements it while limitErrors is true.
     */
    private int maxErr;
    /**
     * Minimum dot count. It is compared with (key.length()+1)/2, so "0|1|2" (length 5) counts as 3
     * dots.
     */
    private int minPwd;
    /**
     * Value 1 switches on the store-then-confirm flow, the status text and the preview dots. Any
     * other value compares against an externally set key.
     */
    private int lockType = 0;
    private String errorMessage = "密码错误";
    private int delayMillis = 500;
    private boolean hasMaxErr = false;
    private float textSizeSp;
    private Handler handler = new Handler();

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textSizeSp = 14;
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * A new Timer is created on every call, and ResetTask runs once after delayMillis.
     */
    private void scheduleReset(int delayMillis) {
        timer = new Timer();
        timer.schedule(new ResetTask(this), delayMillis);
    }

    @SuppressLint("Recycle")
    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GestureLockView);
            lineColor = typedArray.getColor(R.styleable.GestureLockView_line_color, lineColor);
            outerNormalColor = typedArray.getColor(R.styleable.GestureLockView_out_cycle_normal, outerNormalColor);
            outerTouchColor = typedArray.getColor(R.styleable.GestureLockView_out_cycle_ontouch, outerTouchColor);
            innerRemoveColor = typedArray.getColor(R.styleable.GestureLockView_inner_cycle_onremove, innerRemoveColor);
            innerRemoveColor = typedArray.getColor(R.styleable.GestureLockView_inner_cycle_onremove, innerRemoveColor);
            tipColor = typedArray.getColor(R.styleable.GestureLockView_tip_textColor, tipColor);
            minPwd = typedArray.getInt(R.styleable.GestureLockView_minpwd, minPwd);
            maxErr = typedArray.getInt(R.styleable.GestureLockView_maxerr, maxErr);
            // hasMaxErr is set only from the attribute, so drawTip's max-error hint depends on
            // XML, not on setMaxerr.
            if (maxErr > 0) hasMaxErr = true;
            lockType = typedArray.getInt(R.styleable.GestureLockView_gesLockType, 0);
            if (typedArray.hasValue(R.styleable.GestureLockView_errormsg)) {
                errorMessage = typedArray.getString(R.styleable.GestureLockView_errormsg);
            }
            innerCycleColor = typedArray.getColor(R.styleable.GestureLockView_inner_cycle, innerCycleColor);
            innerCenterColor = typedArray.getColor(R.styleable.GestureLockView_inner_inner_cycle, innerCenterColor);
            typedArray.recycle();
        }
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, (float) 2));
        normalPaint.setStyle(Paint.Style.STROKE);

        touchPaint = new Paint();
        touchPaint.setAntiAlias(true);
        touchPaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, (float) 2));
        touchPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(this.context, (float) 2));
        linePaint.setStyle(Paint.Style.STROKE);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(3);
        innerPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        //震动相关
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (maxErr <= 0) {
            limitErrors = false;
        }
    }

    /**
     * In lockType 1 all text comes from drawStatusText. Otherwise a red hint is drawn near the
     * top, in priority order: the minimum-length message, the max-error info, then errorMessage.
     */
    private void drawTip(Canvas canvas) {
        if (1 == lockType) {
            drawStatusText(canvas);
        } else {
            Paint textPaint = new Paint();
            String text;
            float x;
            float y;
            Rect bounds;
            textPaint.setColor(Color.RED);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DisplayUtils.spToPx(context, textSizeSp));
            if (textSizeSp != 0) {
                textPaint.setTextSize(DisplayUtils.spToPx(context, textSizeSp));
            }
            // Example: with minPwd 4, key "0|1|2" gives (5+1)/2 = 3 < 4, so the minimum-length
            // text wins over the other two.
            if (showTip && 0 != minPwd && minPwd > (key.length() + 1) / 2) {
                //要显示最小密码限制提示
                text = getResources().getString(R.string.ssmm_relase_err_minpwd, minPwd);
                x = (getWidth() - textPaint.measureText(text)) / 2;
                bounds = new Rect();
                // Only the first character is measured, so y is the height of that glyph, enough
                // to keep the baseline inside the view.
                textPaint.getTextBounds(text, 0, 1, bounds);
                y = bounds.height();
                if (smallDots.length > 0 && 1 == lockType) {
                    y += smallDots[smallDots.length - 1].getY() + DisplayUtils.dpToPx(context, 8);
                }
                canvas.drawText(text, x, y, textPaint);
            } else if (hasMaxErr && showTip && maxErr > 0) {
                text = getResources().getString(R.string.ssmm_relase_maxerror_info, maxErr);
                x = (getWidth() - textPaint.measureText(text)) / 2;
                bounds = new Rect();
                textPaint.getTextBounds(text, 0, 1, bounds);
                y = bounds.height();
                if (smallDots.length > 0 && 1 == lockType) {
                    y += smallDots[smallDots.length - 1].getY() + DisplayUtils.dpToPx(context, 8);
                }
                canvas.drawText(text, x, y, textPaint);
            } else if (showTip && null != errorMessage && errorMessage.length() > 0) {
                text = errorMessage;
                x = (getWidth() - textPaint.measureText(text)) / 2;
                bounds = new Rect();
                textPaint.getTextBounds(text, 0, 1, bounds);
                y = bounds.height();
                if (smallDots.length > 0 && 1 == lockType) {
                    y += smallDots[smallDots.length - 1].getY() + DisplayUtils.dpToPx(context, 8);
                }
                canvas.drawText(text, x, y, textPaint);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void drawStatusText(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setColor(tipColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DisplayUtils.spToPx(context, textSizeSp));
        if (textSizeSp != 0) {
            textPaint.setTextSize(DisplayUtils.spToPx(context, textSizeSp));
        }
        switch (state) {
            case 0:
                tipText = getResources().getString(R.string.ssmm_before);
                break;
            case 1:
                tipText = getResources().getString(R.string.ssmm_paining);
                break;
            case 2:
                tipText = getResources().getString(R.string.ssmm_relase_success);
                break;
            case 3:
                tipText = getResources().getString(R.string.ssmm_again);
                break;
            case 4:
                tipText = getResources().getString(R.string.ssmm_relase_err_minpwd, minPwd);
                textPaint.setColor(Color.RED);
                break;
            case 5:
                tipText = getResources().getString(R.string.ssmm_relase_err_unlikeness);
                textPaint.setColor(Color.RED);
                break;
        }
        float x = (getWidth() - textPaint.measureText(tipText)) / 2;
        // Integer math: for a 720 px width the threshold is 720/6/2*3/2 = 90. Text whose centred
        // start would fall left of 90 px is drawn from x = 0 instead.
        if (x < getWidth() / 6 / 2 * 3 / 2) {
            x = 0;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(tipText, 0, 1, bounds);
        float y = bounds.height() + DisplayUtils.dpToPx(context, 8);
        // onDraw reads this offset to push the large dots below the text, so drawTip must run
        // before the dot loop.
        tipOffset = (int) y + smallDots[0].getY();
        canvas.drawText(tipText, x, smallDots[smallDots.length - 1].getY() + y * 2, textPaint);
    }

    @SuppressLint("MissingPermission")
    public void verify() {
        // Only lockType 1 uses delayMillis; other types always wait 500 ms before the reset.
        int delay = 1 == lockType ? delayMillis : 500;
        // An empty pattern just schedules the reset. No listener is called and nothing is counted.
        if (TextUtils.isEmpty(key)) {
            scheduleReset(delay);
            return;
        }
        // Too few dots: state 4 shows the minimum-length message, and no try is used up.
        if (!TextUtils.isEmpty(key) && minPwd > (key.length() + 1) / 2) {
            showTip = true;
            state = 4;
            scheduleReset(delay);
            return;
        }
        showTip = false;
        if (1 == lockType) {
            // First pattern in lockType 1. onResetListener must already be set here. After the
            // posted ResetRunnable, scheduleReset below also runs.
            if (!hasStoredKey) {
                storedKey = DigestUtils.digest(key);
                state = 2;
                hasStoredKey = true;
                onResetListener.onReset();
                postInvalidate();
                handler.postDelayed(new ResetRunnable(this), delay);
            } else {
                // From here key holds the digest, and onComplete receives that digest rather than
                // the joined indices.
                key = DigestUtils.digest(key);
                if (!key.equals(storedKey)) {
                    // Because of the <= check, onErrorLimit fires again on every mismatch after
                    // the count reaches zero. Example: with maxErr 3, the third mismatch brings it
                    // to 0 and calls onErrorLimit.
                    if (limitErrors && --maxErr <= 0) {
                        //输错次数已到限定值
                        onCompleteListener.onErrorLimit();
                    }
                    state = 5;
                    showTip = true;
                    vibrator.vibrate(500);
                } else {
                    onCompleteListener.onComplete(key);
                }
            }
        } else {
            // Here the stored digest must come from setKeySet. A null storedKey never equals the
            // digest, since String.equals(null) is false.
            key = DigestUtils.digest(key);
            if (!key.equals(storedKey)) {
                if (limitErrors && --maxErr <= 0) {
                    //输错次数已到限定值
                    onCompleteListener.onErrorLimit();
                }
                showTip = true;
                state = 5;
                vibrator.vibrate(500);
            } else {
                onCompleteListener.onComplete(key);
            }
        }
        scheduleReset(delay);
    }

    /**
     * Connects the selected dots in touch order. While touch is enabled the line trails to the
     * finger; after lift the last lineTo repeats the final dot, so no tail is drawn.
     */
    public void drawPath(Canvas canvas) {
        path.reset();//先要reset 不然会出现很多小线段在干扰
        if (selected != null && selected.size() > 0) {
            for (int i = 0; i < selected.size(); i++) {
                float x = dots[selected.get(i)].getX();
                float y = dots[selected.get(i)].getY();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (touchEnabled) {
                path.lineTo(touchX, touchY);
            } else {
                path.lineTo(dots[selected.get(selected.size() - 1)].getX(), dots[selected.get(selected.size() - 1)].getY());
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Acts only in lockType 1 after a first pattern was stored. It clears the stored digest and
     * preview marks, returns to state 0 and runs ResetTask at once.
     */
    public void reset() {
        if (lockType == 1 && hasStoredKey) {
            hasStoredKey = false;
            storedKey = "";
            key = "";
            state = 0;
            for (int i = 0; i < smallDots.length; i++)
                smallDots[i].setChecked(false);
            scheduleReset(0);
        }
    }

    public Integer getGesLockType() {
        return lockType;
    }

    public String getKey() {
        return key;
    }

    public int getMaxerr() {
        return maxErr;
    }

    public int getMinpwd() {
        return minPwd;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPath(canvas);
        drawTip(canvas);
        if (1 == lockType) {
            for (int i = 0; i < smallDots.length; i++) {
                fillPaint.setColor((smallDots[i].isChecked()) ? Color.rgb(51, 158, 226) : Color.rgb(153, 153, 153));
                canvas.drawCircle(smallDots[i].getX(), smallDots[i].getY(), smallDots[i].getRadius(), fillPaint);
            }
        }
        for (int i = 0; i < dots.length; i++) {
            Paint paint;
            // Colours are restored only while touch is enabled. After lift the red set by
            // onTouchEvent on a mismatch stays until input is enabled again.
            if (touchEnabled) {
                if (dots[i].isChecked()) {
                    touchPaint.setColor(outerTouchColor);
                    linePaint.setColor(lineColor);
                    innerPaint.setColor(innerCenterColor);
                } else {
                    normalPaint.setColor(outerNormalColor);
                    linePaint.setColor(lineColor);
                    innerPaint.setColor(innerRemoveColor);
                    touchPaint.setColor(outerTouchColor);
                }
            }
            // On the first frame only (animTick 0) in lockType 1, each dot moves down by three
            // times tipOffset. Hit tests then use the moved positions.
            if (animTick <= 0 && 1 == lockType) {
                dots[i].setY(dots[i].getY() + tipOffset * 3);
            }
            if (dots[i].isChecked()) {
                canvas.drawCircle(dots[i].getX(), dots[i].getY(), dots[i].getRadius(), touchPaint);
                paint = innerPaint;
                canvas.drawCircle(dots[i].getX(), dots[i].getY(), dots[i].getRadius() / 3f, paint);
            } else {
                paint = normalPaint;
                canvas.drawCircle(dots[i].getX(), dots[i].getY(), dots[i].getRadius(), paint);
            }
        }
        animTick++;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dots == null) {
            int padding = getWidth() / 6;
            if (padding > 0) {
                dots = new Dot[9];
                for (int row = 0; row < 3; row++) {
                    for (int col = 0; col < 3; col++) {
                        Dot dot = new Dot();
                        // For a 720 px width, padding is 120, so the centres sit at 120, 360 and
                        // 600, with radius 80.4.
                        dot.setX(padding * (col * 2 + 1));
                        // Outside lockType 1 the grid sits 16 dp lower, since no preview grid or
                        // status text occupies the top.
                        dot.setY((1 == lockType) ? padding * (row * 2 + 1) : padding * (row * 2 + 1) + DisplayUtils.dpToPx(context, 16));
                        int index = (3 * row + col);
                        dot.setIndex(index);
                        dot.setRadius(padding * .67f);
                        dots[index] = dot;
                    }
                }
            }
        }
        if (smallDots == null) {
            // Integer chain: for a 720 px width this gives 120/2 = 60, 60/6 = 10, 10*3 = 30, 30/2
            // = 15. Widths below 72 px give 0, and smallDots stays null.
            int padding = (getWidth() / 6) / 2 / 6 * 3 / 2;
            if (padding > 0) {
                smallDots = new Dot[9];
                for (int row = 0; row < 3; row++) {
                    for (int col = 0; col < 3; col++) {
                        Dot dot = new Dot();
                        // The grid is centred on the view: for a 720 px width and padding 15, the
                        // columns are at 330, 360 and 390.
                        dot.setX(getWidth() / 2 - padding * ((2 - col) * 2 - 2));
                        dot.setY(padding * (row * 2 + 1));
                        int index = (3 * row + col);
                        dot.setIndex(index);
                        dot.setRadius(padding * 0.6f);
                        smallDots[index] = dot;
                    }
                }
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "MissingPermission"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    for (int i = 0; i < dots.length; i++) {
                        // Every dot is tested on each event. A dot under the finger vibrates again
                        // on every move even if it is already selected.
                        if (dots[i].hitTest(touchX, touchY)) {
                            state = 1;
                            dots[i].setChecked(true);
                            if (!hasStoredKey) {
                                smallDots[i].setChecked(true);
                            }
                            vibrator.vibrate(vibratePattern, -1);
                            if (!selected.contains(dots[i].getIndex())) {
                                selected.add(dots[i].getIndex());
                            }
                        }
                    }
                    break;
                // Lifting ends input: touchEnabled stays false until something sets it again,
                // which blocks new gestures.
                case MotionEvent.ACTION_UP:
                    int touched = selected.size();
                    touchEnabled = false;
                    StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < selected.size(); i++) {
                        // Example: selected [0, 4, 8] becomes "0|4|8", with no separator after the
                        // last index.
                        buf.append(i == selected.size() - 1 ? selected.get(i) : selected.get(i) + "|");
                    }
                    key = buf.toString();
                    matched = false;
                    // This match only picks the colours below; verify makes its own comparison and
                    // decides the outcome.
                    if (TextUtils.isEmpty(storedKey) || TextUtils.equals(DigestUtils.digest(key), storedKey)) {
                        matched = true;
                    }
                    if (!matched) {
                        innerPaint.setColor(Color.RED);
                        touchPaint.setColor(Color.RED);
                        linePaint.setColor(Color.RED);
                    }
                    verify();
                    break;
            }
            invalidate();
        }
        return true;
    }

    public void setGesLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * verify compares this value with DigestUtils.digest of the drawn key, so it must be given in
     * digested form.
     */
    public void setKeySet(String key) {
        this.storedKey = key;
    }

    public void setMaxerr(int maxerr) {
        this.maxErr = maxerr;
    }

    public void setMinpwd(int minpwd) {
        this.minPwd = minpwd;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        this.onResetListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void setPassError(String message) {
        this.errorMessage = message;
        vibrator.vibrate(500);
    }

    /**
     * A grid point in view pixels: its centre, radius, index and whether the current gesture has
     * touched it.
     */
    public class Dot {
        private int x;
        private int y;
        private float radius;// 半径
        private boolean checked;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Euclidean distance strictly below the radius: a touch exactly on the edge does not
         * count.
         */
        public boolean hitTest(int tx, int ty) {
            return (Math.sqrt((tx - x) * (tx - x) + (ty - y) * (ty - y)) < radius);
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public float getRadius() {
            return radius;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Called in lockType 1 right after the first pattern is stored.
     */
    public interface OnResetListener {
        void onReset();
    }

    /**
     * onComplete receives the digest of a matching pattern. onErrorLimit fires once the remaining
     * tries reach zero.
     */
    public interface OnCompleteListener {
        void onComplete(String pswd);

        void onErrorLimit();
    }
}
