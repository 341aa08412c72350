/*
 * Backs a RecyclerView of option tiles, each an image and a label, where tapping a tile toggles a
 * check mark. It takes parallel text and drawable arrays plus the indices already selected, orders
 * the tiles so selected options come first, and tracks toggles in a working copy exposed through
 * getChoseLocation.
 */
package com.synerel.vszd.ui.customdefine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

    private String[] showTexts;
    private int [] ids;//图片id
    private Context mContext;
    private ArrayList<Integer> mArrayList;//选中图片的位置list
    private ArrayList<Integer> choseList;//选中全局
    /**
     * Maps adapter position to option index; the order is fixed when the adapter is built.
     */
    private LinkedList<Integer> showList;//按顺序展示


    /**
     * With ids of length 5 and {1,3} selected, the loop produces [0], [1,0], [1,0,2], [3,1,0,2],
     * and then [3,1,0,2,4], so selected options lead in reverse index order.
     */
    public MyAdapter(Context context,String[] showTexts, int[] ids,ArrayList<Integer> listInfo){
        this.showTexts = showTexts;
        this.ids = ids;
        mContext = context;
        mArrayList = new ArrayList<>();
        // Toggles change only this copy, not the caller's list.
        mArrayList.addAll(listInfo);
        choseList = listInfo;
        showList = new LinkedList<>();
        for(int i=0;i<ids.length;i++){
            if(mArrayList.contains(i)){
                showList.addFirst(i);
            }else{
                showList.addLast(i);
            }
        }
    }
    @Override
    public int getItemCount() {
        // The count comes from ids, so showTexts must have at least as many entries.
        return Utils.isNull(ids)?0:ids.length;
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list,null));
    }

    @Override
    public void onBindViewHolder(final MyAdapter.ViewHolder viewHolder, int i) {

        // Positions go through showList, and toggling never reorders the tiles.
        final int tag = showList.get(i);
        viewHolder.baseImg.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),ids[tag]));
        viewHolder.showText.setText(showTexts[tag]);

        if(mArrayList.contains(tag)){
            viewHolder.choseImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.choseImg.setVisibility(View.GONE);
        }
        viewHolder.baseImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                        if(mArrayList.contains(tag)){
                            // Boxing makes this remove by value; remove(int) would remove by
                            // position.
                            mArrayList.remove(Integer.valueOf(tag));
                            viewHolder.choseImg.setVisibility(View.GONE);
                        }else{
                            mArrayList.add(Integer.valueOf(tag));
                            viewHolder.choseImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    /**
     * Returns the live working list, so later taps still change what the caller holds.
     */
    public ArrayList<Integer> getChoseLocation(){
        return mArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView showText;
        public ImageView baseImg,choseImg;

        public ViewHolder(View itemView) {
            super(itemView);
            showText = (TextView) itemView.findViewById(R.id.tv_show);
            baseImg = (ImageView) itemView.findViewById(R.id.iv_base);
            choseImg = (ImageView) itemView.findViewById(R.id.iv_chose);
        }
    }
}
