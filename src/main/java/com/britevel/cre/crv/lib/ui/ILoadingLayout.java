package com.britevel.cre.crv.lib.ui;

/**
 * Description:下拉刷新/上拉加载的头部和底部布局
 */
public interface ILoadingLayout {

    /**
     * 布局的状态
     */
    enum State {
        /** 初始状态 */
        RESET,
        /** 拉动中, 未到刷新的距离 */
        PULL_TO_REFRESH,
        /** 已到刷新的距离, 松开即刷新 */
        RELEASE_TO_REFRESH,
        /** 正在刷新 */
        REFRESHING,
        /** 没有更多的数据 */
        NO_MORE_DATA,
    }

    void setState(State state);

    State getState();

    /**
     * 设置最后更新的时间文本
     */
    void setLastUpdatedLabel(CharSequence label);
}
