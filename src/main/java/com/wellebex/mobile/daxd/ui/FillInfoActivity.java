/*
 * Landing page for filling in profile data: a gallery of three pages (personal, work/contacts,
 * bank card) kept in step with a radio tab bar. The items are plain placeholders, and bindPage
 * picks the text, images and visible controls purely from the page index. Page changes go to
 * FillInfoPageListener and tab checks go to FillInfoCheckedListener.
 */
package com.wellebex.mobile.daxd.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.ItemLayoutProvider;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.view.gallery.GalleryAdapter;
import com.wellebex.yr.universal.library.view.gallery.HSGallery;
import com.wellebex.yr.universal.library.widget.HSButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：资料填写主页
 */
public class FillInfoActivity extends BaseActivity implements View.OnClickListener, ItemLayoutProvider.ItemBinder<Object> {

  HSGallery gallery;
  RadioGroup tabGroup;
  private View backButton;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fill_info;
  }

  @Override
  protected void initViews() {
    setToolbarBackground(new ColorDrawable(getResources().getColor(R.color.theme)));
    // 40 dp of horizontal padding on both sides of the pager.
    gallery.setViewPagerPadding(DisplayUtils.dpToPx(context, 40), 0, DisplayUtils.dpToPx(context, 40), 0);
    ItemLayoutProvider adapterProvider = new ItemLayoutProvider<Object>(R.layout.item_view_pager_fill_info, this);
    List<Object> items = new ArrayList<>();
    // Three items, one per page; their content is unused because bindPage reads only the index.
    for (int i = 0; i < 3; i++) {
      items.add(new Object());
    }
    GalleryAdapter<Object> adapter = new GalleryAdapter<>(this, adapterProvider.getLayout(), items);
    gallery.setAdapter(adapter);

    // Each radio child gets an id equal to its page index, so check(0) selects the first tab and a
    // checked id can stand for a page position; the group needs at least three children.
    for (int i = 0; i < items.size(); i++) {
      tabGroup.getChildAt(i).setId(i);
    }
    tabGroup.check(0);
    gallery.setOnPageChangeListener(new FillInfoPageListener(this));
    tabGroup.setOnCheckedChangeListener(new FillInfoCheckedListener(this));
    backButton.setOnClickListener(this);
  }

  @Override
  protected void initViews2() {
    gallery = (HSGallery) findView(R.id.gallery);
    tabGroup = (RadioGroup) findView(R.id.indicator_tab);
    backButton = findView(R.id.back_view);
  }

  @Override
  protected boolean shouldApplyTheme() {
    return false;
  }

  @Override
  public void bindPage(View v, int index, Object item) {
    View indicator = v.findViewById(R.id.indication_view);
    HSButton fillButton = (HSButton) v.findViewById(R.id.fill_info_btn);
    ImageView imageView = (ImageView) v.findViewById(R.id.image);
    ImageView badgeView = (ImageView) v.findViewById(R.id.badge_image);
    TextView textView = (TextView) v.findViewById(R.id.title_view);
    TextView contentView = (TextView) v.findViewById(R.id.content_view);
    TextView flagView = (TextView) v.findViewById(R.id.flag_view);

    // A new click listener is attached on every bind.
    fillButton.setOnClickListener(new FillInfoClickListener(this));

    // Page 0 is personal, page 1 is work/contacts and any other index is bank card. Only page 1
    // shows the fill button and hides the indicator, and it leaves the badge and flag views as
    // laid out; only the bank page shows the flag.
    if (index == 0) {
      imageView.setImageResource(R.drawable.ic_user_info);
      textView.setText("个人信息");
      fillButton.setText("填写个人信息");
      contentView.setText("身份证/学历/婚姻等");
      badgeView.setImageResource(R.drawable.ic_user);
      flagView.setVisibility(View.GONE);
      indicator.setVisibility(View.VISIBLE);
      fillButton.setVisibility(View.GONE);
    } else if (index == 1) {
      imageView.setImageResource(R.drawable.ic_work_info);
      textView.setText("工作/联系人信息");
      fillButton.setText("填写工作信息");
      contentView.setText("");
      indicator.setVisibility(View.GONE);
      fillButton.setVisibility(View.VISIBLE);
    } else {
      imageView.setImageResource(R.drawable.ic_bank);
      fillButton.setText("填写银行卡信息");
      textView.setText("银行卡信息");
      contentView.setText("收款银行/交易密码设置");
      badgeView.setImageResource(R.drawable.ic_backgound);
      indicator.setVisibility(View.VISIBLE);
      fillButton.setVisibility(View.GONE);
      flagView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_view:
        finish();
        break;
    }
  }
}
