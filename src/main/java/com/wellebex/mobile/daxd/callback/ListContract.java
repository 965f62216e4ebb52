/*
 * BaseView that also replaces or appends a list of items.
 */
package com.wellebex.mobile.daxd.callback;

import java.util.List;

public interface ListContract extends BaseView {
    <T> void showItems(List<T> items);

    <T> void appendItems(List<T> items);
}
