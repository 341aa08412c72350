/*
 * Shows a first-run guide by playing a bundled video on a SurfaceView in three segments. Surface
 * creation builds the player, and the prepared and size callbacks call startVideoPlayback, which
 * posts a play message to handler. While a segment plays, isCanTouch is false and timeHandler
 * polls the position every 30 ms, posting a pause near 2100 or 4400 ms. Left swipes on touch-up
 * resume the next segment. The third swipe, or a tap near the bottom on the last segment, opens
 * SplashActivity.
 */
package com.synerel.vszd.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;

public class GuideActivity extends BaseActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
	
	/**
	 * Counts left swipes taken so far: 0 before the first, then 1 and 2 between segments, and 3
	 * once the guide is ending.
	 */
	int currentPosition = 0;
	/**
	 * X of the last ACTION_DOWN, compared with the ACTION_UP X to tell a swipe from a tap.
	 */
	float startX = 0;
	
	MediaPlayer mediaPlayer = null;
	SurfaceView surfaceView = null;
	SurfaceHolder surfaceHolder = null;
	String path = null;
	
	int mVideoWidth = 0;
	int mVideoHeight = 0;
	boolean mIsVideoSizeKnown = false;
	boolean mIsVideoReadyToBePlayed = false;
	
	/**
	 * False while a segment plays, so touch-up is ignored. Every handler message clears it, and
	 * only STATE_PAUSE and onCompletion set it back to true.
	 */
	boolean isCanTouch = true;
	
	/**
	 * Pause points in milliseconds of video position. timeHandler treats any position within 30 ms
	 * of either one as a hit, for example 2070 to 2130 for the first.
	 */
	protected static final int TIME_FIRST = 2100;
	protected static final int TIME_SECONDE = 4400;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageMonNewUserDirections);
        CpPage.enter(page);
	}
	
	public void init(){
		surfaceView = (SurfaceView) findViewById(R.id.video_surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
	}
	
    private void playVideo() {
        // Resets the size and ready flags and frees any earlier player, so a recreated surface
        // gets a fresh one.
        doCleanUp();
        releaseMediaPlayer();
        try {
            // Create a new media player and set the listeners
        	String proj = "android.resource://" + getPackageName() + "/2131034112";
        	mediaPlayer = MediaPlayer.create(this, R.raw.guid_video_file);
        	
        	// Output goes to the holder this activity registered its callback on, and the
        	// listeners feed onCompletion and onPrepared.
        	mediaPlayer.setDisplay(surfaceHolder);
        	mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
        switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Touch-up does nothing while a segment is playing.
			if(isCanTouch){
				// 小于 -30 左滑
	            if ((event.getX() - startX) < -30) {
	            	// Each left swipe of more than 30 px posts the next state and advances
	            	// currentPosition. Once it reaches 3, further swipes post nothing.
	            	if(currentPosition == 0){//第一次跳转
	            		handler.sendEmptyMessage(STATE_PLAY_SECOND);
	            		currentPosition++;
	            	}else if(currentPosition == 1){//第二次跳转
	            		handler.sendEmptyMessage(STATE_PLAY_THIRD);
	            		currentPosition++;
	            	}else if(currentPosition == 2){//第三次滑动，结束引导
	            		handler.sendEmptyMessage(STATE_PLAY_COMPLETION);
	            		currentPosition++;
	            	}
	                // Returns early so that a swipe is not also tested as a bottom tap below.
	                return super.onTouchEvent(event);
	            }
	            
	            // 其它状况：最后一页点击底部区域
	            if(currentPosition == 2 && Math.abs(event.getX()-startX)<20
	            		&& event.getY() > AppConfig.getScreenHeight(this) - Utils.dip2px(this, 100)){
	            	// On the last segment, a touch that moved less than 20 px and ended with Y
	            	// greater than the screen height minus Utils.dip2px(this, 100) also ends the
	            	// guide.
	            	handler.sendEmptyMessage(STATE_PLAY_COMPLETION);
	            }
			}
			
			break;
		default:
			break;
		}
        
        return super.onTouchEvent(event);
	}

	/**
	 * Message codes shared by handler and timeHandler. STATE_UPDATE_PROGRESS is only posted to
	 * timeHandler.
	 */
	static final int STATE_PAUSE = 0x1;
    static final int STATE_PLAY_FIRST = 0x2;
    static final int STATE_PLAY_SECOND = 0x3;
    static final int STATE_PLAY_THIRD = 0x4;
    static final int STATE_PLAY_COMPLETION = 0x5;
    static final int STATE_UPDATE_PROGRESS = 0x6;
    
    /**
     * Drives playback on the main thread. All three play states resume the same player, because
     * segments are split by pause points rather than by seeking.
     */
    Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isCanTouch = false;
			switch (msg.what) {
			case STATE_PAUSE:
				isCanTouch = true;
				mediaPlayer.pause();
				break;

			case STATE_PLAY_FIRST:
			case STATE_PLAY_SECOND:
			case STATE_PLAY_THIRD:
				// Polling starts 100 ms after resuming, so the resumed position has left the pause
				// window. For example, resuming from a pause at 2110 ms, the first poll sees about
				// 2210 ms, past the window edge at 2130.
				timeHandler.sendEmptyMessageDelayed(STATE_UPDATE_PROGRESS, 100);
				mediaPlayer.start();
				break;
				
			case STATE_PLAY_COMPLETION:
				startNewActivity();
				break;
			}
		}
    };
	
	/**
	 * Leaves the guide for SplashActivity, finishes this activity and stores IS_NEW_INSTALL as
	 * true in AppPref.
	 */
	public void startNewActivity() {
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
		finish();
		AppPref.addConfigInfo(this, "IS_NEW_INSTALL", true);
		overridePendingTransition(0, R.anim.anim_activity_exit_scale_alpha);
	}
	
	/**
	 * Polls the player position every 30 ms while isCanTouch is false. That step fits inside the
	 * 60 ms window around each pause point. Once touch is enabled again, the loop stops
	 * rescheduling itself.
	 */
	public Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(!isCanTouch){
				int currentPostion = mediaPlayer.getCurrentPosition();
				if((currentPostion <= TIME_FIRST + 30 && currentPostion >= TIME_FIRST - 30)
						|| (currentPostion <= TIME_SECONDE + 30 && currentPostion >= TIME_SECONDE - 30)){
					handler.sendEmptyMessageDelayed(STATE_PAUSE, 0);
				}
				
				timeHandler.sendEmptyMessageDelayed(STATE_UPDATE_PROGRESS, 30);
			}
		}
	};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop pending playback messages before the player is released
        timeHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        releaseMediaPlayer();
        doCleanUp();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		playVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end of the video, polling stops and touch is allowed again, so the final swipe or
		// bottom tap can end the guide.
		timeHandler.removeMessages(STATE_UPDATE_PROGRESS);
		isCanTouch = true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsVideoReadyToBePlayed = true;
        if (mIsVideoReadyToBePlayed) {
            startVideoPlayback();
        }
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Zero sizes are ignored here, so this path never passes 0 by 0 to setFixedSize.
		if (width == 0 || height == 0) {
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
	}

	private void startVideoPlayback() {
		// Sizes the surface buffer to the video. When called from onPrepared before any size has
		// arrived, both values are still 0.
		surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        // Plays through handler rather than directly, so that isCanTouch is cleared and polling
        // starts.
        handler.sendEmptyMessageDelayed(STATE_PLAY_FIRST, 0);
	}
}
