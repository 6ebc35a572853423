/*
 * Holds one shared, mutable set of image-loading inputs: a parsed Uri, the target
 * SimpleDraweeView, and an optional DraweeController or ControllerListener. Each task overload
 * overwrites all four fields of the single static instance, clearing whichever optional one it
 * does not take. A later call therefore replaces the data from an earlier one, so the fields must
 * be read before the next call.
 */
package com.britevel.cre.crv.lib.netmanager.e;

import android.net.Uri;

import com.britevel.cre.crv.lib.utils.StringUtils;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描述：任务类
 */

public class ImageTask extends BaseTask<ImageTask>{

    public Uri uri;
    public SimpleDraweeView view;
    public DraweeController hierarchy;
    public ControllerListener controller;

    /**
     * Created eagerly; getImgTask returns this same object on every call.
     */
    private static ImageTask instance = new ImageTask();

    public static ImageTask getImgTask() {
        return instance;
    }

    public ImageTask task(String uri, SimpleDraweeView view) {

        // A null or empty string leaves uri null instead of being parsed.
        if (!StringUtils.isEmpty(uri))
            instance.uri = Uri.parse(uri);
        else
            instance.uri = null;

        instance.view = view;
        instance.hierarchy = null;
        instance.controller = null;

        return this;
    }

    public ImageTask task(String uri, SimpleDraweeView view, DraweeController hierarchy) {

        if (!StringUtils.isEmpty(uri))
            instance.uri = Uri.parse(uri);
        else
            instance.uri = null;

        instance.view = view;
        instance.hierarchy = hierarchy;
        instance.controller = null;

        return instance;
    }

    public ImageTask task(String uri, SimpleDraweeView view, ControllerListener controller) {

        if (!StringUtils.isEmpty(uri))
            instance.uri = Uri.parse(uri);
        else
            instance.uri = null;

        instance.view = view;
        instance.hierarchy = null;
        instance.controller = controller;

        return instance;
    }
}
