/*
 * Builds a 280dp-wide padded panel that stacks three CheckBox choices. The choice helper applies
 * the shared styling, and px converts dp with rounding. Each choice carries its own id, so it can
 * be found with findViewById.
 */
package com.dorrafen.superpayment.res.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ViewUtils;

/**
 * The three choices right now / never / next time, each a checkbox drawn as a button.
 */
public class sp_pmt_finish_dialog {
    public static View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundDrawable(ViewUtils.getDrawable(context, R.drawable.sp_customdialog_bg));
        // Only 10dp top padding, because each choice adds its own 10dp top margin.
        layout.setPadding(px(context, 20), px(context, 10), px(context, 20), px(context, 20));

        layout.addView(choice(context, R.id.sp_pmt_finish_dialog_rightnow_btn, "立即设置"));
        layout.addView(choice(context, R.id.sp_pmt_finish_dialog_nerver_btn, "不再提醒"));
        layout.addView(choice(context, R.id.sp_pmt_finish_nexttime_btn, "下次再说"));
        return layout;
    }

    private static CheckBox choice(Context context, int id, String text) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(id);
        checkBox.setText(text);
        checkBox.setTextSize(15);
        checkBox.setGravity(Gravity.CENTER);
        // Removing the check mark leaves the selector background as the only sign of state.
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundDrawable(ViewUtils.getDrawable(context, R.drawable.sp_selector_payfinish));
        // States are tried in order: checked or pressed gives white text, and the empty state set
        // matches everything else, giving #333333.
        checkBox.setTextColor(new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}, new int[0]},
            new int[]{Color.WHITE, Color.WHITE, Color.parseColor("#333333")}));
        // Each choice is full width and 40dp tall with a 10dp gap above; at density 2.75, 10dp is
        // 27.5, plus 0.5, truncated to 28.
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(context, 40));
        params.topMargin = px(context, 10);
        checkBox.setLayoutParams(params);
        return checkBox;
    }

    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
