package com.wellebex.mobile.daxd.utils.download;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quietly closes streams; null entries are skipped and close failures are ignored.
 */
class StreamUtils {

    static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }
}
