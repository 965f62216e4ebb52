/*
 * Reads the area table from the database that AreaDatabase opens and answers lookups: full address
 * text, child areas, all cities, a city by name, and the code and parent of an id. It also drives
 * a three-level province, city and district wheel. loadAreaData fills three parallel lists, show
 * hands them to a WheelPicker and registers this object as its listener, and onPicked turns the
 * chosen indices back into names and a district model for the caller. The database is opened in
 * the constructor and stays open until close is called.
 */
package com.wellebex.mobile.daxd.area;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.modle.SelectModle;
import com.wellebex.mobile.daxd.bean.modle.SortModel;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * summary:AreaPicker
 */

public class AreaPicker implements WheelPicker.OnIndexPickedListener {
    /**
     * Parallel nesting: provinces[i] owns the city names in cities[i], and cities[i][j] owns the
     * districts in districts[i][j].
     */
    private ArrayList<String> provinces = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<AreaModel>>> districts = new ArrayList<ArrayList<ArrayList<AreaModel>>>();

    private SQLiteDatabase sqlDatabase;
    private WheelPicker pickerView;
    private AreaDatabase areaDatabase;

    private OnAreaSelectedListener listener;


    public AreaPicker(Context context) {
        areaDatabase = new AreaDatabase(context);
        // openAreaDatabase returns null if the copy or the open fails, and every query below uses
        // sqlDatabase directly.
        sqlDatabase = areaDatabase.openAreaDatabase();
    }

