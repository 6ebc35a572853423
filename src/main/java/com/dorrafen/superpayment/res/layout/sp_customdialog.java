/*
 * Builds the dialog's view tree in code and tags the title, info image, message container, message
 * text, buttons and separators with R.id values, so each can be found with findViewById. getView
 * stacks the title row, the message area, a top rule and the button row vertically. The button,
 * line and px helpers hold the styling shared by the three buttons and two separators. Every size
 * except the 1-pixel rules goes through px, which converts dp with the context's density.
 */
package com.dorrafen.superpayment.res.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ViewUtils;

/**
 * Title (with the info image at its right), message container, and a row of
 * cancel | neutral | confirm buttons with a line between them.
 */
public class sp_customdialog {
    public static View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleContainer = new RelativeLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.sp_customdialog_title_tv);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        // Top padding is 18dp and bottom padding is none; the message container's 15dp top padding
        // supplies the gap below.
        title.setPadding(px(context, 15), px(context, 18), px(context, 15), 0);
        // Full width with centered gravity keeps the title centered across the dialog, even though
        // the info image sits over its right end.
        titleContainer.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView infoImage = new ImageView(context);
        infoImage.setId(R.id.sp_customdialog_info_img);
        infoImage.setImageDrawable(ViewUtils.getDrawable(context, R.drawable.sp_ic_ques));
        // Hidden with GONE, so it takes no space until it is shown.
        infoImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(px(context, 20), px(context, 20));
        // In the RelativeLayout the 20dp image overlaps the title, pinned 10dp from the top and
        // right edges.
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoParams.setMargins(0, px(context, 10), px(context, 10), 0);
        titleContainer.addView(infoImage, infoParams);
        layout.addView(titleContainer);

        RelativeLayout messageContainer = new RelativeLayout(context);
        messageContainer.setId(R.id.sp_customdialog_messageContainer_rl);
        messageContainer.setPadding(px(context, 20), px(context, 15), px(context, 20), px(context, 20));
        TextView message = new TextView(context);
        message.setId(R.id.sp_customdialog_message_tv);
        message.setTextSize(15);
        message.setTextColor(Color.parseColor("#666666"));
        messageContainer.addView(message, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(messageContainer);

        View topLine = new View(context);
        topLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Height 1 is one raw pixel, not 1dp, so the rule stays a hairline on every density.
        layout.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each button an equal third of the width left after the two
        // 1px separators.
        buttons.addView(button(context, R.id.sp_customdialog_cancel_btn, R.drawable.sp_customdialog_leftbtn_select, "#666666"),
            new LinearLayout.LayoutParams(0, px(context, 45), 1));
        buttons.addView(line(context, R.id.sp_customdialog_firstline_v), new LinearLayout.LayoutParams(1, px(context, 45)));
        buttons.addView(button(context, R.id.sp_customdialog_neutral_btn, 0, "#666666"),
            new LinearLayout.LayoutParams(0, px(context, 45), 1));
        buttons.addView(line(context, R.id.sp_customdialog_secondline_v), new LinearLayout.LayoutParams(1, px(context, 45)));
        buttons.addView(button(context, R.id.sp_customdialog_confirm_btn, R.drawable.sp_customdialog_rightbtn_select, "#2F7FD8"),
            new LinearLayout.LayoutParams(0, px(context, 45), 1));
        layout.addView(buttons);
        return layout;
    }

    private static Button button(Context context, int id, int background, String color) {
        Button button = new Button(context);
        button.setId(id);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        // A background of 0 means no drawable: the neutral button gets a null background and shows
        // only its text.
        button.setBackgroundDrawable(background != 0 ? ViewUtils.getDrawable(context, background) : null);
        return button;
    }

    private static int px(Context context, int dp) {
        // Rounds half up: 45dp at density 1.5 is 67.5, plus 0.5, truncated to 68.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static View line(Context context, int id) {
        View line = new View(context);
        line.setId(id);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return line;
    }
}
