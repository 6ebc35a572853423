/*
 * Shows the appraisals already posted for one order, without any editing. onViewsReady reads the
 * OrderBean passed as the serialized extra orderBean and sets up a vertical list. Only when that
 * bean is present does it ask requestManager for the order's appraisals, with this activity as the
 * listener. update then gives each returned appraisal the image URL of the order product with the
 * same id and builds an OrderHadCommentAdapter with the order's createTime. A
 * CommentOrderResponse, if one arrives, returns RESULT_OK with isApprise set and closes the
 * screen.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.OrderHadCommentAdapter;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.order.CommentOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderAppraiseResponse;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.List;

/**
 * 已评论页面
 */
public class OrderHadCommentActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    /**
     * 订单详情
     */
    private OrderBean orderBean;

    private OrderHadCommentAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewj_order_had_comment);
    }

    @Override
    protected void onViewsReady() {

        titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getResources().getString(R.string.order_had_comment_title));

        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the list take its height from its rows, and with nested scrolling off
        // it dispatches no nested scroll events to a parent.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The spacing argument is 10dp, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10.0F),false));
        recyclerView.setLayoutManager(layoutManager);

        // With no order bean nothing is requested and the list stays empty; this also means update
        // can later read orderBean.createTime and orderBean.products.
        if(orderBean != null){
            requestManager.getOrderAppraise(this, R.string.loading, orderBean.orderId, this);
        }
    }

    @Override
    public void update(TaskObservable oberser, BaseResponse response) {
        // A null response is taken as a network failure: show a toast and stop.
        if(response == null){
            ToastUtils.show(OrderHadCommentActivity.this, getString(R.string.network_error));
            return;
        }
        if(response instanceof CommentOrderResponse){
            CommentOrderResponse res = (CommentOrderResponse) response;
            // Comparing from the literal sends a null state to the error branches, which show the
            // server's msg and use a generic failure text only when msg is empty.
            if("ok".equals(res.state)){
                ToastUtils.show(OrderHadCommentActivity.this, R.string.order_comment_success);
                Intent intent = new Intent();
                intent.putExtra("isApprise", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else if(!TextUtils.isEmpty(res.msg)){
                ToastUtils.show(OrderHadCommentActivity.this, res.msg);
            }else{
                ToastUtils.show(OrderHadCommentActivity.this, R.string.order_comment_fail);
            }
        }else if(response instanceof GetOrderAppraiseResponse){
            GetOrderAppraiseResponse res = (GetOrderAppraiseResponse)response;
            if("ok".equals(res.state)){
                // Null returnData leaves the list without an adapter and shows no message.
                if(res.returnData != null){
                    for(ProductAppraiseBean productAppraiseBean : res.returnData){
                        productAppraiseBean.imgUrl = getProductImg(productAppraiseBean.productId);
                    }

                    adapter = new OrderHadCommentAdapter(this, res.returnData, orderBean.createTime);
                    recyclerView.setAdapter(adapter);
                    // With a view cache of 0, rows scrolled off screen are not kept bound, so the
                    // adapter rebinds them when they come back.
                    recyclerView.setItemViewCacheSize(0);
                }
            }else if(!TextUtils.isEmpty(res.msg)){
                ToastUtils.show(OrderHadCommentActivity.this, res.msg);
            }else{
                ToastUtils.show(OrderHadCommentActivity.this, R.string.order_comment_fail);
            }
        }
    }

    /**
     * Linear search over the order's products: the first product whose id equals productId gives
     * the URL, and null is returned when none matches.
     */
    private String getProductImg(String productId){
        String img = null;
        List<ProductInfoBean> productInfoBeans = orderBean.products;
        for(ProductInfoBean pib : productInfoBeans){
            if(pib.id.equals(productId)){
                img = pib.imgUrl;
                break;
            }
        }
        return img;
    }

    @Override
    public void onClick(View v) {
        // Both back ids close the screen; any other click is ignored.
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            default:
                break;
        }
    }

}
