/*
 * Lays out a flat list of products as list rows of three cells each, so the row count is the
 * product count divided by three, rounded up. getView maps a row position to the product index
 * position*3 and fills up to three cells. Cells past the end of the list are hidden with
 * INVISIBLE. Each inflated row keeps a ListHolder tag with one ListNormalOneHolder per cell, and
 * cell image sizes are fixed once when that holder is built. setData swaps in the product list
 * along with the collection and post ids that every cell click passes to the product detail
 * screen.
 */
package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.SubScriptTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的适配器，每行三个商品
 */
public class CollocationGoodAdapter extends BaseAdapter
{
    ArrayList<VipProductItem> data;
    Context mContext;
    /**
     * Default ids sent with product clicks until setData replaces them.
     */
    String collectionId = "0";
    String postId = "0";
    /**
     * Cached row count, rewritten on every getCount call.
     */
    int itemTotal ;

    public CollocationGoodAdapter(Activity context)
    {
        this.mContext = context;
        data = new ArrayList<VipProductItem>();
    }

    @Override
    public int getCount()
    {
        // Ceiling division: 7 products give (7+2)/3 = 3 rows, the last showing one product, while
        // 6 products give exactly 2 rows.
        itemTotal = Utils.isNull(data) ? 0 : (data.size() + 2) / 3;
        return itemTotal;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ListHolder vh;

        // A recycled row is reused only if its tag is a ListHolder; any other view is dropped and
        // a fresh row is inflated.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ListHolder)
        {
            view = convertView;
            vh = (ListHolder) convertView.getTag();
        }
        else
        {
            view = View.inflate(mContext, R.layout.dp_listview_item_dp, null);
            vh = createListHolder(view);
            view.setTag(vh);
        }
        // First product of this row, e.g. row 2 starts at product 6.
        int index = position * 3;

        if (index >= 0 && index < data.size())
        {
            initViewData(vh.oneHolder, data.get(index), index);
        }

        // When only the first cell has a product, the other two are hidden with INVISIBLE rather
        // than GONE, so they keep their space in the row.
        if (index + 1 >= data.size())
        {
            vh.secondHolder.contentView.setVisibility(View.INVISIBLE);
            vh.thirdHolder.contentView.setVisibility(View.INVISIBLE);
        }
        else
        {
            vh.secondHolder.contentView.setVisibility(View.VISIBLE);
            initViewData(vh.secondHolder, data.get(index + 1), index);
            // Example: with 8 products, row 2 starts at 6, so it shows products 6 and 7 and hides
            // the third cell.
            if (index + 2 < data.size())
            {
                vh.thirdHolder.contentView.setVisibility(View.VISIBLE);
                initViewData(vh.thirdHolder, data.get(index + 2), index);
            }
            else
            {
                vh.thirdHolder.contentView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Fills one cell: image with a placeholder, price prefixed with the yuan sign, brand name,
     * discount badge, off-shelf or sold-out overlay, and a click listener bound to this product.
     */
    private void initViewData(ListNormalOneHolder vh, final VipProductItem itemData, final int index)
    {
        ImageLoaderUtils.loadingImage(mContext, vh.myImageView, itemData.image, R.drawable.default_picture);
        vh.curPrice.setText("￥" + itemData.vipshopPrice);
        vh.mBrandName.setText(itemData.brandName);
        try
        {
            // The badge is made visible first, so a recycled cell whose badge was hidden earlier
            // shows it again; if decoding the discount throws, the badge is hidden and binding
            // goes on.
            vh.subScriptTextView.setVisibility(View.VISIBLE);
            vh.subScriptTextView.setText(Utils.decodeDiscount(itemData.discount));
        }
        catch (Exception e)
        {
            vh.subScriptTextView.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
        vh.myHideView.setVisibility(View.VISIBLE);
        // Off-shelf wins over sold-out; with neither flag true the overlay is removed with GONE.
        if (StringHelper.isTrue(itemData.offShelf))
        {
            vh.myHideView.setImageResource(R.drawable.new_not_sale);
        }
        else if (StringHelper.isTrue(itemData.saleOut))
        {
            vh.myHideView.setImageResource(R.drawable.new_sale_out);
        }
        else
        {
            vh.myHideView.setVisibility(View.GONE);
        }
        // A new listener replaces the one from the cell's previous product on every bind.
        vh.contentView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                NBSEventTrace.onClickEvent(v);
                // postId and collectionId are read when the click happens, so a later setData
                // affects cells that were bound earlier.
                ActivityHelper.startProductDetail(mContext, itemData.gid, postId, collectionId);
            }
        });
    }

    public ListHolder createListHolder(View convertView)
    {
        ListHolder vh = new ListHolder();
        vh.oneHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_left));
        vh.secondHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_right));
        vh.thirdHolder = createListOneHolder(convertView.findViewById(R.id.item_dp_third));
        return vh;
    }

    private ListNormalOneHolder createListOneHolder(View convertView)
    {
        ListNormalOneHolder vh = new ListNormalOneHolder();
        // The passed view is the cell's inner container; its parent is the view that is shown,
        // hidden and clicked.
        vh.contentView = (View) convertView.getParent();//父布局
        vh.curPrice = (TextView) convertView.findViewById(R.id.tv_curPrice);
        vh.subScriptTextView = (SubScriptTextView) convertView.findViewById(R.id.price_subsript);//价格打折
        vh.myHideView = (ImageView) convertView.findViewById(R.id.iv_hide);
        vh.myImageView = (ImageView) convertView.findViewById(R.id.iv_dp_item);
        vh.mBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
        if (vh.myImageView != null)
        {//初始化每条数据的宽高
            setParamsByDensity(vh.myImageView);
        }
        return vh;
    }
    /**
     * Sizes the image to one third of the screen width less 5 dp, with height at 364/288 of the
     * width. If the conversions scale by a density of 3, a 1080 px screen gives 360 px, 120 dp,
     * then 115 dp, so 345 px wide and 345*364/288 = 436 px tall after integer division.
     */
    public void setParamsByDensity(ImageView mImage)
    {
        android.view.ViewGroup.LayoutParams param = mImage.getLayoutParams();
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);//将你设置的图片等比例缩放填充到Image控件内
        int width = Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity) mContext) / 3);
        int itemWidth = Utils.dip2px(mContext, width - 5.0F);
        int itemHeight = itemWidth * 364 / 288;//商品图片宽高
        param.height = itemHeight;
        param.width = itemWidth;
    }

    public void setData(List<VipProductItem> products,String collectionId,String postId){

        // The list must be an ArrayList because of this cast; it is kept, not copied, and callers
        // must call notifyDataSetChanged for the new data to be drawn.
        this.data = (ArrayList<VipProductItem>) products;
        this.collectionId = collectionId;
        this.postId = postId;
    }
    public ArrayList<VipProductItem> getData()
    {
        return data;
    }

    /**
     * Holds the three cell holders of one row, left to right.
     */
    public class ListHolder
    {
        public ListNormalOneHolder oneHolder;
        public ListNormalOneHolder secondHolder;
        public ListNormalOneHolder thirdHolder;
    }

    /**
     * Views of a single product cell.
     */
    public class ListNormalOneHolder
    {
        public View contentView;
        public ImageView myImageView;
        public TextView curPrice;
        public TextView mBrandName;
        public SubScriptTextView subScriptTextView;
        public ImageView myHideView;
    }
}
