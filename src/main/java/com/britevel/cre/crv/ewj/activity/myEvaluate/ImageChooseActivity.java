/*
 * Shows one album's photos in a grid and lets the user toggle them in and out of
 * EvaluateActivity's static selectedImgs list. The photos and the album title arrive as intent
 * extras. Each tap flips the item's isSelected flag and adds or removes it in the shared list, up
 * to the cap passed in. The finish button only closes the page, because selections are already in
 * the shared list, which EvaluateActivity reads in onResume.
 */
package com.britevel.cre.crv.ewj.activity.myEvaluate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.evaluate.ImageGridAdapter;
import com.britevel.cre.crv.ewj.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 晒图
 */
@SuppressLint("ShowToast")
public class ImageChooseActivity extends Activity {
	private TextView mBucketNameTv;
	private List<PhotoBean> mDataList = new ArrayList<PhotoBean>();
	private String mBucketName;
	private ImageGridAdapter mAdapter;
	private GridView mGridView;
	private Button mFinishBtn;
	private int availableSize;// 可添加图片数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_evaluate_image_choose);
		// Unchecked cast of the serialized extra; a missing extra falls back to an empty grid.
		mDataList = (List<PhotoBean>) getIntent().getSerializableExtra("image_list");
		if (null == mDataList) {
			mDataList = new ArrayList<PhotoBean>();
		}
		mBucketName = getIntent().getStringExtra("buck_name");
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		// The cap defaults to five when the caller sets none.
		availableSize = getIntent().getIntExtra("can_add_image_size", 5);
		initView();
		initListener();
	}

	private void initListener() {
		mFinishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				PhotoBean imageItem = mDataList.get(position);
				if (imageItem.isSelected) {
					imageItem.isSelected = false;
					EvaluateActivity.selectedImgs.remove(imageItem);
				} else {
					// The limit is checked against the total size of the shared list, so pictures
					// added earlier, including camera photos, count toward it.
					if (EvaluateActivity.selectedImgs.size() >= availableSize) {
						Toast.makeText(ImageChooseActivity.this, "最多选择" + availableSize + "张图片", 0).show();
						return;
					}
					imageItem.isSelected = true;
					EvaluateActivity.selectedImgs.add(imageItem);
				}
				// Shows the count against the cap, e.g. three chosen out of five gives "完成(3/5)".
				mFinishBtn.setText("完成" + "(" + EvaluateActivity.selectedImgs.size() + "/" + availableSize + ")");
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title);
		mBucketNameTv.setText(mBucketName);

		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		// Set at startup as well, so the count reflects pictures chosen before this page opened.
		mFinishBtn.setText("完成" + "(" + EvaluateActivity.selectedImgs.size() + "/" + availableSize + ")");
		mAdapter.notifyDataSetChanged();
	}

}
