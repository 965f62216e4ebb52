/*
 * Holds one selectable option: the text shown (lable), the value it stands for (realValue) and
 * whether it is selected. The selected flag is false until setSelected is called.
 */
package com.wellebex.mobile.daxd.bean.modle;

public class SelectModle
{
    private String lable;
    private String realValue;
    private boolean isSelected;

    public String getLable()
    {
        return lable;
    }

    public String getRealValue()
    {
        return realValue;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setLable(String lable)
    {
        this.lable = lable;
    }

    public void setRealValue(String realValue)
    {
        this.realValue = realValue;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }
}
