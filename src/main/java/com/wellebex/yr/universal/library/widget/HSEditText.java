/*
 * Extends the app-compat edit text into one widget that reformats and limits its own input by mode
 * (plain, money, phone, bank card), styles its hint, and shows a right-side icon that clears the
 * text when tapped. The view is its own focus and text listener. onTextChanged inserts spaces for
 * phone and bank card modes or caps money values at maxValue, and afterTextChanged trims money
 * decimals. The textChanging flag stops the setText calls made inside these handlers from being
 * formatted again. Icon sizes come from onLayout, so the clear icon can only be toggled after the
 * first layout.
 */
package com.wellebex.yr.universal.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.g.BigDecimalUtils;

@SuppressLint("ClickableViewAccessibility")
public class HSEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {


  // 输入框的输入类型
  public enum InputType {
    // 普通输入
    NONE,
    // 金钱
    MONEY,
    // 电话
    PHONE,
    // 银行卡
    BANKCARD;
    /**
     * Shared by every edit text of this class; each new view copies it into its own inputType
     * while being constructed, so changing it later affects only views created afterwards.
     */
    public static InputType current = InputType.NONE;

    public static InputType getCurrent() {
      return current;
    }
  }

  private InputType inputType = InputType.getCurrent();

  // 文本变化时,是否引起文本变化的标记,防止重复处理.
  private boolean textChanging;
  // hint文本颜色,-1表示不设置样式
  private int hintTextColor = -1;
  // hint文本大小
  private int hintTextSize = 0;
  // 右侧图标的宽
  private int rightWidth = 0;
  // 右侧图标的高
  private int rightHeight = 0;
  // 左侧的icon
  private Drawable leftDrawable;
  /**
   * Records whether the right icon is currently attached, so setRightIconVisible can skip a repeat
   * call with the same value.
   */
  private boolean rightIconVisible;
  // 右侧的icon
  protected Drawable rightDrawable;

  // 每段字符的个数
  private Integer eachLength = 4;

  // 分隔符
  private String delimiter = " ";

  // 当前输入值,用于校验后重置
  private String validText = "";
  // 自定义初始化输入框属性
  public HSEditText(Context context) {
    this(context, null);
  }

  public HSEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public HSEditText(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);

