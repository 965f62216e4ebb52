/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellebex.yr.universal.library.util;

class EmptyHolder
{
}
