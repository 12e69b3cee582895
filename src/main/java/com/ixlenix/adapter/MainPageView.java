/*
 * Pager adapter for an endlessly repeating image slideshow. The constructor builds one ImageView
 * per slide up front, starts loading its picture and tags it with the slide's link. Tapping an
 * image opens WebPage with that tag as the "url" extra.
 */
package com.ixlenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.beans.PageSlide;
import com.ixlenix.school.WebPage;

public class MainPageView extends PagerAdapter {
	public ImageView[] mImageViews;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private ImageView imageView;
	private Intent intent;

	public MainPageView(Context ct, PageSlide result) {
		mContext = ct;
		bitmapUtils = new BitmapUtils(ct);
		mImageViews = new ImageView[result.List.size()];

		for (int i = 0; i < result.List.size(); i++) {
			LogUtils.i("url=" + result.List.get(i).F3 + "/");
			imageView = new ImageView(ct);
			imageView.setTag(result.List.get(i).F3);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(mContext, WebPage.class);
					intent.putExtra("url", v.getTag().toString());

					mContext.startActivity(intent);

				}
			});
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(imageView,
					"http://slides.example" + result.List.get(i).F2);

			mImageViews[i] = imageView;
		}
	}

	@Override
	public int getCount() {
		// A count of Integer.MAX_VALUE lets the pager keep scrolling. Each position maps to a
		// slide by modulo, so with four slides position 9 shows slide 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		try {
			// The one view per slide is reused for every position that maps to it. Adding a view
			// that still has a parent throws; that exception is swallowed and the attached view is
			// returned.
			container.addView(mImageViews[position
					% mImageViews.length], 0);
		} catch (Exception e) {
		}
		return mImageViews[position % mImageViews.length];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With three or fewer slides no view is ever removed, so the attached views stay in place
		// for the positions that reuse them.
		if (mImageViews.length > 3) {
			container.removeView(mImageViews[position
					% mImageViews.length]);
		}
	}
}
