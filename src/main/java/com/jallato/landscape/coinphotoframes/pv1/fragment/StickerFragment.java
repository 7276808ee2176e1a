/*
 * Builds a tabbed picker in which cat_pos (0 to 3) picks the catalogue that fills a ViewPager.
 * Bundled FacadeData entries come first, followed by remote sub-categories from Constant.slgn when
 * a connection is available; cat_pos 1 uses the remote list alone. onViewCreated installs a custom
 * tab provider, then fillStickerData creates one FragmentSticker page per entry, and getTabView
 * resolves each tab's icon and label with the same local-then-remote offset. The store button
 * opens DataStoreActivity with request code 200 after an interstitial, and onActivityResult jumps
 * to the sub-category page it returns. The done button sends a close call to whichever listener
 * interface baseListener implements.
 */
package com.jallato.landscape.coinphotoframes.pv1.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.DataStoreActivity;
import com.jallato.landscape.coinphotoframes.pv1.listener.BaseListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.LangSloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.StickerSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FacadeData;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * Tabbed picker for stickers, slogans, language slogans and frames, chosen by cat_pos.
 */

public class StickerFragment extends Fragment implements View.OnClickListener {
    /**
     * Receives selection and close callbacks. It is handed unchanged to every page and narrowed
     * with instanceof when the done button is tapped.
     */
    private BaseListener baseListener;
    private ViewPager viewpager;
    private SmartTabLayout viewpager_tab;
    /**
     * When true, onViewCreated opens the pager on the page named by the host activity's "cat_pos"
     * intent extra.
     */
    private boolean isHomeResourceSelected;
    /**
     * Catalogue selector used by every branch: 3, 2 and 0 pair a local FacadeData list with the
     * Constant.slgn entry at the same index, and 1 uses Constant.slgn.get(1) alone. Any other
     * value yields zero pages and launches nothing from the store button.
     */
    private int cat_pos;
    /**
     * Image loader settings for the tab icons, built only in the argument constructor.
     */
    private DisplayImageOptions options;
    /**
     * Captured in onCreateView so that intents, intent extras and the snackbar string can be read
     * later.
     */
    private FragmentActivity localActivity;
    /**
     * Passed to each FragmentSticker page as it is created.
     */
    private Bitmap bmpImageMain;
    RelativeLayout parentview;

    /**
     * Used by the framework when it re-creates the fragment. An instance made this way has a null
     * listener, options and bitmap, and cat_pos 0.
     */
    public StickerFragment() {
    }

