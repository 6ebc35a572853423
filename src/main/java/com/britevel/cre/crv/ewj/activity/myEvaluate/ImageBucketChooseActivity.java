/*
 * Lists the device's images grouped by album. It reads the media store newest-modified first and
 * groups the rows by bucket name. Each list row shows the bucket name and its image count. Tapping
 * a row opens ImageChooseActivity with that bucket's PhotoBean list, the bucket name and the count
 * of images that may still be added, then finishes this page. Images already in
 * EvaluateActivity.selectedImgs reuse those same objects.
 */
package com.britevel.cre.crv.ewj.activity.myEvaluate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.utils.ImageShow.IntentConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 选择相册：按相册列出手机里的图片，点进相册选图
 */
public class ImageBucketChooseActivity extends Activity {
	/**
	 * The LinkedHashMap keeps insertion order, so buckets appear in the order their newest image
	 * was read.
	 */
	private Map<String, ArrayList<PhotoBean>> mBuckets = new LinkedHashMap<String, ArrayList<PhotoBean>>();
	private List<String> mBucketNames;
	/**
	 * Defaults to MAX_IMAGE_SIZE when the caller passes none, and is passed on unchanged.
	 */
	private int availableSize;// 可添加图片数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, IntentConstants.MAX_IMAGE_SIZE);
		loadBuckets();
		// Positions in the list map to names through this snapshot of the keys, so items must be
		// built in the same order.
		mBucketNames = new ArrayList<String>(mBuckets.keySet());

		List<String> items = new ArrayList<String>();
		for (String name : mBucketNames) {
			// For example, a bucket "Camera" holding 12 images shows as "Camera(12)".
			items.add(name + "(" + mBuckets.get(name).size() + ")");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = mBucketNames.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, mBuckets.get(name));
				intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, name);
				intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, availableSize);
				startActivity(intent);
				// Finishing takes this page off the back stack.
				finish();
			}
		});
		setContentView(listView);
	}

	/**
	 * 读取媒体库的图片，按相册分组；已选中的图片沿用 EvaluateActivity 里的同一对象
	 */
	private void loadBuckets() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// With no cursor, no buckets are built and the list shows empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(2);
			PhotoBean bean = null;
			// Scans every selected image for each row without stopping early, so if two selected
			// beans share a path the last one is used.
			for (PhotoBean selected : EvaluateActivity.selectedImgs) {
				// A row with a null path never matches a selected image and always gets a new
				// bean.
				if (path != null && path.equals(selected.sourcePath)) {
					bean = selected;
				}
			}
			if (bean == null) {
				bean = new PhotoBean();
				bean.imageId = cursor.getString(0);
				bean.sourcePath = path;
			}
			// A null bucket name is a valid key here and shows as "null(n)".
			String name = cursor.getString(1);
			if (!mBuckets.containsKey(name)) {
				mBuckets.put(name, new ArrayList<PhotoBean>());
			}
			mBuckets.get(name).add(bean);
		}
		cursor.close();
	}
}
