/*
 * Two constants, NEXT and FEE, which FlowStep also declares separately.
 */
package com.wellebex.mobile.daxd.view;

public enum FlowAction {
    NEXT, FEE
}
