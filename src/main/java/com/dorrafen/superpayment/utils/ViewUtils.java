/*
 * Resolves layout and drawable ids, first trying views and drawables the plugin provides in code
 * and otherwise falling back to the app's own resources.
 */
package com.dorrafen.superpayment.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrafen.superpayment.SuperPaymentPlugin;
import com.dorrafen.superpayment.res.ResDrawables;
import com.dorrafen.superpayment.res.ResLayouts;

public class ViewUtils {
    /**
     * Layouts registered in ResLayouts are built in code, others are inflated from the app's
     * resources.
     */
    public static View inflate(Context context, int resId, ViewGroup root) {
        if (ResLayouts.containsLayouts(resId)) {
            View view = ResLayouts.getLayout(resId, context);
            // With a root, the built view is added to it and the root is returned, matching what
            // LayoutInflater.inflate returns when it attaches; without a root, the bare view comes
            // back.
            if (root != null) {
                root.addView(view);
                return root;
            }
            return view;
        }
        return LayoutInflater.from(context).inflate(resId, root);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // The plugin is initialised with this context when it has no app context yet, before
        // ResDrawables is consulted.
        if (SuperPaymentPlugin.getAppContext() == null) {
            SuperPaymentPlugin.init(context);
        }
        Drawable drawable = ResDrawables.getDrawable(resId);
        // On null from ResDrawables, the app resources supply the drawable.
        return drawable != null ? drawable : context.getResources().getDrawable(resId);
    }
}
