/*
 * Lays out a row of equal-width input cells separated by thin lines and drives them all from one
 * secure-keyboard field. Only the first cell is a SipEditText. It receives keyboard input, holds
 * the password and encryption settings, and reports each typed or deleted character through a
 * GridSipEditStub. This class turns those reports into a write to the next cell or a clear of the
 * last filled one, tracked by index. Touching any other cell sends focus to the first one, and
 * keyboard events from the first cell are forwarded to a GridSipEditTextDelegator, which is also
 * told when the last cell fills.
 */
package com.lorvatix.mobile.sipedit.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextDelegator;
import com.lorvatix.mobile.sipkeyboard.SipKeyBoard;
import com.lorvatix.mobile.sipkeyboard.SipResult;

import java.util.ArrayList;

public class GridSipEditText extends LinearLayout implements SipEditTextDelegator {
    public static final String TAG = GridSipEditText.class.toString();
    public static final String attrName_GridLength = "gridLength";

    private GridSipEditTextDelegator sipDelegator;
    /**
     * The only cell that takes keyboard input; buildLayout creates it as the first cell and the
     * constructor configures it right after.
     */
    SipEditText primaryEditText;
    /**
     * Every cell in display order, so editTexts.get(0) is primaryEditText; its size equals length
     * once the layout is built.
     */
    ArrayList<EditText> editTexts = new ArrayList<>();

    private boolean withKeyAnimation = false;
    private boolean hasButtonClickSound = false;
    private boolean numDisorder = false;
    private boolean outSideDisappear = false;
    private String inputRegex =null;
    private String matchRegex =null;
    private String serverRandom = null;
    private int cipherType = 0;

    private int separatorColor = Color.LTGRAY;
    private int sipKeyBoardType = 0;
    private int outputValueType = 1;
    /**
     * Count of filled cells and also the position of the next cell to fill; runs from 0 to
     * editTexts.size(), rising in insertText and falling in deleteChar.
     */
    int index = 0;
    private int textSize = 12;
    /**
     * Number of cells; read once in the constructor before the layout is built, so changing it
     * later adds or removes no cells.
     */
    private int length = 6;

    /**
     * Set only when the constructing context is an Activity; the layout views and the UI-thread
     * tasks in deleteChar and insertText use it.
     */
    Activity activity;

    /**
     * Bridge through which primaryEditText reports character inserts, deletes and the revealed
     * plaintext to this grid.
     */
    private SipEditText.GridSipEditStub gridStub;



    // Touching a secondary cell redirects focus and the secure keyboard to the primary cell.
    private class TouchListener implements OnTouchListener {
        private GridSipEditText outer = GridSipEditText.this;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // The system soft keyboard is hidden first so it does not cover or compete with the
            // secure keyboard.
            if (outer.activity != null) {
                InputMethodManager imm = (InputMethodManager) outer.activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(outer.getWindowToken(), 0);
                }
            }

