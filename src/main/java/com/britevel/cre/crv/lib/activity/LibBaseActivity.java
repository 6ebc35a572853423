/*
 * Base activity that caches resources, an inflater and an ActivityHelper in onCreate, then calls
 * the subclass hook onViewsReady after every setContentView overload. Subclasses therefore find
 * and wire their views only once a layout is attached. It also offers helpers that build
 * ContextDialog instances, mostly through one private builder that puts default strings in place
 * of null or empty title, message and button texts. An optional translucent status bar setup is
 * included.
 */
package com.britevel.cre.crv.lib.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.britevel.cre.crv.lib.R;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.ui.StatusBarTintHelper;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

/**
 * 基础Activity,用于资源的声明与初始化和View的创建及属性、事件的初始化
 *
 */
public abstract class LibBaseActivity extends Activity {

    /**
     * These three are set in onCreate, so they are non-null inside onViewsReady only when
     * super.onCreate ran before setContentView, as LibTutorialActivity does.
     */
    protected Resources resources;
    protected LayoutInflater layoutInflater;
    protected ActivityHelper preferences;
    /**
     * Stays null unless changeStatus runs on API 19 or later.
     */
    protected StatusBarTintHelper statusBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        layoutInflater = getLayoutInflater();
        preferences = new ActivityHelper(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the view tree is attached, so findViewById inside the hook can reach the
        // layout's views; each overload does the same.
        onViewsReady();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewsReady();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewsReady();
    }


    public void changeStatus() {
        // Below KitKat nothing changes and statusBarManager remains null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets content draw under the status bar; the tint helper then
            // paints the ic_top_bg drawable behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarManager = new StatusBarTintHelper(this);
            statusBarManager.setStatusBarTintEnabled(true);
            statusBarManager.setNavigationBarTintEnabled(true);
            statusBarManager.setStatusBarTintResource(R.drawable.ic_top_bg);
        }
    }

    /**
     * 初始化Activity内的事件
     */
    protected abstract void onViewsReady();

    protected String getStringById(int id) {
        return getResources().getString(id);
    }

    /**
     * 显示自定义信息框
     */
    protected ContextDialog showResDialog(int messageResId, ContextDialog.CancelSubmitCallback callback) {
        String message = getResources().getString(messageResId);
        // Title and both button labels are null here, so buildDialog fills all of them from
        // default string resources; only the message comes from messageResId.
        ContextDialog dialog = buildDialog(null, message, null, null, callback);
        dialog.show();
        return dialog;
    }

    /**
     * 显示自定义信息框,并定义按钮点击
     */
    protected ContextDialog showResDialogWithButtons(int messageResId, String yesButtonName, String noButtonName, ContextDialog.CancelSubmitCallback callback) {
        String message = getResources().getString(messageResId);
        ContextDialog dialog = buildDialog(null, message, yesButtonName, noButtonName, callback);
        dialog.show();
        return dialog;
    }

    /**
     * 显示简单的对话框
     */
    protected ContextDialog showSimpleDialog(String message, String okText, ContextDialog.CancelSubmitCallback okListener) {
        ContextDialog contextDialog = new ContextDialog(this, R.style.dialog);
        View layout = contextDialog.getView();
        // Hiding the title row, the divider and the right button leaves a single left button
        // labelled okText; this path skips buildDialog, so no default text is substituted.
        layout.findViewById(R.id.rl_title).setVisibility(View.GONE);
        layout.findViewById(R.id.btn_divider).setVisibility(View.GONE);
        layout.findViewById(R.id.bn_right).setVisibility(View.GONE);
        contextDialog.setText(message);
        contextDialog.setLeftBtn(okText);
        contextDialog.setCallback(okListener);
        contextDialog.show();
        return contextDialog;
    }

    /**
     * 显示带标题的自定义对话框
     */
    protected ContextDialog showTitledDialog(String title, String message, String yesButtonName, String noButtonName, boolean isShow, ContextDialog.CancelSubmitCallback callback) {
        ContextDialog dialog = buildDialog(title, message, yesButtonName, noButtonName, callback);
        dialog.setTitleVisible();
        dialog.setTitleDividerVisible();
        // With isShow false the configured dialog is returned unshown, so the caller can show it
        // later.
        if (isShow) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * 显示带标题的自定义对话框
     */
    public ContextDialog showDialog(String title, String message, String yesButtonName, String noButtonName, String tip, boolean isShow, ContextDialog.CancelSubmitCallback callback) {
        ContextDialog dialog = buildDialog(title, message, yesButtonName, noButtonName, callback);
        // Unlike showTitledDialog, this does not call setTitleVisible or setTitleDividerVisible;
        // it sets a tip line instead.
        dialog.setTips(tip);
        if (isShow) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * 显示自定义对话框 按钮为一个
     */
    public ContextDialog showDialogOneBtn(String title, String yesButtonName, ContextDialog.CancelSubmitCallback callback) {
        // yesButtonName is passed in the message position, so it becomes the dialog text, while
        // both button labels fall back to defaults before setOneBtn(true) is applied.
        ContextDialog dialog = buildDialog(title, yesButtonName, null, null, callback);
        dialog.setOneBtn(true);
        dialog.show();
        return dialog;
    }

    /**
     * 创建对话框
     */
    private ContextDialog buildDialog(String title, String message, String yesButtonName, String noButtonName, ContextDialog.CancelSubmitCallback callback) {
        ContextDialog contextDialog = new ContextDialog(this, R.style.dialog);
        // Each text falls back when TextUtils.isEmpty is true, which includes null: a null title
        // uses dialog_title_info, and a null yesButtonName gives the left button
        // dialog_context_no.
        contextDialog.setTitle(TextUtils.isEmpty(title) ? getString(R.string.dialog_title_info) : title);
        contextDialog.setText(TextUtils.isEmpty(message) ? getString(R.string.dialog_message_info) : message);
        contextDialog.setLeftBtn(TextUtils.isEmpty(yesButtonName) ? getString(R.string.dialog_context_no) : yesButtonName);
        contextDialog.setRigthBtn(TextUtils.isEmpty(noButtonName) ? getString(R.string.dialog_context_confirm) : noButtonName);
        contextDialog.setCallback(callback);
        return contextDialog;
    }

}
