/*
 * Serializable type with no fields; its instances carry no data.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

public class MineOrder implements Serializable {
    private static final long serialVersionUID = 1L;
}
