/*
 * Shows activity rows, each an activity image above a horizontal nested list of that activity's
 * goods; the goods list at index j belongs to the image at index j. Each bind creates a new
 * RmdGoodItemAdapter for the row and passes its product and "more" clicks on to this adapter's
 * listener, adding the row index. Image clicks use the listener each holder captured at creation,
 * so setOnItemClickListener should be called before rows are built. Nested clicks read the adapter
 * field at click time.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动和商品adapter
 */
public class RmdActAdapter extends RecyclerView.Adapter<RmdActAdapter.ViewHolder> {

	/** 活动图片列表 */
	private List<ImageBean> images;
	
	/** 活动商品列表 */
	private List<List<GoodsBean>> goodsLists;

	private Context context;
	
	/**
	 * Passed unchanged to every nested RmdGoodItemAdapter; the three-argument constructor leaves
	 * both false.
	 */
	private boolean itemFlagOne = false;
	private boolean itemFlagTwo = false;
	
	public RmdActAdapter(Context context, boolean itemFlagOne, boolean itemFlagTwo) {
		
		this.context = context;
		this.itemFlagOne = itemFlagOne;
		this.itemFlagTwo = itemFlagTwo;
	}
	
	/**
	 * Stores the given lists themselves, so a later updateData clears and refills the caller's own
	 * lists.
	 */
	public RmdActAdapter(Context context, List<ImageBean> imageList,
			List<List<GoodsBean>> goodsLists) {
		super();

		setData(context, imageList, goodsLists);
	}

	public void updateData(List<ImageBean> imageList, List<List<GoodsBean>> allGoodsLists) {
		
		if (images != null) {
			
			images.clear();
		} else {
			
			images = new ArrayList<ImageBean>();
		}
		
		if (imageList != null) {
			
			images.addAll(imageList);
		}
		
		if (goodsLists != null) {
			
			goodsLists.clear();
		} else {
			
			goodsLists = new ArrayList<List<GoodsBean>>();
		}
		
		if (allGoodsLists != null) {
			
			goodsLists.addAll(allGoodsLists);
		}
		
		notifyDataSetChanged();
	}
	
	private void setData(Context context, List<ImageBean> imageList,
			List<List<GoodsBean>> goodsLists) {
		
		this.context = context;
		images = imageList;
		this.goodsLists = goodsLists;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_rmd_act_list, viewGroup, false);
		ViewHolder vh = new ViewHolder(itemView, i, this.listener);
		vh.itemView.setTag(vh);

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int j) {

		ImageBean imageBean = images.get(j);
		
		viewHolder.productImage.setImageURI(imageBean.getImgUrl());
		
		// Rows without a matching goods list hide the nested list. For example, five images with
		// three goods lists hide it on rows 3 and 4.
		if (goodsLists != null && j < goodsLists.size()) {
			
			RmdGoodItemAdapter rmdGoodsAdapter = new RmdGoodItemAdapter(
					context, goodsLists.get(j), itemFlagOne, itemFlagTwo);
			viewHolder.goodsList.setAdapter(rmdGoodsAdapter);
			rmdGoodsAdapter.setOnItemClickListener(new RmdGoodItemAdapter.OnRmdItemClickListener() {
				
				@Override
				public void onItemClick(View view, GoodsBean commodity, int pos) {
					if (listener != null) {
						
						// The third argument is the activity row and the fourth is the position
						// inside its goods list.
						listener.onProductClick(view, commodity, j, pos);
					}
				}

				@Override
				public void onMoreClick(View view) {
					
					if (listener != null) {
						
						listener.onAdviseClick(view, j);
					}
				}
			});
			viewHolder.goodsList.setVisibility(View.VISIBLE);
		} else {
			
			viewHolder.goodsList.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return (images == null) ? 0 : images.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView productImage;
		private RecyclerView goodsList;
		
		RmdActClickListener listener;

		public ViewHolder(View v, int type, RmdActClickListener listener) {
			super(v);

			productImage = (SimpleDraweeView) v.findViewById(R.id.imgProduct);
			
			goodsList = (RecyclerView) v.findViewById(R.id.recycRmdGoods);
			// Horizontal with auto-measure, so the nested list sizes itself to its items inside
			// the row.
			LinearLayoutManager manager = new LinearLayoutManager(RmdActAdapter.this.context);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			manager.setAutoMeasureEnabled(true);
			goodsList.setLayoutManager(manager);
			
			this.listener = listener;
			
			productImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ViewHolder.this.listener != null) {
						
						ViewHolder.this.listener.onAdviseClick(v, getPosition());
					}
				}
			});
		}

	}

	RmdActClickListener listener;

	public void setOnItemClickListener(RmdActClickListener listener) {
		this.listener = listener;
	}

	public interface RmdActClickListener {
		public void onAdviseClick(View view, int position);
		public void onProductClick(View view, GoodsBean commodity, int pos, int curPos);
	}
}
