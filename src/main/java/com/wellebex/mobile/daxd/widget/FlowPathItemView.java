/*
 * A vertical row for one step of a flow path, inflated from layout_flow_path_item into itself,
 * holding an icon, a title, content text and a line. The icon and title can come from XML
 * attributes, and the setters let code replace each part afterwards.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

public class FlowPathItemView extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private TextView content;
    private View line;

    /**
     * This is the only constructor, so callers must pass an AttributeSet along with the context.
     */
    public FlowPathItemView(Context context,AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_flow_path_item, this);
        icon = (ImageView) this.findViewById(R.id.flow_item_icon);
        title = (TextView) this.findViewById(R.id.flow_item_title);
        content = (TextView) this.findViewById(R.id.flow_item_content);
        line = this.findViewById(R.id.flow_line);

        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.FlowPathItemView);
        // Attributes are applied only when present; otherwise the layout's own icon and title
        // stay.
        if(array.hasValue(R.styleable.FlowPathItemView_flowicon)) {
            Drawable drawable = array.getDrawable(R.styleable.FlowPathItemView_flowicon);
            icon.setImageDrawable(drawable);
        }
        if(array.hasValue(R.styleable.FlowPathItemView_flowtitle)) {
            CharSequence titleTxt = array.getText(R.styleable.FlowPathItemView_flowtitle);
            title.setText(titleTxt);
        }
        array.recycle();
    }

    public void setContent(String value) {
        content.setText(value);
    }

    /**
     * This overload keeps styled spans in the title; the int overload takes a string resource id.
     */
    public void setTitle(Spannable display){
        title.setText(display);
    }

    public void setTitle(int resource){
        title.setText(resource);
    }

    public void setImg(int resource){
        icon.setImageResource(resource);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setLineVisible(int visibility){
        line.setVisibility(visibility);
    }
}
