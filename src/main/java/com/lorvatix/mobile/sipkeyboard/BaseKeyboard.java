/*
 * Builds a soft keyboard as a RelativeLayout for an Activity. create picks the full or the numeric
 * subclass and runs computeLayout then scaleDimensions, which turn sizes given against a 640-unit
 * base width into pixels for the current screen. The caller must assign listener before
 * buildLayout, as every drawable lookup and click handler goes through it. buildLayout then adds
 * the background, the delete and done buttons, the top bar with its cancel button, and last the
 * subclass keys from layoutKeys. The delete and done buttons reach subclasses through the
 * listener's confirmButton and cancelButton fields.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

abstract class BaseKeyboard {
    Activity activity;
    RelativeLayout keyboardLayout;
    boolean landscape = false;
    /**
     * Base width the default sizes assume; scaleDimensions derives scale from it and then replaces
     * it with the screen width in pixels.
     */
    int keyboardWidth = 640;
    /**
     * After scaleDimensions this is the shorter screen side divided by 640, e.g. 1080 / 640 =
     * 1.6875 on a 1080-px-wide portrait screen.
     */
    float scale = 1.0F;
    int horizontalMargin = 0;
    int verticalGap = 10;
    /**
     * Row count used only by computeLayout to size keyboardHeight.
     */
    private int rowCount = 4;
    int keyHeight = 76;
    int topBarHeight = 76;
    int cancelButtonWidth = 76;
    /**
     * Zero until computeLayout sums the rows and the top bar.
     */
    int keyboardHeight = 0;
    int sideWidth = 0;
    int actionHeight;
    int deleteWidth;
    int deleteHeight;
    int pendingDimension;
    int textSize;
    /**
     * Null after construction; it must be set before buildLayout, which dereferences it
     * throughout.
     */
    SipKeyboardView listener;

    /**
     * actionHeight and deleteHeight copy the unscaled key height of 76 here and are scaled on
     * their own later; deleteWidth stays 0 unless a subclass sets it before scaleDimensions.
     */
    BaseKeyboard(Activity activity) {
        this.actionHeight = this.keyHeight;
        this.deleteWidth = 0;
        this.deleteHeight = this.actionHeight;
        this.textSize = 1;
        this.listener = null;
        this.activity = activity;
    }

    /**
     * Puts the cancel button, id 102, into a full-width top bar, the same steps buildLayout
     * performs inline.
     */
    private void buildTopBar() {
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(this.keyboardWidth, this.topBarHeight);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout topBar = new RelativeLayout(this.activity);
        topBar.setBackgroundDrawable(this.listener.getDrawable("backgroud_topBar"));
        this.keyboardLayout.addView(topBar, barParams);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(this.cancelButtonWidth, this.topBarHeight);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelParams.setMargins(0, 0, this.cancelButtonWidth, 0);
        Button cancelButton;
        (cancelButton = new Button(this.activity)).setId(102);
        cancelButton.setBackgroundDrawable(this.listener.getDrawable("image_key_cancel"));
        cancelButton.setOnClickListener(this.listener);
        this.listener.setKeyImages(cancelButton, "image_key_cancel", "image_key_cancel_pressed");
        topBar.addView(cancelButton, cancelParams);
    }

    private void buildBackground() {
        this.keyboardLayout = new RelativeLayout(this.activity);
        View background;
        // The background fills the height below the top bar, aligned to the bottom.
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(this.keyboardWidth, this.keyboardHeight - this.topBarHeight);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        (background = new View(this.activity)).setBackgroundDrawable(this.listener.getDrawable("backgroud_keyboard"));
        this.keyboardLayout.addView(background, backgroundParams);
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return this.activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return this.activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    private void playClickSound() {
        ((AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(5, 0.3F);
    }

    /**
     * computeLayout must run before scaleDimensions, since scaling multiplies the margin and
     * height that computeLayout derives and reads the still-unscaled keyboardWidth.
     */
    static BaseKeyboard create(Activity activity, SipKeyBoard.SIPKeyboardType type) {
        BaseKeyboard keyboard;
        if (type == SipKeyBoard.SIPKeyboardType.COMPLETE_KEYBOARD) {
            keyboard = new FullKeyboard(activity);
        } else {
            keyboard = new NumberKeyboard(activity);
        }

        keyboard.computeLayout();
        keyboard.scaleDimensions();
        return keyboard;
    }

    // Scales the bitmap to fit into the given box, keeping its aspect ratio, then applies the extra factor.
    static void scaleBitmapToButton(ImageButton button, Bitmap bitmap, float maxWidth, float maxHeight, float factor) {
        float bitmapWidth = (float)bitmap.getWidth();
        float bitmapHeight = (float)bitmap.getHeight();
        float widthRatio = maxWidth / bitmapWidth;
        float heightRatio = maxHeight / bitmapHeight;
        // The smaller ratio wins so both sides fit: a 100x50 bitmap in a 160x128 box gives ratios
        // 1.6 and 2.56, so 1.6 x 0.8 = 1.28 and a 128x64 image.
        float ratio = (widthRatio > heightRatio ? heightRatio : widthRatio) * factor;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int)(bitmapWidth * ratio), (int)(bitmapHeight * ratio), true);
        button.setImageBitmap(scaled);
    }

    /**
     * Creates the delete image button with id 100, stored in listener.confirmButton, and the done
     * text button with id 101, stored in listener.cancelButton; subclasses place both in
     * layoutKeys. The done label uses textSize, so it keeps the default of 1 unless
     * scaleDimensions set it.
     */
    void createActionButtons() {
        ImageButton deleteButton = createImageButton(this.activity, 100, "backgroud_key_del");
        Bitmap deleteImage = SipKeyboardView.loadBitmap("image_key_del");
        scaleBitmapToButton(deleteButton, deleteImage, (float)this.deleteWidth, (float)this.deleteHeight, 0.8F);
        this.listener.confirmButton = deleteButton;
        Button doneButton;
        (doneButton = new Button(this.activity)).setTextSize((float)this.textSize);
        doneButton.setText("完成");
        doneButton.setId(101);
        // -1 is opaque white as an ARGB int.
        doneButton.setTextColor(-1);
        doneButton.setBackgroundDrawable(this.listener.getDrawable("backgroud_key_done"));
        doneButton.setPadding(0, 0, 0, 0);
        this.listener.cancelButton = doneButton;
    }

    /**
     * Reads the two buttons createActionButtons stored, so it must run after it.
     */
    void applyPressedStates() {
        this.listener.setKeyImages(this.listener.cancelButton, "backgroud_key_done", "backgroud_key_done_pressed");
        this.listener.setKeyImages(this.listener.confirmButton, "backgroud_key_del", "backgroud_key_del_pressed");
    }

    abstract int getKeyWidth();

    abstract int getColumnCount();

    /**
     * Steps run in this order because applyPressedStates and layoutKeys use the buttons
     * createActionButtons stores on the listener, and layoutKeys positions keys relative to their
     * ids.
     */
    final RelativeLayout buildLayout() {
        this.keyboardLayout = new RelativeLayout(this.activity);
        View background;
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(this.keyboardWidth, this.keyboardHeight - this.topBarHeight);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        (background = new View(this.activity)).setBackgroundDrawable(this.listener.getDrawable("backgroud_keyboard"));
        this.keyboardLayout.addView(background, backgroundParams);
        this.createActionButtons();
        this.applyPressedStates();
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(this.keyboardWidth, this.topBarHeight);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout topBar = new RelativeLayout(this.activity);
        topBar.setBackgroundDrawable(this.listener.getDrawable("backgroud_topBar"));
        this.keyboardLayout.addView(topBar, barParams);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(this.cancelButtonWidth, this.topBarHeight);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With right alignment, a right margin of one button width puts the cancel button one
        // button width in from the right edge.
        cancelParams.setMargins(0, 0, this.cancelButtonWidth, 0);
        Button cancelButton;
        (cancelButton = new Button(this.activity)).setId(102);
        cancelButton.setBackgroundDrawable(this.listener.getDrawable("image_key_cancel"));
        cancelButton.setOnClickListener(this.listener);
        this.listener.setKeyImages(cancelButton, "image_key_cancel", "image_key_cancel_pressed");
        topBar.addView(cancelButton, cancelParams);
        this.layoutKeys();
        return this.keyboardLayout;
    }

    // Grows the text size step by step while the text still fits into the given box.
    final int computeTextSize(int maxWidth, int maxHeight, String text, float divisor) {
        // scaledDensity converts the measured pixel size to the sp units that setTextSize(float)
        // on a TextView expects.
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scaledDensity = metrics.scaledDensity;
        Rect bounds = new Rect();
        Paint paint = new Paint();
        // bounds starts empty, so the first pass always runs and measures size 3.
        int size = 3;

        // bounds.top is negative above the baseline, so -bounds.top is the ascent. The divisor
        // shrinks the box: a 76-px key with divisor 3.4 allows about 22 px. A size above the box
        // height never fits, which also ends the loop where text is measured as empty bounds.
        while (-bounds.top <= (float)maxHeight / divisor && (float)bounds.right <= (float)maxWidth / divisor
                && size <= maxHeight) {
            paint.setTextSize((float)size);
            paint.getTextBounds(text, 0, text.length(), bounds);
            ++size;
        }

        // The loop leaves size one past the last size measured, so this gives that last size: the
        // first that broke a bound, or maxHeight itself. E.g. 30 px at scaledDensity 2.0 returns
        // 15.
        --size;
        return (int)((float)size / scaledDensity);
    }

    /**
     * Zero padding lets the image use the whole button area.
     */
    final ImageButton createImageButton(Context context, int id, String background) {
        ImageButton button = new ImageButton(context);
        button.setId(id);
        button.setBackgroundDrawable(this.listener.getDrawable(background));
        button.setPadding(0, 0, 0, 0);
        return button;
    }

    /**
     * Builds a text key whose clicks go to the listener; its id is what sibling RelativeLayout
     * rules refer to.
     */
    final KeyLabel createKey(char label, int id, String background) {
        KeyLabel key;
        (key = new KeyLabel(this.activity)).setText("" + label);
        key.setId(id);
        key.setBackgroundDrawable(this.listener.getDrawable(background));
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(this.listener);
        return key;
    }

    abstract void layoutKeys();

    void computeLayout() {
        this.landscape = this.getScreenHeight() < this.getScreenWidth();
        // Half the spare width of each column: 640 / 3 = 213 for the numeric pad's 160-wide keys
        // gives (213 - 160) / 2 = 26.
        this.horizontalMargin = (this.keyboardWidth / this.getColumnCount() - this.getKeyWidth()) / 2;
        // Each row is a key plus a gap above and below: (76 + 20) * 4 + 76 = 460 before scaling.
        this.keyboardHeight = (this.keyHeight + 2 * this.verticalGap) * this.rowCount + this.topBarHeight;
    }

    protected void scaleDimensions() {
        // Landscape uses the screen height, so scale always follows the shorter side while
        // keyboardWidth becomes the full width.
        float scaled = (float)(this.landscape ? this.getScreenHeight() : this.getScreenWidth());
        this.scale = scaled / (float)this.keyboardWidth;
        // Overwritten only after scale is taken from the 640 base; swapping these lines would give
        // a scale of 1 in portrait.
        this.keyboardWidth = this.getScreenWidth();
        scaled = (float)this.keyHeight * this.scale;
        // Each value truncates toward zero, e.g. 76 * 1.6875 = 128.25 gives 128.
        this.keyHeight = (int)scaled;
        scaled = (float)this.keyboardHeight * this.scale;
        this.keyboardHeight = (int)scaled;
        scaled = (float)this.horizontalMargin * this.scale;
        this.horizontalMargin = (int)scaled;
        scaled = (float)this.verticalGap * this.scale;
        this.verticalGap = (int)scaled;
        scaled = (float)this.actionHeight * this.scale;
        this.actionHeight = (int)scaled;
        scaled = (float)this.deleteHeight * this.scale;
        this.deleteHeight = (int)scaled;
        scaled = (float)this.topBarHeight * this.scale;
        this.topBarHeight = (int)scaled;
        scaled = (float)this.cancelButtonWidth * this.scale;
        this.cancelButtonWidth = (int)scaled;
    }
}
