/*
 * Base for shop screens. onCreate creates the shop manager and the data helper, registers this
 * screen's Handler with the shared MessageDispatcher, and logs a page-enter event. Messages
 * delivered to that Handler go to onShopMessage, which subclasses override. onDestroy logs
 * page-exit, removes this screen as a task observer and unregisters the same Handler. getHandler
 * caches its instance, so the Handler that is removed is the one that was added.
 */
package com.britevel.cre.crv.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.activity.LibBaseActivity;
import com.britevel.cre.crv.lib.data.DataManager;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.shop.database.ShopDatabaseHelper;
import com.britevel.cre.crv.shop.manager.ShopManager;

public abstract class BaseShopActivity extends LibBaseActivity {
    protected ShopManager     shopManager;
    protected DataManager dataManager;
    private Handler handler;

    @Override
    protected void onCreate(Bundle contentView) {
        super.onCreate(contentView);
        shopManager = ShopManager.createManager(getApplication());
        dataManager = ShopDatabaseHelper.getInstance(getApplication());
        MessageDispatcher.getInstance().addHandler(getHandler());

        Tracker.track("page_enter", this.getClass().getSimpleName());
    }

    /**
     * Empty by default, so a screen that does not override it ignores dispatched messages.
     */
    protected void onShopMessage(Message msg) {}

    /**
     * Created lazily on first use and then reused. Both registration and removal with the
     * dispatcher depend on getting the same object each time.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    onShopMessage(msg);
                }
            };
        }
        return handler;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Tracker.track("page_exit", this.getClass().getSimpleName());

        super.onDestroy();
        // The cast requires every subclass to implement TaskObserver, as FindShopActivity does;
        // other subclasses would fail here on destroy.
        shopManager.deleteObserver((TaskObserver) this);
        MessageDispatcher.getInstance().removeHandler(getHandler());
    }
}
