/*
 * Shows one subcategory's online images in a grid with transition effects and opens a full-image
 * screen for the tapped cell. onCreateView reads the subcategory index from the arguments and
 * shows a dialog when the connectivity receiver reports no connection. It then builds image
 * display options, binds an OnlineWallpaperAdapter for that index, and reapplies a saved
 * transition effect. Each tap sends the subcategory index and the tapped position as extras, so
 * grid positions must match the image list the full-image screen uses.
 */
package com.valvalio.allmodules.wallpaper.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.OnlineWallpaperActivity;
import com.jallato.landscape.coinphotoframes.pv1.utils.AlertDialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.utils.DialogHelper;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.valvalio.allmodules.wallpaper.pageradapter.OnlineWallpaperAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twotoasters.jazzylistview.JazzyGridView;

public class WallpaperFragment extends Fragment {

    /**
     * Transition effect code for the grid: 9 is the starting value and also the fallback when
     * saved state holds none.
     */
    private int mCurrentTransitionEffect = 9;
    private int catPosition;
    /**
     * Built in onCreateView, so it stays null until the view has been created.
     */
    public DisplayImageOptions options;
    View rootView;
    private FragmentActivity localActivity;

    /**
     * catPosition picks which subcategory's images the grid shows and is passed on to the
     * full-image screen. It is kept in the arguments, which the system hands back when it
     * recreates the fragment.
     */
    public WallpaperFragment(int catPosition) {

        this.catPosition = catPosition;
        Bundle args = new Bundle();
        args.putInt("catPosition", catPosition);
        setArguments(args);
    }

    /**
     * The form the system recreates the fragment with: catPosition comes from the arguments in
     * onCreateView, and stays 0 without them.
     */
    public WallpaperFragment() {

    }

    JazzyGridView gridView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        localActivity = getActivity();
        // The arguments override the constructor field, so a fragment recreated by the system gets
        // back its subcategory index.
        if (getArguments() != null) {
            catPosition = getArguments().getInt("catPosition", 0);
        }
        // The check only warns the user: the grid is still built and still asks for images.
        if (!ConnectivityChangeReceiver.isConnected()) {
            DialogForNet();
        }
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_full)
                .showImageForEmptyUri(R.drawable.no_image_full)
                .showImageOnFail(R.drawable.no_image_full)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        gridView = (JazzyGridView) rootView.findViewById(R.id.grid_view);
        // The adapter reads its image list once, here, so catPosition must be settled before this
        // line.
        gridView.setAdapter(new OnlineWallpaperAdapter(getActivity(), catPosition));

        // A stored effect is applied only when the fragment is recreated; a fresh fragment leaves
        // the grid's effect unchanged.
        if (savedInstanceState != null) {
            mCurrentTransitionEffect = savedInstanceState.getInt("transition_effect", 9);
            setupJazzyNes(mCurrentTransitionEffect);
        }

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent fullImage = new Intent(getActivity(), OnlineWallpaperActivity.class);
            // Example: tapping the third cell of subcategory 2 sends catPosition 2 and
            // imagePosition 2.
            fullImage.putExtra("catPosition", catPosition);
            fullImage.putExtra("imagePosition", position);
            startActivity(fullImage);
        });
        return rootView;
    }


    /**
     * Shows a one-button notice whose callbacks take no action, so the dialog only informs. It
     * relies on localActivity, which onCreateView sets before calling this.
     */
    public void DialogForNet() {
        DialogHelper.confirmActionDialog(localActivity, "Are You Connected with Working Internet Connection ?",
                "", "Ok", "", "", new AlertDialogHelper.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(int from) {

                    }

                    @Override
                    public void onNegativeClick(int from) {
                    }

                    @Override
                    public void onNeutralClick(int from) {
                    }

                });
    }


    /**
     * Keeps the field in step with the effect applied to the grid, so gridView must already be
     * bound.
     */
    private void setupJazzyNes(int effect) {
        mCurrentTransitionEffect = effect;
        gridView.setTransitionEffect(effect);
    }


}
