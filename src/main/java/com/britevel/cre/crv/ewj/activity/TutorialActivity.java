/*
 * Shows a single tutorial image with a skip label that counts down, and starts the main screen
 * when the label is tapped or the countdown runs past zero. Starting one second after creation, a
 * Timer thread sends the current count to a handler on the UI thread each second. The handler
 * finishes the tutorial once it receives a negative count.
 */
package com.britevel.cre.crv.ewj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.activity.LibTutorialActivity;
import com.britevel.cre.crv.lib.adapter.TutorialImageAdapter;
import com.britevel.cre.crv.lib.ui.StatusBarTintHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TutorialActivity extends LibTutorialActivity {
    private ViewPager viewPager2;
    private TextView skipText;

    /**
     * Counts down from 3. The task sends 3, 2, 1, 0 and -1 at one-second steps from 1 s, so -1
     * arrives about 5 s after creation.
     */
    private int countdown = 3;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it hands the value to the handler instead of touching
     * views.
     */
    TimerTask countdownTask = new TimerTask() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = countdown;
            countdownHandler.sendMessage(msg);
            countdown--;
        }
    };
    private CountdownHandler countdownHandler;

    protected StatusBarTintHelper systemBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);
        skipText = (TextView) findViewById(R.id.tvGo);
        countdownHandler = new CountdownHandler(this);
        // Tapping skip stops the timer before finishing, so no further counts arrive.
        skipText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.cancel();
                onTutorialFinished();
            }
        });
        timer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    public void changeStatus() {
        // From API 19 the status bar is made translucent, and the tint helper draws no tint for
        // the status or navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            systemBarTint = new StatusBarTintHelper(this);
            systemBarTint.setStatusBarTintEnabled(false);
            systemBarTint.setNavigationBarTintEnabled(false);
        }
    }


    @Override
    protected void onViewsReady() {
        viewPager2 = (ViewPager) findViewById(R.id.viewPager);

        viewPager2.setAdapter(new TutorialImageAdapter(this.layoutInflater,
                this.getImageResIds()));
    }

    @Override
    protected int[] getImageResIds() {
        return new int[] { R.drawable.tutorial };
    }

    @Override
    protected void onTutorialFinished() {
        timer.cancel();
        preferences.put("is_running", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Drops queued counts so none reach the destroyed activity.
        countdownHandler.removeCallbacksAndMessages(null);
        if(countdownTask!=null){
            countdownTask = null;
        }
    }

    /**
     * Static with a weak reference, so pending messages don't hold the activity. Each message
     * shows the skip label with the count, and a count below 0 hides the label and finishes the
     * tutorial.
     */
    private static class CountdownHandler extends Handler {

        private final WeakReference<TutorialActivity> activityRef;

        public CountdownHandler(TutorialActivity activity) {
            this.activityRef = new WeakReference<TutorialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TutorialActivity activity = activityRef.get();
            if (activity != null) {
                activity.skipText.setText("跳过" + msg.what);
                if (msg.what < 0) {
                    try {
                        activity.skipText.setVisibility(View.GONE);
                        activity.timer.cancel();
                        activity.onTutorialFinished();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
