/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellebex.mobile.daxd.ui;

class EmptyHolder {
}
