/*
 * Works out file locations inside the app's internal files directory and writes strings to files.
 * The named data files sit directly in that directory. The fonts folder under it is created when
 * it is first asked for.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.internal.Util;

public class FileUtil {

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    private static String getFilesDir(Context context, String directory) {
        return checkFolderExists(new File(context.getFilesDir().getPath(),
                directory));
    }

    private static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();

    }

    /**
     * exists is checked first because mkdirs returns false for a folder that is already there. If
     * the folder neither exists nor can be made, an empty string is returned instead of a path.
     */
    private static String checkFolderExists(File dir) {
        if (dir.exists() || dir.mkdirs())
            return dir.getAbsolutePath();
        else
            return "";
    }

    public static File getFontsFileDir(Context context) {
        return new File(getFilesDir(context, "typefaces"));
    }

    public static File getTypefaceFile(Context context) {
        return new File(getFilesDir(context), "TypefaceData");
    }

    public static File getStoreDataFile(Context context) {
        return new File(getFilesDir(context), "StoreData");
    }

    public static File getAdsDataFile(Context context) {
        return new File(getFilesDir(context), "AdsData");
    }

    public static File getHomeAdFile(Context context) {
        return new File(getFilesDir(context), "HomeAdData");
    }

    public static File getStoreAdFile(Context context) {
        return new File(getFilesDir(context), "StoreAdData");
    }


    /**
     * The file is replaced with the string's UTF-8 bytes. An IOException is only printed, so the
     * caller gets no signal that the write failed.
     */
    public static void saveFileToSdCard(File file, String data) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data.getBytes(Util.UTF_8));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
