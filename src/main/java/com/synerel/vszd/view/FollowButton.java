/*
 * Follow variant of FavorButton that uses its own layout and adds a progress overlay. showProgress
 * hides the state group and shows a progress group with a given background image. The next
 * setSelected call restores the state group before applying the selection. The login check and the
 * listener calls are inherited.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synerel.vszd.R;

public class FollowButton extends FavorButton {

    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.follow_button;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Runs from the FavorButton constructor, after super.init has inflated follow_button, so
        // both groups are looked up in that layout.
        super.init(context, attrs);
        progressBarVG = (ViewGroup) findViewById(R.id.progress_bar_fl);
        stateVG = (ViewGroup) findViewById(R.id.state_fl);
    }
    public void showProgress(int progressBgDrawable) {
        try {
            // A zero drawable id or a missing progress group leaves the view unchanged; an
            // exception while setting the image is logged and swallowed.
            if (progressBgDrawable != 0 && progressBarVG != null) {
                stateVG.setVisibility(View.GONE);
                progressBarVG.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) progressBarVG.findViewById(R.id.progress_bar_bg);
                image.setImageDrawable(getResources().getDrawable(progressBgDrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSelected(boolean selected) {
        // Undoes showProgress by hiding the progress group and showing the state group again, then
        // lets FavorButton record the selection.
        if (progressBarVG != null && progressBarVG.getVisibility() == View.VISIBLE) {
            progressBarVG.setVisibility(View.GONE);
        }
        if(stateVG!=null&&stateVG.getVisibility()==View.GONE){
            stateVG.setVisibility(View.VISIBLE);
        }
        super.setSelected(selected);
    }
}
