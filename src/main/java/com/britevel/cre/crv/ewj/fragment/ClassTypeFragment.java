/*
 * Inflates a fixed layout without attaching it, since the fragment manager adds the returned view;
 * bus and dispatcher registration and stats come from BaseFragment.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;

public class ClassTypeFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ewj_channel_classtype_goods_fragment,container, false);

        return view;
    }




}
