/*
 * Builds a fingerprint check dialog's view tree in code: a 280dp-wide centred vertical panel with
 * an icon, a red tip line, a divider and a two-slot button row. getView assembles the tree, choice
 * styles each button label, and px turns every dp size into pixels. Views the caller must toggle
 * or wire up carry R.id values, so the hosting dialog finds them with findViewById after inflating
 * this tree.
 */
package com.dorrafen.superpayment.res.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ViewUtils;

/**
 * Fingerprint image and tip (hidden until the first failure) over a row of close | input password;
 * the input password choice and its line stay hidden until shown.
 */
public class sp_settings_fingerprint_checkdialog {
    public static View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Width is 280dp converted to pixels, e.g. 560 at density 2.0; height wraps the children
        // so the panel grows with the tip.
        layout.setLayoutParams(new ViewGroup.LayoutParams(px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundDrawable(ViewUtils.getDrawable(context, R.drawable.sp_customdialog_bg));

        ImageView image = new ImageView(context);
        image.setImageDrawable(ViewUtils.getDrawable(context, R.drawable.sp_ic_fingerprint));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(px(context, 60), px(context, 60));
        imageParams.topMargin = px(context, 25);
        layout.addView(image, imageParams);

        TextView tip = new TextView(context);
        tip.setId(R.id.sp_settings_fingerprint_checkdialog_tip_tv);
        tip.setText("请再试一次");
        tip.setTextSize(14);
        tip.setTextColor(Color.parseColor("#E04B4B"));
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, px(context, 10), 0, px(context, 15));
        // INVISIBLE rather than GONE keeps the tip's space reserved, so showing it later does not
        // change the dialog's height.
        tip.setVisibility(View.INVISIBLE);
        layout.addView(tip);

        View topLine = new View(context);
        topLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Height 1 is raw pixels, not dp, so the divider stays one pixel thick on every screen
        // density.
        layout.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row among visible weighted children; while inputPwd is
        // GONE the close label takes the whole width, and once shown each gets half of what the
        // 1-pixel line leaves.
        buttons.addView(choice(context, R.id.sp_settings_fingerprint_checkdialog_close_tv, "取消", "#666666"),
            new LinearLayout.LayoutParams(0, px(context, 45), 1));
        View line = new View(context);
        line.setId(R.id.sp_settings_fingerprint_checkdialog_line);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // GONE takes no space, so the row has no divider until the caller makes this line visible
        // along with the input password choice.
        line.setVisibility(View.GONE);
        buttons.addView(line, new LinearLayout.LayoutParams(1, px(context, 45)));
        TextView inputPwd = choice(context, R.id.sp_settings_fingerprint_checkdialog_inputpwd_tv, "输入密码", "#2F7FD8");
        inputPwd.setVisibility(View.GONE);
        buttons.addView(inputPwd, new LinearLayout.LayoutParams(0, px(context, 45), 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Shared styling for both button labels, 16sp centred text in the given colour; the id lets
     * the caller attach click handlers.
     */
    private static TextView choice(Context context, int id, String text, String color) {
        TextView choice = new TextView(context);
        choice.setId(id);
        choice.setText(text);
        choice.setTextSize(16);
        choice.setTextColor(Color.parseColor(color));
        choice.setGravity(Gravity.CENTER);
        return choice;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 45dp at density 1.5
     * gives 67.5 + 0.5 = 68.
     */
    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
