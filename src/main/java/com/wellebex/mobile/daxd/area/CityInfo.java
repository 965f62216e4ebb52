/*
 * Holds a city's name and two identifiers; AreaPicker.getCityByName fills code from the table's
 * area_id column and areaId from its code column.
 */
package com.wellebex.mobile.daxd.area;

public class CityInfo {
    private String code;
    private String areaId;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

}
