/*
 * The host drives the fragment through setGalleryListener and setMaxSelection, and gets results
 * through GalleryListener. load queries the media store newest first and groups rows into albums
 * by bucket id. refresh rebuilds items as album tiles or as the open album's photos, and updates
 * the title, the OK button and the empty text. onItemClick opens an album, picks a photo or
 * toggles one. Thumbnails are decoded on a shared pool and posted back only if the view still
 * shows the same item. items, albums and the two selection lists are shared state that these
 * methods change in turn.
 */
package com.jallato.landscape.coinphotoframes.pv1.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.gallerylib.Album;
import com.valvalio.allmodules.gallerylib.GridViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-app gallery: the media store's albums, then an album's photos. With a maximum of one a tap
 * picks the photo; with more, taps toggle photos and OK hands them all over.
 */
public class GalleryFragment extends Fragment {

    /**
     * Static, so every instance shares the same two threads for thumbnail decoding.
     */
    private static final ExecutorService THUMBS = Executors.newFixedThreadPool(2);
    private GalleryListener listener;
    /**
     * Single-pick mode until the host calls setMaxSelection.
     */
    private int maxSelection = 1;
    /**
     * load runs on every onResume, and the permission dialog itself causes a resume; this flag
     * stops the request from repeating.
     */
    private boolean asked;
    private final List<Album> albums = new ArrayList<>();
    private Album album;
    private final List<GridViewItem> items = new ArrayList<>();
    /**
     * Parallel to selectedIds: entry i is the album id of selectedIds[i], so the two lists are
     * always added to and removed from together.
     */
    private final List<Long> selectedIds = new ArrayList<>();
    private final List<Integer> selectedFolders = new ArrayList<>();
    private TextView title, ok, empty;
    private BaseAdapter adapter;

    public GalleryFragment() {
    }

    public void setGalleryListener(GalleryListener listener) {
        this.listener = listener;
    }

