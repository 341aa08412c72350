/*
 * Settings row that inflates item_settting and configures it from SettingItem attributes.
 * Attribute 0 sets the left label, attribute 1 gives an optional left icon, and attribute 2
 * controls whether the bottom divider shows.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;


public class ItemSetting extends FrameLayout {

    public ItemSetting(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ItemSetting(Context context, AttributeSet attrs,
                       int defStyle) {
        // defStyle is dropped; only attrs are passed on.
        this(context, attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_settting, this);
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        ImageView  ivLeft   = (ImageView) findViewById(R.id.iv_left);
        View   viewBottom   = findViewById(R.id.view_bottom);
        // Without attributes, the inflated layout stays exactly as defined.
        if(!Utils.isNull(attrs)){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem);
            String leftText = ta.getString(0);
            // -1 marks a missing icon; the icon view is made visible only when a resource id is
            // given.
            int sorImag = ta.getResourceId(1, -1);
            // The divider defaults to shown when attribute 2 is absent, and GONE removes its space
            // when it is false.
            Boolean lineState = ta.getBoolean(2, true);
            if(!Utils.isNull(leftText))tvLeft.setText(leftText);
            if(sorImag!=-1){
                ivLeft.setImageResource(sorImag);
                ivLeft.setVisibility(View.VISIBLE);
            }

            viewBottom.setVisibility(lineState?View.VISIBLE:View.GONE);
            ta.recycle();
        }
    }
}
