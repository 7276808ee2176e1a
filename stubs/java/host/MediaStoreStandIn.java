// Stand-in for the device's media store (the host's part, which Robolectric lacks): a ContentProvider
// for MediaStore's authority over the images under the external Pictures folder, one album per
// sub-folder. The tests register it with Robolectric.setupContentProvider.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.MIME_TYPE};

    /** The images, in a stable order: the id of an image is its index plus one. */
    static List<File> images() {
        List<File> out = new ArrayList<>();
        File[] albums = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isDirectory);
        if (albums == null) return out;
        Arrays.sort(albums);
        for (File album : albums) {
            File[] files = album.listFiles((d, n) -> n.matches("(?i).*\\.(png|jpe?g)"));
            if (files == null) continue;
            Arrays.sort(files);
            out.addAll(Arrays.asList(files));
        }
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Selection, args and sortOrder are ignored here, so every image comes back in folder and
        // file-name order, where MediaStore would filter and sort by them.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> images = images();
        for (int i = 0; i < images.size(); i++) {
            File f = images.get(i);
            String album = f.getParentFile().getName();
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    // Ids here are list positions, so they shift when a file sorts in ahead of
                    // others; MediaStore keeps each row's id.
                    case MediaStore.Images.Media._ID: row[c] = i + 1L; break;
                    case MediaStore.Images.Media.DATA: row[c] = f.getAbsolutePath(); break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[c] = f.getName(); break;
                    case MediaStore.Images.Media.BUCKET_ID: row[c] = (long) album.hashCode(); break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = album; break;
                    // Always 0 here, where MediaStore reports the image's rotation in degrees.
                    case MediaStore.Images.Media.ORIENTATION: row[c] = 0; break;
                    case MediaStore.Images.Media.MIME_TYPE: row[c] = f.getName().endsWith("png") ? "image/png" : "image/jpeg"; break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> images = images();
        int index;
        try {
            index = Integer.parseInt(uri.getLastPathSegment()) - 1;
        } catch (NumberFormatException e) {
            throw new FileNotFoundException(uri.toString());
        }
        if (index < 0 || index >= images.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(images.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored, unlike MediaStore, which adds a row and returns its uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
