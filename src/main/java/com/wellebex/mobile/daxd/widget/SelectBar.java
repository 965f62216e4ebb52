/*
 * Checkable text bar with a transparent button image, whose right-hand drawable and text color
 * SelectBarCheckListener swaps on each check change. onDraw shifts the text and drawable so they
 * sit centred together as one block.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SelectBar extends CompoundButton{

    OnSelectBarCheckedListener listener;
    public SelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    private void initStyle(Context context) {
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        setClickable(true);
        setTextColor(context.getResources().getColor(2131099759));
        setCompoundDrawablesWithIntrinsicBounds(0,0, 2131623968,0);
        // Outside callers should use setOnMineCheckedChangeListener; calling
        // setOnCheckedChangeListener replaces this listener and stops the restyling.
        setOnCheckedChangeListener(new SelectBarCheckListener(this,context));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables=getCompoundDrawables();
        if (drawables != null) {
            // Index 2 is the right drawable; with none set, drawing is left unchanged.
            Drawable drawableRight=drawables[2];
            if (drawableRight != null) {
                float textWidth=getPaint().measureText(getText().toString());
                int drawablePadding=getCompoundDrawablePadding();
                int drawableWidth=drawableRight.getIntrinsicWidth();
                // Example: width 300, text 60, drawable 24 and padding 8 give a body of 92, a
                // right padding of 300-92-16 = 192 and a shift of (300-92)/2-16 = 88 pixels.
                float bodyWidth=textWidth+drawableWidth+drawablePadding;
                setPadding(0,0,(int)(getWidth()-bodyWidth-32/2),0);
                canvas.translate(((getWidth()-bodyWidth)/2)-(32/2),0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    public void setOnMineCheckedChangeListener(OnSelectBarCheckedListener listener){
        this.listener=listener;
    }

    public interface OnSelectBarCheckedListener{
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
