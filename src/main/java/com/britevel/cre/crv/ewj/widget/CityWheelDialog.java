/*
 * Shows a bottom-anchored sheet with two wheel pickers and hands the chosen area back through
 * CityCallback. The area list comes either from the three-argument constructor or from
 * setAreaList. In both paths the bean names are copied into areaNames in list order and fed to the
 * right wheel, so a wheel position is also an index into areaList. onCreate must run before
 * setAreaList, because that is where wheelRight is looked up; pressing ok reports the entry under
 * the right wheel and closes, while cancel only closes.
 */
package com.britevel.cre.crv.ewj.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.ui.ArrayWheelAdapter;
import com.britevel.cre.crv.ewj.ui.VerticalWheelView;
import com.britevel.cre.crv.lib.utils.DensityUtils;

import java.util.List;

public class CityWheelDialog extends Dialog {

    private Context context;
    private VerticalWheelView wheelLeft;
    private VerticalWheelView wheelRight;
    private CityCallback callback;

    public interface CityCallback {
        void setCity(CityInfoBean city);
    }

    private String[] areaNames;
    /**
     * Kept alongside areaNames so the selected wheel index can be turned back into the full bean
     * on confirm.
     */
    private List<CityInfoBean> areaList;

    /**
     * Rebuilds the names and replaces the right wheel's adapter, so it can refresh a dialog that
     * is already showing; null or empty input gives an empty wheel instead of an error.
     */
    public void setAreaList(List<CityInfoBean> areaList) {
        this.areaList = areaList;
        if (areaList != null && areaList.size() > 0) {
            areaNames = new String[areaList.size()];
            for (int i = 0; i < areaList.size(); i++) {
                areaNames[i] = areaList.get(i).name;
            }
        } else {
            areaNames = new String[]{};
        }
        wheelRight.setAdapter(new ArrayWheelAdapter<String>(areaNames));
    }

    public void setCityWheelCallback(CityCallback callback) {
        this.callback = callback;
    }

    /**
     * Leaves areaList null, so the wheel shows nothing until setAreaList supplies data.
     */
    public CityWheelDialog(Context context){
        super(context, R.style.ActionSheetDialog);
        this.context = context;
    }

    public CityWheelDialog(Context context, List<CityInfoBean> areaList, CityCallback callback) {
        super(context, R.style.ActionSheetDialog);
        this.context = context;
        this.areaList = areaList;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity, together with the ActionSheetDialog style, makes the dialog open as a
        // sheet along the lower screen edge.
        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ewj_wheel_select, null);
        setContentView(linearLayout);

        linearLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        linearLayout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check keeps get from failing when the wheel has no rows. With three
                // areas and the wheel on its third row, getCurrentItem gives 2 and areaList.get(2)
                // is sent. The dialog closes whether or not a callback is set.
                if (callback != null && areaList != null && !areaList.isEmpty()) {
                    callback.setCity(areaList.get(wheelRight.getCurrentItem()));
                }
                dismiss();
            }
        });

        wheelLeft = (VerticalWheelView) linearLayout.findViewById(R.id.wheel_left);
        wheelRight = (VerticalWheelView) linearLayout.findViewById(R.id.wheel_right);

        // Five rows are visible and there is no wrap-around, so scrolling stops at the first and
        // last area.
        wheelLeft.setVisibleItems(5);
        wheelLeft.setCyclic(false);

        wheelRight.setVisibleItems(5);
        wheelRight.setCyclic(false);

        wheelLeft.centerTextSize = DensityUtils.dip2px(context, 25.0F); // 中间字体
        wheelLeft.sideTextSize = DensityUtils.dip2px(context, 16.0F);
        wheelLeft.itemHeight = DensityUtils.dip2px(context, 24.0F); // 中间字体与侧边行高

        wheelRight.centerTextSize = DensityUtils.dip2px(context, 25.0F); // 中间字体
        wheelRight.sideTextSize = DensityUtils.dip2px(context, 16.0F);
        wheelRight.itemHeight = DensityUtils.dip2px(context, 24.0F); // 中间字体与侧边行高

        // Same conversion as setAreaList, applied here to a list passed to the constructor.
        if (areaList != null && areaList.size() > 0) {
            areaNames = new String[areaList.size()];
            for (int i = 0; i < areaList.size(); i++) {
                areaNames[i] = areaList.get(i).name;
            }
        } else {
            areaNames = new String[]{};
        }
        wheelRight.setAdapter(new ArrayWheelAdapter<String>(areaNames));
    }
}
