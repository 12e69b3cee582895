/*
 * Shows a grid of images from a caller-owned list of paths, plus one extra trailing cell. Every
 * cell is inflated fresh, with no recycling. A cell that holds a path shows a delete marker and
 * starts an ImgAsync, which loads the bitmap off the main thread and sets it on that cell's image
 * when done.
 */
package com.ixlenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;

import java.util.List;

public class ImgAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ImgAsync imgasync;
	public List<String> lst;

	public ImgAdapter(Context context, List<String> lst) {
		mInflater = LayoutInflater.from(context);
		this.lst = lst;
	}

	public int getCount() {
		// The extra count is the trailing cell. With three paths the grid has four cells, and
		// position 3 is the one without a path.
		return lst.size() + 1;
	}

	public Object getItem(int Index) {
		return lst.get(Index);
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = mInflater.inflate(R.layout.img_item, null);

		// Position 0 gets the camera background and every other cell gets the add-image
		// background. A loaded bitmap is drawn as the image source on top of that background.
		if (position == 0) {
			convertView.findViewById(R.id.img_user)
					.setBackgroundResource(R.drawable.add_camera);
		} else {
			convertView.findViewById(R.id.img_user)
					.setBackgroundResource(R.drawable.addimagebtn);
		}
		if (position != lst.size()) {
			convertView.findViewById(R.id.del_img)
					.setVisibility(View.VISIBLE);
			imgasync = new ImgAsync((ImageView) convertView.findViewById(R.id.img_user));
			imgasync.execute(lst.get(position));
		} else {
			convertView.findViewById(R.id.del_img)
					.setVisibility(View.GONE);
			((ImageView) convertView.findViewById(R.id.img_user)).setImageBitmap(null);
		}
		return convertView;
	}

	final class ViewHolder {
		ImageView img_user;
		ImageView del_img;
	}

	public class ImgAsync extends AsyncTask<String, Integer, Bitmap> {
		public ImageView img_user;

		public ImgAsync(ImageView img_user) {
			this.img_user = img_user;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			img_user.setImageBitmap(result);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return Tools.getimage(params[0]);
		}

	}
}
