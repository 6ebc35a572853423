/*
 * Shows a days/hours/minutes/seconds countdown in four text fields inflated from a layout, driven
 * by the view posting itself as a Runnable once a second. The caller sets the remaining time with
 * setTimes or setTime, optionally sets type, which and a listener, then posts the view to start
 * it. Each run call ticks the long fields down, writes padded text and reposts while finished is
 * false. When hours drop below zero, the fields clamp to zero, ticking stops and the listener
 * receives type and which.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;

public class TimeDownView extends RelativeLayout implements Runnable {

	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	
	private TextView timeTagView; 
	private TextView dayView;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	
	private Paint paint;
	/**
	 * The array last passed to setTimes; ticking changes only the long fields, so this keeps the
	 * starting values.
	 */
	private int[] times;
	private boolean running = false;
	private boolean finished = false;
	
	private OnTimeFinishListener callback;
	private int type ,which;
	
	public TimeDownView(Context context) {
		super(context);
		initViews(context);
	}
	
	public TimeDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TimeDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public void setTimeTag(int textId) {
		if (textId > 0) {
			timeTagView.setText(textId);
		}
	}
	
	/**
	 * 设置计时器类型：
	 * 2为活动结束计时
	 * @param type
	 */
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * 设置是哪条记录
	 * @param which
	 */
	public void setWhich(int which){ 
		this.which = which;
	}
	
	/**
	 * 计数器结束回调
	 * 
	 * @param callback
	 */
	public void setCallback(OnTimeFinishListener callback){
		this.callback = callback;
	}
	
	/**
	 * 计数器结束回调
	 * 
	 * @param callback
	 * @param type 2为活动结束计时
	 * @param which
	 */
	public void setCallback(OnTimeFinishListener callback ,int type ,int which) {
		this.callback = callback;
		this.type = type;
		this.which = which;
	}
	
	private void initViews(Context context) {
		View.inflate(context, R.layout.timedown_layout, this);
		
		timeTagView = (TextView) findViewById(R.id.timeTag);
		dayView = (TextView) findViewById(R.id.timedown_day);
		hourView = (TextView) findViewById(R.id.timedown_hour);
		minuteView = (TextView) findViewById(R.id.timedown_min);
		secondView = (TextView) findViewById(R.id.timedown_second);
		
		paint = new Paint();
	}
	
	public int[] getTimes(){
		return times;
	}	
	
	/**
	 * 设置时间，格式是[天，时，分，秒]
	 * @param times
	 */
	public void setTimes(int[] times) {
		// Needs at least four elements, ordered days, hours, minutes, seconds.
		this.times = times;
		days = times[0];
		hours = times[1];
		minutes = times[2];
		seconds = times[3];
	}

	/**
	 * 按毫秒设置 距离结束
	 * 
	 * @param milliSeconds
	 * @see #formatTime(long)
	 */
	public void setTime(long milliSeconds) {
		setTimes(formatTime(milliSeconds));
	}

	/**
	 * 获取时间的格式化数组
	 * 
	 * @param leftSeconds
	 *            剩余毫秒数
	 * @return 返回[天，时，分，秒]
	 */
	public static int[] formatTime(long leftSeconds) {
		
		long _day = 1000*60*60*24;
		long _hour = 1000*60*60;
		long _minute = 1000*60;
		long _second = 1000;
		int[] retValue = new int[4];
		
		// Hours are counted from the full total, not the remainder after days: 90061000 ms gives
		// [1, 25, 1, 1]. The display caps hours at 99.
		long _days = leftSeconds / _day;
		long _hours = leftSeconds / _hour;
		long _minutes = (leftSeconds - _hour * _hours) / _minute;
		long _seconds = (leftSeconds - _hour * _hours - _minute * _minutes) / _second;
		
		// Negative input divides to zero or below, and these branches clamp it, so any negative
		// value yields all zeros.
		if(_days > 0){
			retValue[0] = (int) _days;
		}else{
			retValue[0] = 0;
		}
		
		if (_hours > 0) { 
			retValue[1] = (int) _hours;
		} else {
			retValue[1] = 0;
		}
		
		if (_minutes > 0) {
			retValue[2] = (int) _minutes;
		} else {
			retValue[2] = 0;
		}
		
		if (_seconds > 0) {
			retValue[3] = (int) _seconds;
		}else{
			retValue[3] = 0;
		}
		return retValue;
	}

	/**
	 * Borrows one second from minutes, then one minute from hours. With 0:00:00 the first tick
	 * drives all three below zero, which is the finish path.
	 */
	private void tickDown() {
		
		if (hours < 0 ) {
			hours = 0;
		} else {
			
			seconds--;
			if (seconds < 0) {
				minutes--;
				seconds = 59;
				if (minutes < 0) {
					minutes = 59;
					hours--;
					// Ticking and reposting end here: finished stops run from posting again, and
					// the label changes only for type 2.
					if (hours < 0) {
						
						seconds = 0;
						minutes = 0;
						hours = 0;
						finished = true;
						running = false;
						if(type == 2){
							timeTagView.setText(R.string.ewj_main_active_end);
						}
						if(callback != null){
							callback.timeFinish(type ,which);
						}
					}
				}
			}
		}
	}
	
	public boolean isRun(){
		return running;
	}
	
	/**
	 * setRun(false) sets finished, so the next run does not repost; setRun(true) clears it but
	 * does not post, so the caller must still post the view.
	 */
	public void setRun(boolean running){ 
		this.running = running;
		if(running){
			this.finished = false;
		}else{
			this.finished = true;
		}
	}
	@Override
	public void run() {
		running = true;
		// The tick happens before the text is drawn, so the first frame shows one second less than
		// the value set.
		tickDown();
		String c = "还剩" + days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
		dayView.setText(""+days);
		if (hours < 10) {
			if(hours < 0){
				hourView.setText("00");
			} else {
				hourView.setText("0" + hours);
			}
		} else if (hours > 99){
			hourView.setText("99");
		} else {
			hourView.setText("" + hours);
		}
		if (minutes < 10) {
			if (minutes < 0) {
				minuteView.setText("00");
			} else{
				minuteView.setText("0" + minutes);
			}
		} else { 
			minuteView.setText("" + minutes);
		}
		if (seconds < 10) {
			if(seconds < 0){
				secondView.setText("00");
			} else {
				secondView.setText("0" + seconds);
			}
		} else {
			secondView.setText("" + seconds);
		}
		
		// Reschedules on the view's handler one second later; repeated posts of this view before
		// finishing would tick faster.
		if (!finished)
			postDelayed(this, 1000);
	}
	
	/**
	 * 倒计时结束后回调
	 *
	 */
	public interface OnTimeFinishListener{
		public void timeFinish(int timemode, int position);
	}

	public interface TimeFinishCallback extends OnTimeFinishListener{
	}
	
}
