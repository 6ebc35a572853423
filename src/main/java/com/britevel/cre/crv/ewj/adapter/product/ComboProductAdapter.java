/*
 * Shows a list of combos, each row with its total saved price, its title, and a strip of product
 * logos separated by "+" labels. A row's selected state comes from a boolean array indexed by row
 * position. That array is given at construction and replaced through updateSelect, which rebinds
 * the visible rows. Clicking a row opens CombProductListActivity with the whole combo list, the
 * clicked combo's id and the source page. The activity can then show every combo with the clicked
 * one singled out by id.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.CombProductListActivity;
import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.bean.ProductItemsBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 组合商品列表
 */
public class ComboProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ComboProductBean> combos;
    private String sourcePage;
    /**
     * Entry i drives the highlight of row i. If the array is null or too short, the exception is
     * swallowed by the catch around its use, and those views keep the selected state the recycled
     * row already had.
     */
    private boolean[] selected;
    private String channelName;

    public ComboProductAdapter(Context context, ArrayList<ComboProductBean> combos, String channelName, String sourcePage, boolean[] selected) {
        this.context = context;
        this.sourcePage = sourcePage;
        this.selected = selected;
        this.combos = combos;
        this.channelName = channelName;
    }

    /**
     * Only the array reference is stored, and notifyDataSetChanged rebinds visible rows so the new
     * flags take effect at once.
     */
    public void updateSelect(boolean[] selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == combos ? 0 : combos.size();
    }

    @Override
    public ComboProductBean getItem(int position) {
        return combos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComboViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.combo_procut_hlist_item, null);
            holder = new ComboViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ComboViewHolder) convertView.getTag();
        }
        final ComboProductBean combo = getItem(position);
        holder.priceView.setText(combo.getTotalSavedPrice());
        String title = combo.getTitle();
        holder.titleView.setText(title);
        // Recycled rows still hold the previous combo's logos and "+" labels; without clearing,
        // each bind would append another full set to the strip.
        holder.productLayout.removeAllViews();
        if (combo.getProductItems() != null && !combo.getProductItems().isEmpty()) {
            for (int i = 0; i < combo.getProductItems().size(); i++) {
                SimpleDraweeView child = new SimpleDraweeView(context);
                // Each logo is a 60dp square with 10dp margins on every side, so it takes 80dp
                // along the strip; dip2px converts these to pixels for the screen density.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60),
                        DensityUtils.dip2px(context, 60));
                lp.setMargins(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10),
                        DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
                child.setLayoutParams(lp);
                holder.productLayout.addView(child);
                child.setImageURI(((ProductItemsBean) combo.getProductItems().get(i)).getLogo());
                // Separators go only between logos: three items give logo, +, logo, +, logo, five
                // children in all.
                if (i < combo.getProductItems().size() - 1) {
                    TextView andTextView = new TextView(context);
                    andTextView.setText("+");
                    // The size is already converted to pixels by sp2px, so it is set with
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    andTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, 6));
                    andTextView.setTextColor(context.getResources().getColor(R.color.black));
                    holder.productLayout.addView(andTextView);
                }
            }
        }
        try {
            // The same flag goes to the frame, title, save label and currency label so the whole
            // card switches look together.
            holder.frameView.setSelected(selected[position]);
            holder.titleView.setSelected(selected[position]);
            holder.saveView.setSelected(selected[position]);
            holder.yuanView.setSelected(selected[position]);
        } catch (Exception e) {

        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CombProductListActivity.class);
                // The full list travels with the clicked id so the next screen can place the
                // chosen combo among all of them; putParcelableArrayListExtra requires
                // ComboProductBean to be Parcelable.
                intent.putParcelableArrayListExtra("COMBO_PRODUCTBEAN_LIST", combos);
                intent.putExtra("Id", combo.getId());
                intent.putExtra(AppConfig.channelCatalogType, sourcePage);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Looks up the row's views once per inflated row and is stored as the row's tag for reuse.
     */
    public class ComboViewHolder {
        public final LinearLayout productLayout;
        public final TextView titleView;
        public final FrameLayout frameView;
        public final TextView saveView;
        public final TextView priceView;
        public final TextView yuanView;
        public final View rootView;

        public ComboViewHolder(View rootView) {
            this.productLayout = (LinearLayout) rootView.findViewById(R.id.layout_product);
            this.titleView = (TextView) rootView.findViewById(R.id.tvComboTitle);
            this.frameView = (FrameLayout) rootView.findViewById(R.id.frameProduct);
            this.saveView = (TextView) rootView.findViewById(R.id.tvSave);
            this.priceView = (TextView) rootView.findViewById(R.id.tvPrice);
            this.yuanView = (TextView) rootView.findViewById(R.id.tvYuan);
            this.rootView = rootView;
        }
    }
}
