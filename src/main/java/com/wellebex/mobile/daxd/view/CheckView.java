/*
 * Adds no methods and only extends ActionContract.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.event.contract.ActionContract;

public interface CheckView extends ActionContract {

}
