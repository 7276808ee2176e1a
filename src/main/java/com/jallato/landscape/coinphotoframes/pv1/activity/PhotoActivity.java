/*
 * Subclasses supply the layout, toolbar and gallery-container ids, and onCreate sets the content
 * from them. openImageEffect and openCollage attach library gallery fragments whose callbacks end
 * in openEditor. The collage is drawn to a 1080-pixel square on a worker thread and written to the
 * cache as a PNG. onActivityResult takes the system picker's photo, decodes it to fit the screen
 * into the static bitmap, and only then starts FunnyFaceActivity. Before each launch,
 * imageLoader.selectedImagePath is set to the chosen URI.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.collagelib.CollageHelper;
import com.valvalio.allmodules.collagelib.ImageLoader;
import com.valvalio.allmodules.photoeditorlib.PhotoEditorHelper;
import com.valvalio.allmodules.photowrap.wrapface.FunnyFaceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Base of the screens that hold the in-app gallery (Home, the store page): it opens the gallery
 * and takes the picked photos on to the editor, as one photo, a collage or a square DP image, and
 * takes the system picker's photo to the funny-face warp.
 */
public abstract class PhotoActivity extends BaseActivity {

    /**
     * Points at the latest subclass instance that was created or resumed; both onCreate and
     * onResume reset it.
     */
    public static Activity localActivity;
    /** The photo FunnyFaceActivity warps, fitted to the screen. */
    public static Bitmap bitmap;
    /**
     * Request code that onActivityResult matches; subclasses start the system picker with it.
     */
    protected static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int COLLAGE_SIZE = 1080, MAX_COLLAGE = 9;
    protected Context context;
    protected ImageLoader imageLoader;

    protected abstract int getLayoutResourceId();

    protected abstract int getToolbarId();

    protected abstract int galleryFragmentContainerId();

    protected abstract void startShaderActivity();

    protected abstract boolean isShowCaseActive();

    public abstract void myClickHandler(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localActivity = this;
        context = this;
        imageLoader = new ImageLoader();
        // Must come after super.onCreate; the layout comes from the subclass.
        setContentView(getLayoutResourceId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        localActivity = this;
    }

    /** Gallery, one photo, then the editor (with that type's picker when isHomeResourceSelected). */
    public void openImageEffect(boolean b1, boolean b2, boolean isHomeResourceSelected, int catPos, int catType) {
        // The picked id becomes an external-images content URI. The gallery is hidden with
        // commitAllowingStateLoss, so the hide does not throw if the activity's state was already
        // saved.
        PhotoEditorHelper.addGalleryFragment(this, galleryFragmentContainerId(), null, (itemId, folderId) -> {
            getSupportFragmentManager().beginTransaction().hide(PhotoEditorHelper.getGalleryFragment(this)).commitAllowingStateLoss();
            openEditor(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, itemId), isHomeResourceSelected, catPos, catType);
        }).setMaxSelection(1);
    }

