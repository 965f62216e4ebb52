package com.wellebex.yr.universal.library.view.qrcode;

/**
 * The scan result listener under the name some callers implement.
 */
public interface ScanCompletionListener extends OnScannerCompletionListener {
}
