/*
 * Holds a start and end range plus a label that the constructor leaves null.
 */
package com.wellebex.mobile.daxd.widget;

public class TextSpan {
    public int start;
    public int end;
    public String label;
    public TextSpan(int start,int end){
        this.end=end;
        this.start=start;
    }
}