    /**
     * Main entry point; the lint suppression covers the non-default constructor. Builds display
     * options that show a loading placeholder, use the no_image drawable for empty or failed URIs,
     * cache in memory and on disk, honour EXIF orientation and decode full ARGB_8888 bitmaps.
     */
    @SuppressLint("ValidFragment")
    public StickerFragment(BaseListener baseListener, boolean isHomeResourceSelected, int cat_pos, Bitmap bmpImageMain) {
        this.baseListener = baseListener;
        this.isHomeResourceSelected = isHomeResourceSelected;
        this.cat_pos = cat_pos;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        this.bmpImageMain = bmpImageMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        localActivity = getActivity();
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewpager_tab = (SmartTabLayout) view.findViewById(R.id.viewpager_tab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        parentview = view.findViewById(R.id.parentView);

        view.findViewById(R.id.imgStore).setOnClickListener(this);
        view.findViewById(R.id.imgDone).setOnClickListener(this);

        // The tab provider must be in place before fillStickerData calls setViewPager, because the
        // tab strip builds its tab views at that point.
        setUpTabView();
        fillStickerData();

        if (isHomeResourceSelected) {
            // The editor's extra "cat_pos" is the sub-category chosen on the store page; its page
            // comes after the bundled (local) pages, as in onActivityResult.
            int catPos = localActivity.getIntent().getIntExtra("cat_pos", 0);
            // Target page is the local count plus the extra. For example, 4 local stickers and an
            // extra of 1 select page 5, the second remote sub-category.
            if (cat_pos == 3) {
                if (ConnectivityChangeReceiver.isConnected())
                    viewpager.setCurrentItem(FacadeData.listLocalStickers.size() + catPos, true);
                else
                    viewpager.setCurrentItem(FacadeData.listLocalStickers.size() + catPos, true);

            } else if (cat_pos == 2) {
                if (ConnectivityChangeReceiver.isConnected())
                    viewpager.setCurrentItem(FacadeData.listLocalSlogans.size() + catPos, true);
                else
                    viewpager.setCurrentItem(FacadeData.listLocalSlogans.size() + catPos, true);

            } else if (cat_pos == 1) {
                // No local pages precede the remote ones for cat_pos 1, so the extra is used
                // directly as the page index.
                viewpager.setCurrentItem(catPos, true);

            } else if (cat_pos == 0) {
                if (ConnectivityChangeReceiver.isConnected())
                    viewpager.setCurrentItem(FacadeData.listLocalFrames.size() + catPos, true);
                else
                    viewpager.setCurrentItem(FacadeData.listLocalFrames.size() + catPos, true);

            }
        }
        // Keeps this instance across configuration changes, so the listener, bitmap and cat_pos
        // passed to the constructor survive the activity being re-created.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setUpTabView() {
        // Replaces SmartTabLayout's default text tabs with getTabView, which is called once per
        // page position.
        viewpager_tab.setCustomTabView((viewgroup, position, adapter) -> getTabView(viewgroup, position));
        // Every callback is empty, so page changes trigger nothing here.
        viewpager_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inflates custom_tab_icon and fills its icon and label. Below the local list's size the
     * position reads the local entry; otherwise it reads the remote sub-category at position minus
     * that size. For example, with 2 local slogans, position 4 reads remote index 2. Remote icons
     * join a fixed host prefix to getLarge(), while local icons use the stored small-image value
     * as the URI.
     */
    private View getTabView(ViewGroup viewgroup, int position) {
        String subcatIconUrl = "";
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_icon, viewgroup, false);
        ImageView iv_tab_icon = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.textView);

        // Local items come first, remote sub categories follow them
        if (cat_pos == 3) {

            // Offline, the pager holds only local pages, so only this branch is reached then.
            if (position < FacadeData.listLocalStickers.size()) {
                subcatIconUrl = FacadeData.listLocalStickers.get(position).getStickerCatSmallImg();
                textView.setText(FacadeData.listLocalStickers.get(position).getStickerCatName());
            } else {
                subcatIconUrl = "http://resources.example/" + Constant.slgn.get(3).getSubCats().get(position - FacadeData.listLocalStickers.size()).getLarge();
                textView.setText(Constant.slgn.get(3).getSubCats().get(position - FacadeData.listLocalStickers.size()).getSubCatName());
            }
        } else if (cat_pos == 2) {
            if (position < FacadeData.listLocalSlogans.size()) {
                subcatIconUrl = FacadeData.listLocalSlogans.get(position).getSloganCatSmallImg();
                textView.setText(FacadeData.listLocalSlogans.get(position).getSloganCatName());
            } else {
                subcatIconUrl = "http://resources.example/" + Constant.slgn.get(2).getSubCats().get(position - FacadeData.listLocalSlogans.size()).getLarge();
                textView.setText(Constant.slgn.get(2).getSubCats().get(position - FacadeData.listLocalSlogans.size()).getSubCatName());
            }

        } else if (cat_pos == 1) {

            // The page count for cat_pos 1 equals this sub-category count, so the position maps
            // one-to-one and stays in range.
            subcatIconUrl = "http://resources.example/" + Constant.slgn.get(1).getSubCats().get(position).getLarge();
            textView.setText(Constant.slgn.get(1).getSubCats().get(position).getSubCatName());

        } else if (cat_pos == 0) {
            if (position < FacadeData.listLocalFrames.size()) {
                subcatIconUrl = FacadeData.listLocalFrames.get(position).getFrameCatSmallImg();
                textView.setText(FacadeData.listLocalFrames.get(position).getFrameCatName());
            } else {
                subcatIconUrl = "http://resources.example/" + Constant.slgn.get(0).getSubCats().get(position - FacadeData.listLocalFrames.size()).getLarge();
                textView.setText(Constant.slgn.get(0).getSubCats().get(position - FacadeData.listLocalFrames.size()).getSubCatName());
            }
        }

        // Loading runs asynchronously. The empty listener adds nothing beyond what the display
        // options already set.
        ImageLoader.getInstance().displayImage(subcatIconUrl, iv_tab_icon, options, new SimpleImageLoadingListener() {
        });

        return view;
    }

