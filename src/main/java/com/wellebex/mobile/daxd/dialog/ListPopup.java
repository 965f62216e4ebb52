/*
 * Shows a list of strings as an overlay added into the activity's content frame, anchored at the
 * bottom, with an optional header title and a cancel button. The constructor stores the items,
 * builds the view tree and loads the animations. show attaches the overlay and plays the entry
 * animation. A tap on a row or on cancel reports its position (-1 for cancel) to
 * OnPopupItemSelectListener and calls dismiss, which plays the exit animation.
 * PopupAnimationListener then posts PopupRemoveRunnable, which detaches the overlay, clears
 * showing and notifies OnPopupDismissListener.
 */
package com.wellebex.mobile.daxd.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.CommonListAdapter;
import com.wellebex.yr.universal.library.adapter.ItemViewCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListPopup implements ItemViewCreator.ItemViewBinder<String> {

    /**
     * Applied to contentView in initView, where gravity is forced to BOTTOM and side and bottom
     * margins are added when rounded is set.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    /**
     * The activity's android.R.id.content frame. It is package-visible so PopupAnimationListener
     * and PopupRemoveRunnable can post to it and remove popupView from it.
     */
    ViewGroup decorView;
    private Context context;
    private ViewGroup contentView;
    private String title;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Non-empty by default, so initContentView shows and styles the cancel button unless this is
     * emptied before the views are built.
     */
    private String cancelText = "取消";
    /**
     * Chooses the animation resources in getAnimationRes; initView resets it to BOTTOM before
     * loading them.
     */
    private int gravity = Gravity.BOTTOM;
    private boolean rounded = true;
    private int margin;
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * bindView draws entries found here in the blue color. setData assigns a fixed-size list
     * backed by the items array.
     */
    private List<String> selected;

    ViewGroup popupView;
    private TextView cancelView = null;
    private CommonListAdapter<String> adapter;

    private ViewGroup headerView;
    /**
     * Set to true at the start of dismiss and back to false by PopupRemoveRunnable, so a repeated
     * dismiss during the exit animation is ignored.
     */
    boolean showing;
    OnPopupItemSelectListener itemSelectListener;
    OnPopupDismissListener dismissListener;

    /**
     * A single instance, installed or removed by setTouchDismissible.
     */
    private final View.OnTouchListener touchListener = new PopupTouchListener(this);

    /**
     * Only BOTTOM and CENTER have resources. Any other gravity returns -1, which is not a resource
     * id loadAnimation can resolve.
     */
    private static int getAnimationRes(int gravity, boolean in) {

        switch (gravity) {

            case Gravity.BOTTOM:
                return in ? R.anim.cp_popup_in_from_bottom : R.anim.cp_popup_out_to_bottom;
            case Gravity.CENTER:
                return in ? R.anim.cp_popup_in_from_center : R.anim.cp_popup_out_to_center;
        }
        return -1;
    }

    public interface OnPopupItemSelectListener {

        void onItemSelected(Object parent, int position);
    }

    public interface OnPopupDismissListener {

        void onDismiss(Object parent);
    }

    /**
     * context must be an Activity, since initView casts it to reach the window. setData must run
     * before initView because initListView hands items to the adapter.
     */
    public ListPopup(Context context, String[] items, OnPopupItemSelectListener listener) {

        this.context = context;
        this.itemSelectListener = listener;
        setData(null, items);
        initView();
    }

    /**
     * True routes touches on cp_popup_touch_area to PopupTouchListener, and false removes the
     * listener. Returns this for chaining.
     */
    public ListPopup setTouchDismissible(boolean cancelable) {

        popupView.findViewById(R.id.cp_popup_touch_area)
                .setOnTouchListener(cancelable ? touchListener : null);
        return this;
    }

    /**
     * Starts the animation held in inAnimation, which initView loads from the exit resource, and
     * registers PopupAnimationListener so that the overlay is removed when the animation ends.
     */
    public void dismiss() {

        if (showing) return;

        inAnimation.setAnimationListener(new PopupAnimationListener(this));
        contentView.startAnimation(inAnimation);
        showing = true;
    }

    /**
     * Reports a fixed index. The cancel button uses -1, which sets it apart from list positions,
     * as those start at 0.
     */
    class PopupButtonListener implements View.OnClickListener {

        private int index;

        public PopupButtonListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {

            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(ListPopup.this, index);
            }
            dismiss();
        }

    }

    protected void initContentView(LayoutInflater inflater) {

        // With a non-null root, inflate attaches the header to contentView and returns contentView
        // itself, so header and the later lookups all search the same tree.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.cp_popup_header, contentView);
        initHeader(header);
        LinearLayout layout = (LinearLayout) contentView
                .findViewById(R.id.cp_popup_listview_content);
        initListView();

        cancelView = (TextView) contentView.findViewById(R.id.cp_popup_button_cancel);

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setTypeface(Typeface.DEFAULT);
            cancelView.setText(cancelText);
            cancelView.setTextColor(context.getResources().getColor(R.color.cp_blue));
        }

        // Rounded style gives the list and the cancel button their own rounded backgrounds,
        // separated by a top margin of margin pixels. Otherwise the list is plain white and the
        // cancel button uses the selector.
        if (rounded) {
            layout.setBackgroundResource(R.drawable.cp_popup_listview_background);
            cancelView.setBackgroundResource(R.drawable.cp_popup_button_cancel);
            ((LinearLayout.LayoutParams) cancelView.getLayoutParams()).setMargins(0, margin, 0, 0);
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            cancelView.setBackgroundResource(R.drawable.cp_popup_button_selector);
        }

        cancelView.setOnClickListener(new PopupButtonListener(-1));
    }

    /**
     * Sets the text color, then picks a background by position. A single item gets the fully
     * rounded background. The first row gets the top shape and hides its divider when there is no
     * title, and the last row shows its divider and gets the bottom shape. When rounded is false,
     * these cases fall through to the selector. Middle rows get the bottom shape in every case:
     * with three items and rounded set, rows 0, 1 and 2 get top, bottom and bottom.
     */
    @Override
    public void bindView(View view, int position, String item) {

        TextView textView = (TextView) view.findViewById(R.id.cp_popup_item_content);
        textView.setText(item);

        if (selected != null && selected.contains(item)) {

            textView.setTextColor(context.getResources().getColor(R.color.cp_blue));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.cp_black));
        }

        if (items.size() == 1) {
            if (rounded) {
                textView.setBackgroundResource(R.drawable.cp_popup_button_cancel);
                return;
            }
        } else if (position == 0) {

            if (TextUtils.isEmpty(title)) {
                view.findViewById(R.id.cp_popup_item_header_divider).setVisibility(View.GONE);
            }

            if (rounded) {
                textView.setBackgroundResource(R.drawable.cp_popup_button_top);
                return;
            }
        } else if (position == items.size() - 1) {
            view.findViewById(R.id.cp_popup_item_header_divider).setVisibility(View.VISIBLE);
            if (rounded) {
                textView.setBackgroundResource(R.drawable.cp_popup_button_bottom);
                return;
            }
        } else {
            view.findViewById(R.id.cp_popup_item_header_divider).setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.cp_popup_button_bottom);
            return;
        }

        textView.setBackgroundResource(R.drawable.cp_popup_button_selector);

    }

    /**
     * The sex description view is hidden in every case. The title view is hidden when title is
     * empty, which holds for the constructor because it passes null.
     */
    protected void initHeader(ViewGroup header) {

        headerView = (ViewGroup) header.findViewById(R.id.cp_popup_listview_content);
        TextView titleView = (TextView) header.findViewById(R.id.cp_popup_item_header_text);
        View sexDecView = header.findViewById(R.id.cp_popup_item_sex_description);
        sexDecView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * A null array leaves the list empty. Otherwise items receives a copy of the entries, while
     * selected keeps the array-backed list.
     */
    protected void setData(String title, String[] items) {

        this.title = title;
        if (items != null) {

            this.selected = Arrays.asList(items);
            this.items.addAll(selected);
        }
    }

    public Animation createEnterAnimation() {

        return AnimationUtils.loadAnimation(context, getAnimationRes(gravity, true));
    }

    public Animation createExitAnimation() {

        return AnimationUtils.loadAnimation(context, getAnimationRes(gravity, false));
    }

    /**
     * Rows are built through ItemViewCreator with this class as binder, so bindView styles each
     * row, and row taps go to PopupItemClickListener.
     */
    protected void initListView() {

        ListView listView = (ListView) contentView.findViewById(R.id.cp_list_item);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ItemViewCreator<String> adapterController = new ItemViewCreator<>(R.layout.cp_popup_item,
                this);

        adapter = new CommonListAdapter<>(context, adapterController.create());

        listView.setAdapter(adapter);
        adapter.setItems(items);

        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * popupView fills the content frame, and contentView is the bottom-anchored panel inside it.
     * margin is read before initContentView, which uses it for the cancel button's top margin. The
     * entry animation goes into outAnimation and the exit animation into inAnimation; addToDecor
     * and dismiss use them in that pairing.
     */
    protected void initView() {

        final LayoutInflater inflater = LayoutInflater.from(context);
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Inflated against decorView for its layout params but not attached; show attaches it.
        popupView = (ViewGroup) inflater.inflate(R.layout.cp_popup_content, decorView, false);
        popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = (ViewGroup) popupView.findViewById(R.id.cp_popup_root_view);
        layoutParams.gravity = Gravity.BOTTOM;

        if (rounded) {
            margin = context.getResources().getDimensionPixelSize(R.dimen.cp_margin);
            layoutParams.setMargins(margin, 0, margin, margin);
        }

        contentView.setLayoutParams(layoutParams);
        gravity = Gravity.BOTTOM;
        initContentView(inflater);
        outAnimation = createEnterAnimation();
        inAnimation = createExitAnimation();
    }

    private void addToDecor(View popupView) {

        decorView.addView(popupView);
        contentView.startAnimation(outAnimation);
    }

    /**
     * Looks for the touch-area view under decorView, so the result reflects whether popupView is
     * attached, not the showing flag.
     */
    public boolean isShowing() {

        return decorView.findViewById(R.id.cp_popup_touch_area) != null;
    }

    /**
     * A view can have only one parent, so adding popupView twice would throw
     * IllegalStateException; the isShowing check prevents that.
     */
    public void show() {

        if (isShowing()) return;
        addToDecor(popupView);
    }
}
