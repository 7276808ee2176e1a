package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import android.os.AsyncTask;

import com.jallato.landscape.coinphotoframes.pv1.AppController;

import java.io.IOException;
import java.util.ArrayList;

public class FacadeData {

    /**
     * These lists are shared app-wide and refilled on each initializeWith call. Being final, the
     * list objects themselves stay in place and only their contents change.
     */
    public static final ArrayList<SloganData.NormalSloganSub> listLocalSlogans = new ArrayList<>();
    public static final ArrayList<StickerData.NormalStickerSub> listLocalStickers = new ArrayList<>();
    public static final ArrayList<FrameData.FrameSub> listLocalFrames = new ArrayList<>();

    /**
     * Returns at once, before any asset has been read.
     */
    public static void initializeWith() {
        new ListData().execute();
    }

    static class ListData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before the background work stops a repeated call from appending the same
            // categories a second time.
            listLocalSlogans.clear();
            listLocalStickers.clear();
            listLocalFrames.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            listSloganData();

            listStickerData();

            listFrameData();
            return null;
        }
    }

    private static void listSloganData() {
        try {
            String[] fileCategories = AppController.getInstance().getApplicationContext().getAssets().list("slogan");
            if (fileCategories.length != 0) {
                for (String catName : fileCategories) {
                    try {
                        SloganData.NormalSloganSub sloganSub = new SloganData.NormalSloganSub();
                        // Inside each category folder, the entry at index 0 is used as the image
                        // subfolder and the entry at index 1 as the thumbnail file. Each category
                        // folder therefore needs at least two entries.
                        String[] sloganPaths = AppController.getInstance().getApplicationContext().getAssets().list("slogan/" + catName);
                        sloganSub.setOffline(true);
                        sloganSub.setSloganCatSmallImg("assets://slogan/" + catName + "/" + sloganPaths[1]);
                        sloganSub.setSloganCatName(catName);
                        sloganSub.setSloganImages(listData(new ArrayList<String>(), "slogan/" + catName + "/" + sloganPaths[0]));
                        listLocalSlogans.add(sloganSub);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void listStickerData() {
        try {
            String[] fileCategories = AppController.getInstance().getApplicationContext().getAssets().list("sticker");
            if (fileCategories.length != 0) {
                for (String catName : fileCategories) {
                    StickerData.NormalStickerSub stickerSub = new StickerData.NormalStickerSub();
                    // Here the IOException reaches the outer catch, so any sticker categories
                    // after a failing one are not added. The same holds for frames below.
                    String[] stickerPaths = AppController.getInstance().getApplicationContext().getAssets().list("sticker/" + catName);
                    stickerSub.setOffline(true);
                    stickerSub.setStickerCatSmallImg("assets://sticker/" + catName + "/" + stickerPaths[1]);
                    stickerSub.setStickerCatName(catName);
                    stickerSub.setStickerImages(listData(new ArrayList<String>(), "sticker/" + catName + "/" + stickerPaths[0]));
                    listLocalStickers.add(stickerSub);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void listFrameData() {
        try {
            String[] fileCategories = AppController.getInstance().getApplicationContext().getAssets().list("frame");
            if (fileCategories.length != 0) {
                for (String catName : fileCategories) {
                    FrameData.FrameSub frameSub = new FrameData.FrameSub();
                    String[] framePaths = AppController.getInstance().getApplicationContext().getAssets().list("frame/" + catName);
                    frameSub.setOffline(true);
                    frameSub.setFrameCatSmallImg("assets://frame/" + catName + "/" + framePaths[1]);
                    frameSub.setFrameCatName(catName);
                    frameSub.setFrameImages(listData(new ArrayList<String>(), "frame/" + catName + "/" + framePaths[0]));
                    listLocalFrames.add(frameSub);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static ArrayList<String> listData(ArrayList<String> stringArrayList, String folder) {
        try {
            String[] imagePaths = AppController.getInstance().getApplicationContext().getAssets().list(folder);
            if (imagePaths.length != 0) {
                for (String imageName : imagePaths) {
                    stringArrayList.add("assets://" + folder + "/" + imageName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringArrayList;
    }
}
