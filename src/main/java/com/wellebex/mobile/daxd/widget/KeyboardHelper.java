/*
 * Replaces the system input method with an in-app KeyboardView for chosen edit texts. The
 * constructor loads the keyboard layout into the view and routes its key presses to a
 * KeyboardKeyListener. bindEditText then suppresses the system keyboard on an edit text and
 * attaches focus, click and touch listeners that call back into showKeyboard and hideKeyboard.
 * Those listener classes read and write the package fields keyboardShown, currentInput and
 * doneListener, and the slide animations exist only after bindEditText has run.
 */
package com.wellebex.mobile.daxd.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellebex.yr.universal.library.widget.HSEditText;

import java.lang.reflect.Method;

public class KeyboardHelper implements TextWatcher{

    /**
     * Set by showKeyboard and cleared by hideKeyboard; the click and focus listeners check it to
     * avoid reopening a keyboard that is already up.
     */
    boolean keyboardShown = false;

    private KeyboardView keyboardView;
    /**
     * Last edit text touched, set by the touch listener and read by onTextChanged.
     */
    HSEditText currentInput;
    Activity activity;
    private TranslateAnimation showAnimation =null;
    private TranslateAnimation hideAnimation =null;

    OnKeyboardDoneListener doneListener=null;

    public KeyboardHelper(Activity act,int keyboardViewId,int keyboardId){
        activity=act;
        keyboardView=activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(activity,keyboardId));
        keyboardView.setPreviewEnabled(false);
        // keyListener is declared further down, but field initializers run before this constructor
        // body, so it is already built here.
        keyboardView.setOnKeyboardActionListener(keyListener);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void disableSoftInput(EditText editText) {
        // From API 11, reflection calls setShowSoftInputOnFocus(false), which stops the system
        // keyboard from opening on focus while the field keeps its cursor; any failure is printed
        // and ignored. Older versions fall back to a TYPE_NULL input type.
        if (Build.VERSION.SDK_INT >= 11){
           try{
               Method method=EditText.class.getMethod("setShowSoftInputOnFocus",
                       boolean.class);
               method.setAccessible(true);
               method.invoke(editText,false);
           }catch (SecurityException se){
               se.printStackTrace();
           }catch (NoSuchMethodException ne){
               ne.printStackTrace();
           }catch (Exception e){
               e.printStackTrace();
           }
        }else{
            editText.setInputType(InputType.TYPE_NULL);
        }
    }


    private void prepareShowAnimation(){
        if (showAnimation !=null) return;
        //收起键盘时向下滑出的动画效果
        showAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f);

        showAnimation.setDuration(100);
    }

    private void prepareHideAnimation(){
        if (hideAnimation!=null) return;
        // Moves from one full own height below to its resting place, sliding the keyboard up;
        // showKeyboard plays it.
        hideAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                0.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
        hideAnimation.setDuration(100);
    }

    public void hideKeyboard(){
        keyboardShown=false;
        // Plays the slide-down animation held in showAnimation, which bindEditText builds.
        keyboardView.startAnimation(showAnimation);
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }


    private KeyboardView.OnKeyboardActionListener keyListener =new KeyboardKeyListener(this);

    @SuppressLint("ClickableViewAccessibility")
    public void bindEditText(int editTextId){
        prepareShowAnimation();
        prepareHideAnimation();

        HSEditText editText= (HSEditText)activity.findViewById(editTextId);
        disableSoftInput(editText);
        //将各种事件绑定到editText上

        editText.setOnFocusChangeListener(new KeyboardFocusListener(this));
        editText.setOnClickListener(new KeyboardClickListener(this));
        editText.setOnTouchListener(new KeyboardTouchListener(this));

        // OR keeps the existing input type bits and only adds the no-suggestions flag.
        int newtype=editText.getInputType()|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        editText.setInputType(newtype);
    }

    /**
     * Passing null skips hiding the system keyboard, because the window token comes from the view.
     */
    public void showKeyboard(View v){
        keyboardShown=true;
        keyboardView.startAnimation(hideAnimation);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        //为避免弹出输入法,应进行隐藏操作
        if (v != null){
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    /**
     * The key listener calls this listener on both of its done codes, so set it before the
     * keyboard is used.
     */
    public void setDoneListener(OnKeyboardDoneListener listener){
       this.doneListener=listener;
    }


    @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
             // The cursor shows only while the field has text; currentInput must already have been
             // set by a touch on a bound field.
             if (TextUtils.isEmpty(s)){
                 currentInput.setCursorVisible(false);
             }else{
                 currentInput.setCursorVisible(true);
             }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    /**
     * Implemented by the screen to react when a done key closes the keyboard.
     */
    public interface OnKeyboardDoneListener{
        void onDone();
    }

}
