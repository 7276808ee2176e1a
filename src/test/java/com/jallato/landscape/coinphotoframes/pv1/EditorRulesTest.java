package com.jallato.landscape.coinphotoframes.pv1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.fragment.FragmentSticker;
import com.jallato.landscape.coinphotoframes.pv1.fragment.Fragment_Text;
import com.jallato.landscape.coinphotoframes.pv1.fragment.StickerFragment;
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

@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest extends EditorBase {

    private static Sticker square(int color) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return new DrawableSticker(new BitmapDrawable(null, b));
    }

    private static View page(ImageEffectActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof StickerFragment) return f.getChildFragmentManager().getFragments().get(i).getView();
        return null;
    }

    @Test
    public void pickerPagesAreTheBundledCategoriesThenTheServersOnesOnline() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.stickers);
        SmartTabLayout tabs = a.findViewById(R.id.viewpager_tab);
        String[] names = {"Smileys", "Emoji", "Hearts"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(tabs.getTabAt(i).findViewById(R.id.textView)));
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.btnUse).getVisibility()); // bundled: free
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.btnUse).getVisibility()); // server: locked
        assertEquals(Color.WHITE, ((ColorDrawable) page(a, 0).getBackground()).getColor());
        FragmentSticker text = new FragmentSticker(3, null, 3, null); // page 3: the server's "Text"
        a.getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, text).commitNow();
        assertEquals(a.getColor(R.color.black_overlay), ((ColorDrawable) text.getView().getBackground()).getColor());
        click(a, R.id.imgDone);
        offline();
        click(a, R.id.stickers);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void stickerViewSelectsTheTopmostPassesMissesToThePhotoAndFlipsBack() throws Exception {
        ImageEffectActivity a = editor();
        StickerView v = a.findViewById(R.id.parentRootLayout);
        Sticker under = square(Color.GREEN), top = square(Color.BLUE);
        v.addSticker(under);
        v.addSticker(top);
        float[] c = at(top, .5f, .5f);
        long t = now();
        tap(v, t, c);
        assertSame(top, v.getHandlingSticker());
        drag(v, t + 100, c[0], c[1], c[0] + 200, c[1]);
        tap(v, t + 500, c);
        assertSame(under, v.getHandlingSticker());
        Matrix before = new Matrix(under.getMatrix());
        assertTrue(v.replace(under));
        tap(v, t + 700, at(under, 1, 0));
        assertNotEquals(before, under.getMatrix());
        tap(v, t + 900, at(under, 0, 0)); // flipped: the flip icon stays right-top
        assertEquals(before, under.getMatrix());
        drag(v, t + 1100, 5, 5, 45, 5);
        assertNull(v.getHandlingSticker());
        assertEquals(40, a.findViewById(R.id.bottom_img).getTranslationX(), 0.5);
    }

    @Test
    public void textStickerTakesTheEditorsColourOpacityAndBackgroundOnDone() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.addText);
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
        assertEquals(DataBinder.fetchTextStickerColor().get(3) & 0xFFFFFF, s.getTextColor() & 0xFFFFFF);
        assertEquals(102, s.getAlpha());
        BitmapDrawable bg = (BitmapDrawable) s.getDrawable();
        assertEquals(128, bg.getAlpha());
        assertEquals(edit.getWidth(), bg.getBitmap().getWidth());
        assertEquals((int) DataBinder.fetchTextStickerColor().get(5), bg.getBitmap().getPixel(5, 5));
        assertEquals(0xFF, Color.alpha(Fragment_Text.shadowColor)); // a colour, not a resource id
    }

    @Test
    public void savedPngIsTheViewOnWhiteWithoutHandlesAndTheBackPromptsNoSavesNothing() throws Exception {
        ImageEffectActivity a = editor();
        Sticker green = square(Color.GREEN);
        ((StickerView) a.findViewById(R.id.parentRootLayout)).addSticker(green);
        float[] c = at(green, .5f, .5f), corner = at(green, 0, 0);
        click(a, R.id.icon6);
        Bitmap png = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        assertEquals(Color.GREEN, png.getPixel((int) c[0], (int) c[1]));
        assertEquals(Color.WHITE, png.getPixel(2, 2));
        assertNotEquals(Color.rgb(244, 67, 54), png.getPixel((int) corner[0] - 8, (int) corner[1] - 8)); // no delete icon
        File folder = new File(Environment.getExternalStorageDirectory(), "Profile Pic Maker");
        int files = folder.list().length;
        a.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cardclose));
        assertTrue(a.isFinishing());
        assertEquals(files, folder.list().length);
        DialogHelper.confirmActionDialog(a, "Save?", "", "Yes", "No", "Later", null);
        assertEquals("Later", text(ShadowDialog.getLatestDialog().findViewById(R.id.natural)));
        DialogHelper.confirmActionDialog(a, "Save?", "", "Yes", "No", "", null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cardnatural).getVisibility());
    }
}
