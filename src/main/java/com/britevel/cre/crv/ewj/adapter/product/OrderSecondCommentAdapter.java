/*
 * Lists an order's already-reviewed products so a follow-up review can be added. Each row shows
 * the first comment, its images and its replies read-only, above an editable comment box with a
 * counter and an editable image grid. Typing writes into the bean's new_comment and charCout at
 * the holder's current adapter position. The upload grid uses EditAppraiseImgsAdapter over the
 * bean's edit image list, with the row index as groupPosition. The list held by this adapter
 * therefore carries the follow-up draft.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CommentBean;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.daasuu.bl.BubbleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @description:追加评论列表
 */
public class OrderSecondCommentAdapter extends RecyclerView.Adapter<OrderSecondCommentAdapter.ViewHolder> {

    private Context context;
    private List<CommentBean> comments;
    /**
     * Shown unchanged on every row.
     */
    private String orderTime;


    public OrderSecondCommentAdapter(Context context, List<CommentBean> comments, String orderTime) {
        this.context = context;
        this.comments = comments;
        this.orderTime = orderTime;
    }

    /**
     * The list reference is swapped, not copied, so the holders' TextWatchers write into the new
     * list from then on.
     */
    public void updateList(List<CommentBean> list) {
        this.comments = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_order_second_comment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CommentBean comment = comments.get(holder.getAdapterPosition());
        holder.orderTimeText.setText(orderTime);
        holder.publishTime.setText(comment.getPublishTime());

        holder.productName.setText(comment.getProductName());
        // Visibility is set on both paths because a recycled holder keeps the previous row's
        // state.
        if (!TextUtils.isEmpty(comment.getComment())) {
            holder.commentText.setText(comment.getComment());
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }

        // Reply and new reply are plain strings on the bean; a null or empty value hides its
        // bubble.
        if (!TextUtils.isEmpty(comment.getRepliy())) {
            holder.replyText.setText(comment.getRepliy());
            holder.replyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.replyBubble.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.getNewrepliy())) {
            holder.newReplyText.setText(comment.getNewrepliy());
            holder.newReplyBubble.setVisibility(View.VISIBLE);
        } else {
            holder.newReplyBubble.setVisibility(View.GONE);
        }
        // Binding the draft text fires the holder's TextWatcher, so new_comment and the count are
        // written back from what is shown.
        holder.commentEdit.setText(comment.getNew_comment());
        // The counter reads the stored count, e.g. a saved draft of 45 characters shows "45/300".
        holder.countText.setText(comment.getCharCout() + "/300");
        holder.productImage.setImageURI(comment.getProductImg());
        // Read-only images of the first review; tapping one opens the viewer through
        // AppraiseImgsAdapter.
        List<String> imgPaths = comments.get(holder.getAdapterPosition()).getShowImageList();
        if (imgPaths != null && imgPaths.size() > 0) {
            holder.imgRecycler.setVisibility(View.VISIBLE);
            AppraiseImgsAdapter adapter = new AppraiseImgsAdapter(context, imgPaths);
            holder.imgRecycler.setAdapter(adapter);
        } else {
            holder.imgRecycler.setVisibility(View.GONE);
        }
        // The editable grid is always shown; each bind builds a new EditAppraiseImgsAdapter so its
        // list and groupPosition match this row.
        EditAppraiseImgsAdapter adapter = new EditAppraiseImgsAdapter(context, comments.get(holder.getAdapterPosition()).getEditImgList(), holder.getAdapterPosition());
        holder.uploadImgRecycler.setAdapter(adapter);
        holder.uploadImgRecycler.setVisibility(View.VISIBLE);

    }

    @Override
    public long getItemId(int position) {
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
        private TextView commentText;
        private RecyclerView imgRecycler;
        private BubbleLayout replyBubble;
        private TextView replyText;
        private TextView publishTime;
        private EditText commentEdit;
        private TextView countText;
        private RecyclerView uploadImgRecycler;
        private BubbleLayout newReplyBubble;
        private TextView newReplyText;

        public ViewHolder(View view) {
            super(view);
            productImage = (SimpleDraweeView) view.findViewById(R.id.product_img);
            productName = (TextView) view.findViewById(R.id.product_name);
            orderTimeText = (TextView) view.findViewById(R.id.order_create_time);
            commentText = (TextView) view.findViewById(R.id.tvComment);
            imgRecycler = (RecyclerView) view.findViewById(R.id.recyclerImgs);
            replyBubble = (BubbleLayout) view.findViewById(R.id.bubbleReply);
            replyText = (TextView) view.findViewById(R.id.tvReply);
            publishTime = (TextView) view.findViewById(R.id.tvPublishTime);
            commentEdit = (EditText) view.findViewById(R.id.order_comment_content);
            countText = (TextView) view.findViewById(R.id.tvTextCount);
            uploadImgRecycler = (RecyclerView) view.findViewById(R.id.recyclerUploadImgs);
            newReplyBubble = (BubbleLayout) view.findViewById(R.id.bubbleNewReply);
            newReplyText = (TextView) view.findViewById(R.id.tvNewReply);
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes use getAdapterPosition() at typing time, so they reach the row the
                    // holder shows now, not the one it was built for.
                    comments.get(getAdapterPosition()).setNew_comment(s.toString());
                    comments.get(getAdapterPosition()).setCharCout(s.length());
                    // The same length just stored in charCout, shown over 300.
                    countText.setText(s.toString().length() + "/300");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Each grid needs its own 4-column manager, since one layout manager cannot serve two
            // RecyclerViews.
            GridLayoutManager layoutManager1 = new GridLayoutManager(context, 4);
            layoutManager1.setAutoMeasureEnabled(true);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            // Spacing is added once per holder here; adding it per bind would stack another
            // decoration each time.
            imgRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            imgRecycler.setLayoutManager(layoutManager1);
            imgRecycler.setNestedScrollingEnabled(false);
            // Both grids scroll with the outer list instead of on their own, and off-screen cells
            // go straight to the recycled pool.
            imgRecycler.setItemViewCacheSize(0);

            GridLayoutManager layoutManager2 = new GridLayoutManager(context, 4);
            layoutManager2.setAutoMeasureEnabled(true);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            uploadImgRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            uploadImgRecycler.setLayoutManager(layoutManager2);
            uploadImgRecycler.setNestedScrollingEnabled(false);
            uploadImgRecycler.setItemViewCacheSize(0);

        }

    }

}
