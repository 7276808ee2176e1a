/*
 * Keeps a local fonts folder in step with the font list in Constant.fontData. handleFontsToSdCard
 * compares how many files are in the folder with the list size, downloads every listed font when
 * the two differ, and then replaces the list with the names of the files actually on disk. The
 * static outFilePath holds the path of the file being written, so the catch blocks can delete a
 * partial download.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.net.Uri;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FontUtils {

    private static String outFilePath = "";

    /**
     * A mismatch downloads every entry again, not only the missing ones. For example, with 5 fonts
     * listed and 3 on disk, all 5 are fetched.
     */
    public static void handleFontsToSdCard(File fontFile) {
        String[] files = fontFile.list();
        if (Constant.fontData != null) {
            if (files.length != Constant.fontData.getListFonts().size()) {
                saveFontsToSdCard(fontFile.getAbsolutePath());
            }
        }
        fillFontsArray(fontFile);
    }

    /**
     * After this runs, the list matches the folder. A later call with the same folder therefore
     * finds equal counts and downloads nothing, and failed downloads drop out of the list.
     */
    private static void fillFontsArray(File fontFile) {
        String[] files = fontFile.list();
        ArrayList<String> fontList = new ArrayList<>();
        if (files.length != 0) {
            Collections.addAll(fontList, Arrays.copyOf(files, files.length));
        }
        if (Constant.fontData != null) {
            Constant.fontData.setListFonts(fontList);
        }
    }

    private static void saveFontsToSdCard(String directoryPath) {
        if (Constant.fontData != null) {
            int size = Constant.fontData.getListFonts().size();
            for (int i = 0; i < size; i++) {
                // Cleared for each font, so a failure before this font's file is opened deletes no
                // file of an earlier font.
                outFilePath = "";
                try {
                    String sUrl = "http://fonts.example/" + Constant.fontData.getListFonts().get(i);
                    URL url = new URL(sUrl);
                    // The characters in the allowed set are kept and every other character is
                    // percent-encoded; for example, a space becomes %20.
                    String sEncodedUrl = Uri.encode(url.toString(), "@#&=*+-_.,:!?()/~'%");
                    URL encodedUrl = new URL(sEncodedUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) encodedUrl.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    // Asking for the identity encoding keeps the reported length equal to the
                    // bytes read, which the completeness check below depends on.
                    urlConnection.setRequestProperty("Accept-Encoding", "identity");
                    int lenghtOfFile = urlConnection.getContentLength();
                    BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    // The name comes from the unencoded URL and includes the leading slash. For
                    // example, the entry "sub/a.ttf" is saved as directoryPath + "/a.ttf".
                    outFilePath = directoryPath + sUrl.substring(sUrl.lastIndexOf("/"));
                    FileOutputStream Fos = new FileOutputStream(outFilePath);
                    BufferedOutputStream Bos = new BufferedOutputStream(Fos);
                    byte[] data = new byte[8192];
                    long total = 0;
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        Bos.write(data, 0, count);
                        total += count;
                    }
                    Bos.flush();
                    // getContentLength returns -1 when the length is unknown, so the check only
                    // runs when a length was sent. A short read throws, which routes it to the
                    // delete below.
                    if (lenghtOfFile >= 0 && total < lenghtOfFile) {
                        throw new IOException(
                                "Could not completely read file " + outFilePath);
                    }
                    Fos.flush();
                    Fos.close();
                    inputStream.close();

                } catch (SocketException e) {
                    new File(outFilePath).delete();
                } catch (Exception e) {
                    new File(outFilePath).delete();
                }
            }
        }
    }
}
