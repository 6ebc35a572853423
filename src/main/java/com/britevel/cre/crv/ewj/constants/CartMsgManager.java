/*
 * Relays cart events to Android Handlers as Message codes through a single shared instance. It
 * keeps two kinds of receiver: one base handler, set and cleared with setBaseHandler and
 * removeBaseHandler, and a list of registered handlers filled by setHandler. Navigation, cancel
 * and login messages go only to the base handler, while page-load, refresh, payment and back
 * messages go to each registered handler; setProductNum can reach both. The methods only post
 * messages, so receivers act later on their own looper, and a sending method posts nothing when
 * its target handler is null or its list is empty.
 */
package com.britevel.cre.crv.ewj.constants;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.britevel.cre.crv.ewj.bean.PositionBean;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;

import java.util.ArrayList;
import java.util.List;

public final class CartMsgManager {

    /**
     * Created by the first getInstance call and then shared by every later caller.
     */
    private static CartMsgManager instance = null;

    private Handler mHandler;

    /**
     * Registered receivers; setHandler skips a handler that is already in the list, and the
     * broadcast methods walk it in insertion order.
     */
    private List<Handler> mHandlers = new ArrayList<Handler>();

    /**
     * Last count passed to setProductNum; it stays 0 until that method is first called.
     */
    private int mProductNum = 0;

    private Context mContext;

    private boolean isAni = false; // 标记是否显示动画的参数

    private CartMsgManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two threads can't both see null and build two managers. Only the first
     * caller's context is stored; contexts passed on later calls are ignored.
     */
    public static synchronized CartMsgManager getInstance(Context context) {
        if(instance == null) {
            instance = new CartMsgManager(context);
        }
        return instance;
    }

    public Handler getBaseHandler() {
        return mHandler;
    }

    public Handler getHandler() {
        // Returns the earliest registered handler, or null when none is registered.
        return mHandlers != null && mHandlers.size() > 0 ? mHandlers.get(0) : null;
    }

    public List<Handler> getHandlers() {
        // Gives null rather than an empty list when nothing is registered, so callers must check
        // for null; the live list is returned, so changes a caller makes to it change the
        // manager's list.
        return mHandlers != null && mHandlers.size() > 0 ? mHandlers : null;
    }

    public int getProductNum() {
        return mProductNum;
    }

    /**
     * 设置商品数
     */
    public void setProductNum(int pNum, boolean isAni, int x, int y, int screenW, int h, String imgPath) {
        // The count is stored even when no message goes out, so getProductNum always reflects the
        // last call.
        mProductNum = pNum;
        if(mHandlers != null) {
            // Only an animated update reaches the registered handlers. Each gets code 100002 with
            // the count in arg1 and a PositionBean holding the start point, screen width, height
            // and image path.
            if (isAni) {
                for(Handler handler : mHandlers) {
                    if(handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100002;
                        msg.arg1 = pNum;
                        // The field is written only inside this branch, so once an animated update
                        // has run it stays true.
                        this.isAni = isAni;
                        msg.obj = new PositionBean(this.isAni, x, y, screenW, h, imgPath);
                        handler.sendMessage(msg);
                        EwjLogUtils.d("the cartMsgCenter has send the notification"+pNum);
                    }
                }
            }
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 100002;
                msg.arg1 = pNum;
                // With animation the base handler's copy is held back 888 ms; without it, it goes
                // out at once. Example: setProductNum(3, false, ...) posts only to the base
                // handler, with arg1 = 3, immediately.
                if (isAni) mHandler.sendMessageDelayed(msg, 888);
                else mHandler.sendMessage(msg);
                EwjLogUtils.d("the baseHandler of cartMsgCenter has send the notification"+pNum);
            }
        }
    }

    /**
     * 去购物车
     */
    public void goCart() {
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100008;
            mHandler.sendMessage(msg);
            EwjLogUtils.d("the cartMsgCenter has send the notification go cart");
            // Posted after 100008 on the same handler, so the receiver handles 100008 first.
            mHandler.sendEmptyMessage(100005);
        }
    }

    /**
     * 去全球购
     */
    public void goGlobalPage() {
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100017;
            mHandler.sendMessage(msg);
            EwjLogUtils.d("the cartMsgCenter has send the notification go blobal buy");
        }
    }

    /**
     * 去易万家主页
     */
    public void goHomePage() {
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100006;
            mHandler.sendMessage(msg);
            EwjLogUtils.d("the cartMsgCenter has send the notification go home");
        }
    }

    /**
     * 支付成功后跳转性页面
     */
    public void goPaySucc() {
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                if(handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 100007;
                    handler.sendMessage(msg);
                    EwjLogUtils.d("the cartMsgCenter has send the pay succ go url");
                }
            }
        }
    }

    /**
     * 去刷新页面
     */
    public void goRefresh() {
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                if(handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 100010;
                    handler.sendMessage(msg);
                    EwjLogUtils.d("the cartMsgCenter has send the msg go refresh");
                }
            }
        }
    }

    /**
     * webView重新加载的通知
     */
    public void loadingAgain() {
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                if(handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 100009;
                    handler.sendMessage(msg);
                    EwjLogUtils.d("the cartMsgCenter has send loading webpage again");
                }
            }
        }
    }

    /**
     * webView加载完毕的通知
     */
    public void loadingFinished() {
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                if(handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 100011;
                    handler.sendMessage(msg);
                    EwjLogUtils.d("the cartMsgCenter has send loading webpage finished");
                }
            }
        }
    }

    /**
     * webView 返回
     */
    public void webViewBack() {
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                if(handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 100014;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * 去取消购物车的loading
     */
    public void goCartCanceled() {
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100012;
            mHandler.sendMessage(msg);
            EwjLogUtils.d("the baseHandler of cartMsgCenter has send loading canceled");
        }
    }

    /**
     * 登录状态改变
     */
    public void loginChanged() {
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100018;
            mHandler.sendMessage(msg);
            EwjLogUtils.d("the baseHandler of cartMsgCenter has send the msg changed");
        }
    }

    /**
     * 设置调用者的handler;
     */
    public void setBaseHandler(Handler settingHandler) {
        mHandler = settingHandler;
    }

    /**
     * 清除baseHandler;
     */
    public void removeBaseHandler() {
        mHandler = null;
    }

    /**
     * 设置调用者的handler;
     */
    public void setHandler(Handler settingHandler) {
        // List.contains compares with equals, so registering the same handler twice leaves a
        // single entry.
        if(mHandlers != null && !mHandlers.contains(settingHandler)) {
            mHandlers.add(settingHandler);
        }
    }

    /**
     * 清除调用者的handlers
     */
    public void removeHandlers() {
        // Empties the list; CartFragment calls this just before setHandler, so its own handler
        // becomes the only registered one.
        mHandlers.removeAll(mHandlers);
    }

    /**
     * 向所有的handler发送空消息
     */
    public void sendEmptyMessage(int what) {
        // Posts a message carrying only the given what code to each registered handler, in list
        // order.
        if(mHandlers != null) {
            for(Handler handler : mHandlers) {
                handler.sendEmptyMessage(what);
            }
        }
    }
}
