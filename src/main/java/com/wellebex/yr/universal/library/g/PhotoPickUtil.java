/*
 * Starts the system gallery picker and camera for images and resolves a returned content Uri to a
 * file path. One shared instance is created on the first getInstance call, and every getInstance
 * call also creates the album directory under external storage if it is missing. Callers receive
 * results in onActivityResult under request code 203 for picking and 201 for capture.
 */
package com.wellebex.yr.universal.library.g;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import java.io.File;

public class PhotoPickUtil {
    private static PhotoPickUtil instance = null;

    /**
     * 相册目录
     **/
    private static String albumDir = Environment.getExternalStorageDirectory().getPath() + "/currentalbum";

    /**
     * 私有的构造方法
     */
    private PhotoPickUtil() {

    }

    /**
     * 在创建获取对象时，自动创建相册目录
     */
    public static PhotoPickUtil getInstance() {
        if (instance == null) {
            instance = new PhotoPickUtil();
        }
        File file = new File(albumDir);
        if (!file.exists() && !file.isDirectory()) {
            // mkdir creates only the last path element, so the external storage root must already
            // exist.
            boolean mkdir = file.mkdir();
            Log.e("cxm", "mkdir=" + mkdir);
        }
        return instance;
    }

    /**
     * 设置拍摄照片存储相册名称，默认：currentalbum，对其它接口无影响
     *
     * @param dir
     */
    public static void setAlbumName(String dir) {
        // albumDir starts as the currentalbum folder under the external storage root; only the
        // path changes here, and the directory is created on the next getInstance call.
        albumDir = Environment.getExternalStorageDirectory().getPath() + "/" + dir;
    }

    /**
     * 检查存储卡是否存在
     *
     * @return true or false
     */
    private static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts, so read-only media gives false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 获取 图片的绝对路径
     */

    public String getPathFromUri(Activity activity, Uri uri) {
        Cursor cursor = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        String path = "";
        CursorLoader loader = new CursorLoader(activity, uri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread; a null cursor or no rows leaves
        // the path "".
        cursor = loader.loadInBackground();
        if (cursor != null) {
            // Throws IllegalArgumentException if the provider lacks the DATA column.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                //得到文件地址
                path = cursor.getString(columnIndex);
            }
            try {
                cursor.close();
            } catch (Exception ex) {

            }
        }
        return path;
    }

    /**
     * 调用系统图片库
     *
     * @param activity 当前Activity对象
     */
    public void pickImage(Activity activity) {
        if (isSdCardMounted()) {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intentFromGallery, 203);
        } else {
            Log.e("PickPhotoUtil", "未找到SD卡");
            Toast.makeText(activity, "未找到SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 调用系统相机拍摄照片功能
     *
     * @param activity 当前Activity对象
     * @param imageUri 图片Uri对象
     * @return 图片完整路径
     */
    public String captureImage(Activity activity, Uri imageUri) {
        String msg = "";
        if (isSdCardMounted()) {
            if (imageUri != null) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(i, 201);
                // The Uri string is returned at once, before the camera has written anything to
                // imageUri.
                return imageUri.toString();
            } else {
                msg = "创建图片对象有误";
            }
        } else {
            msg = "未找到SD卡";
        }
        Log.e("PickPhotoUtil", msg);
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        return "";
    }
}
