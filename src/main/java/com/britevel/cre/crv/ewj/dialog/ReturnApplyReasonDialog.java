/*
 * A bottom sheet that lists ReasonInfoBean entries. Tapping a row passes the bean at that position
 * to ReasonClickCallback and closes the sheet. The title given to the constructor replaces the
 * layout's title only when it is non-empty.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.list.ReasonListAdapter;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;

import java.util.List;

public class ReturnApplyReasonDialog extends Dialog {

	private Context mContext;
	private ReasonClickCallback callback;
	private List<ReasonInfoBean> reasons;
	/**
	 * Optional override for the title view.
	 */
	private String dialogTitle;

	public ReturnApplyReasonDialog(Context context,List<ReasonInfoBean> beans, String title) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
		this.reasons = beans;
		this.dialogTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_my_return_apply_reason_dialog, null);
		setContentView(layout);
		TextView title = (TextView)layout.findViewById(R.id.title);
		// A null or "" title leaves whatever text the layout defines.
		if(!TextUtils.isEmpty(dialogTitle)){
			title.setText(dialogTitle);
		}
		ListView listView = (ListView) layout.findViewById(R.id.listview);
		ReasonListAdapter adapter = new ReasonListAdapter(mContext, reasons);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(callback != null){
					// The position indexes reasons directly, because the adapter was built from
					// this same list and no header rows are added.
					callback.setReason(reasons.get(position));
				}
				// The sheet closes even when no callback is set, so any tap dismisses it.
				dismiss();
			}
		});
	}
	
	/**
	 * Read when a row is tapped, so it can be set before or after the dialog is shown.
	 */
	public void setReasonClickCallback(ReasonClickCallback callback){
		this.callback = callback;
	}
	
	public interface ReasonClickCallback{
		public void setReason(ReasonInfoBean reasonInfoBean);
	}
}
