/*
 * Process-wide queue of one-time guide overlays. showGuide checks a per-class boolean in
 * SharedPreferences, builds a transparent PopupWindow holding the guide image, and appends it,
 * with its anchor view and offsets, to parallel queues. showWindow takes one entry from each queue
 * and shows it under the anchor, dimming the activity window to 0.25 alpha. Tapping the image
 * dismisses the current popup, whose dismiss listener shows the next guide. The four queues must
 * stay in step.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.utils.SharedPreferencesUtil;

import java.util.LinkedList;

public class GuideViewWindow implements View.OnClickListener {
    /**
     * Reset to null after the last queued guide is dismissed, so the next getInstance builds a
     * fresh instance with empty queues.
     */
    private static GuideViewWindow guideWindow;
    protected Activity mActivity;
     WindowManager.LayoutParams params;
    protected LinkedList<View> views = new LinkedList<View>();
    protected LinkedList<PopupWindow> mWindows = new LinkedList<PopupWindow>();
    /**
     * Starts as an empty, unshown popup, so the first showWindow call sees isShowing() as false
     * and dequeues.
     */
    private PopupWindow mCurPopWindow = new PopupWindow();
    protected LinkedList<Integer> xDis = new LinkedList<Integer>();
    protected LinkedList<Integer> yDis = new LinkedList<Integer>();

    private GuideViewWindow(){
        super();
    }


    private void initView(PopupWindow popWindow,int resId,Activity activity,String className){
        // Uses mActivity, which showGuide sets before calling this method.
        ImageView bg = new ImageView(mActivity);
        bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bg.setBackgroundColor(Color.TRANSPARENT);
        bg.setOnClickListener(this);
        bg.setImageResource(resId);
        popWindow.setContentView(bg);
        popWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the key while it is still true. Every dismissal, also of a second guide
                // of the same key, restores full alpha on the params dimmed in showWindow, and
                // then shows the next guide. When the queue is empty it drops the singleton.
                if(SharedPreferencesUtil.getBooleanData(activity,className,true)){
                    SharedPreferencesUtil.saveBooleanData(activity,className,false);
                }
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
                if(mWindows.size()>0){
                    showWindow();
                }else{
                    guideWindow = null;
                }
            }
        });
        mWindows.addLast(popWindow);

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        mCurPopWindow.dismiss();
    }


    public void showGuide(Activity activity,View view,int resId,Class clz,int xDis,int yDis){
        // A null view, a null class or a zero image id queues nothing.
        if(view==null||clz==null||resId==0){return;}
        this.mActivity = activity;
        // The key is the class simple name plus a fixed suffix; for example, MainActivity gives
        // "MainActivity_guide_fistIn". A missing key reads as true, so the guide shows until its
        // popup is dismissed.
        String classNameImage = clz.getSimpleName()+"_guide_fistIn";
        if(SharedPreferencesUtil.getBooleanData(mActivity,classNameImage,true)){
            PopupWindow popupWindow = new PopupWindow(this.mActivity);
            initView(popupWindow,resId,activity,classNameImage);
           this.xDis.addLast(xDis);
            this.yDis.addLast(yDis);
           this.views.addLast(view) ;
            showWindow();
        }
    }

    public void showGuide(Activity activity,View view,int resId,Class clz){
        showGuide(activity,view,resId,clz,0,0);
    }

    private  void showWindow(){
        // If a guide is already showing, the new entry waits in the queues; the dismiss listener
        // calls back here to show it.
        if(!mCurPopWindow.isShowing()){
            mCurPopWindow = mWindows.removeFirst();
             // The attributes are kept in params so the dismiss listener can restore alpha on the
             // same object.
             params = mActivity.getWindow().getAttributes();
            params.alpha = 0.25f;
            mActivity.getWindow().setAttributes(params);
            // The offsets and anchor are removed in the order showGuide appended them, which keeps
            // them paired with the popup taken above.
            int x = xDis.removeFirst();
            int y = yDis.removeFirst();
            mCurPopWindow.showAsDropDown(views.removeFirst(),x,y);
        }
    }


    public static GuideViewWindow getInstance(){
        if(guideWindow ==null){
            guideWindow = new GuideViewWindow();
        }
        return guideWindow;
    }
}
