/*
 * Empty package-private class that declares no members or behavior.
 */
package com.wellebex.yr.universal.library.view.banner;

class ReservedPlaceholder {
}
