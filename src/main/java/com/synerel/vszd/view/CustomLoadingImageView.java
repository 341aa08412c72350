/*
 * Shows a spinning loading bitmap until an image drawable is set. A Handler loop redraws the view
 * and advances the angle by 30 degrees every mDuration ms. onDraw sets isImageSet once a drawable
 * exists, which ends the loop, and the attach and detach callbacks restart and stop it.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.synerel.vszd.R;

public class CustomLoadingImageView extends ImageView
{
	Context mContext;
	Bitmap mBitmap;
	float mDgree;
	int mDuration;
	boolean isImageSet = false; 

	Handler mHandle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (!isImageSet)
			{
				CustomLoadingImageView.this.invalidate();
				mDgree += 30f;
				// The angle wraps only above 360, so 330 becomes 360 and then 390 wraps to 30.
				if (mDgree > 360f)
				{
					mDgree = mDgree - 360f;
				}
				mHandle.sendEmptyMessageDelayed(0, mDuration);
			}
		}
	};

	public CustomLoadingImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomLoadingImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CustomLoadingImageView(Context context)
	{
		super(context);
		init(context);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (this.getDrawable() != null)
		{
			// isImageSet never returns to false, so the spinner stays off even if the drawable is
			// cleared later.
			isImageSet = true;
		}
		else
		{
			int w = this.getWidth();
			int h = this.getHeight();

			int saveCount = canvas.getSaveCount();
			canvas.save();
			// Translating to the centre before rotating spins the bitmap about the view centre,
			// and the negative half offsets centre the bitmap on that point.
			canvas.translate(w / 2, h / 2);
			canvas.rotate(mDgree);
			canvas.drawBitmap(mBitmap, -mBitmap.getWidth() / 2, -mBitmap.getHeight() / 2, null);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (!isImageSet && !mHandle.hasMessages(0))
		{
			mHandle.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mHandle.removeMessages(0);
		super.onDetachedFromWindow();
	}

	void init(Context ctx)
	{
		mContext = ctx;
		mDuration = mContext.getResources().getInteger(R.integer.progress_bar_animation_duration);
		mBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_image_loading);
		mHandle.sendEmptyMessage(0);
	}

}
