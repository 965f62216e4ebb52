/*
 * Shows a city picker: it loads every city from AreaPicker, tags each city with the uppercase
 * first letter of its pinyin, sorts the list by that letter and hands it to SortedContactAdapter.
 * Above the list it adds a header row with the city passed in the "DATA" extra. It adds a second
 * header row with the stored location city when one is saved in config. A SideBar touch goes
 * through SideBarLetterListener, which scrolls the list to the first city under the touched
 * letter.
 */
package com.wellebex.mobile.daxd.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.modle.SortModel;
import com.wellebex.mobile.daxd.ui.adapter.SortedContactAdapter;
import com.wellebex.mobile.daxd.widget.SideBar;

import pinyin.util.PinyinConverter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityChoseActivity extends BaseActivity implements View.OnClickListener, Comparator<SortModel> {
    private SideBar sideBar;
    private TextView letterHint;
    ListView cityListView;
    SortedContactAdapter adapter;

    /**
     * Holds the city list. assignSortLetters changes it in place and sorts it, and the adapter
     * then shows this same list.
     */
    private List<SortModel> sortedCities;
    private AreaPicker dataLoader;
    private String currentCity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_chose;
    }

    @Override
    protected void initViews() {
        titleText.setText(R.string.city);
        dataLoader = new AreaPicker(activityContext);
        sortedCities = dataLoader.getAllCities();
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        // Letters must be set before sorting, because compare reads getSortLetters and cannot
        // order cities without them.
        sortedCities = assignSortLetters();
        // The activity is its own Comparator, so cities are grouped by letter with "#" last.
        // Cities that share a letter keep their load order, because Collections.sort is stable.
        Collections.sort(sortedCities, this);
        adapter = new SortedContactAdapter(this, sortedCities);
        View currentCityView = View.inflate(activityContext, R.layout.item_text_pair, null);
        ((TextView) findViewIn(currentCityView, R.id.leftText)).setText("您的位置");
        ((TextView) findViewIn(currentCityView, R.id.rightText)).setText(currentCity);
        // Passing false for isSelectable keeps clicks on this header row from reaching the list's
        // item-click listener.
        cityListView.addHeaderView(currentCityView, null, false);

        String locationCity = configPrefs.getString("LOCATIONCITY_NAME");
        // The location row is added only when a non-empty city name is saved under
        // "LOCATIONCITY_NAME". A click listener is set on this row only.
        if (!TextUtils.isEmpty(locationCity)) {
            View locationCityView = View.inflate(activityContext, R.layout.item_text_pair, null);
            locationCityView.setOnClickListener(new CityChoseCloseListener(this));
            ((TextView) findViewIn(locationCityView, R.id.leftText)).setText("定位到的位置");
            ((TextView) findViewIn(locationCityView, R.id.rightText)).setText(locationCity);
            cityListView.addHeaderView(locationCityView, null, false);
        }
        // Headers are added before setAdapter, so ListView positions include them.
        // SideBarLetterListener adds getHeaderViewsCount to account for this.
        cityListView.setAdapter(adapter);

    }

    /**
     * 为List中的sortModel填充sortLetters字段,这是显示A,B,C,D...字母的关键
     */
    @SuppressLint("DefaultLocale")
    private List<SortModel> assignSortLetters() {
        // Changes each SortModel in place and returns the same list object, not a copy.
        for (int i = 0; i < sortedCities.size(); i++) {
            SortModel model = sortedCities.get(i);
            String pinyin = PinyinConverter.toPinyin(activityContext, model.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // Only a first letter from A to Z is kept. Any other character, such as a digit, is
            // grouped under "#".
            if (sortString.matches("[A-Z]")) {
                model.setSortLetters(sortString.toUpperCase());
            } else {
                model.setSortLetters("#");
            }
        }
        return sortedCities;
    }


    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        cityListView = (ListView) findViewById(R.id.countryLvcountry);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        letterHint = (TextView) findViewById(R.id.dialog);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 排序，升序，首字母排在前
     */
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // "#" counts as greater than any letter, so those cities sort after Z. Two letters, or two
        // "#" values, fall through to plain String comparison.
        if ("#".equals(o2.getSortLetters()) && !"#".equals(o1.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters()) && !"#".equals(o2.getSortLetters())) {
            return 1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // This is the current city shown in the first header row, read from the "DATA" extra.
        currentCity = bundle.getString("DATA");
    }
}
