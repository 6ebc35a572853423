package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.PositionClickListener;

import java.util.List;

/**
 * Lists Baidu map search results, one row per PoiInfo, showing its name and address.
 */
public class PoiListAdapter extends BaseAdapter {

    private Context context;
    private List<PoiInfo> poiItems;
    private PositionClickListener listener;

    /**
     * Without a listener, this adapter sets no row click handler.
     */
    public PoiListAdapter(Context context, List<PoiInfo> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    public PoiListAdapter(Context context, List<PoiInfo> poiItems, PositionClickListener listener) {
        this.context = context;
        this.poiItems = poiItems;
        this.listener = listener;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return poiItems == null ? 0 : poiItems.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * You can also use {@link Fragment#getLayoutInflater()} or
     * {@link Fragment#getLayoutInflater()} to get a standard
     * LayoutInflater that is the same as the default inflater used by the
     * context of the parent view. Remember to pass false as the third
     * parameter to {@link LayoutInflater#inflate(int, ViewGroup, boolean)} if you
     * are using a XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text, null);
            viewHolder = new PoiViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiViewHolder) convertView.getTag();
        }
        // Name goes to the first text view and address to the second, set on every bind so
        // recycled rows are refreshed.
        viewHolder.nameText.setText(poiItems.get(position).name);
        viewHolder.addressText.setText(poiItems.get(position).address);
        // The click handler is set only when a listener exists. A new handler on each bind
        // captures this row's position and replaces the one the recycled view carried.
        if (listener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
        return convertView;
    }

    public class PoiViewHolder {
        TextView nameText;
        TextView addressText;

        public PoiViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.text);
            addressText = (TextView) convertView.findViewById(R.id.text2);
        }
    }

}