    public String getFullAddress(String provinceCode, String cityCode, String districtCode) {

        // The three codes match up to three rows, which are appended in the order the query
        // returns them because there is no ORDER BY; String.valueOf turns a null code into the
        // text "null".
        String sql = "select province,city,district from t_area where code in (?,?,?)";
        Cursor cursor = sqlDatabase.rawQuery(sql, new String[]{String.valueOf(provinceCode), String.valueOf(cityCode), String.valueOf(districtCode)});
        boolean moveToFirst = cursor.moveToFirst();
        StringBuilder fullAddress = new StringBuilder();
        if (moveToFirst) {
            String province;
            String city;
            String district;
            try {
                do {
                    province = cursor.getString(0);
                    city = cursor.getString(1);
                    district = cursor.getString(2);
                    if (!TextUtils.isEmpty(province)) {
                        fullAddress.append(province);
                    }
                    // The city is skipped when it equals the province, so a row with province "X",
                    // city "X" and an empty district adds just "X".
                    if (!TextUtils.equals(city, province) && !TextUtils.isEmpty(city)) {
                        fullAddress.append(city);
                    }
                    if (!TextUtils.isEmpty(district)) {
                        fullAddress.append(district);
                    }
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            cursor.close();
        }
        return fullAddress.toString();
    }

    public List<SelectModle> getChildAreas(String areaId) {
        // Reads columns by position from select *, taking index 0 as the id, 1 as the code and 4
        // as the name, so it depends on the table's column order; no match gives an empty list.
        String sql = "select * from t_area where parent_id = ? ";
        Cursor cursor = sqlDatabase.rawQuery(sql, new String[]{String.valueOf(areaId)});
        boolean moveToFirst = cursor.moveToFirst();
        List<SelectModle> childAreas = new ArrayList<SelectModle>(cursor.getCount());
        AreaModel area;
        try {
            if (moveToFirst) {
            do {
                String id = cursor.getString(0);
                String code = cursor.getString(1);
                String name = cursor.getString(4);
                area = new AreaModel();
                area.setAreaId(id);
                area.setName(name);
                area.setCode(code);
                // The parent id comes from the argument, not from the row.
                area.setParentId(areaId);
                childAreas.add(area);
            } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return childAreas;
    }

    public void close() {
        // Any exception thrown while closing is swallowed inside closeDatabase.
        areaDatabase.closeDatabase();
    }

    @Override
    public void onPicked(int provinceIndex, int cityIndex, int districtIndex) {
        if (listener != null) {
            // The indices select from the parallel lists: provinces[p], cities[p][c] and
            // districts[p][c][d].
            listener.onAreaSelected(provinces.get(provinceIndex), cities.get(provinceIndex).get(cityIndex), districts.get(provinceIndex).get(cityIndex).get(districtIndex));
        }
    }

    public void show(Context context, OnAreaSelectedListener listener) {
        this.listener = listener;
        // setLinkedItems runs only when the wheel is first created; later calls reuse that wheel,
        // replace its listener and show it again.
        if (pickerView == null) {
            pickerView = new WheelPicker(context);
            pickerView.setLinkedItems(provinces, cities, districts, true);
            pickerView.setCyclic(false);
        }
        pickerView.setWheelListener(this);
        pickerView.show();
    }

    public List<SortModel> getAllCities() {
        // SQL <> is not true for NULL, so rows whose city is NULL are excluded as well as rows
        // with an empty city.
        Cursor cursor = sqlDatabase.rawQuery("select area_id,code,city from t_area where city<>'' ", null);
        cursor.moveToFirst();
        List<SortModel> allCities = new ArrayList<SortModel>(cursor.getCount());
        try {
            do {
                SortModel model = new SortModel();
                model.setAreaid(cursor.getString(0));
                model.setCode(cursor.getString(1));
                model.setName(cursor.getString(2));
                allCities.add(model);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return allCities;
    }


    public CityInfo getCityByName(String name) {
        String sql = "select city,code,area_id from t_area where city = ? ";
        Cursor cursor = sqlDatabase.rawQuery(sql, new String[]{String.valueOf(name)});
        // No match returns null; if several rows match, only the first is used.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        CityInfo city = new CityInfo();
        try {
            city.setName(cursor.getString(0));
            // callers (MerchantListActivity.applyLocation, LocationSelectListener) take the
            // CityInfo area id as the city code and the CityInfo code as the row's area_id
            city.setCode(cursor.getString(2));
            city.setAreaId(cursor.getString(1));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return city;
    }

    // 将按省、市、区顺序排列的行分组为三级联动数据
    public void loadAreaData() {
        // The query has no ORDER BY, so grouping depends on stored row order: a province row, then
        // each of its cities, each followed by its districts. Trace rows P1, C1, D1, D2, C2, D3,
        // P2, C3, D4: at C2 the list [D1,D2] is closed; at P2 [D3] is closed, districts gets
        // [[D1,D2],[D3]] and cities gets [C1,C2]; after the loop cities gets [C3] and districts
        // gets [[D4]].
        Cursor cursor = sqlDatabase.rawQuery("select area_id,code,province,city,district,parent_id from t_area", null);
        cursor.moveToFirst();

        ArrayList<String> cityList = new ArrayList<String>();
        ArrayList<AreaModel> districtList = new ArrayList<AreaModel>();
        ArrayList<ArrayList<AreaModel>> yArrayList = new ArrayList<ArrayList<AreaModel>>();
        AreaModel area;
        try {
            // Each call appends to the three lists without clearing them, so calling it twice
            // duplicates every entry.
            do {
                String areaid = cursor.getString(0);
                String code = cursor.getString(1);
                String province = cursor.getString(2);
                String city = cursor.getString(3);
                String district = cursor.getString(4);
                String parentId = cursor.getString(5);

                if (!TextUtils.isEmpty(province)) {
                    provinces.add(province);
                    if (!districtList.isEmpty()) {
                        yArrayList.add(districtList);
                        districtList = new ArrayList<AreaModel>();
                    }
                    if (!yArrayList.isEmpty()) {
                        districts.add(yArrayList);
                        yArrayList = new ArrayList<ArrayList<AreaModel>>();
                    }

                    if (!cityList.isEmpty()) {
                        cities.add(cityList);
                        cityList = new ArrayList<String>();
                    }
                }
                if (!TextUtils.isEmpty(city)) {
                    cityList.add(city);
                    if (!districtList.isEmpty()) {
                        yArrayList.add(districtList);
                        districtList = new ArrayList<AreaModel>();
                    }
                }

                if (!TextUtils.isEmpty(district)) {
                    area = new AreaModel();
                    area.setAreaId(areaid);
                    area.setName(district);
                    area.setCode(code);
                    area.setParentId(parentId);
                    districtList.add(area);
                }
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The last province's city and district lists are still open when the loop ends, so they
        // are added here.
        cities.add(cityList);
        yArrayList.add(districtList);
        districts.add(yArrayList);

    }

    public String[] getCodeAndParentId(String id) {
        // Returns {code, parent_id} of the row whose area_id matches.
        String sql = "select code,parent_id from t_area where area_id = ? ";
        Cursor cursor = sqlDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String[] codes = new String[2];
        try {
            codes[0] = cursor.getString(0);
            codes[1] = cursor.getString(1);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return codes;
    }

    public boolean isEnabledFlag(String flag) {
        // True only for the exact text "1"; null or any other value gives false.
        return TextUtils.equals("1", flag);
    }


    public interface OnAreaSelectedListener {
        void onAreaSelected(String province, String city, AreaModel district);
    }
}
