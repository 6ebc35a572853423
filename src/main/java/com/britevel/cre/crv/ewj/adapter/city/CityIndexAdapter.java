/*
 * Shows cities in a list where a letter header appears above a row whenever its bean asks for one.
 * setDataList replaces the list and refreshes at once. getView reuses a holder kept in the view's
 * tag and also stores the bound bean under R.id.tag_first, so a click handler can read the city
 * back from the row view.
 */
package com.britevel.cre.crv.ewj.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;

import java.util.List;

/**
 * 城市索引列表适配器
 */
public class CityIndexAdapter extends BaseAdapter {
    private List<CityInfoBean> cities;
    private Context context;

    public CityIndexAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference, so later changes to it show on the next redraw; passing
     * null empties the list.
     */
    public void setDataList(List<CityInfoBean> mDatas) {
        this.cities = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == cities ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityIndexHolder holder = null;
        if (null == convertView) {
            holder = new CityIndexHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.transactor_common_item_layout, parent, false);
            holder.indexView = (TextView) convertView.findViewById(R.id.personal_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.personal_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CityIndexHolder) convertView.getTag();
        }
        CityInfoBean bean = cities.get(position);
        // The header is the first character of getCityPyName, so that name must be non-empty
        // whenever isShowIndex is true; e.g. a name starting with "B" shows "B".
        if (bean.isShowIndex()) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(bean.getCityPyName().substring(0, 1));
        } else {
            // Hidden rather than left as is, because a recycled row may still show a header from
            // an earlier city.
            holder.indexView.setVisibility(View.GONE);
        }

        holder.nameView.setText(bean.getCityName());
        // Uses a key id apart from the plain tag so that the holder and the bean can both live on
        // one view.
        convertView.setTag(R.id.tag_first, bean);
        return convertView;
    }

    private class CityIndexHolder {
        TextView indexView;
        TextView nameView;
    }
}
