/*
 * Only extends ActionContract and adds no methods.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.event.contract.ActionContract;

public interface ProtocolView2 extends ActionContract {


}
