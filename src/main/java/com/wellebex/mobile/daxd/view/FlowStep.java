/*
 * Same two constants as FlowAction, but a distinct type that is not interchangeable with it.
 */
package com.wellebex.mobile.daxd.view;

public enum FlowStep {
    NEXT, FEE
}
