/*
 * Adds no methods beyond what ActionContract declares.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.event.contract.ActionContract;

public interface ConfirmView extends ActionContract {

}