    /**
     * Works out the page count from cat_pos and connectivity, adds one FragmentSticker per index
     * in order, then attaches the adapter and links the tab strip. Connectivity is read only here,
     * so the count stays fixed until the view is created again.
     */
    private void fillStickerData() {

        AdapterSticker adapter = new AdapterSticker(getChildFragmentManager());
        int size = 0;

        if (cat_pos == 3) {
            if (!ConnectivityChangeReceiver.isConnected()) {
                try {
                    size = FacadeData.listLocalStickers.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Online page count is local items plus remote sub categories, for example 3 local
                // stickers and 10 sub categories give 13 pages. Offline it is the local count
                // alone.
                try {
                    size = FacadeData.listLocalStickers.size() + Constant.slgn.get(3).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cat_pos == 2) {
            try {
                if (!ConnectivityChangeReceiver.isConnected()) {
                    try {
                        size = FacadeData.listLocalSlogans.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        size = FacadeData.listLocalSlogans.size() + Constant.slgn.get(2).getSubCats().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (cat_pos == 1) {
            try {
                // cat_pos 1 does not check connectivity, so even offline it relies on
                // Constant.slgn being populated.
                size = Constant.slgn.get(1).getSubCats().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cat_pos == 0) {
            try {
                if (!ConnectivityChangeReceiver.isConnected()) {
                    try {
                        size = FacadeData.listLocalFrames.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This online lookup has no inner try, so a failure is caught by the outer
                    // handler and size stays 0.
                    size = FacadeData.listLocalFrames.size() + Constant.slgn.get(0).getSubCats().size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A lookup that throws in the branches above leaves size at 0, so the pager has no pages.
        for (int i = 0; i < size; ++i) {
            try {
                // Pages are added in index order, so the page at index i normally carries index i.
                // If one creation fails, that page is skipped and the later pages shift down by
                // one.
                adapter.addFragmentSticker(getFragment(i), "FragmentSticker");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setAdapter must run before setViewPager, so the tab strip sees the final page count and
        // builds one tab per page.
        viewpager.setAdapter(adapter);
        viewpager_tab.setViewPager(viewpager);
    }

    /**
     * Each call makes a fresh page; the adapter later returns these stored instances through
     * getItem.
     */
    private Fragment getFragment(int i) {
        return new FragmentSticker(cat_pos, baseListener, i, bmpImageMain);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgStore:
                // The store needs a connection; offline, only a snackbar is shown on parentview.
                if (ConnectivityChangeReceiver.isConnected()) {
                    // Navigation waits on the interstitial: the store opens once the ad is
                    // dismissed or reports an error, so a failed ad still lets the user through.
                    AdsManager.GoToNextActivity(getActivity(), new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // cat_type always equals cat_pos. Because startActivityForResult is
                            // called on the fragment, the request code 200 result comes back to
                            // this fragment's onActivityResult.
                            if (cat_pos == 3) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 3), 200);
                            } else if (cat_pos == 2) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 2), 200);
                            } else if (cat_pos == 1) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 1), 200);
                            } else if (cat_pos == 0) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 0), 200);
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (cat_pos == 3) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 3), 200);
                            } else if (cat_pos == 2) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 2), 200);
                            } else if (cat_pos == 1) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 1), 200);
                            } else if (cat_pos == 0) {
                                startActivityForResult(new Intent(localActivity, DataStoreActivity.class)
                                        .putExtra("resultCode", 200)
                                        .putExtra("cat_type", 0), 200);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    Snackbar.make(parentview, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
                break;

            case R.id.imgDone:
                // Interfaces are checked in order, so a listener implementing several of them
                // receives only the first matching close call.
                if (baseListener instanceof StickerSelectedListener) {
                    ((StickerSelectedListener) baseListener).onStickerClosed();

                } else if (baseListener instanceof SloganSelectedListener) {
                    ((SloganSelectedListener) baseListener).onSloganClosed();

                } else if (baseListener instanceof LangSloganSelectedListener) {
                    ((LangSloganSelectedListener) baseListener).onLangSloganClosed();

                } else if (baseListener instanceof FrameSelectedListener) {
                    ((FrameSelectedListener) baseListener).onFrameClosed();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results from the store launch. resultCode is not inspected, and a result
        // without extras leaves the current page unchanged.
        if (requestCode == 200) {
            if (data != null && data.getExtras() != null) {
                // "cat_pos" is the chosen sub-category of this fragment's type; its page comes
                // after the bundled (local) pages.
                int catPos = data.getExtras().getInt("cat_pos", 0);

                // Uses the same offset rule as onViewCreated: the local page count plus the
                // returned index. For example, 3 local stickers and index 0 select page 3, the
                // first remote sub-category.
                if (cat_pos == 3) {
                    if (ConnectivityChangeReceiver.isConnected())
                        viewpager.setCurrentItem(FacadeData.listLocalStickers.size() + catPos, true);
                    else
                        viewpager.setCurrentItem(FacadeData.listLocalStickers.size() + catPos, true);

                } else if (cat_pos == 2) {
                    if (ConnectivityChangeReceiver.isConnected())
                        viewpager.setCurrentItem(FacadeData.listLocalSlogans.size() + catPos, true);
                    else
                        viewpager.setCurrentItem(FacadeData.listLocalSlogans.size() + catPos, true);

                } else if (cat_pos == 1) {
                    // No local pages come first for cat_pos 1, so the returned index is the page
                    // index.
                    viewpager.setCurrentItem(catPos, true);

                } else if (cat_pos == 0) {
                    // For frames, 5 local frames and a returned index of 2 select page 7.
                    if (ConnectivityChangeReceiver.isConnected())
                        viewpager.setCurrentItem(FacadeData.listLocalFrames.size() + catPos, true);
                    else
                        viewpager.setCurrentItem(FacadeData.listLocalFrames.size() + catPos, true);

                }
            }
        }
    }

    /**
     * Holds pages and titles in parallel lists, so entry i of each belongs to page i. getItem
     * returns stored instances rather than building new ones, and the page count is the size of
     * the fragment list.
     */
    static class AdapterSticker extends FragmentPagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        AdapterSticker(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists grow together here, which keeps getPageTitle and getItem aligned by position.
         */
        void addFragmentSticker(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every title is "FragmentSticker"; the visible tabs come from getTabView instead.
            return mFragmentTitleList.get(position);
        }
    }
}
