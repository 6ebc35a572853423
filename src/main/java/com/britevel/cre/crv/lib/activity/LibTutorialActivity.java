/*
 * Abstract tutorial screen that shows the subclass's images in a ViewPager and blocks the back
 * key. On a click it records "is_show_tutorial" as true before handing off to onTutorialFinished.
 * A background PreloadTask starts on creation, and its default body does nothing.
 */
package com.britevel.cre.crv.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.britevel.cre.crv.lib.R;
import com.britevel.cre.crv.lib.adapter.TutorialImageAdapter;

/**
 * 引导界面的抽象类
 *
 */
public abstract class LibTutorialActivity extends LibBaseActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onViewsReady, which builds the pager adapter from
        // getImageResIds.
        setContentView(R.layout.tutorial_view);
        new PreloadTask().execute();
    }

    @Override
    protected void onViewsReady() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TutorialImageAdapter(layoutInflater, getImageResIds()));
    }

    public void onClick(View v) {
        // The flag is stored before onTutorialFinished, so it is already saved if the subclass
        // finishes the activity there.
        preferences.put("is_show_tutorial", true);
        onTutorialFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes Back, so the user cannot leave the tutorial with it.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract int[] getImageResIds();

    protected abstract void onTutorialFinished();

    class PreloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return preload(params);
        }

        /**
         * Hook for preloading work; the default does nothing and returns null.
         */
        protected Void preload(Void... params) {
            return null;
        }
    }

}
