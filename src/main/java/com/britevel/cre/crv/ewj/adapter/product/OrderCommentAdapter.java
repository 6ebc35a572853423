/*
 * Lists the products of an order for writing a first review: each row has a product image, a star
 * rating, a comment box with a character counter and an editable image grid. The TextWatcher and
 * the rating listener write input straight back into the CommentBean at the holder's current
 * adapter position. The list given to the constructor or to updateList therefore holds the draft.
 * Each bind creates a new EditAppraiseImgsAdapter over that bean's edit image list, with the row
 * index as groupPosition, so image taps report this row.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CommentBean;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单评价适配器
 */
public class OrderCommentAdapter extends RecyclerView.Adapter<OrderCommentAdapter.ViewHolder> {

    private Context context;
    private List<CommentBean> comments;
    private String orderInfo;

    public OrderCommentAdapter(Context context, List<CommentBean> comments, String orderInfo) {
        this.context = context;
        this.comments = comments;
        this.orderInfo = orderInfo;
    }

    /**
     * Swaps the list reference rather than copying into it; the holders' listeners read this
     * field, so later edits land in the new list.
     */
    public void updateList(List<CommentBean> list) {
        this.comments = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_order_comment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CommentBean comment = comments.get(holder.getAdapterPosition());
        // Setting the text also fires the holder's TextWatcher, so the bean's comment and count
        // are written again from the text shown.
        holder.commentEdit.setText(comment.getComment());
        holder.countText.setText(comment.getCharCout() + "/300");
        // Restores the saved star value so a recycled holder does not keep the previous row's
        // rating.
        holder.ratingBar.setRating(comment.getStar());
        holder.productImage.setImageURI(comment.getProductImg());
        // A new inner adapter each bind ties the grid to the bean now bound; the grid's layout
        // manager and spacing stay from the constructor.
        EditAppraiseImgsAdapter adapter = new EditAppraiseImgsAdapter(context, comments.get(holder.getAdapterPosition()).getEditImgList(), holder.getAdapterPosition());
        holder.imgRecycler.setAdapter(adapter);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements RatingBar.OnRatingBarChangeListener {

        private SimpleDraweeView productImage;
        private EditText commentEdit;
        private RecyclerView imgRecycler;
        private TextView countText;
        private RatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            productImage = (SimpleDraweeView) view.findViewById(R.id.product_img);
            commentEdit = (EditText) view.findViewById(R.id.order_comment_content);
            countText = (TextView) view.findViewById(R.id.tvTextCount);
            ratingBar = (RatingBar) view.findViewById(R.id.order_comment_ratingbar);
            imgRecycler = (RecyclerView) view.findViewById(R.id.recyclerImgs);
            ratingBar.setOnRatingBarChangeListener(this);
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes go to the row at getAdapterPosition() at typing time, not a position
                    // captured at bind, so they follow the holder when it is reused.
                    comments.get(getAdapterPosition()).setComment(s.toString());
                    comments.get(getAdapterPosition()).setCharCout(s.length());
                    // Shows the current length over 300, e.g. typing 12 characters shows "12/300".
                    countText.setText(s.toString().length() + "/300");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Grid setup sits in the constructor so it runs once per holder; doing it in bind
            // would stack another SpacingDecoration on every rebind.
            GridLayoutManager layoutManager1 = new GridLayoutManager(context, 4);
            layoutManager1.setAutoMeasureEnabled(true);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            imgRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(context, 5), false));
            imgRecycler.setLayoutManager(layoutManager1);
            // With nested scrolling off and auto-measure on, the 4-column grid grows to fit its
            // rows and scrolls with the outer list instead of on its own.
            imgRecycler.setNestedScrollingEnabled(false);
            // A view cache size of 0 sends off-screen grid cells straight to the recycled pool.
            imgRecycler.setItemViewCacheSize(0);

        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // fromUser is not checked, so the setRating call made during bind also stores its
            // value here.
            comments.get(getAdapterPosition()).setStar(rating);
        }

    }

}