    /** Called on every open: clears the selection and goes back to the album list. */
    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
        selectedIds.clear();
        selectedFolders.clear();
        asked = false;
        // Without a view, refresh would have no widgets to update; the reload then waits for
        // onResume.
        if (getView() != null) load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        title = view.findViewById(R.id.gallery_title);
        ok = view.findViewById(R.id.gallery_ok);
        empty = view.findViewById(R.id.gallery_empty);
        view.findViewById(R.id.gallery_back).setOnClickListener(v -> onBackPressed());
        ok.setOnClickListener(v -> {
            // Pressing OK with nothing selected or no listener does nothing.
            if (selectedIds.isEmpty() || listener == null) return;
            long[] ids = new long[selectedIds.size()];
            int[] folders = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = selectedIds.get(i);
                folders[i] = selectedFolders.get(i);
            }
            // The selection stays in place after OK; only setMaxSelection or backing out of the
            // album list clears it.
            listener.onGalleryOkImageArray(ids, folders, false, false);
        });
        GridView grid = view.findViewById(R.id.gallery_grid);
        // refresh relies on this adapter and these views, which is why setMaxSelection checks
        // getView before loading.
        grid.setAdapter(adapter = new GridAdapter());
        grid.setOnItemClickListener((parent, v, position, id) -> onItemClick(position));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads and closes any open album, which also picks up a permission granted
        // meanwhile.
        load();
    }

    private void load() {
        albums.clear();
        album = null;
        // From Android 13 on, reading images takes READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            // Asked once per open; the activity's resume after the answer reloads.
            if (!asked) ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 7);
            asked = true;
        } else {
            // The columns are read by index below: 0 _ID, 1 BUCKET_ID, 2 name, 3 ORIENTATION.
            // Newest-first order makes each bucket's first row its newest image.
            try (Cursor c = requireActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // query can return null, for example when the provider is unavailable; the loop
                // then adds nothing.
                while (c != null && c.moveToNext()) {
                    Album found = null;
                    // A linear scan of the albums for each row, so the cost grows with the number
                    // of rows times the number of albums.
                    for (Album a : albums) {
                        if (a.ID == c.getInt(1)) {
                            found = a;
                        }
                    }
                    if (found == null) {
                        found = new Album();
                        found.ID = c.getInt(1);
                        found.id = String.valueOf(found.ID);
                        found.name = c.getString(2);
                        // Because of the DESC order, the bucket's first row, its newest image,
                        // becomes both the cover and the thumbnail.
                        found.coverID = found.imageIdForThumb = c.getLong(0);
                        albums.add(found);
                    }
                    found.imageIdList.add(c.getLong(0));
                    found.orientationList.add(c.getInt(3));
                }
            }
        }
        // Runs even without permission, so the empty text shows while the request is pending.
        refresh();
    }

    private void refresh() {
        items.clear();
        if (album == null) {
            for (Album a : albums) {
                // orientationList.get(0) always exists, because an album is only made while a row
                // is added to it. Each tile counts how many of its images are selected.
                GridViewItem item = new GridViewItem(getActivity(), a.name, a.imageIdList.size(), true, a.imageIdForThumb, a.orientationList.get(0));
                for (long id : a.imageIdList) {
                    if (selectedIds.contains(id)) {
                        item.selectedItemCount++;
                    }
                }
                items.add(item);
            }
        } else {
            items.addAll(album.gridItems);
        }
        title.setText(album == null ? getString(R.string.gallery_title) : album.name);
        // The OK button shows only in multi-select mode; its text is filled with the selected
        // count and the maximum.
        ok.setVisibility(maxSelection > 1 ? View.VISIBLE : View.GONE);
        ok.setText(getString(R.string.gallery_ok, selectedIds.size(), maxSelection));
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(int position) {
        GridViewItem item = items.get(position);
        if (item.isDirectory()) {
            // position can index albums directly, because the album list has one tile per album in
            // the same order.
            album = albums.get(position);
            // The album's grid items are rebuilt each time it is opened.
            album.gridItems = new ArrayList<>();
            for (int i = 0; i < album.imageIdList.size(); i++)
                album.gridItems.add(new GridViewItem(getActivity(), "", 0, false, album.imageIdList.get(i), album.orientationList.get(i)));
        } else if (maxSelection == 1) {
            // A single pick goes straight to the listener without a refresh. album is never null
            // here, because photo tiles appear only inside an open album.
            if (listener != null) listener.onGalleryOkSingleImage(item.imageIdForThumb, album.ID, false, false);
            return;
        } else {
            // Tapping a selected photo removes it. At the maximum, for example 9 of 9, a tap on a
            // new photo shows the toast and changes nothing.
            int i = selectedIds.indexOf(item.imageIdForThumb);
            if (i >= 0) {
                selectedIds.remove(i);
                selectedFolders.remove(i);
            } else if (selectedIds.size() >= maxSelection) {
                Toast.makeText(getActivity(), getString(R.string.gallery_max_reached, maxSelection), Toast.LENGTH_SHORT).show();
            } else {
                selectedIds.add(item.imageIdForThumb);
                selectedFolders.add(album.ID);
            }
        }
        refresh();
    }

    /** From an album back to the album list; from the album list, cancels. */
    public void onBackPressed() {
        if (album != null) {
            album = null;
            refresh();
        } else {
            // The selection is cleared before the listener hears of the cancel.
            selectedIds.clear();
            selectedFolders.clear();
            if (listener != null) listener.onGalleryCancel();
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled cell when given one.
            if (view == null) view = getLayoutInflater().inflate(R.layout.item_gallery, parent, false);
            GridViewItem item = items.get(position);
            ImageView image = view.findViewById(R.id.gallery_image);
            TextView label = view.findViewById(R.id.gallery_label), check = view.findViewById(R.id.gallery_check);
            label.setVisibility(item.isDirectory() ? View.VISIBLE : View.GONE);
            // The label reads albums by position, which matches items because refresh builds the
            // tiles in album order.
            if (item.isDirectory()) label.setText(albums.get(position).name + " (" + albums.get(position).imageIdList.size() + ")");
            // An album tile shows the number of its images that are selected; a photo tile shows a
            // check mark when it is selected.
            int count = item.isDirectory() ? item.selectedItemCount : selectedIds.contains(item.imageIdForThumb) ? 1 : 0;
            check.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            check.setText(item.isDirectory() ? String.valueOf(count) : "\u2713");
            // The tag records which item the view shows. A view already showing this item is not
            // reloaded, and a reused view is blanked so it does not show the old thumbnail.
            if (image.getTag() != item) {
                image.setTag(item);
                image.setImageBitmap(null);
                THUMBS.execute(() -> {
                    Bitmap bitmap = item.getImage();
                    image.post(() -> {
                        // The view may have been rebound to another item while the thumbnail
                        // decoded; the tag check drops the stale bitmap.
                        if (image.getTag() == item) image.setImageBitmap(bitmap);
                    });
                });
            }
            return view;
        }
    }

    /**
     * This fragment always passes false for isAssetFolder and isCanceled.
     */
    public interface GalleryListener {
        void onGalleryOkSingleImage(long itemId, int folderId, boolean isAssetFolder, boolean isCanceled);

        void onGalleryOkImageArray(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled);

        void onGalleryOkImageArrayRemoveFragment(long[] itemIds, int[] selectedFolderIds, boolean isAssetFolder, boolean isCanceled);

        void onGalleryCancel();
    }
}
