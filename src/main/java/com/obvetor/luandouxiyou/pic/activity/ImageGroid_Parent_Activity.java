/*
 * Lists the images in external storage, newest first, as thumbnails with check boxes, and keeps
 * the chosen paths in the shared Bimp.drr list. onCreate calls loadImages once, which reads
 * MediaStore into bucket and marks images already in Bimp.drr. The adapter reads bucket for its
 * count and rows, and gets each picture through thumb, which caches decoded thumbnails. A tap
 * changes both Bimp.drr and the item's isSelected flag, then redraws the grid.
 */
package com.obvetor.luandouxiyou.pic.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.lookpic.Bimp;
import com.obvetor.luandouxiyou.lookpic.ImageBucket;
import com.obvetor.luandouxiyou.lookpic.ImageItem;

import java.util.ArrayList;

/**
 * Grid of the device's images. A tap toggles an image in Bimp.drr (nine at most);
 * PublishedActivity decodes them when it resumes.
 */
public class ImageGroid_Parent_Activity extends Activity {
	private final ImageBucket bucket = new ImageBucket();
	/**
	 * LruCache's default sizeOf counts entries, so at most 60 thumbnails are held and the least
	 * recently used are dropped first.
	 */
	private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(60);
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// This must run before the adapter is attached, because getCount returns bucket.count,
		// which loadImages sets.
		loadImages();
		GridView grid = (GridView) findViewById(R.id.image_grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = bucket.imageList.get(position);
				// A selected image is always removed. The limit of nine applies only when adding,
				// so a deselect works even with nine chosen.
				if (item.isSelected) {
					Bimp.drr.remove(item.imagePath);
				} else if (Bimp.drr.size() >= 9) {
					Toast.makeText(ImageGroid_Parent_Activity.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
					// This returns before the flag flips, so the item stays unselected and matches
					// Bimp.drr.
					return;
				} else {
					Bimp.drr.add(item.imagePath);
				}
				// Both branches that change Bimp.drr reach this line, which keeps isSelected equal
				// to whether the path is in the list.
				item.isSelected = !item.isSelected;
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.image_grid_done).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is handed back as a result, because the choice already lives in
				// Bimp.drr.
				finish();
			}
		});
	}

	private void loadImages() {
		bucket.imageList = new ArrayList<ImageItem>();
		// Only the id and the file path are read, and DATE_ADDED DESC puts the newest images
		// first.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor returns before bucket.count is set.
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = c.getString(0);
			item.imagePath = c.getString(1);
			// Images chosen on an earlier visit start out checked.
			item.isSelected = Bimp.drr.contains(item.imagePath);
			bucket.imageList.add(item);
		}
		c.close();
		bucket.count = bucket.imageList.size();
	}

	/** Decodes the image at about 120 pixels; null when it can't be decoded. */
	private Bitmap thumb(String path) {
		Bitmap bm = thumbs.get(path);
		if (bm == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			// The first decode read only the bounds. For example, 4000x3000 gives 4000/120 = 33,
			// and the decoder rounds that down to a power of two, 32, which gives about 125x93.
			// Images smaller than 120 give 0, which becomes 1.
			o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 120);
			o.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(path, o);
			// A null result is not cached, so an image that fails to decode is tried again on
			// every getView.
			if (bm != null) {
				thumbs.put(path, bm);
			}
		}
		return bm;
	}

	private class ImageAdapter extends BaseAdapter {
		public int getCount() {
			return bucket.count;
		}

		public Object getItem(int position) {
			return bucket.imageList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, so every field below has to be set again on each bind.
			View v = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.image_grid_item, parent, false);
			ImageItem item = bucket.imageList.get(position);
			Bitmap bm = thumb(item.imagePath);
			((ImageView) v.findViewById(R.id.image_grid_item_image)).setImageBitmap(bm);
			TextView path = (TextView) v.findViewById(R.id.image_grid_item_path);
			path.setText(item.imagePath);
			// The path text shows only when no thumbnail could be decoded.
			path.setVisibility(bm == null ? View.VISIBLE : View.GONE);
			((CheckBox) v.findViewById(R.id.image_grid_item_check)).setChecked(item.isSelected);
			return v;
		}
	}
}
