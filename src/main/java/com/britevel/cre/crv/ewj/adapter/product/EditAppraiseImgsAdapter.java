/*
 * Edits the image slots of one comment. A real image shows a delete button, while the placeholder
 * entry whose path is "defaultImg" shows an add-photo icon and a count out of 5. Deleting rewrites
 * the shared images list in place so that a placeholder stays at its end. Tapping any slot posts a
 * ProductPosition event carrying the outer row (groupPosition) and the slot index, for a
 * subscriber to act on.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CommentImageBean;
import com.britevel.cre.crv.ewj.event.ProductPosition;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * @description:商品评价图片列表
 */
public class EditAppraiseImgsAdapter extends RecyclerView.Adapter<EditAppraiseImgsAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by reference with the owning CommentBean's edit list, so deletions here change that
     * bean's data directly.
     */
    private List<CommentImageBean> images;
    /**
     * Index of the owning comment row, passed unchanged in each ProductPosition event.
     */
    private int groupPosition;

    public EditAppraiseImgsAdapter(Context context, List<CommentImageBean> images, int groupPosition) {
        this.context = context;
        this.images = images;
        this.groupPosition = groupPosition;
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
        CommentImageBean bean = images.get(position);
        // The placeholder's path is set too, but the else branch then replaces it with the
        // add_photo resource.
        holder.image.setImageURI(bean.getImgPath());
        // Both branches set countText and deleteButton visibility, because a recycled holder
        // otherwise keeps what the last slot left.
        if (!"defaultImg".equals(bean.getImgPath())) {
            holder.countText.setText(images.size() + "/5");
            holder.countText.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // The placeholder's index equals the number of real images before it, e.g. at index 2
            // after two photos the text reads "2/5".
            holder.countText.setText(position + "/5");
            holder.countText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.add_photo);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private ImageView deleteButton;
        private TextView countText;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.imgAppraise);
            deleteButton = (ImageView) view.findViewById(R.id.imgDel);
            countText = (TextView) view.findViewById(R.id.tvCount);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A delete in the last slot does not remove it; the slot becomes the
                    // placeholder again with its file id cleared, e.g. [a,b,c,d,e] deleting e
                    // gives [a,b,c,d,defaultImg].
                    if (getAdapterPosition() == images.size() - 1) {
                        images.get(getAdapterPosition()).setImgPath("defaultImg");
                        images.get(getAdapterPosition()).setFileId("");
                    } else {
                        // Otherwise a placeholder is appended first when the tail is a real image,
                        // then the tapped item is removed: [a,b,c,d,e] deleting b becomes
                        // [a,c,d,e,defaultImg], while [a,b,defaultImg] deleting a becomes
                        // [b,defaultImg].
                        if (!"defaultImg".equals(images.get(images.size() - 1).getImgPath())) {
                            images.add(new CommentImageBean("defaultImg"));
                        }
                        images.remove(getAdapterPosition());
                    }
                    // A full refresh is used because every later slot shifts by one and the
                    // placeholder's count text changes.
                    notifyDataSetChanged();//通知界面更新
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index sent reflects earlier
                    // deletions.
                    EventBus.getDefault().post(new ProductPosition(groupPosition, getAdapterPosition()));
                }
            });
        }
    }
}
