/*
 * Shows a gallery fragment in a given container, either reusing the one already registered under
 * the tag "myFragmentTag" or adding a new one, and attaches a listener that passes single-image
 * picks on to a PhotoSelectListener. Cancelling makes the given main layout visible again and
 * hides the fragment without removing it. Because the fragment stays in the manager, the next
 * addGalleryFragment call finds it by tag, swaps in a fresh listener and shows it again. The
 * multi-image callbacks only log or do nothing.
 */
package com.valvalio.allmodules.photoeditorlib;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallato.landscape.coinphotoframes.pv1.fragment.GalleryFragment;

public class PhotoEditorHelper {

    /**
     * Yields null when nothing has been added under the tag, because findFragmentByTag returns
     * null in that case.
     */
    public static GalleryFragment getGalleryFragment(FragmentActivity activity) {
        return ((GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag("myFragmentTag"));
    }

    public static GalleryFragment addGalleryFragment(FragmentActivity activity, int containerId, View mainLayoutToHide, PhotoSelectListener photoSelectListener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Looking up by the same tag used in the add below keeps this activity at one gallery
        // fragment.
        GalleryFragment alBumGridFragment = ((GalleryFragment) fragmentManager.findFragmentByTag("myFragmentTag"));
        if (alBumGridFragment == null) {
            alBumGridFragment = new GalleryFragment();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, alBumGridFragment, "myFragmentTag");
            // The commit is only scheduled, so the fragment is not yet attached when the listener
            // is set on the object below.
            transaction.commitAllowingStateLoss();
            alBumGridFragment.setGalleryListener(createGalleryListener(activity, alBumGridFragment, mainLayoutToHide, photoSelectListener));
            // Raises the container above its siblings. mainLayoutToHide is left as it is here and
            // is only touched by the cancel callback.
            activity.findViewById(containerId).bringToFront();
        } else {
            // The listener is rebuilt on every call so that it captures this call's view and
            // PhotoSelectListener.
            alBumGridFragment.setGalleryListener(createGalleryListener(activity, alBumGridFragment, mainLayoutToHide, photoSelectListener));
            activity.getSupportFragmentManager().beginTransaction().show(alBumGridFragment).commitAllowingStateLoss();
        }
        return alBumGridFragment;
    }

    private static GalleryFragment.GalleryListener createGalleryListener(final FragmentActivity activity, final GalleryFragment galleryFragment, final View mainLayoutToHide, final PhotoSelectListener photoSelectListener) {
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onGalleryOkSingleImage(long itemId, int folderId, boolean isAssetFolder, boolean isCanceled) {
                // Only the ids go on; isAssetFolder and isCanceled are dropped, and the fragment
                // is left showing.
                photoSelectListener.onPhotoSelected(itemId, folderId);
            }

            @Override
            public void onGalleryOkImageArray(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled) {
                Log.e("~~~~~", "sdsdd");
            }

            @Override
            public void onGalleryOkImageArrayRemoveFragment(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled) {

            }

            @Override
            public void onGalleryCancel() {
                // A null layout is allowed and simply skipped.
                if (mainLayoutToHide != null && mainLayoutToHide.getVisibility() != View.VISIBLE)
                    mainLayoutToHide.setVisibility(View.VISIBLE);
                activity.getSupportFragmentManager().beginTransaction().hide(galleryFragment).commitAllowingStateLoss();
            }
        };
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(long itemId, int folderId);
    }

}
