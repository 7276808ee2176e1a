/*
 * Checks rules that several jobs depend on: which picker pages appear online and offline, how the
 * sticker view picks between overlapping stickers, how the text panel's settings carry over to a
 * text sticker, and what saving and the back prompt do. Helpers build single-colour 100×100
 * drawable stickers, open a given picker page, and record what a view draws. The recording
 * overrides three Canvas methods on a throwaway bitmap canvas.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.fragment.Fragment_Text;
import com.jallato.landscape.coinphotoframes.pv1.utils.DataBinder;
import com.jallato.landscape.coinphotoframes.pv1.utils.DialogHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valvalio.allmodules.stickerview.DrawableSticker;
import com.valvalio.allmodules.stickerview.Sticker;
import com.valvalio.allmodules.stickerview.StickerView;
import com.valvalio.allmodules.stickerview.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest extends EditorBase {

    /**
     * A 100×100 bitmap filled with one colour and wrapped as a drawable sticker; the tests compare
     * stickers by identity or by their bitmap.
     */
    private static Sticker square(int color) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return new DrawableSticker(new BitmapDrawable(null, b));
    }

    /**
     * Selects the page, then idles so its fragment has a view before it is returned.
     */
    private static View page(ImageEffectActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void pickerPagesAreTheBundledCategoriesThenTheServersOnesOnline() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.stickers);
        SmartTabLayout tabs = a.findViewById(R.id.viewpager_tab);
        String[] names = {"Smileys", "Emoji", "Hearts", "Text", "Stars"};
        assertEquals(names.length, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(tabs.getTabAt(i).findViewById(R.id.textView)));
        // Tab and page index line up, so page 3 is the server's "Text" category.
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.btnUse).getVisibility()); // bundled: free
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.btnUse).getVisibility()); // server: locked
        assertEquals(Color.WHITE, ((ColorDrawable) page(a, 0).getBackground()).getColor());
        assertEquals(a.getColor(R.color.black_overlay), ((ColorDrawable) page(a, 3).getBackground()).getColor()); // the server's "Text"
        click(a, R.id.imgDone);
        // Closes the picker first so that reopening it offline rebuilds the pages.
        offline();
        click(a, R.id.stickers);
        // Offline, only the single bundled category remains.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void stickerViewSelectsTheTopmostAndPassesMissesToThePhoto() throws Exception {
        ImageEffectActivity a = editor();
        StickerView v = a.findViewById(R.id.parentRootLayout);
        Sticker under = square(Color.GREEN), top = square(Color.BLUE);
        v.addSticker(under);
        // The sticker added later is on top; both stickers share c as their centre.
        v.addSticker(top);
        float[] c = at(top, .5f, .5f);
        long t = now();
        // A tap on the overlap selects the topmost sticker.
        tap(v, t, c);
        assertSame(top, v.getHandlingSticker());
        drag(v, t + 100, c[0], c[1], c[0] + 200, c[1]);
        // With the top sticker moved 200 px away, the same point now hits only the lower sticker.
        tap(v, t + 500, c);
        assertSame(under, v.getHandlingSticker());
        // A drag from (5, 5) to (45, 5) misses both stickers, so the selection is cleared and the
        // photo pans by the 40 px moved.
        drag(v, t + 1100, 5, 5, 45, 5);
        assertNull(v.getHandlingSticker());
        assertEquals(40, a.findViewById(R.id.bottom_img).getTranslationX(), 0.5);
    }

    @Test
    public void textStickerTakesTheEditorsColourOpacityAndBackgroundOnDone() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.addText);
        // Opens the third tab of the text panel, where the colour galleries are.
        click(((SmartTabLayout) a.findViewById(R.id.view_pager_text_sticker)).getTabAt(2));
        ((Gallery) a.findViewById(R.id.recyclerViewTxtColor)).setSelection(3);
        ((Gallery) a.findViewById(R.id.recyclerViewTxtBGColor)).setSelection(5);
        idle();
        click(a, R.id.toggleButton);
        ((SeekBar) a.findViewById(R.id.textOpacitySeekBar)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.textOpacityBGSeekBar)).setProgress(50);
        EditText edit = a.findViewById(R.id.addTxtEditText);
        edit.setText("Sale");
        click(a, R.id.textDone);
        TextSticker s = (TextSticker) ((StickerView) a.findViewById(R.id.parentRootLayout)).getHandlingSticker();
        // Only the RGB bits are compared, because the opacity is applied to the sticker
        // separately.
        assertEquals(DataBinder.fetchTextStickerColor().get(3) & 0xFFFFFF, s.getTextColor() & 0xFFFFFF);
        assertEquals(102, s.getAlpha());
        BitmapDrawable bg = (BitmapDrawable) s.getDrawable();
        assertEquals(128, bg.getAlpha());
        // The background bitmap is as wide as the edit field.
        assertEquals(edit.getWidth(), bg.getBitmap().getWidth());
        assertEquals(0xFF, Color.alpha(Fragment_Text.shadowColor)); // a colour, not a resource id
    }

    /** What the view draws: bitmaps (photo, stickers, icons) and lines (the selection's border). */
    private static List<Object> drawn(View v) {
        List<Object> out = new ArrayList<>();
        // Draws into a fresh bitmap the size of the view. Only the two drawBitmap forms and
        // drawLine are recorded, in call order; other draw calls reach the real canvas and are not
        // listed.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) {
                out.add(b);
            }

            @Override
            public void drawBitmap(Bitmap b, float x, float y, Paint p) {
                out.add(b);
            }

            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                out.add("line");
            }
        });
        return out;
    }

    @Test
    public void savedPngIsTheViewOnWhiteWithoutTheSelectionAndTheBackPromptsNoSavesNothing() throws Exception {
        ImageEffectActivity a = editor();
        StickerView v = a.findViewById(R.id.parentRootLayout);
        Sticker green = square(Color.GREEN);
        v.addSticker(green);
        Bitmap photo = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.bottom_img)).getDrawable()).getBitmap();
        // Before saving, the selected sticker draws its border lines.
        assertTrue(drawn(v).contains("line"));
        // icon6 saves the image and starts the share screen for a result.
        click(a, R.id.icon6);
        File png = new File(shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        // The saved name is the folder's name followed by a number, so repeated saves get new
        // files.
        assertTrue(png.getName().matches("Profile Pic Maker_\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(v.getWidth() + "x" + v.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // After saving, the view's background is white.
        assertEquals(Color.WHITE, ((ColorDrawable) v.getBackground()).getColor());
        assertNull(v.getHandlingSticker());
        // After saving, the view draws exactly the photo and then the sticker, with no border
        // lines and no icon bitmaps.
        assertEquals(List.of(photo, ((BitmapDrawable) green.getDrawable()).getBitmap()), drawn(v));
        // The file count is taken now to show that choosing no in the back prompt writes nothing.
        int files = png.getParentFile().list().length;
        a.onBackPressed();
        // Choosing the close card finishes the editor without saving.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cardclose));
        assertTrue(a.isFinishing());
        assertEquals(files, png.getParentFile().list().length);
        // With an empty label for the last button, the dialog helper hides the natural card.
        DialogHelper.confirmActionDialog(a, "Save?", "", "Yes", "No", "", null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cardnatural).getVisibility());
    }
}
