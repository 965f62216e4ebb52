/*
 * Copies the area SQLite database bundled as the raw resource t_area into the app's data directory
 * the first time it is needed, then opens it. The constructor fixes the target directory,
 * openAreaDatabase copies the file if it is absent and opens it, and closeDatabase closes the
 * database last opened.
 */
package com.wellebex.mobile.daxd.area;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.wellebex.mobile.daxd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * summary:将raw资源中的地区数据库复制到应用目录并打开
 */

public class AreaDatabase {

    public static String packageName;
    /**
     * Built by putting "/data" in front of the platform data directory; where that directory is
     * /data this gives /data/data/, and the first constructor call appends the package name.
     */
    public static String dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/";
    /**
     * Size in bytes of the buffer used for each read while copying the resource.
     */
    private final int bufferSize = 400000;
    private Context context;
    private SQLiteDatabase database;

    public AreaDatabase(Context context) {
        this.context = context;
        // packageName is static, so only the first instance in a process appends the package to
        // dbDirectory; later instances reuse the already extended path.
        if (packageName == null) {
            packageName = context.getPackageName();
            dbDirectory += packageName;
        }
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            // The copy runs only when the file is missing, so an existing file is never refreshed
            // from the resource.
            if (!(new File(dbfile)).exists()) {
                InputStream is = AreaDatabase.this.context.getResources().openRawResource(R.raw.t_area);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(dbfile);
                    byte[] buffer = new byte[bufferSize];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Deleting the partial file makes the next call copy again instead of opening
                    // a truncated database; the rethrown error reaches the outer catch, which logs
                    // it and returns null.
                    new File(dbfile).delete();
                    throw e;
                } finally {
                    is.close();
                }
            }
            return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
        return null;
    }

    public void closeDatabase() {
        try {
            // If no database was opened, database is null and the exception from this call is
            // swallowed.
            database.close();
        } catch (Exception e) {
        }
    }

    public SQLiteDatabase openAreaDatabase() {
        database = openDatabase((dbDirectory + "/t_area.db"));
        return database;
    }

}
