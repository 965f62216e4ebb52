/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.wellebex.yr.universal.library.f;

class PlaceholderStub {
}
