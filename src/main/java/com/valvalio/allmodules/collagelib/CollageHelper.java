/*
 * Reuses PhotoEditorHelper's gallery fragment and replaces its listener, so every result path
 * (single, multiple or with removal) funnels into onGalleryOkImageArray. That method hides the
 * fragment and then passes only the item ids on; folder ids and the asset and cancel flags are
 * dropped.
 */
package com.valvalio.allmodules.collagelib;

import androidx.fragment.app.FragmentActivity;

import com.jallato.landscape.coinphotoframes.pv1.fragment.GalleryFragment;
import com.valvalio.allmodules.photoeditorlib.PhotoEditorHelper;

/**
 * Opens the shared gallery (the same "myFragmentTag" fragment as PhotoEditorHelper) for picking
 * up to maxSelection photos; the gallery hides on a pick and on cancel.
 */
public final class CollageHelper {

    public static GalleryFragment getGalleryFragment(FragmentActivity activity) {
        return PhotoEditorHelper.getGalleryFragment(activity);
    }

    public static GalleryFragment addGalleryFragment(FragmentActivity activity, int containerId, int maxSelection, CollageSelectListener listener) {
        GalleryFragment fragment = PhotoEditorHelper.addGalleryFragment(activity, containerId, null, null);
        fragment.setGalleryListener(new GalleryFragment.GalleryListener() {
            @Override
            public void onGalleryOkSingleImage(long itemId, int folderId, boolean isAssetFolder, boolean isCanceled) {
                // A single pick is wrapped in one-element arrays so it can reuse the multi-pick
                // path.
                onGalleryOkImageArray(new long[]{itemId}, new int[]{folderId}, isAssetFolder, isCanceled);
            }

            @Override
            public void onGalleryOkImageArray(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled) {
                onGalleryCancel();
                // isCanceled is not checked, so the ids reach the listener whatever its value.
                listener.onCollageSelected(itemIds);
            }

            @Override
            public void onGalleryOkImageArrayRemoveFragment(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled) {
                onGalleryOkImageArray(itemIds, selectedFolderIds, isAssetFolder, isCanceled);
            }

            @Override
            public void onGalleryCancel() {
                // commitAllowingStateLoss lets the hide go through even after the activity has
                // saved its state, at the cost of the hide being lost if that state is restored.
                activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        });
        fragment.setMaxSelection(maxSelection);
        return fragment;
    }

    public interface CollageSelectListener {
        void onCollageSelected(long[] itemIds);
    }
}
