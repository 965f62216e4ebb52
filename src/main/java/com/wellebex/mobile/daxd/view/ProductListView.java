/*
 * An empty extension of ActionContract that declares nothing further.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.event.contract.ActionContract;

public interface ProductListView extends ActionContract {

}
