/*
 * Drop-down list row that inflates drop_list_item and sets its label from the first attribute of
 * the dropListItem styleable; changeShow toggles the check icon.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

public class DropListItemView extends RelativeLayout
{
    private Context mContext;

    private ImageView iv;
    private TextView tv;
    private String str;

    public DropListItemView(Context context, AttributeSet attrs, int defstyle)
    {
        // defstyle is not passed on.
        this(context,attrs);
    }

    public DropListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.drop_list_item, this);
        iv = (ImageView)findViewById(R.id.iv_chose);
        tv = (TextView)findViewById(R.id.tv_show);
        TypedArray tya = mContext.obtainStyledAttributes(attrs, R.styleable.dropListItem);
        if(!Utils.isNull(tya)){
            str = tya.getString(0);
        }
        tv.setText(str);
    }

    public void changeShow()
    {
        // Any state other than VISIBLE, including GONE, becomes VISIBLE; hiding uses INVISIBLE, so
        // the row keeps the icon's space.
        iv.setVisibility(iv.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
    }
}
