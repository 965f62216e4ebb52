/*
 * Subclasses FileProvider with an empty body, so it behaves exactly like a plain FileProvider.
 */
package com.wellebex.mobile.daxd.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
