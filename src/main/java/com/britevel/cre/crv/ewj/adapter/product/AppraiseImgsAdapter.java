/*
 * Shows a review's image URLs as a grid of thumbnails and opens a full-screen viewer when one is
 * tapped. onBindViewHolder loads each path into the cell's SimpleDraweeView. The ViewHolder's
 * click handler turns the whole imgPaths list into PhotoBean entries and starts LookPicActivity at
 * the tapped index.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myEvaluate.LookPicActivity;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:商品评价图片列表
 */
public class AppraiseImgsAdapter extends RecyclerView.Adapter<AppraiseImgsAdapter.ViewHolder> {

    /**
     * Builds the viewer Intent and is also cast to Activity to set the fade transition, so it must
     * be an Activity or the click throws.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports no cells, so no click can reach the loop over this
     * list.
     */
    private List<String> imgPaths;

    public AppraiseImgsAdapter(Context context, List<String> imgPaths) {
        this.context = context;
        this.imgPaths = imgPaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_appraise_img_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageURI(imgPaths.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids simply follow the position, not the image path.
        return position;
    }

    @Override
    public int getItemCount() {
        return imgPaths == null ? 0 : imgPaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView image;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.imgAppraise);
            // The listener is on the whole item view, so a tap anywhere in the cell opens the
            // viewer.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //打开看图模式
            ArrayList<PhotoBean> withUrls = new ArrayList<>();
            // Every path is passed, not only the tapped one, so the viewer can page through all of
            // the review's images; each entry is flagged as a network resource.
            for (int i = 0; i < imgPaths.size(); i++) {
                String path = imgPaths.get(i);
                PhotoBean info = new PhotoBean();
                info.sourcePath = path;
                info.isNetResource = true;
                withUrls.add(info);
            }
            Intent intent = new Intent(context, LookPicActivity.class);
            intent.putExtra("image_list", withUrls);
            // The tapped cell's index within image_list, e.g. tapping the third thumbnail sends 2.
            intent.putExtra("current_img_position", getAdapterPosition());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
