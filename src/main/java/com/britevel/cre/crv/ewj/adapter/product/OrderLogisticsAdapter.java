/*
 * Lists the logistics entries of an order as a vertical timeline, each row showing a time, a
 * description, a state dot and the line segments above and below it. setHolder first puts every
 * row back to the plain gray style, and only then restyles position 0 in red with a pulsing tag
 * image and no line above it. The reset must come first because getView reuses recycled rows.
 * Without it, a row that once showed position 0 would keep its red style at another position.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.LogisticsInfoBean;

import java.util.List;

public class OrderLogisticsAdapter extends BaseAdapter
{
	private Context mContext;
	private List< LogisticsInfoBean > items;

	public OrderLogisticsAdapter( Context context, List< LogisticsInfoBean > items ) 
	{

		this.mContext = context;
		this.items = items;
	}

	private void setHolder( int position, ViewHolder holder )
	{
		LogisticsInfoBean logistic = items.get( position );
		holder.itemTime.setText( logistic.time );
		holder.itemDesc.setText( logistic.desc );

		// Reset to the default look on every bind; without these lines a recycled former first row
		// would keep red text, a red dot, a hidden top line and a visible animated tag.
		holder.itemTime.setTextColor( mContext.getResources().getColor( R.color.center_text_color ) );
		holder.itemDesc.setTextColor( mContext.getResources().getColor( R.color.center_text_color ) );
		holder.topLineTag.setVisibility( View.VISIBLE );
		holder.bottomLineTag.setVisibility( View.VISIBLE );
		holder.itemImageView.setVisibility( View.VISIBLE );
		holder.itemImageView.setImageResource( R.drawable.ic_gray_circle_icon );
		holder.itemTagImageView.setVisibility( View.GONE );
		
		if( position == 0 )
		{
			// INVISIBLE hides the segment above the first entry while keeping its space in the
			// layout.
			holder.topLineTag.setVisibility( View.INVISIBLE );
			holder.itemTime.setTextColor( mContext.getResources().getColor( R.color.text_red_color ) );
			holder.itemDesc.setTextColor( mContext.getResources().getColor( R.color.text_red_color ) );
			holder.itemImageView.setImageResource( R.drawable.ic_red_circle );
			holder.itemTagImageView.setVisibility( View.VISIBLE );
			// The scale animation is loaded and started anew on each bind of position 0, so it
			// restarts whenever that row is rebound.
			Animation anim = AnimationUtils.loadAnimation( mContext, R.anim.red_circle_scale );
			holder.itemTagImageView.startAnimation( anim );
		}
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem( int position )
	{
		return items.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		ViewHolder holder;
		if ( convertView == null )
		{
			convertView = LayoutInflater.from( mContext ).inflate( R.layout.ewj_order_logistics_item, null );
			holder = new ViewHolder( convertView );
			convertView.setTag( holder );
		}
		else
		{
			holder = ( ViewHolder ) convertView.getTag();
		}
		
		setHolder( position, holder );
		
		return convertView;
	}

	public class ViewHolder
	{
		TextView itemTime;
		TextView itemDesc;
		ImageView itemImageView;
		ImageView itemTagImageView;
		View topLineTag;
		View bottomLineTag;

		public ViewHolder( View view )
		{
			itemTime = ( TextView ) view.findViewById( R.id.time );
			itemDesc = ( TextView ) view.findViewById( R.id.desc );
			itemImageView = ( ImageView ) view.findViewById( R.id.iv_state );
			itemTagImageView = ( ImageView ) view.findViewById( R.id.iv_state_tag );
			topLineTag = view.findViewById( R.id.line_top );
			bottomLineTag = view.findViewById( R.id.line_bottom );
		}
	}
}