    /** Gallery, several photos (one when single, for a DP), then one square image of them in the editor. */
    public void openCollage(boolean b1, boolean b2, boolean single) {
        // single caps the picker at one photo, otherwise at MAX_COLLAGE. Decoding and PNG encoding
        // block, so they run on a new thread and return to the UI with runOnUiThread.
        CollageHelper.addGalleryFragment(this, galleryFragmentContainerId(), single ? 1 : MAX_COLLAGE, ids -> new Thread(() -> {
            try {
                // A timestamped name keeps runs from overwriting each other; the files collect in
                // the cache directory, which the system may clear.
                File file = new File(getCacheDir(), "collage_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    collage(ids).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                runOnUiThread(() -> openEditor(Uri.fromFile(file), false, 0, 0));
            } catch (Exception e) {
                // Any failure, including a photo that decodes to null, ends in the generic toast
                // on the UI thread.
                runOnUiThread(() -> Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show());
            }
        }).start());
    }

    /** A white square with the photos centre-cropped into a grid of ceil(sqrt(n)) columns. */
    private Bitmap collage(long[] ids) throws Exception {
        // Example with 5 photos: cols = ceil(sqrt 5) = 3, rows = (5+2)/3 = 2, gap 12, w =
        // (1080-48)/3 = 344, h = (1080-36)/2 = 522. With one photo, gap is 0 and the cell is the
        // full 1080 square.
        int cols = (int) Math.ceil(Math.sqrt(ids.length));
        int rows = (ids.length + cols - 1) / cols;
        int gap = ids.length == 1 ? 0 : 12;
        int w = (COLLAGE_SIZE - gap * (cols + 1)) / cols;
        int h = (COLLAGE_SIZE - gap * (rows + 1)) / rows;
        Bitmap out = Bitmap.createBitmap(COLLAGE_SIZE, COLLAGE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < ids.length; i++) {
            Bitmap b = decode(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]), w, h);
            // The larger ratio makes the source crop cover the whole cell. For a 2000x1000 photo
            // in a 344x522 cell: s = 0.522, the crop is 659x1000 starting at sx = 670, sy = 0.
            float s = Math.max((float) w / b.getWidth(), (float) h / b.getHeight());
            int sw = Math.round(w / s);
            int sh = Math.round(h / s);
            int sx = (b.getWidth() - sw) / 2;
            int sy = (b.getHeight() - sh) / 2;
            // Column i % cols and row i / cols, stepping w + gap. A last row that is not full
            // leaves its empty cells white.
            int x = gap + (i % cols) * (w + gap);
            int y = gap + (i / cols) * (h + gap);
            canvas.drawBitmap(b, new Rect(sx, sy, sx + sw, sy + sh), new Rect(x, y, x + w, y + h), paint);
        }
        return out;
    }

    /** Decodes at the largest power-of-two reduction that stays at least w x h. */
    private Bitmap decode(Uri uri, int w, int h) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The bounds pass reads only the dimensions. The stream is opened again for the real
        // decode because the first one is used up.
        o.inJustDecodeBounds = true;
        read(uri, o);
        o.inSampleSize = 1;
        // Example: a 4000x3000 photo for a 344x522 cell doubles to 2, then to 4 (1000x750); at 8,
        // 3000/8 = 375 is below 522, so it stops at 4. If the bounds are unreadable, outWidth is
        // -1 and the size stays 1.
        while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap b = read(uri, o);
        // A null decode, for example from a file that is not an image, becomes an exception so the
        // caller's catch shows the toast.
        if (b == null) throw new IllegalArgumentException(uri.toString());
        return b;
    }

    private Bitmap read(Uri uri, BitmapFactory.Options o) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    private void openEditor(Uri uri, boolean isHomeResourceSelected, int catPos, int catType) {
        imageLoader.selectedImagePath = uri.toString();
        // Collage calls pass false with positions 0, so the editor opens without a category
        // picker.
        startActivity(new Intent(this, ImageEffectActivity.class).putExtra("resultUri", uri)
                .putExtra("isHomeResourceSelected", isHomeResourceSelected).putExtra("cat_type", catType).putExtra("cat_pos", catPos));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE_FROM_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Fits the screen less the warp screen's two bars, so its drawing cache can be saved.
                DisplayMetrics m = getResources().getDisplayMetrics();
                int w = m.widthPixels;
                // Example: a 1080x2340 screen at density 3 gives h = 2340 - 360 = 1980.
                int h = m.heightPixels - Math.round(120 * m.density);
                Bitmap b = decode(data.getData(), w, h);
                // The smaller ratio fits the whole photo inside w x h. Math.max keeps each side at
                // least 1, because createScaledBitmap rejects a size of 0.
                float s = Math.min((float) w / b.getWidth(), (float) h / b.getHeight());
                bitmap = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * s)), Math.max(1, Math.round(b.getHeight() * s)), true);
                imageLoader.selectedImagePath = data.getData().toString();
                startActivity(new Intent(this, FunnyFaceActivity.class));
            } catch (Exception e) {
                Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
