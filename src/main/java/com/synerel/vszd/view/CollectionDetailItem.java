/*
 * Builds one block of a collection detail page from a CollectionDpDetailsModel: a tag pager, an
 * optional discount row and an embedded goods list. Every constructor inflates
 * item_collection_detail into this layout through init. Only the data constructor also fills the
 * views, passing postId and the loading listener on to the pager. hideTag and showTag forward to
 * the pager, so callers can hide its tags and bring them back when resuming.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CollectionDpDetailsModel;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DpDetailSingleGoodsAdapter;
import com.synerel.vszd.utils.Utils;

public class CollectionDetailItem extends LinearLayout{
    protected Context mContext;

    private LayoutInflater layoutInflater;
    private View rootView;

    private SDViewPagerItem sdViewPagerTag;
    private EmbedListView goodsListView;

    private TextView discountInfo;
    private View discountView;

    private String postId;

    private TagLoadingListener loadingListener;

    public CollectionDetailItem(Context context) {
        super(context);
        init(context);
    }


    public CollectionDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectionDetailItem(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public <T> CollectionDetailItem(Context context, T data, String postId,TagLoadingListener loadingListener) {
        super(context);
        // postId must be set before setData runs, because setData passes it to the pager.
        this.postId = postId;
        init(context);

        setData(data, loadingListener);
    }

    private void init(Context context){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so later findViewById calls on either rootView or this find the same
        // views.
        rootView = layoutInflater.inflate(R.layout.item_collection_detail, this);
        sdViewPagerTag = (SDViewPagerItem)rootView.findViewById(R.id.sd_view_pager_item);
        goodsListView = (EmbedListView)rootView.findViewById(R.id.embed_list_view);
        discountView = findViewById(R.id.rl_discount);
        discountInfo = (TextView)findViewById(R.id.tv_discount);
    }

    private <T> void setData(T object, TagLoadingListener loadingListener){
        // Any object that is not a CollectionDpDetailsModel fails here with a ClassCastException.
        CollectionDpDetailsModel detailModel = (CollectionDpDetailsModel)object;
        if(!Utils.isNull(detailModel)){
            sdViewPagerTag.setData(detailModel,postId, loadingListener);
            // The discount row is shown only when Utils.isNull rejects the tip, and its text is
            // set before it is made visible.
            if(Utils.isNull(detailModel.pmsActiveTip)){
                discountView.setVisibility(View.GONE);
            }else{
                discountInfo.setText(detailModel.pmsActiveTip);
                discountView.setVisibility(View.VISIBLE);
            }
            if(!Utils.isNull(detailModel.goodsList)){
                Utils.removeAllNull(detailModel.goodsList);
                DpDetailSingleGoodsAdapter adapter = new DpDetailSingleGoodsAdapter(mContext, detailModel.goodsList);
                goodsListView.setAdapter(adapter);
                goodsListView.setVisibility(View.VISIBLE);
            }else{
                goodsListView.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both tag methods check the pager through Utils.isNull before forwarding to it.
     */
    public void hideTag(){
        if(!Utils.isNull(sdViewPagerTag)){
            sdViewPagerTag.hideTags();
        }
    }

    public void showTag(){
        if(!Utils.isNull(sdViewPagerTag)){
            sdViewPagerTag.showTagsFromResume();
        }
    }
    
}
