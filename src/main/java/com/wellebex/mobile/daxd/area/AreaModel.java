/*
 * Area entry used as a selectable item: getLable and toString both return the name, and AreaPicker
 * fills in its id, code, name and parent id.
 */
package com.wellebex.mobile.daxd.area;

import com.wellebex.mobile.daxd.bean.modle.SelectModle;

public class AreaModel extends SelectModle {

    private String code;
    private String name;
    /**
     * getChildAreas sets this from the queried parent id, while loadAreaData reads it from the
     * row.
     */
    private String parentId;
    private String areaId;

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

    public String getParentId() {
        return parentId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    @Override
    public String getLable() {
        return this.name;
    }

    @Override
    public String toString() {
        return name;
    }
}
