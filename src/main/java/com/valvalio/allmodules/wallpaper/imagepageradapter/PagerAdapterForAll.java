/*
 * Pages through a fixed list of ready-made ImageViews. The view for a position is added to the
 * container when the pager asks for it and removed when the page is dropped. The list is held by
 * reference, and its size is the page count.
 */
package com.valvalio.allmodules.wallpaper.imagepageradapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagerAdapterForAll extends PagerAdapter {

	private List<ImageView> images;

	public PagerAdapterForAll(List<ImageView> imagelist) {
		super();
		this.images = imagelist;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = images.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView(images.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so a page matches only its own
		// view.
		return view==object;
	}
}
