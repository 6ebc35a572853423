/*
 * Runs IMG task items by loading into the task's Fresco view. It picks one of three routes by what
 * the ImageTask holds: a ready DraweeController in its hierarchy field, a ControllerListener in
 * its controller field, or just a URI. deleteInvoke cancels the tag through OkHttpUtils.
 */
package com.britevel.cre.crv.lib.netmanager.handler;

import com.britevel.cre.crv.lib.netmanager.TaskItem;
import com.britevel.cre.crv.lib.netmanager.e.ImageTask;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;

public class ImageTaskHandler implements TaskHandler {
    @Override
    public void invokeRequest(TaskItem item) {
        ImageTask task = (ImageTask)item.getTask();
        if(task != null) {
                DraweeController hierarchy = task.hierarchy;
                ControllerListener listener = task.controller;
                 if(hierarchy != null) {
                     task.view.setController(hierarchy);
                 }else if(listener != null) {
                     // Builds a new controller for the URI with tap-to-retry on, and passes the
                     // view's current controller as the old one so the builder can reuse it.
                     AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                             .setControllerListener(listener)
                             .setUri(task.uri)
                             .setTapToRetryEnabled(true)
                             .setOldController(task.view.getController())
                             .setControllerListener(listener).build();
                     task.view.setController(controller);
                }else if(task.uri != null){
                    // Reached only when there is no controller and no listener; a null URI leaves
                    // the view untouched.
                    task.view.setImageURI(task.uri);
                }
        }
    }
    @Override
    public void deleteInvoke(int tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
