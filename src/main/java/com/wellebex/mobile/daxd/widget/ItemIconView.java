/*
 * A horizontal detail row of name, value and icon, inflated from layout_item_icon. XML attributes
 * set the hint, name, value, icon, whether the skip icon is hidden and the value's visibility.
 * Alongside the displayed value it keeps a realValue: the first non-empty setValue(String) fills
 * it, and setRealValue overrides it.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

/**
 * 详情栏目
 * 详情的栏目结构是
 * 名称  值  Icon
 *
 */
public class ItemIconView extends LinearLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView valueView;
    private TextView nameView;
    /**
     * Kept separate from the shown text; null until something sets it.
     */
    private String realValue;
    private ImageView skipIcon;

    public ItemIconView(Context context) {
        this(context, null);
    }

    public ItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        // 填充布局
        View.inflate(context, R.layout.layout_item_icon, this);
        iconView = (ImageView) findViewById(R.id.icon_img);
        valueView = (TextView) findViewById(R.id.value);
        nameView = (TextView)findViewById(R.id.name);
        skipIcon = (ImageView) findViewById(R.id.skip_icon);


        // 初始化属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemIconView);
        // These text attributes are read as resource ids that default to R.string.blank. They go
        // through the int overloads, so they never touch realValue.
        setHint(a.getResourceId(R.styleable.ItemIconView_value_hint, R.string.blank));
        setName(a.getResourceId(R.styleable.ItemIconView_item_icon_name, R.string.blank));
        setValue(a.getResourceId(R.styleable.ItemIconView_value, R.string.blank));

        if (a.hasValue(R.styleable.ItemIconView_hide_skip_icon) && a.getBoolean(R.styleable.ItemIconView_hide_skip_icon, false)) {
            skipIcon.setVisibility(GONE);
        }
        if(a.hasValue(R.styleable.ItemIconView_item_icon_src)) {
            Drawable drawable = a.getDrawable(R.styleable.ItemIconView_item_icon_src);
            iconView.setImageDrawable(drawable);
        }

        // The value view stays hidden unless value_visible gives another visibility; getTextView
        // forces it visible.
        int visible = a.getInt(R.styleable.ItemIconView_value_visible, View.GONE);
        valueView.setVisibility(visible);

        a.recycle();
    }

    /**
     * 获取显示的真实数据
     * @return real text
     */
    public String getRealValue() {
        return realValue;
    }

    public TextView getTextView() {
        // Clears every compound drawable and makes the value visible before handing the view to
        // the caller.
        valueView.setCompoundDrawables(null, null, null, null);
        valueView.setVisibility(View.VISIBLE);
        return valueView;
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    @Override
    public void onClick(View v) {
    }

    public void setHint(int hint) {
        valueView.setHint(hint);
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setName(int name) {
        nameView.setText(name);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public void setSkipIconVisible(int visible) {
        skipIcon.setVisibility(visible);
    }

    public void setValue(int value) {
        valueView.setText(value);
    }

    /**
     * realValue is set only while it is empty. setValue("A") followed by setValue("B") shows B,
     * but getRealValue still returns A until setRealValue changes it.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(realValue)) {
            realValue = value;
        }
        valueView.setText(value);
    }
}
