/*
 * Fills a nine-cell grid from three parallel arrays of labels, image resource ids and optional
 * count strings, all indexed by position. The label array sets the cell count, so the other arrays
 * must be at least as long. The cell at position 8 gets fixed colors. The other cells get the text
 * colors and background that the holder saved from the freshly inflated layout, so a reused cell
 * loses the position-8 styling.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.utils.StringUtils;

/** 
 * @Description: ewj_nine_grid_item 对应的adapter
 */
  
public class EwjMyAdapter extends BaseAdapter {
  
    
    private Context mContext;
    
    private String[] mMyEwjTextArray = null;
    
    private String[] mMyEwjNumArray = null;
    
    private int[] imgId = null;
    
    public EwjMyAdapter(Context mContext, String[] mMyEwjTextArray, int[] imgId, String[] mMyEwjNumArray) {
        super();
        this.mContext = mContext;
        this.mMyEwjTextArray = mMyEwjTextArray;
        this.imgId=imgId;
        this.mMyEwjNumArray=mMyEwjNumArray;
    }
    
    
    @Override
    public int getCount() {
        return mMyEwjTextArray == null ? 0 : mMyEwjTextArray.length;
    }
    
    @Override
    public Object getItem(int position) {
        return mMyEwjTextArray[position];
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EwjMyGridViewHolder mEwjMyGridViewHolder = null;
        if (convertView == null) {
        	convertView =  View.inflate(mContext, R.layout.ewj_nine_grid_item, null);
            mEwjMyGridViewHolder= new EwjMyGridViewHolder(convertView);
            convertView.setTag(mEwjMyGridViewHolder);
        } else {
        	mEwjMyGridViewHolder = (EwjMyGridViewHolder)convertView.getTag();
        }
        setHolder(position, mEwjMyGridViewHolder);
        return convertView;
    }
    
    private void setHolder(final int position, EwjMyGridViewHolder mEwjMyGridViewHolder) {
        // Without images or labels nothing is bound, and a recycled cell keeps what it showed
        // before.
        if (imgId != null && mMyEwjTextArray != null) {
        	mEwjMyGridViewHolder.gridImage.setBackgroundResource(imgId[position]);
        	mEwjMyGridViewHolder.gridName.setText(mMyEwjTextArray[position]);
        	// Counts are written only when StringUtils.isEmpty reports the count array as
        	// non-empty; an empty entry clears the cell's count text.
        	if(!StringUtils.isEmpty(mMyEwjNumArray)){
	        	if(StringUtils.isEmpty(mMyEwjNumArray[position])){
	        		mEwjMyGridViewHolder.gridNum.setText("");
	        	}else{
	        		mEwjMyGridViewHolder.gridNum.setText(mMyEwjNumArray[position]);
	        	}
        	}
        	// Position 8 is the ninth cell, the only one styled with these fixed colors.
        	if (position == 8){
    			mEwjMyGridViewHolder.gridNum.setTextColor(Color.parseColor("#D5D5D5"));
    			mEwjMyGridViewHolder.gridBack.setBackgroundColor(Color.parseColor("#F2F2F2"));
        	} else {
    			mEwjMyGridViewHolder.gridNum.setTextColor(mEwjMyGridViewHolder.numColors);
    			// newDrawable builds a fresh drawable from the saved state, so each cell gets its
    			// own background instance; a null state clears the background.
    			mEwjMyGridViewHolder.gridBack.setBackgroundDrawable(mEwjMyGridViewHolder.backState == null
    					? null : mEwjMyGridViewHolder.backState.newDrawable(mContext.getResources()));
        	}

        }
    }
    
    /**
     * Replaces the counts; the grid shows them only after notifyDataSetChanged.
     */
    public void setmMyEwjNumArray(String[] mMyEwjNumArray) {
		this.mMyEwjNumArray = mMyEwjNumArray;
	}

	public class EwjMyGridViewHolder {
        RelativeLayout gridBack;
        ImageView gridImage;
        TextView gridName;
        TextView gridNum;
        ColorStateList numColors;
        Drawable.ConstantState backState;

        public EwjMyGridViewHolder(View view) {
        	gridBack=(RelativeLayout)view.findViewById(R.id.ewj_nine_item_bg);
        	gridImage = (ImageView) view.findViewById(R.id.ewj_nine_item_image);
        	gridName = (TextView) view.findViewById(R.id.ewj_nine_item_text);
        	gridNum = (TextView) view.findViewById(R.id.ewj_nine_item_num_text);
        	// Captured right after inflation, so these are the layout's own values, which
        	// setHolder restores for every cell except position 8.
        	numColors = gridNum.getTextColors();
        	Drawable back = gridBack.getBackground();
        	backState = back == null ? null : back.getConstantState();
        }
    }
}