    initAttributes(context, attrs);
  }

  // 输入框输入错误的震动效果
  public static Animation createShakeAnimation(int countFactor) {
    // Moves the view 10 pixels along x and back; CycleInterpolator repeats that sine wave
    // countFactor times within the 1000 ms, so 5 gives five shakes in one second.
    Animation translate = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
    translate.setInterpolator(new CycleInterpolator(countFactor));
    translate.setDuration(1000);
    return translate;
  }

  // 设置提示文本的颜色,大小
  private CharSequence styleHint(CharSequence hint) {

    Spannable span = new SpannableString(hint);

    // With color -1 the hint is returned unstyled, so a size is only applied together with a
    // color.
    if (hintTextColor == -1) {
      return span;
    }
    span.setSpan(new ForegroundColorSpan(hintTextColor), 0, hint.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // hintTextSize is read from the attribute as a plain int and treated as dip, e.g. 14 renders
    // as 14dp.
    if (hintTextSize > 0) {
      // 第二个参数为true表示该尺寸单位为dip.
      AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(hintTextSize, true);

      span.setSpan(sizeSpan, 0, hint.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return span;
  }

  // 初始化自定义属性
  private void initAttributes(Context context, AttributeSet attributeSet) {

    // 默认右侧icon
    rightDrawable = getCompoundDrawables()[2];
    TypedArray a = context.obtainStyledAttributes(attributeSet,
            R.styleable.HSEditText);
    hintTextColor = a.getColor(R.styleable.HSEditText_hs_et_hintTextColor,
            getResources().getColor(R.color.text_cc));
    if (a.hasValue(R.styleable.HSEditText_hs_et_hintTextSize)) {
      hintTextSize = a.getInt(R.styleable.HSEditText_hs_et_hintTextSize, 14);
    }

    if (a.hasValue(R.styleable.HSEditText_hs_et_maxValue)) {
      maxValue = a.getString(R.styleable.HSEditText_hs_et_maxValue);
    }

    if (a.hasValue(R.styleable.HSEditText_hs_et_left_drawable)) {
      leftDrawable = a.getDrawable(R.styleable.HSEditText_hs_et_left_drawable);
    }

    // 为了可以自定义右边图标
    if (a.hasValue(R.styleable.HSEditText_hs_et_right_drawable)) {
      // A custom right icon replaces any drawableRight given in XML; without either one, the
      // delete icon becomes the clear icon.
      rightDrawable = a
              .getDrawable(R.styleable.HSEditText_hs_et_right_drawable);
    } else if (rightDrawable == null) {
      rightDrawable = getResources().getDrawable(R.drawable.icon_delete);
    }
    if (a.hasValue(R.styleable.HSEditText_hs_et_hsInputtype)) {
      int inputtype = a.getInt(
              R.styleable.HSEditText_hs_et_hsInputtype, 0);
      // Values 0 to 3 map to none, money, phone and bank card; any other number keeps the mode
      // copied from InputType.current.
      setHSInputType(inputtype);
    }

    a.recycle();
    // Re-applies the hint given in XML through styleHint, so the color and size read above take
    // effect; this has to come after those fields are set.
    setQueryHint(getHint());
    setOnFocusChangeListener(this);
    addTextChangedListener(this);

    setInputType(getInputType());

  }

  /**
   * 用于银行卡和电话输入框,格式化银行卡,每4位都有个空格,格式化手机号,第3位,第8位有个空格.
   */
  private void formatText(CharSequence charSequence, int start, int before) {
    // 当输入流文本为空时,直接返回
    if (charSequence == null || charSequence.length() == 0)
      return;

    // 对输入流文本进行相应的处理
    StringBuilder sb = new StringBuilder();
    // 输入流文本为电话时
    if (inputType == InputType.PHONE) {
      // Spaces are dropped except at positions 3 and 8, and a space is put before the 4th and 9th
      // kept character, e.g. 13812345678 becomes 138 1234 5678.
      for (int i = 0; i < charSequence.length(); i++) {
        // 为了避免出现 11 11 111这样的格式,当插入字符为第4位或者第9位时,不删除空格.
        if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
          continue;
        } else {
          // 把输入流的字符循环,追加到sb上.
          sb.append(charSequence.charAt(i));
          if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
            // 当sb的长度为4或者9时,在前面插一个空格.
            sb.insert(sb.length() - 1, ' ');
          }
        }
      }
    } else if (inputType == InputType.BANKCARD) {
      // 输入流文本为银行卡时,循环处理,策略跟电话差不多.
      for (int i = 0; i < charSequence.length(); i++) {
        // Keeps each non-space character and any character at positions 4, 9, 14 and so on, then
        // puts a space before every 5th, 10th and later kept character, e.g. 6222020 becomes 6222
        // 020.
        if ((i % 5 == 4) || charSequence.charAt(i) != ' ') {
          sb.append(charSequence.charAt(i));
          if (sb.length() % 5 == 0 && sb.charAt(sb.length() - 1) != ' ' && sb.length() > 0) {
            sb.insert(sb.length() - 1, ' ');
          }
        }
      }
    }

    // 如果当前sb与输入流文本不相等
    if (!sb.toString().equals(charSequence.toString())) {
      // 获取到插入字符的索引
      int index = start + 1;
      // start is where the edit began. If the formatted text has a space there, the cursor skips
      // past it when typing and moves back before it when deleting. A dropped space at the end
      // leaves start past the rebuilt text, so the cursor goes to its end.
      if (start < sb.length() && sb.charAt(start) == ' ') {
        // E.g. typing the 4th digit of 1381 gives start 3, before 0 and sb 138 1; sb has a space
        // at 3, so index goes from 4 to 5, the end of the text.
        if (before == 0) {
          // 如果是增加数字造成,索引就向右移一位
          index++;
        } else {
          // 如果是删除数字或删除空格造成,index减一.
          index--;
        }
      } else {
        if (before == 1) {
          // 如果删除数字时,删除前不是空格,就要删两个字符,所以index-1
          index--;
        }
      }
      // 最后赋值到当前控件上,并把光标移到指定位置
      setText(sb.toString());
      setSelection(Math.min(index, sb.length()));
    }
  }

  // 设置提示文本,如果为null,默认为空字符串
  private void applyHint(CharSequence hint) {

    // styleHint calls hint.length(), so a null hint has to be replaced before styling.
    if (hint == null) {
      hint = "";
    }

    setHint(styleHint(hint));

  }

  /**
   * Upper limit for money input as a decimal string; empty means no limit, and in this class it is
   * set only from the hs_et_maxValue attribute.
   */
  private String maxValue = "";

  // 格式化输入框的金额,使其满足格式要求.
  public void formatMoney(Editable s) {
    // Called from afterTextChanged; each delete or setText here re-enters the text watcher, and
    // one call removes at most one character.
    if (inputType == InputType.NONE) {
      return;
    }
    if (TextUtils.isEmpty(s)) {
      return;
    }
    if (inputType == InputType.MONEY) {
      String temp = s.toString();
      // 查看输入框当前文本是否包含小数点,获取其索引,如果没有,索引一定是-1.
      int posDot = temp.indexOf(".");
      // 如果没有小数点,直接退出.
      if (posDot < 0) {
        return;
      }

      // 如果含有小数点,但是小数点后面位数多于2位,则删除小数点后的第3位.
      if (temp.length() - posDot - 1 > 2) {
        // E.g. 1.234 has three decimals, so the character at posDot + 3 is removed, giving 1.23.
        s.delete(posDot + 3, posDot + 4);
      } else {

        int lposDot = temp.lastIndexOf(".");
        // 如果输入文本出现两次小数点,则删除第二个小数点.
        if (posDot != lposDot) {
          // E.g. 1.2. keeps the first dot and becomes 1.2.
          s.delete(lposDot, lposDot + 1);
        } else {
          // 待输入文本的初始文本为“.”,则把输入框显示为"0."
          if (posDot == 0) {
            // A lone leading dot, such as typing . into an empty box, becomes 0. with the cursor
            // after the dot.
            setText("0.");
            setSelection(2);
          }
        }

      }

    }
  }

  public void checkMaxValue(String currentValue){

    // A trailing dot is let through so a value such as 100. can be typed on the way to a decimal.
    if(currentValue.endsWith(".")){
      return;
    }

    if(TextUtils.isEmpty(maxValue)){
      return;
    }

    // Any exception from the comparison is printed and the text is left as typed.
    try {
      if (BigDecimalUtils.compare(currentValue, maxValue) > 0) {
        // Drops last characters until the value fits, e.g. max "100" and input "1005" gives "100",
        // a pasted "5000" gives "50". The setText below runs while textChanging is true, so the
        // shortened value is not checked again.
        validText = currentValue.substring(0, currentValue.length() - 1);
        while (validText.length() > 0 && BigDecimalUtils.compare(validText, maxValue) > 0) {
          validText = validText.substring(0, validText.length() - 1);
        }
        setText(validText);
        setSelection(validText.length());
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }


  @Override
  public void afterTextChanged(Editable s)
  {
    // This runs outside the textChanging guard, so it also runs after the setText calls made by
    // checkMaxValue and formatText.
    if (inputType == InputType.MONEY) {
      formatMoney(s);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }
  /**
   * 供外部使用获取到银行卡的,内部调用
   */
  public String getBank() {
    // Strips the spaces formatText inserts, e.g. 6222 020 returns 6222020.
    return getText().toString().replace(" ", "");
  }


  public String getDelimiter() {
    return delimiter;
  }

  public Integer getEachLength() {
    return eachLength;
  }

  public InputType getHSInputType() {
    return inputType;
  }

  /**
   * 外部调用获取到文本内容
   */
  public String getNoneText() {
    return getText().toString();
  }

  /**
   * 供外部使用获取到电话的,内部调用
   */
  public String getPhone() {
    // Strips the spaces formatText inserts, e.g. 138 1234 5678 returns 13812345678.
    return getText().toString().replace(" ", "");
  }

  public int getRightHeight() {
    return rightHeight;
  }

  public int getRightWidth() {
    return rightWidth;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // On focus the cursor moves to the end and the clear icon shows only for non-empty text;
    // losing focus hides it.
    if (hasFocus) {
      setSelection(getText().toString().length());
      setRightIconVisible(getText().length() > 0 ? true : false);
    } else {
      setRightIconVisible(false);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    super.onLayout(changed, left, top, right, bottom);
    // Bounds are set here because setCompoundDrawables draws with each drawable's own bounds; the
    // left icon is 20 by 26 dp.
    if(leftDrawable != null){
      leftDrawable.setBounds(0, 0, DisplayUtils.dpToPx(getContext(), 20),
              DisplayUtils.dpToPx(getContext(), 26));
      setLeftIconVisible();
    }

    if (rightDrawable != null) {
      // Setting rightWidth to 24dp is what lets setRightIconVisible act; before the first layout
      // it is 0.
      rightWidth = DisplayUtils.dpToPx(getContext(), 24);
      rightHeight = DisplayUtils.dpToPx(getContext(), 24);
      rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
    }

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
    // setText in formatText and checkMaxValue calls back into this method; the flag makes that
    // nested call do nothing, so each edit is handled once.
    if (!textChanging) {
      setRightIconVisible(s.length() > 0 ? true : false);
      textChanging = true;
      // Phone and bank card text goes to formatText even when empty, where it returns at once;
      // money is checked against maxValue only when non-empty.
      if (inputType == InputType.BANKCARD || inputType == InputType.PHONE) {
        formatText(s, start, before);
      } else if (s.length() > 0) {
        if(inputType == InputType.MONEY){
          checkMaxValue(s.toString());
        }
      }
      textChanging = false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // The tap counts only while an icon is attached on the right; an up event whose x falls within
    // the icon's intrinsic width left of the right padding clears the text, and the event still
    // reaches the superclass.
    if (getCompoundDrawables()[2] != null) {

      if (event.getAction() == MotionEvent.ACTION_UP) {
        boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - rightDrawable
                .getIntrinsicWidth()))
                && (event.getX() < ((getWidth() - getPaddingRight())));
        if (isInnerWidth) {
          setText("");
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * 设置输入框的padding
   */
  public void setCustomPadding(int left, int top, int right, int bottom) {

    setPadding(left, top, right, bottom);

  }

  public void setDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }

  public void setEachLength(Integer eachLength) {
    this.eachLength = eachLength;
  }

  public void setHSInputType(int inputType) {
    InputType type = InputType.NONE;
    switch (inputType) {
      case 0:
        type = InputType.NONE;
        break;
      case 1:
        type = InputType.MONEY;
        break;
      case 2:
        type = InputType.PHONE;
        break;
      case 3:
        type = InputType.BANKCARD;
        break;
      default:
        // 未知类型时保持当前输入类型
        return;
    }

    this.inputType = type;
  }

  public void setHSInputType(InputType inputType) {
    this.inputType = inputType;
  }

  public void setLeftDrawable(Drawable leftDrawable){
    this.leftDrawable = leftDrawable;
    // The new left icon is sized and attached when onLayout next runs and calls
    // setLeftIconVisible.
    invalidate();
  }

  public void setLeftIconVisible(){
    //在输入框的左侧设置图标
    setCompoundDrawables(leftDrawable, getCompoundDrawables()[1],
            getCompoundDrawables()[2],  getCompoundDrawables()[3]);
    // The gap between icon and text is the grid dimension, the same value setRightIconVisible
    // uses.
    setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.grid));
  }


  /**
   * 用于设置提示文本
   */
  public void setQueryHint(CharSequence hint) {
    applyHint(hint);
  }

  /**
   * 用于设置提示文本的颜色
   */
  public void setQueryHintColor(int hintTextColor) {
    this.hintTextColor = hintTextColor;
    applyHint(getHint());
  }

  public void setRightDrawable(Drawable drawable) {
    this.rightDrawable = drawable;
    // The new icon is sized at the next onLayout and attached when setRightIconVisible next
    // changes state.
    invalidate();
  }

  public void setRightDrawableGone() {
    // The drawable's own visible flag doesn't stop the view drawing it, so it is also taken off
    // the view and dropped (a second call finds none); setRightDrawable brings an icon back.
    if (rightDrawable != null) {
      rightDrawable.setVisible(false, false);
      setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null,
              getCompoundDrawables()[3]);
      rightDrawable = null;
    }
  }

  public void setRightIconVisible(boolean visible) {
    // Returns early for a repeat value or before the first layout, while rightWidth is still 0.
    if (rightIconVisible == visible || rightWidth <= 0) {
      return;
    }

    rightIconVisible = visible;
    // A disabled view shows no icon even when visible is true, while rightIconVisible still
    // records true.
    Drawable onlyRightShow = (rightIconVisible && isEnabled()) ? rightDrawable : null;
    setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1], onlyRightShow,
            getCompoundDrawables()[3]);
    setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.grid));
  }

  public void setShakeAnimation() {
    setAnimation(createShakeAnimation(5));
  }

}
