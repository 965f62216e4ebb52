/*
 * Measures and empties the internal and external cache directories. getCacheSize walks both trees
 * recursively through getFolderSize and turns the byte total into text with formatSize. clearCache
 * empties both trees through deleteContents, which removes everything below each root but leaves
 * the two roots themselves in place. A null or missing directory, such as an absent external
 * cache, counts as zero bytes and is skipped.
 */
package com.wellebex.mobile.daxd.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the directory cannot be read, which is then treated as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A directory's children are deleted first because File.delete does not remove a
            // non-empty directory; the boolean result is ignored, so a file that cannot be removed
            // stays and is counted again by the next size query.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Each unit is tried in turn and the first below 1 stops the search, e.g. 1536 bytes gives
        // kb 1.5 and mb under 1, so "1.50KB"; any total under 1024 bytes, including zero, shows as
        // "0K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
