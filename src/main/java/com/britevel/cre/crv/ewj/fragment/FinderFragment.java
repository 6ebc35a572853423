/*
 * Shows a paged, pull-to-refresh list of find entries inside a scroll view, fetched through the
 * inherited manager with results delivered back to update. onCreate builds the adapter and its
 * item and like/unlike click handlers. onCreateView inflates once, wires pull-down, pull-up and
 * scroll-to-bottom loading, moves the content layout into the scroll view and starts the first
 * load. loadFindList sends one request at a time for the page at pageIndex. update fills
 * findInfoList and diffs it into the adapter, while like/unlike responses and onResume reload from
 * page 0.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.DiffUtil.FindInfoDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.channel.ChannelFinderAdapter;
import com.britevel.cre.crv.ewj.bean.FindInfoBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.Constants;
import com.britevel.cre.crv.ewj.response.home.GetFindListResponse;
import com.britevel.cre.crv.ewj.response.home.SupportOrNotResponse;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinderFragment extends BaseFragment {

    /**
     * Captured in onCreate and used for navigation, network checks and dp conversion.
     */
    private Context activity;

    private View rootView;

    private TextView titleView;

    private View backLayout;

    private PullToRefreshScrollView pullToRefresh;

    private EwjScrollView scrollView;

    private RecyclerView recyclerView;
    private ChannelFinderAdapter adapter;

    /**
     * Click positions are looked up in this list, so its order must match what the adapter shows.
     */
    List<FindInfoBean> findInfoList = new ArrayList<>();

    /**
     * Zero-based page; the request offset is pageIndex * Constants.pageSize.
     */
    private int pageIndex = 0;

    /**
     * Item count reported by the last successful list response, used to work out how many pages
     * exist.
     */
    private int total = 0;

    /**
     * isLoading is set when a request is sent and cleared when a list response arrives.
     * isAllLoaded stops scroll-triggered pull-ups and is cleared by a page-0 response. showLoading
     * is true only for the first load from onCreateView.
     */
    boolean isLoading = false;
    boolean isAllLoaded = false;
    boolean showLoading = true;

    LinearLayout contentLayout;

    LinearLayout noMoreLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        adapter = new ChannelFinderAdapter(getActivity());
        adapter.setOnItemClickListener(new ChannelFinderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FindInfoBean findBean = findInfoList.get(position);
                if (findBean != null){
                    ProductInfoBean info = new ProductInfoBean();
                    info.imgUrl = findBean.getInfoBanner();
                    info.description = findBean.getTitle();

                    String linkTo = findBean.getLink();

                    // A link without the EWJ_URL channel prefix gets it prepended before
                    // navigation.
                    if (!linkTo.startsWith(Enums.ChannelType.EWJ_URL.value))
                        linkTo = Enums.ChannelType.EWJ_URL.value + linkTo;

                    info.linkTo = linkTo;
                    EwjUtils.toActivityWithChannelParam(activity, info, null);
                }
            }

            @Override
            public void onSupportClick(View view, int position) {
                // No request is sent when the network check fails.
                if (!EwjUtils.checkNet(activity, true)) return;

                FindInfoBean findBean = findInfoList.get(position);
                // Toggles the state: an item whose like flag is "Y" sends "unlike"; any other
                // value, including null, sends "like".
                String type = "like";
                if ("Y".equals(findBean.getIsLike())) {
                    type =  "unlike";
                };
                // The reply reaches update as a SupportOrNotResponse.
                manager.supportOrNot(getActivity(), R.string.submiting, findBean.getId(), type, FinderFragment.this);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and wired only once; later calls return the cached rootView without
        // repeating setup or the initial load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ewj_channel_finder, container,
                    false);

            titleView = (TextView) rootView.findViewById(R.id.ewj_title);
            titleView.setText(R.string.tab_find);

            contentLayout = (LinearLayout) rootView.findViewById(R.id.layoutContent);
            noMoreLayout = (LinearLayout) rootView.findViewById(R.id.layoutNoMore);

            backLayout = (LinearLayout) rootView.findViewById(R.id.ewj_back_layout);
            backLayout.setVisibility(View.GONE);

            pullToRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.channel_main_page_pullto_refresh);

            pullToRefresh.setPullLoadEnabled(true);
            pullToRefresh.setScrollLoadEnabled(true);

            pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {

                    // Restarting at page 0 makes the next list response replace the list instead
                    // of appending to it.
                    pageIndex = 0;
                    showLoading = false;
                    loadFindList();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    // number of pages, rounded up
                    int pageNum = ((total % Constants.pageSize == 0) ? 0 : 1)
                            + total / Constants.pageSize;
                    // For example, total 25 with a page size of 10 gives pageNum 3. Past the last
                    // page no request is made.
                    if (pageIndex + 1 > pageNum) {
                        noMoreLayout.setVisibility(View.VISIBLE);
                        // Both indicators are completed so the pull-up spinner does not stay
                        // visible, and isAllLoaded keeps the scroll listener from pulling up
                        // again.
                        pullToRefresh.onPullUpRefreshComplete();
                        pullToRefresh.onPullDownRefreshComplete();
                        isAllLoaded = true;
                        return ;
                    }
                    pageIndex++;
                    showLoading = false;
                    loadFindList();
                }

            });

            scrollView = pullToRefresh.getRefreshableView();

            scrollView.OnScrollListener(new ScrollListener());

            scrollView.setVerticalScrollBarEnabled(false);

            // The label starts as the current time and is refreshed after each successful list
            // response.
            updateLastUpdateTime();

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            // With nested scrolling off and auto-measure on, the RecyclerView takes its full
            // height and the outer scroll view does all the scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(activity, 10.0F), false));
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);


            // A view may have only one parent, so contentLayout is detached from its inflated
            // parent before being added to the refreshable scroll view.
            ViewGroup contentParent = (ViewGroup) (contentLayout.getParent());
            if (contentParent != null) {
                contentParent.removeView(contentLayout);
                scrollView.addView(contentLayout);
            }

            // This first request shows the loading message because showLoading is still true.
            loadFindList();

        }
        return rootView;
    }

    private class ScrollListener implements EwjScrollView.OnScrollListener {

        @Override
        public void onScroll(int scrollY) {
            // Fires only when scrolled exactly to the bottom, meaning the child's measured height
            // equals scrollY plus the view height, and only while more pages may exist.
            if ((scrollView.getChildAt(0).getMeasuredHeight() == (scrollView.getScrollY() + scrollView
                    .getHeight()))
                    && !isAllLoaded ) {
                pullToRefresh.doPullUp();
            }
        }
    }

    private void updateLastUpdateTime() {
        String label = formatTime(System.currentTimeMillis());
        pullToRefresh.setLastUpdatedLabel(label);
    }

    private String formatTime(long lastUpdateTime) {

        // Formats as month-day hour:minute in the default locale. A time of 0 yields an empty
        // label.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault());

        String time;
        if (0 == lastUpdateTime) {
            time = "";
        } else {
            time = mDateFormat.format(new Date(lastUpdateTime));
        }
        return time;
    }

    @Override
    public void update(TaskObservable o, BaseResponse response) {
        super.update(o, response);
        try {
            if (response != null) {
                if (response instanceof GetFindListResponse) {
                    // Any list response, successful or not, ends both refresh indicators and
                    // clears isLoading so later loads can go out.
                    pullToRefresh.onPullUpRefreshComplete();
                    pullToRefresh.onPullDownRefreshComplete();
                    isLoading = false;
                    GetFindListResponse getFindListResponse = (GetFindListResponse) response;
                    if (getFindListResponse != null && "ok".equals(getFindListResponse.state)) {

                        List<FindInfoBean> returnData = getFindListResponse.returnData;
                        if (returnData != null) {
                            total = getFindListResponse.total;
                            // A page-0 response clears the list and re-enables loading more.
                            if (pageIndex == 0) {
                                isAllLoaded = false;

                                findInfoList.clear();

                                // When the first page holds fewer than total items, the next page
                                // is requested at once. This call is not dropped because isLoading
                                // was cleared above. For example, total 25 with 10 returned
                                // requests pageIndex 1.
                                if (returnData.size() < total){
                                    pageIndex += 1;
                                    showLoading = false;
                                    loadFindList();
                                }

                            }
                            findInfoList.addAll(returnData);

                        }
                        updateLastUpdateTime();
                    } else {
                        ToastUtils.show(context, getString(R.string.network_error));
                    }

                    // The diff between the adapter's current data and findInfoList is computed
                    // before the data is swapped. It is dispatched afterwards, even when the state
                    // was not "ok".
                    List<FindInfoBean> oldData = adapter.getData();
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FindInfoDiff(oldData, findInfoList));
                    adapter.updateData(findInfoList);
                    diffResult.dispatchUpdatesTo(adapter);

                }else if (response instanceof SupportOrNotResponse) {

                    SupportOrNotResponse supportOrNotResponse = (SupportOrNotResponse)response;

                    // A successful like/unlike reloads from page 0 to pick up the new state. A
                    // failed one changes nothing.
                    if ("ok".equals(supportOrNotResponse.state)) {
                        pageIndex = 0;
                        showLoading = false;
                        loadFindList();
                    }
                }
            }
        } catch (Exception e) {
            // Errors while handling a response are printed and dropped.
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 0 without the loading message. If a request is still in
        // flight, such as the initial one, this call is ignored.
        pageIndex = 0;
        showLoading = false;
        loadFindList();
    }

    private void loadFindList() {
        // Calls made during an open request are dropped, not queued. Message id 0 is passed when
        // no loading message should show.
        if(!isLoading){
            isLoading = true;
            manager.getFindList(getActivity(),  showLoading ? R.string.loading : 0, pageIndex * Constants.pageSize, Constants.pageSize, this);
        }
    }



}
