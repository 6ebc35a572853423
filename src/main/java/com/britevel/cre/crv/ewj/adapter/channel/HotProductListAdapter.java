/*
 * Lists origin entries, each with a flag image and two labels taken from the entry's
 * comma-separated description, and marks at most one row as selected. The selected position is
 * kept in selectIndex, which setSelectIndex writes. getView compares each position against it and
 * sets the row view's selected state. A value of -1 selects no row.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotProductListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfoBean> fromList;
    /**
     * -1 matches no position, so no row starts out selected.
     */
    private int selectIndex = -1;
    private ImageLoader imageLoader;

    public HotProductListAdapter(Context context, List<ProductInfoBean> list) {
        mContext = context;
        this.fromList = list;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Binds one entry's image and labels; with a null or empty list, the holder is left unchanged.
     */
    private void setHolder(int position, ViewHolder holder) {
        if (fromList != null && fromList.size() > 0) {
            ProductInfoBean productInfoBean = fromList.get(position);
            imageLoader.displayImage(productInfoBean.imgUrl, holder.mImage);
            // The description holds "firstName,secondName", for example "A,B". Parts past the
            // second are ignored. Labels without a matching part are left empty.
            holder.mChName.setText("");
            holder.mEnName.setText("");
            if (!TextUtils.isEmpty(productInfoBean.description)) {
                String[] split = productInfoBean.description.split(",");
                if (split.length > 0) {
                    holder.mChName.setText(split[0]);
                }
                if (split.length > 1) {
                    holder.mEnName.setText(split[1]);
                }

            }
        }
    }

    @Override
    public int getCount() {
        return fromList == null ? 0 : fromList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean, so getItem yields an index, not a
        // product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_channel_global_buy_from_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        // The selected state is written in both directions because a recycled view would otherwise
        // keep the highlight of the row it showed before.
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        return convertView;
    }

    public void setDatas(List<ProductInfoBean> list) {
        this.fromList = list;
    }

    /**
     * Only stores the index; rows pick up the new selection the next time getView runs for them.
     */
    public void setSelectIndex(int position) {
        this.selectIndex = position;
    }

    public class ViewHolder {
        ImageView mImage;
        TextView mChName;
        TextView mEnName;

        public ViewHolder(View view) {
            mImage = (ImageView) view.findViewById(R.id.from_country_flag);
            mChName = (TextView) view.findViewById(R.id.from_country_cnname);
            mEnName = (TextView) view.findViewById(R.id.from_country_enname);
        }
    }
}
