package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ScoreBean;

import java.util.List;

/**
 * Rows of score records, one per ScoreBean, showing time, description, detail and remark.
 */
public class ScoreListAdapter extends BaseAdapter {

    private Context context;
    private List<ScoreBean> scores;
    /**
     * The bean most recently bound, overwritten on each bindView call.
     */
    private ScoreBean currentScore;

    public ScoreListAdapter(Context context, List<ScoreBean> scores) {
        this.context = context;
        this.scores = scores;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return scores == null ? 0 : scores.size();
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
        return scores.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_my_score_list_item, null);
            viewHolder = new ScoreViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScoreViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, ScoreViewHolder viewHolder) {
        // getView is called only for positions below getCount, so the list is non-empty here.
        // currentScore becomes this row's bean before it is read.
        if (scores != null && scores.size() > 0) {
            currentScore = scores.get(position);
        }
        // All four fields are set on each bind so a recycled row shows only this row's data.
        viewHolder.dateText.setText(currentScore.scoreTime);
        viewHolder.descText.setText(currentScore.scoreDescribe);
        viewHolder.infoText.setText(currentScore.scoreDetail);
        viewHolder.remarkText.setText(currentScore.scoreRemark);
    }

    public class ScoreViewHolder {
        TextView dateText;
        TextView descText;
        TextView infoText;
        TextView remarkText;

        public ScoreViewHolder(View convertView) {
            dateText = (TextView) convertView.findViewById(R.id.ewj_myscore_date);
            descText = (TextView) convertView.findViewById(R.id.ewj_myscore_des);
            infoText = (TextView) convertView.findViewById(R.id.ewj_myscore_info);
            remarkText = (TextView) convertView.findViewById(R.id.ewj_myscore_remark);
        }
    }

    /**
     * This only replaces the list reference. The list view refreshes once the caller invokes
     * notifyDataSetChanged. A null list shows as empty.
     */
    public void setmScoreBeans(List<ScoreBean> scores) {
        this.scores = scores;
    }
}
