/*
 * A horizontal detail row with a name, a value and a content text, inflated from layout_item_card
 * and set up from XML attributes. The hint attribute is kept in hintText, so setContent can clear
 * the value's hint when content is present and restore it when content is empty. The row also
 * keeps a realValue, which the first non-empty setValue(String) fills.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.util.DisplayUtils;

/**
 * 详情栏目
 * 详情的栏目结构是
 * 名称
 * 具体数值
 * 内容
 */

public class ItemView extends LinearLayout implements View.OnClickListener {
    private TextView nameView;
    private TextView valueView;
    private TextView contentView;
    private ImageView skipIcon = null;
    private String realValue;
    /**
     * The hint cached from XML. setHint does not change it, so setContent always restores this
     * original hint.
     */
    private String hintText;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        // 填充布局
        View.inflate(context, R.layout.layout_item_card, this);
        valueView = (TextView) findViewById(R.id.value);
        LinearLayout nameLy = (LinearLayout)findViewById(R.id.name_ly);
        LinearLayout contentLy = (LinearLayout) findViewById(R.id.content_ly);
        nameView = (TextView)findViewById(R.id.name);
        contentView = (TextView) findViewById(R.id.content);
        skipIcon = (ImageView) findViewById(R.id.skip_icon);

        // 初始化属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        hintText = a.getString(R.styleable.ItemView_hint);
        setHint(hintText);
        setName(a.getString(R.styleable.ItemView_name));
        // Value and content are read as strings, so a value attribute also seeds realValue, and a
        // content attribute clears the hint set just above.
        setValue(a.getString(R.styleable.ItemView_value));
        setContent(a.getString(R.styleable.ItemView_content));

        if (a.hasValue(R.styleable.ItemView_hide_skip_icon) && a.getBoolean(R.styleable.ItemView_hide_skip_icon, false)) {
            skipIcon.setVisibility(GONE);
        }

        // A custom name padding sets this view's own padding to zero. The name row then gets the
        // attribute's padding on the left and 16dp on the right.
        if (a.hasValue(R.styleable.ItemView_item_padding)) {
            float padding = a.getDimension(R.styleable.ItemView_item_padding, DisplayUtils.dpToPx(context, 16));
            nameLy.setPadding((int)padding,0,DisplayUtils.dpToPx(context, 16),0);
            setPadding(0,0,0,0);
        }
        // Only the attribute's presence matters: any blue_name value applies the hui_blue colour
        // to the value text.
        if (a.hasValue(R.styleable.ItemView_blue_name)) {
            valueView.setTextColor(getResources().getColor(R.color.hui_blue));
        }
        // Sets only the left padding of the content row, and also zeroes this view's own padding.
        if (a.hasValue(R.styleable.ItemView_item_content_padding)) {
            float padding = a.getDimension(R.styleable.ItemView_item_content_padding, DisplayUtils.dpToPx(context, 16));
            contentLy.setPadding((int)padding,0,0,0);
            setPadding(0,0,0,0);
        }
        a.recycle();
    }

    public void setSkipIconVisible(boolean show) {
        skipIcon.setVisibility(show? VISIBLE:GONE);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public String getName() {
        return nameView.getText().toString();
    }


    /**
     * 获取显示的真实数据
     * @return real text
     */
    public String getRealValue() {
        return realValue;
    }

    public String getValue() {
        return valueView.getText().toString();
    }


    @Override
    public void onClick(View v) {
    }

    public void setContent(String value) {
        // Empty or null content leaves the content text as it was and only restores the hint.
        if(!TextUtils.isEmpty(value)) {
            contentView.setText(value);
            valueView.setHint("");
        } else {
            valueView.setHint(hintText);
        }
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

    public void setValue(int value) {
        valueView.setText(value);
    }

    /**
     * realValue keeps only the first non-empty value; later calls change only the shown text.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(realValue)) {
            realValue = value;
        }
        valueView.setText(value);
    }
}
