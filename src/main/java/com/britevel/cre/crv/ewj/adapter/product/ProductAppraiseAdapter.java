/*
 * Renders product reviews in a RecyclerView. Each row shows the comment, its time, a masked user
 * name and a star rating, plus the review's images and the first merchant reply. If a follow-up
 * review (relAppraise) exists, the row also shows its text, images and first merchant reply. The
 * list arrives through updateData, which replaces it and refreshes; before that the adapter
 * reports zero items. Each holder sets up two nested four-column image grids once, and every bind
 * gives them a new AppraiseImgsAdapter. Every optional section is set visible or GONE on each
 * bind, so a recycled holder never keeps the previous review's content.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.daasuu.bl.BubbleLayout;

import java.util.List;

/**
 * 商品详情中评价列表
 */
public class ProductAppraiseAdapter extends RecyclerView.Adapter<ProductAppraiseAdapter.ViewHolder> {

    private Context context;
    private List<ProductAppraiseBean> items;


    public ProductAppraiseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新数据源
     */
    public void updateData(List<ProductAppraiseBean> items) {
        // The caller's list is kept by reference, not copied, and every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ewj_product_appraise_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is also stored as the item view's tag, giving code that only has the view a
        // way back to it.
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ProductAppraiseBean appraiseBean = items.get(position);
        //评论内容
        holder.commentView.setText(appraiseBean.comment);
        //评论时间
        holder.timeView.setText(appraiseBean.createTime);

        // 用户名脱敏显示
        String username = appraiseBean.createUserName;
        // Masking keeps at most the first two and the last character: "alice" becomes "al***e",
        // "ab" becomes "a***b", "a" becomes "a***", and a null or empty name gives an empty
        // string.
        String nameStr = "";
        if (!TextUtils.isEmpty(username)) {
            if (username.length() >= 3) {
                nameStr = username.substring(0, 2) + "***"
                        + username.substring(username.length() - 1);
            } else if (username.length() >= 2) {
                nameStr = username.substring(0, 1) + "***" + username.substring(1);
            } else {
                nameStr = username + "***";
            }
        }
        //用户名
        holder.userName.setText(nameStr);
        //评分
        holder.ratingBar.setRating(appraiseBean.totalStar);


        //显示图片
        if (items.get(position).images != null) {
            // A non-null but empty image list still makes the grid visible, just with no cells; a
            // fresh adapter is built on every bind.
            AppraiseImgsAdapter adapter = new AppraiseImgsAdapter(context, items.get(position).images);
            holder.imagesView.setAdapter(adapter);
            holder.imagesView.setVisibility(View.VISIBLE);
        } else {
            holder.imagesView.setVisibility(View.GONE);

        }

        //商家回复
        if (null != appraiseBean.replies && !appraiseBean.replies.isEmpty() && !TextUtils.isEmpty(appraiseBean.replies.get(0).comment)) {

            // Only the first merchant reply is shown; the bubble is hidden when the list is null,
            // empty or its first comment is empty.
            holder.replyText.setText(appraiseBean.replies.get(0).comment);
            holder.replyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.replyBubble.setVisibility(View.GONE);
        }
        //追评的商家回复
        if (null != appraiseBean.relAppraise && null != appraiseBean.relAppraise.replies &&
                !appraiseBean.relAppraise.replies.isEmpty() && !TextUtils.isEmpty(appraiseBean.relAppraise.replies.get(0).comment)) {
            // Same rule as the first reply, applied to the follow-up review's replies; a missing
            // relAppraise hides the bubble too.
            holder.newReplyText.setText(appraiseBean.relAppraise.replies.get(0).comment);
            holder.newReplyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.newReplyBubble.setVisibility(View.GONE);
        }
        //用户追加评论
        if (appraiseBean.relAppraise != null && !TextUtils.isEmpty(appraiseBean.relAppraise.comment)) {
            // The follow-up text and its label are shown or hidden as a pair, only when
            // relAppraise exists with a non-empty comment.
            holder.moreCommentText.setText(appraiseBean.relAppraise.comment);
            holder.moreCommentText.setVisibility(View.VISIBLE);
            holder.moreAppraiseText.setVisibility(View.VISIBLE);
        } else {
            holder.moreCommentText.setVisibility(View.GONE);
            holder.moreAppraiseText.setVisibility(View.GONE);
        }
        //更多评价下的图片
        if (items.get(holder.getAdapterPosition()).relAppraise != null) {
            // This section reads the item through holder.getAdapterPosition() while the sections
            // above use the position argument.
            List<String> images = items.get(holder.getAdapterPosition()).relAppraise.images;

            // A null or empty list hides the follow-up grid, as does a missing relAppraise in the
            // outer else.
            if (images != null && images.size() > 0) {
                holder.uploadImagesView.setVisibility(View.VISIBLE);
                AppraiseImgsAdapter appraiseImgsAdapter = new AppraiseImgsAdapter(context, images);
                holder.uploadImagesView.setAdapter(appraiseImgsAdapter);
            } else {
                holder.uploadImagesView.setVisibility(View.GONE);
            }
        } else {
            holder.uploadImagesView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero until updateData is first called with a list.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            this.userName = (TextView)itemView.findViewById(R.id.createUser);
            this.ratingBar = (RatingBar)itemView.findViewById(R.id.stationStar);
            this.commentView = (TextView)itemView.findViewById(R.id.comment);
            this.timeView = (TextView)itemView.findViewById(R.id.createTime);
            this.imagesView = (RecyclerView)itemView.findViewById(R.id.recyclerImgs);
            this.replyBubble = (BubbleLayout)itemView.findViewById(R.id.bubbleReply);
            this.replyText = (TextView)itemView.findViewById(R.id.tvReply);
            this.moreCommentText = (TextView)itemView.findViewById(R.id.moreComment);
            this.uploadImagesView = (RecyclerView)itemView.findViewById(R.id.recyclerUploadImgs);
            this.newReplyBubble = (BubbleLayout)itemView.findViewById(R.id.bubbleNewReply);
            this.newReplyText = (TextView)itemView.findViewById(R.id.tvNewReply);
            this.moreAppraiseText = (TextView)itemView.findViewById(R.id.moreAppraise);

            // Four vertical columns with auto-measure let the grid size itself to its rows inside
            // the list item, and disabling nested scrolling keeps it from scrolling on its own.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Decorations are added here, once per holder, because addItemDecoration appends
            // another decoration on each call, and doing it in onBindViewHolder would stack
            // spacing.
            imagesView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            imagesView.setNestedScrollingEnabled(false);
            imagesView.setLayoutManager(gridLayoutManager);

            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4);
            gridLayoutManager2.setAutoMeasureEnabled(true);
            gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
            uploadImagesView.setNestedScrollingEnabled(false);
            uploadImagesView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            uploadImagesView.setLayoutManager(gridLayoutManager2);


        }


        /**
         * Declared after the constructor but assigned in it; being fields of an inner class, they
         * are read directly by the enclosing adapter's onBindViewHolder.
         */
        private TextView userName;
        private RatingBar ratingBar;
        private TextView commentView;
        private TextView timeView;
        private RecyclerView imagesView;
        private BubbleLayout replyBubble;
        private TextView replyText;
        private TextView moreCommentText;
        private RecyclerView uploadImagesView;
        private BubbleLayout newReplyBubble;
        private TextView newReplyText;
        private TextView moreAppraiseText;
    }


}
