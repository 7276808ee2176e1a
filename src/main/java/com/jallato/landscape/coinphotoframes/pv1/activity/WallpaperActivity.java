/*
 * Hosts WallpaperFragment for the sub-category index taken from the "wallpaperCat" extra, which
 * defaults to 0. The action bar is titled with that sub-category's name from the fifth main
 * category in Constant.slgn.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.wallpaper.fragment.WallpaperFragment;

public class WallpaperActivity extends BaseActivity {

    private ActionBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.setHomeButtonEnabled(true);
        }

        // Asks for storage write access with request code 1; the fragment is loaded without
        // waiting for the answer.
        ActivityCompat.requestPermissions(WallpaperActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        int wcat = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wcat = bundle.getInt("wallpaperCat", 0);

        }
        loadFragment(new WallpaperFragment(wcat));
        if (Constant.slgn != null) {
            // Needs at least five main categories and a sub-category at index wcat, or the lookup
            // throws.
            if (Constant.slgn.get(4).getCat_name() != null && Constant.slgn.get(4).getCat_name().length() != 0) {
                setToolBarTitle(Constant.slgn.get(4).getSubCats().get(wcat).getSubCatName());
            }

        }

    }

    private void setToolBarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // The fragment transaction is on the back stack, so this first pops it; finish then closes
        // the activity within the same Back press.
        super.onBackPressed();
        finish();
    }


}
