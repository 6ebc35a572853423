/*
 * Shows a titled list of reasons in a bottom sheet and returns the tapped one through
 * ReasonCallback. The list and title from the constructor are applied in onCreate, and the
 * callback may be attached at any time before a row is tapped. A tap on any row closes the dialog,
 * whether or not a callback is set.
 */
package com.britevel.cre.crv.ewj.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.list.ReasonListAdapter;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;

import java.util.List;

public class ReasonDialog extends Dialog {

    private Context context;
    private List<ReasonInfoBean> reasons;
    private String title;
    private ReasonCallback callback;

    public ReasonDialog(Context context, List<ReasonInfoBean> list, String title) {
        super(context, R.style.ActionSheetDialog);
        this.context = context;
        reasons = list;
        this.title = title;
    }

    public void setReasonClickCallback(ReasonCallback reasonCallback) {
        callback = reasonCallback;
    }

    public interface ReasonCallback {
        void setReason(ReasonInfoBean bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.ewj_my_return_apply_reason_dialog, null);
        setContentView(linearLayout);
        TextView titleView = (TextView) linearLayout.findViewById(R.id.title);
        // A null or empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ListView listView = (ListView) linearLayout.findViewById(R.id.listview);
        listView.setAdapter(new ReasonListAdapter(context, reasons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    // position indexes reasons directly, so the adapter's rows are expected to
                    // follow the list's order; with rows A, B and C, tapping the second row sends
                    // B.
                    callback.setReason(reasons.get(position));
                }
                dismiss();
            }
        });
    }
}
