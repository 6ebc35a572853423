/*
 * Shows a plain list of city names, one text row per CityInfoBean, with no letter headers. getView
 * reuses a holder kept in the view's tag and stores the bound bean under R.id.tag_first, so a
 * click handler can fetch the city from the row view.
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
 * 简单的城市索引列表
 */
public class CitySimpleAdapter extends BaseAdapter {

    private List<CityInfoBean> cities;
    private Context context;

    public CitySimpleAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置城市列表
     */
    public void setDataList(List<CityInfoBean> cities) {
        // Unlike CityIndexAdapter.setDataList, this does not notify, so the caller must call
        // notifyDataSetChanged after setting a new list; null gives a count of zero.
        this.cities = cities;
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
        CitySimpleHolder holder = null;
        if (null == convertView) {
            holder = new CitySimpleHolder();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_text_item, parent,
                    false);
            holder.nameView = (TextView) convertView.findViewById(R.id.city_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CitySimpleHolder) convertView.getTag();
        }

        // The position must be inside the list; the same bean is both shown and stored on the row.
        holder.nameView.setText(cities.get(position).getCityName());
        convertView.setTag(R.id.tag_first, cities.get(position));
        return convertView;
    }

    private class CitySimpleHolder {
        private TextView nameView;
    }
}
