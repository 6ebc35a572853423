/*
 * Base fragment that caches the resources, the host activity's layout inflater and an
 * ActivityHelper in onCreate for subclasses to use; the other two overrides only call super.
 */
package com.britevel.cre.crv.lib.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.lib.utils.ActivityHelper;

/**
 * Turns off lint's API-level checks for this class.
 */
@SuppressLint("NewApi")
public abstract class LibBaseFragment extends Fragment {

    protected LayoutInflater layoutInflater;
    protected ActivityHelper activityHelper;
    protected Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields stay null until onCreate runs, so a subclass must call super.onCreate
        // before it uses them.
        this.resources = this.getResources();
        this.layoutInflater = this.getActivity().getLayoutInflater();
        this.activityHelper = new ActivityHelper(this.getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
