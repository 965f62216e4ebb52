/*
 * Extends ActionContract without adding any methods.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.event.contract.ActionContract;

public interface LoanView extends ActionContract {

}
