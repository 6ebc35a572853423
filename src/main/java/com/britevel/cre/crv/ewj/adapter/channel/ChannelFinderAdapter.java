/*
 * Shows discovery entries, each with a date, column name, tag, like count, banner image and a like
 * icon that appears pressed when isLike is "Y". Data comes in through updateData, which copies the
 * list but does not notify the RecyclerView, so the caller decides how to signal changes. Partial
 * updates arrive as payloads: the three-argument onBindViewHolder reads a Bundle of changed fields
 * and updates only those views, and an empty payload list falls back to a full bind. Taps on the
 * row and on the like count go to two methods of one listener, which each holder captures when it
 * is created.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.FindInfoBean;
import com.britevel.cre.crv.lib.utils.NetworkUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道发现页面adapter
 */
public class ChannelFinderAdapter extends RecyclerView.Adapter<ChannelFinderAdapter.ViewHolder> {

	private Context context;
	private List<FindInfoBean> beans;

	public ChannelFinderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_channel_finder_item, parent, false);
		ViewHolder holder = new ChannelFinderAdapter.ViewHolder(v,itemClickListener);
		holder.itemView.setTag(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Every field is set on each bind, because a recycled holder may still show an earlier
		// item's values.
		FindInfoBean bean = beans.get(position);
		holder.date.setText(bean.getDay());
		holder.subject.setText(bean.getColumnName());
		holder.tags.setText(bean.getTag());
		holder.support.setText(bean.getLikeAmount());
		holder.image.setImageURI(bean.getInfoBanner());
		// Any other value, including null, shows the normal icon.
		if("Y".equals(bean.getIsLike())){
			holder.support.setCompoundDrawables(null, null,
					NetworkUtil.getResourceId(context.getResources().getDrawable(R.drawable.ic_support_pressed)),
					null);
		}else{
			holder.support.setCompoundDrawables(null, null,
					NetworkUtil.getResourceId(context.getResources().getDrawable(R.drawable.ic_support_normal)),
					null);
		}
	}

	/**
	 * notification item
	 * position:更改position
	 *
	 * payloads:这个参数很容易被忽视，该参数携带了调用这个方法之后传过来的数据或信号，如果为空，说明这是在执行全范围的刷新
	 * 否则就是局部刷新。需要在onBindViewHolder的子类中使用payloads进行局部刷新
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
		// RecyclerView.Adapter's base version calls the two-argument bind, so the row is filled
		// from the bean before any payload values are applied on top.
		super.onBindViewHolder(holder,position,payloads);
		if(payloads.isEmpty()) {
			onBindViewHolder(holder,position);
		}else{
			Log.d("ChannelFinderAdapter","onBindViewHolder"+payloads.size());
			// Only the first payload is read, and it must be a Bundle; it may carry the keys day,
			// likeAmount, infoBanner, tag and isLike.
			Bundle b = (Bundle)payloads.get(0);
			// A missing or empty string leaves that view unchanged, so a Bundle needs only the
			// fields that changed.
			if(!TextUtils.isEmpty(b.getString("day"))){
				holder.date.setText(b.getString("day"));
			}
			if(!TextUtils.isEmpty(b.getString("likeAmount"))){
				holder.support.setText(b.getString("likeAmount"));
			}
			if(!TextUtils.isEmpty(b.getString("infoBanner"))){
				holder.image.setImageURI(b.getString("infoBanner"));
			}
			if(!TextUtils.isEmpty(b.getString("tag"))){
				holder.tags.setText(b.getString("tag"));
			}
			// Unlike the other keys, isLike is always applied: a Bundle without it resets the icon
			// to normal.
			if("Y".equals(b.getString("isLike"))){
				holder.support.setCompoundDrawables(null, null,
						NetworkUtil.getResourceId(context.getResources().getDrawable(R.drawable.ic_support_pressed)),
						null);
			}else{
				holder.support.setCompoundDrawables(null, null,
						NetworkUtil.getResourceId(context.getResources().getDrawable(R.drawable.ic_support_normal)),
						null);
			}
		}
	}

	/**
	 * Returns the adapter's own copy, so editing it changes what later binds show.
	 */
	public List<FindInfoBean> getData() {
		return beans;
	}

	public void updateData(List<FindInfoBean> beans){
		// The copy keeps later changes to the caller's list out of the adapter; a null argument
		// throws, since ArrayList's copy constructor needs a collection.
		this.beans = new ArrayList<>(beans);
	}

	@Override
	public int getItemCount() {
		return beans == null?0:beans.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private SimpleDraweeView image;
		private TextView date;
		private TextView subject;
		private TextView tags;
		private TextView support;
		OnItemClickListener listener;

		public ViewHolder(View itemView,OnItemClickListener listener) {
			super(itemView);
			image = (SimpleDraweeView) itemView.findViewById(R.id.imgSubject);
			date = (TextView) itemView.findViewById(R.id.tvDate);
			subject = (TextView) itemView.findViewById(R.id.tvSubject);
			tags = (TextView) itemView.findViewById(R.id.tvTags);
			support = (TextView) itemView.findViewById(R.id.tvSupport);

			this.listener = listener;
			itemView.setOnClickListener(this);
			// The like count has its own click listener, so taps on it go to onSupportClick and do
			// not also reach onItemClick.
			support.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(ViewHolder.this.listener != null){
						ViewHolder.this.listener.onSupportClick(view,getAdapterPosition());
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			if(listener != null){
				listener.onItemClick(v,getAdapterPosition());
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		void onSupportClick(View view, int position);
	}

	/**
	 * Read only in onCreateViewHolder, so it should be set before rows are created.
	 */
	OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
