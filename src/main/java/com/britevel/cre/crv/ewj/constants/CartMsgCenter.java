/*
 * Process-wide message hub that screens use to announce cart, login, payment and page events to
 * each other. It is a lazily created singleton that wraps the CartMsgManager singleton. Handler
 * registration and the older notifications are passed straight to the manager. The newer
 * notifications are built here and posted either to every registered handler or to the single base
 * handler. Receivers tell notifications apart by Message.what, so the codes used here must match
 * what their handlers check.
 */
package com.britevel.cre.crv.ewj.constants;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.britevel.cre.crv.ewj.bean.PushMsgBean;

import java.util.List;

/**
 * 购物车及页面消息中心：与 CartMsgManager 共用同一组 handler 和消息号，并增加新的通知
 */
public class CartMsgCenter {

    /**
     * Created on the first getInstance call. Later calls return it and ignore their context.
     */
    private static CartMsgCenter instance = null;

    /**
     * Every handler operation goes through this manager, so this class and CartMsgManager work on
     * the same handlers.
     */
    private CartMsgManager manager;

    protected CartMsgCenter(Context context) {
        manager = CartMsgManager.getInstance(context);
    }

    /**
     * Synchronized so that two threads cannot create two instances. Only the first caller's
     * context reaches CartMsgManager.getInstance.
     */
    public static synchronized CartMsgCenter getInstance(Context context) {
        if (instance == null) {
            instance = new CartMsgCenter(context);
        }
        return instance;
    }

    public void setBaseHandler(Handler settingHandler) {
        manager.setBaseHandler(settingHandler);
    }

    public void setHandler(Handler settingHandler) {
        manager.setHandler(settingHandler);
    }

    public void removeHandlers() {
        manager.removeHandlers();
    }

    /**
     * Removes the handler from the list the manager returns. If the manager has no list, nothing
     * happens.
     */
    public void removeHandler(Handler settingHandler) {
        List<Handler> handlers = manager.getHandlers();
        if (handlers != null) {
            handlers.remove(settingHandler);
        }
    }

    public void goCart() {
        manager.goCart();
    }

    public void goCartCanceled() {
        manager.goCartCanceled();
    }

    public void goGlobalPage() {
        manager.goGlobalPage();
    }

    public void goHomePage() {
        manager.goHomePage();
    }

    public void goRefresh() {
        manager.goRefresh();
    }

    public void loadingAgain() {
        manager.loadingAgain();
    }

    public void loadingFinished() {
        manager.loadingFinished();
    }

    public void loginChanged() {
        manager.loginChanged();
    }

    /**
     * 支付成功
     */
    public void paySuccess() {
        // Goes to every registered handler with arg1 0 and no obj.
        sendToHandlers(100031, null);
    }

    /**
     * 微信分享结果：arg1 为 1 时分享成功
     */
    public void shareResult(boolean shared) {
        // Example: shared true gives arg1 1 and false gives 0. arg2 is always 0.
        sendToHandlers(100032, shared ? 1 : 0, null);
    }

    /**
     * 关闭当前网页
     */
    public void finishWebViewBack() {
        sendToHandlers(100023, null);
    }

    /**
     * 设置收货地址
     */
    public void setShippingAddress() {
        sendToHandlers(100024, null);
    }

    /**
     * 设置预付卡支付金额
     */
    public void setPrepayCardFee(String fee) {
        // The fee string is carried unchanged as msg.obj.
        sendToHandlers(100030, fee);
    }

    /**
     * 到家频道推送页面
     */
    public void goWJSPushPage(PushMsgBean pushMsg) {
        // Goes only to the base handler, not to the handler list.
        sendToBaseHandler(100033, pushMsg);
    }

    /**
     * 购物车网页尺寸改变
     */
    public void changeCartHeight(String height, String width, String offset) {
        // obj is a three-element String array in the order height, width, offset, and receivers
        // read it by index.
        sendToBaseHandler(100019, new String[] { height, width, offset });
    }

    /**
     * If no base handler is set, the message is dropped without error.
     */
    private void sendToBaseHandler(int what, Object obj) {
        Handler handler = manager.getBaseHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }

    private void sendToHandlers(int what, Object obj) {
        sendToHandlers(what, 0, obj);
    }

    /**
     * Each handler gets its own Message from obtainMessage, because a Message is tied to one
     * target and cannot be sent twice. Null entries are skipped, and arg2 is always 0.
     */
    private void sendToHandlers(int what, int arg1, Object obj) {
        List<Handler> handlers = manager.getHandlers();
        if (handlers != null) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    Message msg = handler.obtainMessage(what, arg1, 0, obj);
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
