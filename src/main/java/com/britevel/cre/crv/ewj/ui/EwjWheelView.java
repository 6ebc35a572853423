/*
 * Implements an auto-rotating carousel whose pages are groups of up to two image-and-text tiles,
 * stored in mWheelInfos with matching views in mImageViews at the same index. addWheel,
 * removeWheel and clear change both lists, then call TimeHandler.notiftyChange to refresh the page
 * count, rebuild the dot indicators and tell WheelPagerAdapter to recreate its pages. TimeHandler
 * posts delayed messages on a Handler that advance the ViewPager one page at a time. TouchHandler
 * pauses that timer while the user drags sideways and restarts it a fixed time after release.
 * Tapping a tile opens ProductDetailActivity for that tile's url.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EwjWheelView extends FrameLayout implements  ViewPager.OnPageChangeListener, View.OnClickListener{

    private static final String TAG = "EwjWheelView";

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ViewPager mViewPager;
    protected LinearLayout mPointLayout;

    /**
     * Coordinates of the last touch-down, and how far the current gesture has moved from them on
     * each axis, compared to tell horizontal drags from vertical ones.
     */
    protected float X;
    protected float Y;
    protected float distanceX;
    protected float distanceY;

    /** 是否需要点导航 **/
    protected boolean isNeedPoint;
    /** 默认切换时间 **/
    protected int mIntervalTime;
    /** 选中的点 **/
    protected Drawable mPointedDrawable;
    /** 未选中的点 **/
    protected Drawable mPointDrawable;
    /**临时ImageView**/
    protected ImageView mTmpImage;

    /** 时间控制器 **/
    protected TimeHandler mTimeHandler;
    /** 触屏控制器 **/
    protected TouchHandler mTouchHandler;
    /** 图片的viewPagerAdapter  **/
    protected WheelPagerAdapter mPagerAdapter;

    /**
     * Shows the same default drawable as placeholder, for empty uris and on load failure, and
     * caches decoded images in memory and on disk.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Kept parallel to mWheelInfos: index i in both lists is the same page, and every add or
     * remove touches both so the adapter and the data never disagree.
     */
    protected ArrayList<View> mImageViews;
    /**
     * Each element is one carousel page; its first item sets that page's display interval and its
     * first two items fill the page's two tiles.
     */
    private ArrayList<ArrayList<EwjWheelInfo>> mWheelInfos
            = new ArrayList<ArrayList<EwjWheelInfo>>();

    protected OnWheelClickListener mListener;
    protected OnWheelTouchListener mTouchListener;
    protected OnWheelChangedListener mChangedListener;
    /**
     * When false, forceStart never schedules a tick, so pages change only by swiping.
     */
    protected boolean isAutoWheel;

    public EwjWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EwjWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageViews = new ArrayList<View>();
        mContext = context;

        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        mInflater.inflate(R.layout.wheel_layout, this, true);

        mViewPager = (ViewPager) findViewById(R.id.wheel_container);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mPagerAdapter = new WheelPagerAdapter());
        mPointLayout = (LinearLayout) findViewById(R.id.wheel_point);

        // Attributes are read by position in the styleable, not by name: an interval of 3 seconds,
        // dots on, and autoplay on are the defaults for indexes 0, 1 and 4.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WheelView, defStyle, 0);
        mIntervalTime = typedArray.getInt(0, 3);
        isNeedPoint = typedArray.getBoolean(1, true);
        isAutoWheel = typedArray.getBoolean(4,true);
        if (isNeedPoint) {
            mPointDrawable = typedArray.getDrawable(2);
            mPointedDrawable = typedArray.getDrawable(3);
            if (mPointDrawable == null || mPointedDrawable == null) {
                // With dots enabled, both the selected and the unselected drawable are required,
                // since changePoint sets one or the other on every dot.
                throw new IllegalArgumentException("adview must be has a pointImage " +
                        "and pointedImage property");
            }
        }
        typedArray.recycle();

        // On each tick, moves the dots and the pager to the page after mCurrentWheel.
        // mCurrentWheel itself is advanced afterwards by getNext in the timer's handleMessage.
        mTimeHandler = new TimeHandler(new ITimeHandlerCallback() {
            public void callback() {
                int tempCurrent = mTimeHandler.getNextWheel();

                if (isNeedPoint) {
                    changePoint(mTimeHandler.mCurrentWheel, tempCurrent);
                }
                mViewPager.setCurrentItem(tempCurrent);
            }
        });
        // Touch-down stops autoplay and reports the page being touched. Reaching the quiet time
        // after release restarts autoplay through forceStart, which refuses to start twice.
        mTouchHandler = new TouchHandler(new TouchHandler.ITouch() {
            public void onReachTime() {
                EwjLogUtils.d(TAG, "onReachTime");
                mTimeHandler.forceStart();
            }

            public void onTouchDown() {
                EwjLogUtils.v(TAG, "onTouchDown");
                mTimeHandler.forceStop();
                if (mTouchListener != null && mWheelInfos != null && mWheelInfos.size() > 0) {
                    mTouchListener.onWheelTouch(mTimeHandler.mCurrentWheel,
                            mWheelInfos.get(mTimeHandler.mCurrentWheel));
                }
            }
        });
        mViewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()){
                    // This case has no break, so a down event falls into ACTION_MOVE with both
                    // distances at zero and the parent is left free to intercept.
                    case MotionEvent.ACTION_DOWN : {
                        X=event.getX();
                        Y=event.getY();
                    }
                    case MotionEvent.ACTION_MOVE : {
                        //用户滑动的距离
                        distanceX=Math.abs(event.getX()-X);
                        distanceY=Math.abs(event.getY()-Y);
                        // A mostly horizontal drag keeps the parent from taking the gesture and
                        // pauses autoplay; a mostly vertical one lets the parent scroll.
                        if(distanceX>distanceY){
                            getParent().requestDisallowInterceptTouchEvent(true);
                            mTouchHandler.onTouchDown();
                        }else{
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        // Uses the distances from the last move event. Only a horizontal gesture
                        // schedules the delayed autoplay resume.
                        if(distanceX>distanceY){
                            getParent().requestDisallowInterceptTouchEvent(true);
                            mTouchHandler.onTouchUp();
                        }else{
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the ViewPager, so swiping still pages
                // normally.
                return false;
            }
        });

        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.theme_default)
                .showImageForEmptyUri(R.drawable.theme_default)
                .showImageOnFail(R.drawable.theme_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Builds one page view from a group: item 0 fills the first tile and item 1 the second; any
     * further items are not shown.
     */
    private View advertisementView(ArrayList<EwjWheelInfo> ewjWheelInfos) {
        View view = null;
        try{
            view = mInflater.inflate(R.layout.wheel_content_cjyd,null);
            LinearLayout topic_item_one = (LinearLayout)view.findViewById(R.id.topic_item_one);
            LinearLayout topic_item_two = (LinearLayout)view.findViewById(R.id.topic_item_two);

            ImageView topic_pic_one = (ImageView)view.findViewById(R.id.topic_pic_one);
            TextView topic_tv_one = (TextView)view.findViewById(R.id.topic_tv_one);
            ImageView topic_pic_two = (ImageView)view.findViewById(R.id.topic_pic_two);
            TextView topic_tv_two = (TextView)view.findViewById(R.id.topic_tv_two);

            // A tile is made visible and clickable only when its item exists, so a one-item group
            // shows just the first tile.
            if(ewjWheelInfos!=null&&ewjWheelInfos.size()>0){
                imageLoader.displayImage(ewjWheelInfos.get(0).path,topic_pic_one,options);
                topic_tv_one.setText(ewjWheelInfos.get(0).content);
                topic_item_one.setVisibility(View.VISIBLE);
                topic_item_one.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pauses autoplay, then looks up the item through the current page index
                        // when the tap happens rather than through the list captured here.
                        stop();
                        goTopic(mWheelInfos.get(mTimeHandler.mCurrentWheel).get(0));
                    }
                });
            }

            if(ewjWheelInfos!=null&&ewjWheelInfos.size()>1){
                imageLoader.displayImage(ewjWheelInfos.get(1).path,topic_pic_two,options);
                topic_tv_two.setText(ewjWheelInfos.get(1).content);
                topic_item_two.setVisibility(View.VISIBLE);
                topic_item_two.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stop();
                        goTopic(mWheelInfos.get(mTimeHandler.mCurrentWheel).get(1));
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Rebuilds every dot from scratch: one per page counted by mTotalWheel, with the dot at
     * mCurrentWheel selected, so notiftyChange must run first.
     */
    private void changePoint() {
        mPointLayout.removeAllViews();
        for(int i=0; i<mTimeHandler.mTotalWheel; i++) {
            ImageView imageView = (ImageView) mInflater.inflate(R.layout.wheel_point,null);
            imageView.setImageDrawable(mTimeHandler.mCurrentWheel == i?
                    mPointedDrawable: mPointDrawable);
            // Padding is in pixels: 20 on the left, 9 on the right and bottom.
            imageView.setPadding(20,0,9,9);
            mPointLayout.addView(imageView);
        }
    }

    /**
     * Changes only the two affected dots; getChildAt returns null for an index with no dot, so an
     * out-of-range index is skipped.
     */
    private void changePoint(int oldIndex, int newIndex) {
        mTmpImage = (ImageView) mPointLayout.getChildAt(oldIndex);
        if (mTmpImage != null) mTmpImage.setImageDrawable(mPointDrawable);

        mTmpImage = (ImageView) mPointLayout.getChildAt(newIndex);
        if (mTmpImage != null) mTmpImage.setImageDrawable(mPointedDrawable);
    }

    /**
     * 跳转到专题页
     * @param ewjWheelInfo
     */
    private void goTopic(EwjWheelInfo ewjWheelInfo){
        // Does nothing for a tile with an empty url; otherwise opens the detail screen showing the
        // theme name, with sharing off.
        if (!StringUtils.isEmpty(ewjWheelInfo.url)) {
            ProductInfoBean productInfoBean = new ProductInfoBean();
            if (ewjWheelInfo.themeName!=null)
                productInfoBean.name = ewjWheelInfo.themeName;
            productInfoBean.showName = true;
            productInfoBean.url = ewjWheelInfo.url;
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("push_detail_product", productInfoBean);
            bundle.putBoolean("product_can_share", false);
            intent.putExtras(bundle);
            // SINGLE_TOP reuses an existing ProductDetailActivity at the top of the stack instead
            // of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    /**
     * Appends one page for a non-empty group whose first item has an image path.
     */
    public void addWheel(ArrayList<EwjWheelInfo> arrayList) {
        // contains compares lists element by element with EwjWheelInfo.equals, so a group with the
        // same paths in the same order counts as already added.
        if (arrayList != null && arrayList.size() > 0 && ! mWheelInfos.contains(arrayList)) {
            // A group whose first path is empty is dropped as a whole, even if later items have
            // paths.
            if(TextUtils.isEmpty(arrayList.get(0).path)){
                return;
            }
            mWheelInfos.add(arrayList);
            mImageViews.add(advertisementView(arrayList));

            if (mImageViews != null) {
                // Updates mTotalWheel before changePoint, which draws one dot per counted page.
                mTimeHandler.notiftyChange();
            }

            if (isNeedPoint) {
                changePoint();
            }

            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Autoplay is not stopped here; the next pending tick sees the empty list, clears isRunning
     * and stops rescheduling.
     */
    public void clear() {
        mWheelInfos.clear();
        mImageViews.clear();
        mTimeHandler.notiftyChange();
        if (isNeedPoint) changePoint();
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the count as of the last notiftyChange, which every add, remove and clear calls.
     */
    public int getCount() {
        return mTimeHandler.mTotalWheel;
    }

    public int getCurrentItem() {
        return mTimeHandler.mCurrentWheel;
    }

    /**
     * Reports the current page to mListener, then attaches tile handlers to the clicked view's two
     * tiles. Unlike the handlers set in advertisementView, these do not pause autoplay.
     */
    public void onClick(View view) {
        if (mListener != null && mWheelInfos != null && mWheelInfos.size() > 0) {
            mListener.onWheelClick(mTimeHandler.mCurrentWheel,
                    mWheelInfos.get(mTimeHandler.mCurrentWheel));
        }
        LinearLayout topic_item_one = (LinearLayout)view.findViewById(R.id.topic_item_one);
        LinearLayout topic_item_two = (LinearLayout)view.findViewById(R.id.topic_item_two);

        topic_item_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWheelInfos != null && mWheelInfos.size() > 0){
                    goTopic(mWheelInfos.get(mTimeHandler.mCurrentWheel).get(0));
                }
            }
        });

        topic_item_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWheelInfos != null && mWheelInfos.size() > 1){
                    goTopic(mWheelInfos.get(mTimeHandler.mCurrentWheel).get(1));
                }
            }
        });
    }

    public void onPageScrollStateChanged(int arg0) {}

    public void onPageScrolled(int i, float v, int i1) {}

    /**
     * Runs for both timer-driven and swiped page changes; the dot update uses mCurrentWheel as the
     * old page.
     */
    public void onPageSelected(int which) {
        if (isNeedPoint) {
            changePoint(mTimeHandler.mCurrentWheel, which);
        }

        // While the user is touching, a swipe moves the index here; otherwise the timer's getNext
        // advances it. Example: swiping from page 1 to 2 during a touch sets mCurrentWheel to 2 so
        // the timer resumes from there.
        if (mTouchHandler.isTouching && mTimeHandler.mCurrentWheel != which) {
            mTimeHandler.mCurrentWheel = which;
        }
        if (mChangedListener != null) {
            // which always comes from the adapter, whose count is mWheelInfos.size(), so the
            // lookup stays in range.
            mChangedListener.onWheelChanged(which, mWheelInfos.get(which));
        }
    }

    public void removeWheel(int pos) {
        // mTotalWheel still holds the size from before this removal, since notiftyChange runs only
        // afterwards.
        if (pos >= 0 && pos < mTimeHandler.mTotalWheel) {
            mWheelInfos.remove(pos);
            mImageViews.remove(pos);

            // The following page has shifted into pos, so the index already points at it unless
            // the last page was removed.
            if (mTimeHandler.mCurrentWheel == pos) {
                if (pos >= mWheelInfos.size()) {
                    mTimeHandler.mCurrentWheel = 0;
                }
            }
            mTimeHandler.notiftyChange();

            if (isNeedPoint) changePoint();
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public void removeWheel(EwjWheelInfo ewjWheelInfo) {
        if (ewjWheelInfo != null) {
            for (int i = 0; i < mWheelInfos.size(); i++) {
                // Matches by EwjWheelInfo.equals, i.e. by image path when the path is set, and
                // removes only the first group that contains it.
                if (mWheelInfos.get(i).contains(ewjWheelInfo)) {
                    removeWheel(i);
                    break;
                }
            }
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mChangedListener = listener;
    }

    public void setOnWheelClickListener(OnWheelClickListener listener) {
        mListener = listener;
    }

    public void setOnWheelTouchListener(OnWheelTouchListener listener) {
        mTouchListener = listener;
    }

    /** 滚动循环使用 **/
    public void start() {
        // Has no effect when autoplay is already running, autoplay is disabled or there are no
        // pages.
        mTimeHandler.forceStart();
    }

    public void stop() {
        mTimeHandler.forceStop();
    }

    /**
     * 监听图片切换
     */
    public interface ITimeHandlerCallback {
        public void callback();
    }

    /**
     * 时间监听控制器
     */
    public class TimeHandler {

        /**
         * Message code for the autoplay tick; forceStop removes pending messages with this code.
         */
        private final static int WHAT_TIME = 1000;

        /**
         * Index of the page on screen and the page count, read by the callbacks and the dot code.
         * Both are kept in range by getCurrent, getNext and getNextWheel.
         */
        public volatile int mCurrentWheel;
        public volatile int mTotalWheel;

        private boolean isRunning;
        private ITimeHandlerCallback callback;
        /**
         * Created on the thread that builds the view, so ticks run on that thread's looper
         * alongside touch and layout work.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_TIME: {
                        // An empty data list ends the tick chain, because getNext would have no
                        // page to read.
                        if (mWheelInfos.isEmpty()) {
                            isRunning = false;
                            break;
                        }
                        if (callback != null) callback.callback();

                        // Schedules the next tick only if forceStop has not run meanwhile. The
                        // delay comes from getNext, which advances mCurrentWheel to the page just
                        // shown and returns that page's interval.
                        if (isRunning) mHandler.sendMessageDelayed(mHandler.
                                obtainMessage(WHAT_TIME),
                                getNext());
                        break;
                    }
                }
            }
        };

        public TimeHandler(ITimeHandlerCallback iTimeHandlerCallback) {
            callback = iTimeHandlerCallback;
        }

        /**
         * 得到当前延迟时间
         *
         * @return
         */
        private int getCurrent() {
            // Resets an out-of-range index to 0 before reading, for example after pages were
            // removed.
            mCurrentWheel = (mCurrentWheel >= mTotalWheel || mCurrentWheel < 0)
                    ? 0 : mCurrentWheel;
            int intervalTime = mWheelInfos.get(mCurrentWheel).get(0).intervalTime;
            // The interval is in seconds: a first item with intervalTime 5 waits 5000 ms; with 0
            // and the default of 3 it waits 3000 ms.
            return intervalTime > 0 ? intervalTime * 1000 : mIntervalTime * 1000;
        }

        /**
         * 从该mCurrentWheel计算下一个的Interval Time
         *
         * @return
         */
        private int getNext() {
            // Wraps to 0 after the last page: with 4 pages, index 3 becomes 0.
            mCurrentWheel++;
            mCurrentWheel = mCurrentWheel >= mTotalWheel ? 0 : mCurrentWheel;

            int intervalTime = mWheelInfos.get(mCurrentWheel).get(0).intervalTime;
            return intervalTime > 0 ? intervalTime * 1000 : mIntervalTime * 1000;
        }

        /**
         * 手动启动
         */
        public boolean forceStart() {
            // The isRunning check keeps a second start from posting a parallel tick chain. The
            // first delay is the current page's interval.
            if(!isRunning && isAutoWheel
                    && null !=mWheelInfos && mWheelInfos.size()>0){
                isRunning = true;
                mHandler.sendMessageDelayed(mHandler
                        .obtainMessage(WHAT_TIME), getCurrent());
                return true;
            }
            return false;
        }

        /**
         * 手动停止
         */
        public boolean forceStop() {
            isRunning = false;
            mHandler.removeMessages(WHAT_TIME);
            return true;
        }

        /**
         * 获取下一个页面
         */
        public int getNextWheel(){
            // Computes the wrapped next index without changing mCurrentWheel, so the callback can
            // update the dots from the old index to the new one.
            int nextWheel = mCurrentWheel + 1;
            return nextWheel >= mTotalWheel ? 0 : nextWheel;
        }

        /**
         * mCurrentWheel++
         */
        public synchronized void increase() {
            mCurrentWheel++;
        }

        /**
         * 是否在运行中
         *
         * @return
         */
        public synchronized boolean isRunning() {
            return isRunning;
        }

        /**
         * 通知页面已经改变，控制改变
         */
        public void notiftyChange() {
            EwjLogUtils.e("-----", "notiftyChange");
            // The count is not derived anywhere else, so any change to mWheelInfos must be
            // followed by this call.
            mTotalWheel = mWheelInfos.size();
        }
    }

    /**
     * 触屏监听控制器
     */
    public static class TouchHandler {

        protected static final int WHAT_CHECK = 10001;
        /**
         * Quiet time in milliseconds after a release before onReachTime restarts autoplay.
         */
        protected static final int DEFAULT_REACH_TIME = 3000;

        protected int mReachTime = DEFAULT_REACH_TIME;
        protected ITouch mTouch;
        /**
         * Handles any message it receives the same way: it clears the touch flag and reports that
         * the quiet time has passed.
         */
        protected Handler mHandler = new Handler () {
            public void handleMessage(Message msg) {
                isTouching = false;
                if (mTouch != null) mTouch.onReachTime();
            }
        };
        public boolean isTouching = false;

        public TouchHandler(ITouch iTouch) {
            mTouch = iTouch;
        }

        public void onTouchDown() {
            // Cancels a pending resume, so touching again within the quiet time keeps autoplay
            // paused.
            mHandler.removeMessages(WHAT_CHECK);
            isTouching = true;
            if (mTouch != null) mTouch.onTouchDown();
        }

        public void onTouchUp() {
            // Does not clear isTouching; the flag stays true until the delayed message fires.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_CHECK),
                    mReachTime);
        }

        public void setReachTime(int time) {
            this.mReachTime = time;
        }

        /**
         * 监听控制器超过触屏时间
         */
        public interface ITouch {
            public void onTouchDown();
            public void onReachTime();
        }
    }

    /**
     * Serves the prebuilt views in mImageViews directly instead of creating views per position.
     */
    public class WheelPagerAdapter extends PagerAdapter {

        /**
         * The same view objects are reused, so a destroyed page must be detached before
         * instantiateItem adds it to the pager again.
         */
        public void destroyItem(View container, int position, Object object) {
            EwjLogUtils.v(TAG, "destroyItem");
            ((ViewGroup) container).removeView((View) object);
        }

        public void finishUpdate(View view) {
            EwjLogUtils.v(TAG, "finishUpdate");
        }

        public int getCount() {
            return mImageViews.size();
        }

        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged rebuild all pages, so adds
            // and removes in the middle of the list show at once.
            return POSITION_NONE;
        }

        /**
         * Adds the view stored for this position; it must not already have a parent, which
         * destroyItem ensures.
         */
        public Object instantiateItem(View container, int position) {
            EwjLogUtils.v(TAG, "instantiateItem");
            View view = mImageViews.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object object) {
            EwjLogUtils.v(TAG, "isViewFromObject");
            return view == object;
        }

        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            EwjLogUtils.v(TAG, "restoreState");
        }

        public Parcelable saveState() {
            EwjLogUtils.v(TAG, "saveState");
            // No pager state is saved, so the current page is not kept across state restores.
            return null;
        }

        public void startUpdate(View view) {
            EwjLogUtils.v(TAG, "startUpdate");
        }
    }

    /**
     * 碎片在切换时回调
     */
    public interface OnWheelChangedListener {
        /**
         * Called from onPageSelected with the newly selected index and that page's group.
         */
        public void onWheelChanged(int position, ArrayList<EwjWheelInfo> wheelPanels);
    }

    /**
     * 切换触摸滑动时回调
     */
    public interface OnWheelTouchListener {
        public void onWheelTouch(int position, ArrayList<EwjWheelInfo> wheelPanels);
    }

    /**
     * 点击事件监听
     */
    public interface OnWheelClickListener {
        public void onWheelClick(int position,ArrayList<EwjWheelInfo> wheelPanels);
    }

    /**
     * 数据实体
     *
     */
    public static class EwjWheelInfo {
        /**
         * path is the image location and also the identity used by equals. intervalTime is in
         * seconds, is read only from a group's first item, and 0 or less means use mIntervalTime.
         */
        public String path;
        public int intervalTime;
        public String content;
        public String beginTime;
        public String endTime;
        public String url;
        public String themeName;

        /**
         * Fields a constructor does not set stay null or 0, which goTopic and the interval code
         * treat as absent.
         */
        public EwjWheelInfo(String path, String content, int intervalTime) {
            this.path = path;
            this.content = content;
            this.intervalTime = intervalTime;
        }

        public EwjWheelInfo(String path, String content, int intervalTime,
                            String beginTime, String endTime) {
            this.path = path;
            this.content = content;
            this.intervalTime = intervalTime;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        public EwjWheelInfo(String path, int intervalTime) {
            this.path = path;
            this.intervalTime = intervalTime;
        }

        public EwjWheelInfo(String path) {
            this.path = path;
        }

        public EwjWheelInfo(String path, String content, String url, String themeName) {
            this.path = path;
            this.content = content;
            this.url = url;
            this.themeName = themeName;
        }

        @Override
        public boolean equals(Object o) {
            // With a non-empty path, two items are equal when their paths match; otherwise only
            // the same instance is equal.
            if (!(o instanceof EwjWheelInfo)) return false;
            EwjWheelInfo temp = (EwjWheelInfo) o;
            return (!TextUtils.isEmpty(path))? path.equals(temp.path) : super.equals(o);
        }

        @Override
        public int hashCode() {
            // Follows the same rule as equals, so items with equal paths hash alike.
            return (!TextUtils.isEmpty(path))? path.hashCode() : super.hashCode();
        }

    }
}
