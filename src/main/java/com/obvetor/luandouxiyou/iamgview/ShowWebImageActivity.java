/*
 * Displays a full-size network image whose URL arrives in the intent extra "image". onCreate wires
 * the touch listener and starts GetDataTask, which downloads and decodes the image off the UI
 * thread. The task stores the result in the shared bitmap field, which onPostExecute shows and
 * dianji saves to the gallery. Until the task finishes, or when loading fails, bitmap is null and
 * dianji only shows a toast. Touching the image builds a new ZoomableImageView and finishes the
 * activity when that view's listener field is null.
 */
package com.obvetor.luandouxiyou.iamgview;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obvetor.luandouxiyou.MyBaseActivity;
import com.obvetor.luandouxiyou.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 点击网络图片，显示大图的Activity
 *
 */
public class ShowWebImageActivity extends MyBaseActivity {
	private Button saveButton = null;
	private String imagePath = null; //图片路径
	private ZoomableImageView imageView = null;
	public Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_show_webimage);
		//从上一个Activity获取信息
		imagePath = getIntent().getStringExtra("image");

		
		saveButton = (Button)findViewById(R.id.button);
		saveButton.setText("保存图片");

		//显示网络图片
		imageView = (ZoomableImageView)findViewById(R.id.show_webimage_imageview);
		imageView.setOnImageTouchedListener(new OnImageTouchedListener() {
			@Override
			public void onImageTouched() {
				// The listener field checked below belongs to this newly built view, not to the
				// one on screen.
				ZoomableImageView imageView = new ZoomableImageView(getApplicationContext());
				//自动关闭该Activity
				if (imageView.mImageTouchedListener == null) {
					ShowWebImageActivity.this.finish();
				}
			}
		});
		new GetDataTask().execute(); 
	}

	/**
	 * Title of the saved picture is the image URL; the description is empty.
	 */
	public void dianji(View v){
		ContentResolver cr = this.getContentResolver();
		if(bitmap==null){
			Toast.makeText(getApplicationContext(), "图片未加载成功", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// Appending "" turns a null imagePath into the title "null".
				MediaStore.Images.Media.insertImage(cr, bitmap, imagePath+"", "");
				Toast.makeText(getApplicationContext(), "图片已保存至相册", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
	/***
	 * 根据URL获取网络图片
	 */
	public static Drawable loadImageFromUrl(String imageUrl) throws IOException {
		// url.getContent opens the connection and returns its stream, which createFromStream
		// decodes fully before it is closed.
		URL url = new URL(imageUrl);
		InputStream stream = (InputStream) url.getContent();
		Drawable drawable = Drawable.createFromStream(stream, "src");
		stream.close();
		return drawable;
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			Bitmap loaded = null;
			try {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) loadImageFromUrl(imagePath);
				// Content that doesn't decode as an image gives no drawable.
				if (bitmapDrawable != null) {
					loaded = bitmapDrawable.getBitmap();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This is assigned even after an IOException or an undecodable image, leaving bitmap null.
			bitmap = loaded;

			// The returned array goes unused; onPostExecute reads the bitmap field, and AsyncTask
			// makes that write visible on the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// A failed load leaves the view as it was.
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * These three overrides are empty; all setup happens in onCreate.
	 */
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
