/*
 * Holds two related contacts, each with a name, relation type, phone and id, plus a completion
 * flag that starts as "0" rather than null. Plain getters and setters fill it, and isEmpty reports
 * whether any of the six contact text fields has been entered.
 */
package com.wellebex.mobile.daxd.bean.param;

import android.text.TextUtils;

public class RelationInfoParam {

    /**
     * 是否完成
     */
    private String isFinish = "0";

    /**
     * 关联人1姓名
     */
    private String relationName1;


    /**
     * 关联人1关系类型
     */
    private String relationType1;

    /**
     * 关联人1电话
     */
    private String relationPhone1;

    /**
     * 关联人2姓名
     */
    private String relationName2;

    /**
     * 关联人2关系类型
     */
    private String relationType2;

    /**
     * 关联人2电话号码
     */
    private String relationPhone2;
    /**
     * The two ids are left out of isEmpty, so a form holding only ids still reports empty.
     */
    private String relationId1;
    private String relationId2;

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getRelationName1() {
        return relationName1;
    }

    public void setRelationName1(String relationName1) {
        this.relationName1 = relationName1;
    }

    public String getRelationType1() {
        return relationType1;
    }

    public void setRelationType1(String relationType1) {
        this.relationType1 = relationType1;
    }

    public String getRelationPhone1() {
        return relationPhone1;
    }

    public void setRelationPhone1(String relationPhone1) {
        this.relationPhone1 = relationPhone1;
    }

    public String getRelationName2() {
        return relationName2;
    }

    public void setRelationName2(String relationName2) {
        this.relationName2 = relationName2;
    }

    public String getRelationType2() {
        return relationType2;
    }

    public void setRelationType2(String relationType2) {
        this.relationType2 = relationType2;
    }

    public String getRelationPhone2() {
        return relationPhone2;
    }

    public void setRelationPhone2(String relationPhone2) {
        this.relationPhone2 = relationPhone2;
    }

    /**
     * True only when all six names, types and phones are null or "". A single filled field, such
     * as relationPhone2, makes it false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(relationName1) && TextUtils.isEmpty(relationType1) && TextUtils.isEmpty(relationPhone1) &&
                TextUtils.isEmpty(relationName2) && TextUtils.isEmpty(relationType2) && TextUtils.isEmpty(relationPhone2);
    }

    public String getRelationId1() {
        return relationId1;
    }

    public void setRelationId1(String relationId1) {
        this.relationId1 = relationId1;
    }

    public String getRelationId2() {
        return relationId2;
    }

    public void setRelationId2(String relationId2) {
        this.relationId2 = relationId2;
    }
}
