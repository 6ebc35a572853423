/*
 * Shows an order's products with their published reviews in read-only form. Each row shows the
 * reviewer, time, stars, comment and images, the first reply, and any follow-up review
 * (relAppraise) with its own comment, images and reply. Each optional part is shown only when its
 * data is present and is hidden otherwise. Both image grids use AppraiseImgsAdapter, so tapping a
 * thumbnail opens the image viewer. The grids are configured once per holder, and each bind only
 * attaches a new adapter.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @description:订单已评价适配器
 */
public class OrderHadCommentAdapter extends RecyclerView.Adapter<OrderHadCommentAdapter.ViewHolder> {

    private Context context;
    private List<ProductAppraiseBean> comments;
    /**
     * The same value is shown on every row.
     */
    private String orderTime;

    public OrderHadCommentAdapter(Context context, List<ProductAppraiseBean> comments, String orderTime) {
        this.context = context;
        this.comments = comments;
        this.orderTime = orderTime;
    }

    @Override
    public OrderHadCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_order_had_comment_item, parent, false);
        OrderHadCommentAdapter.ViewHolder viewHolder = new OrderHadCommentAdapter.ViewHolder(view);
        // Unlike the other adapters here, the holder is not stored as the item view's tag.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderHadCommentAdapter.ViewHolder holder, int position) {
        ProductAppraiseBean comment = comments.get(holder.getAdapterPosition());
        holder.orderTimeText.setText(orderTime);
        holder.userName.setText(comment.createUserName);
        holder.publishTime.setText(comment.createTime);
        holder.ratingBar.setRating(comment.totalStar);
        holder.productName.setText(comment.productName);
        // Every optional section sets visibility in both branches; a recycled holder would
        // otherwise keep a section shown or hidden by an earlier row.
        if (!TextUtils.isEmpty(comment.comment)) {
            holder.commentText.setText(comment.comment);
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        // Only the first reply is shown; the chain of checks guards a null list, an empty list and
        // empty reply text, e.g. a single reply with empty text hides the bubble.
        if (comment.replies != null && !comment.replies.isEmpty() && !TextUtils.isEmpty(comment.replies.get(0).comment)) {
            holder.replyText.setText(comment.replies.get(0).comment);
            holder.replyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.replyBubble.setVisibility(View.GONE);
        }
        //增加追评回复
        if (comment.relAppraise != null && comment.relAppraise.replies != null && !comment.relAppraise.replies.isEmpty() && !TextUtils.isEmpty(comment.relAppraise.replies.get(0).comment)) {
            // Same rule for the follow-up: relAppraise must exist and its first reply must have
            // text.
            holder.newReplyText.setText(comment.relAppraise.replies.get(0).comment);
            holder.newReplyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.newReplyBubble.setVisibility(View.GONE);
        }

        // The follow-up comment and its title are toggled together, so the title never shows
        // without text.
        if (comment.relAppraise != null && !TextUtils.isEmpty(comment.relAppraise.comment)) {
            holder.secondCommentText.setText(comment.relAppraise.comment);
            holder.secondCommentText.setVisibility(View.VISIBLE);
            holder.secondTitle.setVisibility(View.VISIBLE);
        } else {
            holder.secondCommentText.setVisibility(View.GONE);
            holder.secondTitle.setVisibility(View.GONE);
        }

        holder.productImage.setImageURI(comment.imgUrl);
        List<String> imgPaths = comments.get(holder.getAdapterPosition()).images;
        // The grid appears only for at least one image; each bind attaches a new
        // AppraiseImgsAdapter over this bean's list.
        if (imgPaths != null && imgPaths.size() > 0) {
            holder.imgRecycler.setVisibility(View.VISIBLE);
            AppraiseImgsAdapter adapter = new AppraiseImgsAdapter(context, imgPaths);
            holder.imgRecycler.setAdapter(adapter);
        } else {
            holder.imgRecycler.setVisibility(View.GONE);
        }

        // Follow-up images need relAppraise first; with no follow-up, or a follow-up without
        // images, the second grid is hidden.
        if (comments.get(holder.getAdapterPosition()).relAppraise != null) {
            List<String> imgPath1 = comments.get(holder.getAdapterPosition()).relAppraise.images;
            if (imgPath1 != null && imgPath1.size() > 0) {

                holder.uploadImgRecycler.setVisibility(View.VISIBLE);
                AppraiseImgsAdapter adapter = new AppraiseImgsAdapter(context, imgPath1);
                holder.uploadImgRecycler.setAdapter(adapter);
            } else {
                holder.uploadImgRecycler.setVisibility(View.GONE);
            }
        } else {
            holder.uploadImgRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the review.
        return position;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView productImage;
        private TextView productName;
        private TextView orderTimeText;
        private TextView userName;
        private RatingBar ratingBar;
        private TextView commentText;
        private RecyclerView imgRecycler;
        /**
         * Holds the first reply to the original review.
         */
        private BubbleLayout replyBubble;
        private TextView replyText;
        private TextView publishTime;
        /**
         * Title over the follow-up comment, shown only with it.
         */
        private TextView secondTitle;
        private TextView secondCommentText;
        /**
         * Grid of the follow-up review's images; here it is read-only.
         */
        private RecyclerView uploadImgRecycler;
        /**
         * Holds the first reply to the follow-up review.
         */
        private BubbleLayout newReplyBubble;
        private TextView newReplyText;

        public ViewHolder(View view) {
            super(view);
            productImage = (SimpleDraweeView) view.findViewById(R.id.product_img);
            productName = (TextView) view.findViewById(R.id.product_name);
            orderTimeText = (TextView) view.findViewById(R.id.order_create_time);
            userName = (TextView) view.findViewById(R.id.createUser);
            ratingBar = (RatingBar) view.findViewById(R.id.order_comment_ratingbar);
            commentText = (TextView) view.findViewById(R.id.tvComment);
            imgRecycler = (RecyclerView) view.findViewById(R.id.recyclerImgs);
            replyBubble = (BubbleLayout) view.findViewById(R.id.bubbleReply);
            replyText = (TextView) view.findViewById(R.id.tvReply);
            publishTime = (TextView) view.findViewById(R.id.tvPublishTime);
            secondTitle = (TextView) view.findViewById(R.id.tvSecondTitle);
            secondCommentText = (TextView) view.findViewById(R.id.tvSecondComment);

            uploadImgRecycler = (RecyclerView) view.findViewById(R.id.recyclerUploadImgs);

            newReplyBubble = (BubbleLayout) view.findViewById(R.id.bubbleNewReply);
            newReplyText = (TextView) view.findViewById(R.id.tvNewReply);

            // Each grid gets its own 4-column GridLayoutManager, since one layout manager can be
            // attached to only one RecyclerView.
            GridLayoutManager layoutManager1 = new GridLayoutManager(context, 4);
            layoutManager1.setAutoMeasureEnabled(true);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            imgRecycler.setLayoutManager(layoutManager1);
            // Spacing is added here once per holder; adding it in onBindViewHolder would pile up
            // another decoration on each rebind.
            imgRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            // Nested scrolling off lets the grid scroll with the outer list, and a cache size of 0
            // sends off-screen cells straight to the pool.
            imgRecycler.setNestedScrollingEnabled(false);
            imgRecycler.setItemViewCacheSize(0);

            GridLayoutManager layoutManager2 = new GridLayoutManager(context, 4);
            layoutManager2.setAutoMeasureEnabled(true);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            // The second grid repeats the same setup with its own manager and decoration.
            uploadImgRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            uploadImgRecycler.setLayoutManager(layoutManager2);
            uploadImgRecycler.setNestedScrollingEnabled(false);
            uploadImgRecycler.setItemViewCacheSize(0);
        }

    }
}
