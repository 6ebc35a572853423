/*
 * Fluent builder that collects title, message and button settings; create then inflates a fixed
 * dialog layout and shows or hides its title, info image, up to three buttons and two divider
 * lines to match. Each button gets one of two handlers: a forwarding one that calls the caller's
 * DialogInterface listener without dismissing, or one that only dismisses. The forwarding handlers
 * read the listener fields from this builder at click time, so the dialog keeps the builder
 * referenced and later setter calls change what runs.
 */
package com.dorrafen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ViewUtils;

public class CustomDialogBuilder {
    private Context context;
    private String positiveText;
    private CharSequence title;
    private CharSequence message;
    private String negativeText;
    private String neutralText;
    private boolean showInfoImage = false;
    private View customView;
    private Button positiveButton;
    private View secondLine;
    private View firstLine;
    private Button neutralButton;
    private Button negativeButton;
    private TextView messageView;
    private TextView titleView;
    /**
     * Package-visible so ImageClickListener can pass this view to the caller's listener.
     */
    ImageView infoImage;
    /**
     * Package-visible for the click handler classes, which read these fields when a button is
     * pressed.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;
    View.OnClickListener infoImageListener;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Reads the builder's state at the moment of the call; text and visibility set on the builder
     * afterwards do not reach a dialog already created.
     */
    public CustomDialog create() {
        final CustomDialog dialog = createDialog(context);

        // inflate use layouts
        View contentView =
            ViewUtils.inflate(context, R.layout.sp_customdialog, null);
        dialog.addContentView(contentView,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        infoImage = (ImageView) contentView.findViewById(R.id.sp_customdialog_info_img);
        titleView = (TextView) contentView.findViewById(R.id.sp_customdialog_title_tv);
        messageView = (TextView) contentView.findViewById(R.id.sp_customdialog_message_tv);
        negativeButton = (Button) contentView.findViewById(R.id.sp_customdialog_cancel_btn);
        neutralButton = (Button) contentView.findViewById(R.id.sp_customdialog_neutral_btn);
        positiveButton = (Button) contentView.findViewById(R.id.sp_customdialog_confirm_btn);
        firstLine = contentView.findViewById(R.id.sp_customdialog_firstline_v);
        secondLine = contentView.findViewById(R.id.sp_customdialog_secondline_v);

        //title
        titleView.setText(title);
        TextPaint textPaint = titleView.getPaint();
        textPaint.setFakeBoldText(true);

        // With no title (null counts as empty), the title row is removed and the message is
        // centered to fill its place.
        if (TextUtils.isEmpty(title)) {
            messageView.setGravity(Gravity.CENTER);
            titleView.setVisibility(View.GONE);
        }

        // info image contrl
        if (showInfoImage && (infoImage != null) && (infoImageListener != null)) {
            infoImage.setVisibility(View.VISIBLE);
            infoImage.setOnClickListener(new ImageClickListener(this, dialog));
        }

        // The neutral button stays visible only when all three button texts are non-null;
        // otherwise it and the first divider are hidden.
        if ((neutralText != null) && (positiveText != null) && (negativeText != null)) {
            // has three btn
            positiveButton.setText(positiveText);
            if (neutralListener != null) {
                neutralButton.setOnClickListener(new NeutralClickListener(this, dialog));
            } else {
                neutralButton.setOnClickListener(new NeutralDismissListener(this, dialog));
            }
        } else {
            neutralButton.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
        }
        // A non-null listener gets a forwarding handler that leaves dismissing to the caller; a
        // null listener gets one that just dismisses. Without positive text, the button and second
        // divider disappear and the cancel button takes the single-button background.
        if (positiveText != null) {
            // set the comfirm button
            positiveButton.setText(positiveText);
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
            } else {
                positiveButton.setOnClickListener(new PositiveDismissListener(this, dialog));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            positiveButton.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            negativeButton.setBackgroundDrawable(
                ViewUtils.getDrawable(context, R.drawable.sp_customdialog_singlebtn_select));
        }

        // Mirrors the positive branch. Example: only setNegativeButton("Cancel", null) leaves
        // neutral, positive and both dividers hidden, while the negative button shows "Cancel"
        // with the single-button background and a tap simply dismisses. With neither text set,
        // both buttons are hidden.
        if (negativeText != null) {
            // set the cancel button
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
            } else {
                negativeButton.setOnClickListener(new NegativeDismissListener(this, dialog));
            }
        } else {
            // if no cancel button just set the visibility to GONE
            negativeButton.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            positiveButton.setBackgroundDrawable(
                ViewUtils.getDrawable(context, R.drawable.sp_customdialog_singlebtn_select));
        }

        // message content
        if (message != null) {
            messageView.setText(message);
        } else if (customView != null) {
            // if no message set
            ((RelativeLayout) contentView.findViewById(R.id.sp_customdialog_messageContainer_rl)).removeAllViews();
            ((RelativeLayout) contentView.findViewById(R.id.sp_customdialog_messageContainer_rl)).addView(customView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(contentView);
        return dialog;
    }

    private CustomDialog createDialog(Context context) {
        // The no-title feature is requested before any content is added, as the window requires.
        CustomDialog dialog = new CustomDialog(context, android.R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
            .setBackgroundDrawable(
                ViewUtils.getDrawable(context, R.drawable.sp_customdialog_bg));
        return dialog;
    }

    public CustomDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * The listener is stored only when showing is requested; a false call leaves any earlier
     * listener in place, and the flag keeps the image hidden.
     */
    public CustomDialogBuilder setInfoImage(boolean showInfo, View.OnClickListener listener) {
        if (showInfo) {
            this.infoImageListener = listener;
        }
        this.showInfoImage = showInfo;
        return this;
    }

    public CustomDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
