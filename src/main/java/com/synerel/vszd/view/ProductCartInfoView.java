/*
 * A floating cart button the user can drag inside a container rectangle, where a quick tap opens
 * the cart screen. It takes every touch from its children. Press dims and enlarges it, move shifts
 * it by the raw finger delta within the bounds, and release restores it and slides it to the
 * nearer side edge. setParentContainerRect must be called before dragging; otherwise the bounds
 * stay zero.
 */
package com.synerel.vszd.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import com.synerel.vszd.R;
import com.synerel.vszd.helper.CartHelper;

/**
 *	可拖动的购物车view。
 */
public class ProductCartInfoView extends CartInfoView{
	/**
	 * Drag bounds; all zero until setParentContainerRect.
	 */
	protected int containerHeight;
	protected int containerWidth;
	protected int containerY = 0;
	/**
	 * Time of the last ACTION_DOWN, used to detect a tap.
	 */
	long time = 0;
	public ProductCartInfoView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public ProductCartInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ProductCartInfoView(Context context) {
		super(context);
	}

	protected void singleClick() {
		CartHelper.openCartActivity(mContext);
	}
	
	@Override
	protected int provideLayoutId() {
		return R.layout.product_cart_info_view;
	}
	
	/**
	 * The vertical bounds are inset 10 px: y = 100 and height = 800 allow a top of 110 and a
	 * bottom edge of 790.
	 */
	public void setParentContainerRect(int x,int y, int width, int height){
		containerHeight = height-10;
		containerWidth = width;
		containerY = y +10;
	}
	/**
	 * Taps are detected in onTouchEvent, so any listener set earlier is removed on attach.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 清除普通点击监听，点击由触摸事件处理
		setOnClickListener(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means children never see touches and the whole view drags.
		return true;
	}
	int lastX, lastY; // 记录移动的最后的位置
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	 switch (event.getAction()) {
	 case MotionEvent.ACTION_DOWN:
		 lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
		 lastY = (int) event.getRawY();
         time = System.currentTimeMillis();
         down();
		 break;
	 case MotionEvent.ACTION_MOVE:
		 // dx is positive when the finger moves left, so it is subtracted from the current x.
		 int dx =lastX - (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
		 int dy =lastY - (int) event.getRawY();
		 int newnextY = (int) getY() - dy;
		 int newnextX = (int) getX() - dx;
		 // Keeps x between 0 and containerWidth minus the view's width.
		 if(newnextX<0){
			 newnextX = 0 ;
		 }else if(newnextX > (containerWidth-getWidth())){
			 newnextX =  containerWidth-getWidth();
		 }
		 newnextY = correctYPostion(this, newnextY);
		 // A move that needs vertical clamping is rejected whole, and lastX/lastY are not updated,
		 // so the next move measures from the old point.
		 if (newnextY!=(int) getY() - dy ) {
			 return false;
		 }
		 setX(newnextX);
		 setY(newnextY);
		 lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
		 lastY = (int) event.getRawY();
		 break;
	 case MotionEvent.ACTION_UP:
	 case MotionEvent.ACTION_CANCEL:
		 // A release within the system tap timeout counts as a tap, however far the finger moved.
		 if(System.currentTimeMillis() - time < ViewConfiguration.getTapTimeout()){
            singleClick();
         }
         up();
		 snapScreenEdge(this);
		 break;
     }
     return true;
    }
	/**
	 * Dims to 0.6 and scales to 1.2 over 200 ms; up() reverses both.
	 */
	protected void down(){
        setAlpha(0.6f);
        ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(this,"scaleY",1.2f);
        yObjectAnimator.setTarget(this);
        yObjectAnimator.setDuration(200);


        ObjectAnimator xObjectAnimator = ObjectAnimator.ofFloat(this,"scaleX",1.2f);
        xObjectAnimator.setTarget(this);
        xObjectAnimator.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(yObjectAnimator,xObjectAnimator);
        set.start();

    }
    protected void up(){
        setAlpha(1.0f);
        ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(this,"scaleY",1.0f);
        yObjectAnimator.setTarget(this);
        yObjectAnimator.setDuration(200);


        ObjectAnimator xObjectAnimator = ObjectAnimator.ofFloat(this,"scaleX",1.0f);
        xObjectAnimator.setTarget(this);
        xObjectAnimator.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(yObjectAnimator,xObjectAnimator);
        set.start();
    }
	protected void snapScreenEdge(View view) {
		int screenWidth = containerWidth;
		int halfScreenWidth = screenWidth / 2;
		int xLocation = (int) view.getX();
		int nextXLostion = 0;
		// With a 1080 px container, a 120 px view at x = 600 is past the middle, so it slides to
		// 960.
		if (xLocation < halfScreenWidth) {
			nextXLostion = 0;
		} else {
			nextXLostion =screenWidth  - view.getWidth();
		}
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "x", xLocation,nextXLostion);
		objectAnimator.setDuration(200);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.start();
	}
	@Override
	public void updateCartInfo() {
		super.updateCartInfo();
		if(View.GONE == bagDownTimeTV.getVisibility()){
		}
	}
	
	/**
	 * Clamps y between containerY and containerHeight minus the view's height.
	 */
	protected int correctYPostion(View v,int y){
		int viewHeigt = v.getHeight();
		if(y < containerY){
			y = containerY;
		}else if(y > (containerHeight-viewHeigt) ){
			y = (containerHeight-viewHeigt) ;
		}
		return y;
	}
	
}
