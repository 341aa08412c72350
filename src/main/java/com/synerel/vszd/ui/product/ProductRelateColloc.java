/*
 * Turns a list of collection groups into RecyclerView rows. Each row shows a cover image sized by
 * the first entry's dimensions, with a title under it. Tapping a row opens that collection,
 * passing along the origin id given at construction.
 */
package com.synerel.vszd.ui.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;

/**
 * 商品详情相关合集
 */
public class ProductRelateColloc extends RecyclerView.Adapter<ProductRelateColloc.ViewHolder> {
    protected Context mContext;
    protected ArrayList<CollectionGroupModel> data;
    /**
     * Used when there is no first diff entry, or when either cover dimension is zero. This keeps
     * the ratio from dividing by zero.
     */
    protected final float DEFAULT_RATIO = 0.94f; // 默认宽高比例
    protected String originID = null;

    public ProductRelateColloc(Context context, ArrayList<CollectionGroupModel> data,
            String originId) {
        this.mContext = context;
        this.data = data;
        this.originID = originId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_colloc, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CollectionGroupModel model = data.get(position);
        int cover_width = 0, cover_height = 0;
        // Only the first diff entry supplies the cover size. The checks for a null list, an empty
        // list and a null first element each leave both sizes at zero.
        if (model.diffData != null && !model.diffData.isEmpty() && model.diffData.get(0) != null) {
            cover_width = model.diffData.get(0).cover_width;
            cover_height = model.diffData.get(0).cover_height;
        }
        if (cover_height == 0 || cover_width == 0) {
            holder.iv.setAspectRatio(DEFAULT_RATIO);
        } else {
            // Width over height, so a 600 by 800 cover gives 0.75 and is laid out taller than it
            // is wide.
            holder.iv.setAspectRatio((float) cover_width / (float) cover_height);
        }
        holder.title.setText(model.title);
        FrescoImageLoaderUtils.loadingImage(mContext, holder.iv, model.coverImage);

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Launches the collection by type name and post id. It passes the row position as
                // text, so row 3 becomes "3", along with the constructor's origin id.
                ActivityHelper.startCollection(mContext, model.typeName, model.postId,String.valueOf(position),
                        originID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View content;
        public SimpleDraweeView iv;
        public TextView title;

        /**
         * Looks up the child views once per holder so binding reuses them. The layout must hold a
         * SimpleDraweeView and a TextView under these ids, or the casts fail.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            iv = (SimpleDraweeView) itemView.findViewById(R.id.colloc_cover);
            title = (TextView) itemView.findViewById(R.id.colloc_description);
        }
    }
}