            // Cases: with no primary cell the touch is not consumed; a focused primary with no
            // keyboard up gets its keyboard shown; any other case where the primary is focused or
            // its keyboard is showing leaves the touch unconsumed; an unfocused primary with no
            // keyboard up gets focus and the touch is consumed.
            if (null == outer.primaryEditText || outer.primaryEditText.isFocused() || outer.primaryEditText
                    .isKeyBoardShowing()) {
                if (outer.primaryEditText != null && outer.primaryEditText.isFocused() && !outer.primaryEditText
                        .isKeyBoardShowing()) {
                    outer.primaryEditText.showSecurityKeyBoard();
                    return true;
                }
                return false;
            }
            // Focus moves to the primary cell because the touched cell itself is not focusable.
            outer.primaryEditText.requestFocus();
            return true;
        }
    }




    public GridSipEditText(Activity activity) {
        this(activity, null);
    }

    public GridSipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // The gridLength attribute is read with no namespace, so it is written unprefixed in
        // layout XML; with no attributes, or when it is absent, the grid has 6 cells.
        length = attrs == null ? 6 : attrs.getAttributeIntValue(null, attrName_GridLength, 6);
        // The layout must exist before the configuration below, because buildLayout is what
        // creates primaryEditText.
        buildLayout();

        // Each primary-cell character event is mirrored into the grid: a delete clears the last
        // filled cell, an insert fills the next one, and revealing the text redraws all cells from
        // the plaintext.
        gridStub = new SipEditText.GridSipEditStub() {
            @Override
            public boolean onDeleteChar() {
                return deleteChar();
            }

            @Override
            public boolean onGridToInsert(String text) {
                return insertText(text, false);
            }


            @Override
            public void onOpenEyes(String text) {
                refillText(text);
            }
        };
        // Pushes the current field values to the primary cell; at this point they are still the
        // defaults, and later setters update both the field and the cell.
        styleEditText(primaryEditText);
        primaryEditText.setGridView(true);
        primaryEditText.setSipDelegator(this);
        primaryEditText.setCursorVisible(false);
        primaryEditText.setGridSipEditStub(gridStub);
        primaryEditText.setSipKeyBoardType(sipKeyBoardType);
        primaryEditText.setOutputValueType(outputValueType);
        primaryEditText.setKeyAnimation(withKeyAnimation);
        primaryEditText.setCipherType(cipherType);
        primaryEditText.setHasButtonClickSound(hasButtonClickSound);
        primaryEditText.setNumDisorder(numDisorder);
        primaryEditText.setOutSideDisappear(outSideDisappear);
        primaryEditText.setServerRandom(serverRandom);
        primaryEditText.setLastCharacterShown(false);
        // The cell count is passed as the password maximum length so the input length lines up
        // with the number of cells shown.
        primaryEditText.setPasswordMaxLength(length);
        primaryEditText.setMatchRegex(matchRegex);
        primaryEditText.setInputRegex(inputRegex);

        // Secondary cells are styled and locked here, after primaryEditText is styled, so every
        // cell looks the same.
        disableSecondaryCells();
        setTextSize(textSize);
    }

    /**
     * Shared look for all cells: centered black text on white, plain text input type.
     */
    private static void styleEditText(EditText editText) {
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.WHITE);
    }


    /**
     * Builds a RelativeLayout with a separator line at the top and bottom and a horizontal row
     * between them. The row starts with a separator, then each cell followed by a separator, so
     * length 6 gives 13 children. Cells share the width equally through zero width and weight 1,
     * and separators are 1 dp thick.
     */
    private View buildLayout() {
        final int sepratorSize = dp2px(activity, 1); //px
        RelativeLayout rl = new RelativeLayout(activity);

        this.addView(rl, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        View topSeparate = new View(activity);
        topSeparate.setBackgroundColor(this.separatorColor);
        // Ids 0 and 1 are used by the BELOW and ABOVE rules that pin the cell row between the two
        // lines.
        int topId = 0;
        topSeparate.setId(topId);
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                sepratorSize);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.addView(topSeparate, topParam);

        View bottomSeparate = new View(activity);
        bottomSeparate.setBackgroundColor(this.separatorColor);
        int bottomId = 1;
        bottomSeparate.setId(bottomId);
        RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                sepratorSize);
        bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(bottomSeparate, bottomParam);

        LinearLayout ll = new LinearLayout(activity);

        RelativeLayout.LayoutParams llParamRl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        llParamRl.addRule(RelativeLayout.BELOW, topId);
        llParamRl.addRule(RelativeLayout.ABOVE, bottomId);
        // Top padding of one separator thickness keeps a gap under the top line.
        ll.setPadding(0, sepratorSize, 0, 0);
        ll.setOrientation(HORIZONTAL);
        rl.addView(ll, llParamRl);


        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        param1.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams designedParam = new LinearLayout.LayoutParams(sepratorSize,
                LayoutParams.MATCH_PARENT);
        View firstSeparate = createSeparator();
        ll.addView(firstSeparate, designedParam);

        for (int i = 0; i < length; i++) {
            if (i == 0) {
                // Only the first cell is a SipEditText; the rest are plain EditTexts that display
                // mirrored characters.
                primaryEditText = new SipEditText(activity);
                ll.addView(primaryEditText, param1);
                ll.addView(createSeparator(), designedParam);
                editTexts.add(primaryEditText);

            } else {
                EditText editText = new EditText(activity.getApplicationContext());
                ll.addView(editText, param1);
                ll.addView(createSeparator(), designedParam);
                editTexts.add(editText);
            }
        }


        return rl;
    }


    private View createSeparator() {
        View separatorView = new View(activity);

        separatorView.setBackgroundColor(this.separatorColor);

        return separatorView;
    }


    /**
     * Starts at 1 to skip primaryEditText; the other cells cannot take focus or show a cursor, and
     * touches on them go to TouchListener.
     */
    private void disableSecondaryCells() {
        for (int i = 1; i < editTexts.size(); i++) {
            editTexts.get(i).setFocusable(false);
            editTexts.get(i).setCursorVisible(false);
            editTexts.get(i).setOnTouchListener(new TouchListener());
            styleEditText(editTexts.get(i));
        }
    }

    /**
     * Rebuilds the stub and pushes every stored setting to primaryEditText again, the same steps
     * the constructor runs after building the layout.
     */
    private void reapplySettings() {
        gridStub = new SipEditText.GridSipEditStub() {
            @Override
            public boolean onDeleteChar() {
                return deleteChar();
            }

            @Override
            public boolean onGridToInsert(String text) {
                return insertText(text, false);
            }

            @Override
            public void onOpenEyes(String text) {
                refillText(text);
            }
        };
        styleEditText(primaryEditText);
        primaryEditText.setGridView(true);
        primaryEditText.setSipDelegator(this);
        primaryEditText.setCursorVisible(false);
        primaryEditText.setGridSipEditStub(gridStub);
        primaryEditText.setSipKeyBoardType(sipKeyBoardType);
        primaryEditText.setOutputValueType(outputValueType);
        primaryEditText.setKeyAnimation(withKeyAnimation);
        primaryEditText.setCipherType(cipherType);
        primaryEditText.setHasButtonClickSound(hasButtonClickSound);
        primaryEditText.setNumDisorder(numDisorder);
        primaryEditText.setOutSideDisappear(outSideDisappear);
        primaryEditText.setServerRandom(serverRandom);
        primaryEditText.setLastCharacterShown(false);
        primaryEditText.setPasswordMaxLength(length);
        primaryEditText.setMatchRegex(matchRegex);
        primaryEditText.setInputRegex(inputRegex);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation; for example 1 dp at density
     * 2.75 gives 2.75 + 0.5 = 3.25, cast to 3.
     */
    public static int dp2px(Context context, int dpVal) {
        return (int) (dpVal * (context.getResources().getDisplayMetrics().density) + 0.5);
    }

    /**
     * Returns false when no cell is filled; otherwise it schedules clearing of the last filled
     * cell on the UI thread and returns true. With index 1 the primary's first character is
     * deleted; with index 3 the third cell, editTexts.get(2), is emptied and index drops to 2.
     */
    private boolean deleteChar() {
        if (index > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // index is read again inside the task, so the value at run time decides which
                    // cell is cleared.
                    if (1 == index) {
                        primaryEditText.getText().delete(0, index);
                    } else if (1 < index && index <= editTexts.size()) {
                        editTexts.get(index - 1).setText(null);
                    }
                    index--;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Writes one character into the next empty cell on the UI thread and returns false only when
     * every cell is already filled. With index 0 the text goes into primaryEditText, with index 4
     * into editTexts.get(4), and index then rises by one. isFromEyes is true when refillText
     * redraws existing input, which keeps onInputComplete from firing again.
     */
    final boolean insertText(final String text, boolean isFromEyes) {
        boolean result = true;
        if (index < editTexts.size()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == index) {
                            primaryEditText.getText().insert(0, text);
                            index++;
                        } else if (index < editTexts.size()) {
                            editTexts.get(index).getText().insert(0, text);
                            index++;
                        }
                    }
                });
            // Completion is judged from index on the calling thread; on the UI thread
            // runOnUiThread runs the task at once, so filling the last cell already makes index
            // equal the cell count here.
            if (index >= editTexts.size() ) {
                if(!isFromEyes && null != sipDelegator){
                    sipDelegator.onInputComplete(this);
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Redraws the cells from the revealed text only when its length equals the number of filled
     * cells, then empties every cell, resets index and inserts the characters one at a time. With
     * index 4, a 4-character string fills cells 0 to 3 again, while a 3-character string leaves
     * the grid unchanged.
     */
    private void refillText(String string) {
        if (string.length() != index) {
            return;
        }

        if (null != primaryEditText) {
            primaryEditText.setText(null);
        }
        for (EditText editText : editTexts) {
            editText.setText(null);
        }
        index = 0;

        for (int i = 0; i < string.length(); i++) {
            insertText(string.substring(i, i + 1), true);
        }
    }

    /**
     * Empties every cell and resets index, without calling clear() on primaryEditText as clear()
     * does.
     */
    private void resetCells() {
        if (null != primaryEditText) {
            primaryEditText.setText(null);
        }
        for (EditText editText : editTexts) {
            editText.setText(null);
        }
        index = 0;
    }

    /**
     * Forwards the primary cell's callback to the grid's delegator, naming this grid as the
     * source; nothing happens when no delegator is set.
     */
    @Override
    public void afterClickDown(SipEditText sipEdit) {
        if (null != this.sipDelegator) {
            sipDelegator.afterClickDown(this);
        }
    }

    @Override
    public void afterKeyboardHidden(SipEditText sipEdit, int precheck) {
        if (null != this.sipDelegator) {
            sipDelegator.afterKeyboardHidden(this, precheck);
        }
    }

    @Override
    public void beforeKeyboardShow(SipEditText sipEdit, int precheck) {
        if (null != this.sipDelegator) {
            sipDelegator.beforeKeyboardShow(this, precheck);
        }
    }

    /**
     * Clears the primary cell's input through its own clear(), then empties every cell and resets
     * index so the next insert starts at the first cell.
     */
    public void clear() {
        if (null != primaryEditText) {
            primaryEditText.clear();
        }
        for (EditText editText : editTexts) {
            editText.setText(null);
        }
        index = 0;
    }

    public int getCipherType() {
        return this.cipherType;
    }

    /**
     * Encrypted output comes from the primary cell alone; the other cells only show copies.
     */
    public SipResult getEncryptData() throws CodeException {
        if (null == primaryEditText) {
            throw new CodeException(537067777, "keyboard has not been initialized!");
        }
        return primaryEditText.getEncryptData();
    }

    public String getInputRegex() {
        return inputRegex;
    }

    public int getKeyBoardHeight() {
        if (null != primaryEditText) {
            return primaryEditText.getKeyBoardHeight();
        }
        return 0;
    }

    public String getMatchRegex() {
        return this.matchRegex;
    }

    public int getOutputValueType() {
        return this.outputValueType;
    }

    public static String getVersion() {
        return SipEditText.getVersion();
    }

    public GridSipEditTextDelegator getSipDelegator() {
        return this.sipDelegator;
    }

    public SipEditText getSipEditText(){
        return primaryEditText;
    }

    /**
     * Maps the stored int to an enum: only the ordinal of NUMBER_KEYBOARD gives NUMBER_KEYBOARD,
     * and any other value gives COMPLETE_KEYBOARD.
     */
    public SipKeyBoard.SIPKeyboardType getSipKeyboardType() {
        if (this.sipKeyBoardType == SipKeyBoard.SIPKeyboardType.NUMBER_KEYBOARD.ordinal()) {
            return SipKeyBoard.SIPKeyboardType.NUMBER_KEYBOARD;
        }
        return SipKeyBoard.SIPKeyboardType.COMPLETE_KEYBOARD;
    }

    public int getTextSize() {
        return this.textSize;
    }


    public void hideSecurityKeyBoard() {
        if (primaryEditText != null) {
            primaryEditText.hideSecurityKeyBoard();
        }
    }

    /**
     * Returns false for a null other grid; otherwise compares the two primary cells' inputs.
     */
    public boolean inputEqualsWith(GridSipEditText otherEditText) throws CodeException {
        if (null == otherEditText) {
            return false;
        }
        return primaryEditText.inputEqualsWith(otherEditText.getSipEditText());
    }

    public boolean isFixed2MatchRegex() {
        if (primaryEditText != null) {
            return primaryEditText.isFixed2MatchRegex();
        }
        return false;
    }

    public boolean isHasButtonClickSound() {
        return hasButtonClickSound;
    }

    public boolean isInputMatchedRegex() throws CodeException {
        if (null == primaryEditText) {
            throw new CodeException(537067777, "keyboard has not been initialized!");
        }
        return primaryEditText.isInputMatchedRegex();
    }

    public boolean isKeyBoardShowing() {
        if (primaryEditText != null) {
            return primaryEditText.isKeyBoardShowing();
        }
        return false;
    }

    public boolean isNumDisorder() {
        return this.numDisorder;
    }

    public boolean isOutSideDisappear() {
        return outSideDisappear;
    }

    public boolean isWithKeyAnimation() {
        return this.withKeyAnimation;
    }

    public void openEyes(boolean setCursorVisible) throws CodeException {
        if (primaryEditText != null) {
            primaryEditText.openEyes(setCursorVisible);
        }
    }

    /**
     * Setters store the value and pass it to primaryEditText when present, so the stored field and
     * the cell stay in step.
     */
    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
        if (null != primaryEditText) {
            primaryEditText.setCipherType(this.cipherType);
        }
        MLog.traceInfo("[GridSipEditText:setCipherType]end");
    }

    public void setHasButtonClickSound(boolean hasButtonClickSound) {
        if (null != primaryEditText) {
            primaryEditText.setHasButtonClickSound(hasButtonClickSound);
        }
        this.hasButtonClickSound = hasButtonClickSound;
        MLog.traceInfo("[GridSipEditText:setHasButtonClickSound]end");
    }

    public void setInputRegex(String inputRegex) {
        this.inputRegex = inputRegex;
        // Existing input is cleared when the input regex changes, through clear(), which also
        // resets the cells.
        if(this.primaryEditText.getInputLength()>0){
            clear();
        }
        if (null != primaryEditText) {
            primaryEditText.setInputRegex(inputRegex);
        }
        MLog.traceInfo("[SipEditText:setInputRegex]end");
    }

    public void setKeyAnimation(boolean withKeyAnimation) {
        if (null != primaryEditText) {
            primaryEditText.setKeyAnimation(withKeyAnimation);
        }
        this.withKeyAnimation = withKeyAnimation;
        MLog.traceInfo("[GridSipEditText:setKeyAnimation]end");
    }

    public void setMatchRegex(String matchRegex) {
        if (null != primaryEditText) {
            primaryEditText.setMatchRegex(matchRegex);
        }
        this.matchRegex = matchRegex;
        MLog.traceInfo("[GridSipEditText:setMatchRegex]end");
    }

    public void setNumDisorder(boolean isDisorder) {
        if (null != primaryEditText) {
            primaryEditText.setNumDisorder(isDisorder);
        }
        this.numDisorder = isDisorder;
    }

    public void setOutSideDisappear(boolean outSideDisappear) {
        if (null != primaryEditText) {
            primaryEditText.setOutSideDisappear(outSideDisappear);
        }
        this.outSideDisappear = outSideDisappear;
        MLog.traceInfo("[GridSipEditText:setOutSideDisappear]end");
    }

    public void setOutputValueType(int outputValueType) {
        this.outputValueType = outputValueType;
        if (null != primaryEditText) {
            primaryEditText.setOutputValueType(this.outputValueType);
        }
        MLog.traceInfo("[GridSipEditText:setOutputValueType]end");
    }

    public void setServerRandom(String ServerRandom) {
        // Null or empty values are stored in the field but not passed on to the primary cell.
        if (null != ServerRandom && ServerRandom.length() > 0) {
            if (null != primaryEditText) {
                primaryEditText.setServerRandom(ServerRandom);
            }
        }
        this.serverRandom = ServerRandom;
    }

    /**
     * Receives onInputComplete and the forwarded keyboard callbacks; when it is null those
     * callbacks are dropped.
     */
    public void setSipDelegator(GridSipEditTextDelegator sipEditDelegator) {
        this.sipDelegator = sipEditDelegator;

    }

    public void setSipKeyBoardType(int sipKeyBoardType) {
        this.sipKeyBoardType = sipKeyBoardType;
        if (null != primaryEditText) {
            primaryEditText.setSipKeyBoardType(this.sipKeyBoardType);
        }
        MLog.traceInfo("[GridSipEditText:setSIPKeyBoardType]end");
    }

    /**
     * Applies to the primary cell, then to the other cells from index 1 on, since index 0 is
     * primaryEditText.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        primaryEditText.setTextSize(textSize);
        int size = editTexts.size();
        for (int i = 1; i < size; i++) {
            editTexts.get(i).setTextSize(textSize);
        }
    }
}
