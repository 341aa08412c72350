/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and signature.
 * initView queues UPDATE and UPDATE_BASE_INFO through async, onConnection runs the DataService
 * call for each action code and returns its result or the caught exception, and onProcessData
 * fills the views. Gender and birthday choices are written to the gender and birthday fields,
 * shown at once and then sent with async. Avatar, nickname and signature are edited in other
 * screens and come back through onActivityResult. The avatar path runs from camera or gallery to a
 * file in the app's external Pictures directory, then to GetHeadPicActivity, whose output is read
 * back from head_pic.jpg there.
 */
package com.synerel.vszd.ui.usercenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.UserInfoModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.ClipImageView2;
import com.synerel.vszd.view.ClipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * user info page
 * 
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**请求相机*/
	private final int CAMERA_CALLBACK = 1;
	/**请求图库选择图片*/
	private final int MAP_STORAGE_CALLBACK = 2;
	/**请求截图程序*/
	private final int CUT_PICTURE_CALLBACK = 3;
	
	/**头像*/
	private ClipImageView2 avatar;
	/**昵称*/
	private TextView nickname;
	/**性别*/
	private TextView userGender;
	/**生日*/
	private TextView userBirthday;
	/**签名*/
	private TextView signatureTV;

	/**
	 * Shared by the photo, gender and birthday dialogs; each tap replaces it, and the cancel
	 * button in the photo and gender dialogs reaches onClick, which cancels whichever dialog is
	 * current.
	 */
	private Dialog dialog = null;
	
	/**
	 * Name of the image file handed to the crop screen; set before the camera starts so
	 * onActivityResult can still pass it on, and set again for gallery picks.
	 */
	private String fileName = null;
	
	LocalBroadcastManager mLocalBroadcastManager;
	
	/**
	 * Request code for the nickname screen; it equals UPDATE_BASE_INFO_BIRTHDAY, but one goes to
	 * startActivityForResult and the other to async, so they do not clash.
	 */
	public final int SETTING_NICKNAME = 4;
	/**
	 * Action codes for async, onConnection and onProcessData: UPDATE loads avatar and nickname,
	 * UPDATE_BASE_INFO loads gender and birthday, and the last two each send one field.
	 */
	public final int UPDATE = 1;
	public final int UPDATE_BASE_INFO = 2;
	public final int UPDATE_BASE_INFO_GENDER = 3;
	public final int UPDATE_BASE_INFO_BIRTHDAY = 4;
	
	/**
	 * Values the next gender or birthday update sends; each is set just before async is called so
	 * onConnection reads the new choice.
	 */
	String gender = null;
	String birthday = null;
	
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Each case returns from inside its try, so no case falls through; actions not listed go
		// to the base class.
		switch(action){
		case UPDATE:
			try {
				return DataService.getInstance(this).getUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		case UPDATE_BASE_INFO:
			try {
				return DataService.getInstance(this).getUserBaseInfo();
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		case UPDATE_BASE_INFO_GENDER:
			try {
				return DataService.getInstance(this).updateUserBaseInfo("gender", gender);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		case UPDATE_BASE_INFO_BIRTHDAY:
			try {
				return DataService.getInstance(this).updateUserBaseInfo("birthday", birthday);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		}
		return super.onConnection(action, params);
	}
	
	@Override
	public void onProcessData(int action, Object data, Object... params) {
		switch (action) {
		case UPDATE:
			// Only on success are avatar and nickname copied into the shared AccountHelper user
			// info, and only when the loaded value is not null.
			if(!Utils.handleException(this, data)){
				CoordinatorInfo info = (CoordinatorInfo)data;
				if(info.avatar != null)
					AccountHelper.getInstance().getUserInfo().avatar = info.avatar;
				if(info.nickName != null)
					AccountHelper.getInstance().getUserInfo().nickName = info.nickName;
				// The current time in milliseconds is appended as a query to the avatar URL below,
				// so each load uses a new URL and the image is fetched again.
				ImageLoaderUtils.clearDiskCache();
				// 此处先清除缓存中图片否则缓存中的图片无法更新
				
				ImageLoaderUtils.loadingImage(this, avatar, info.avatar + "?" + new Date().getTime());
				if (!Utils.isNull(info.nickName))
					nickname.setText(info.nickName);

			}
			break;
		case UPDATE_BASE_INFO:
			if(!Utils.handleException(this, data)){
				UserInfoModel userInfo = (UserInfoModel)data;
				if(userInfo!=null){
					// Gender is matched only in all upper or all lower case; any other value, e.g.
					// "Male" or null, leaves the label unchanged, while the birthday is shown as
					// received.
					if("MALE".equals(userInfo.gender) || "male".equals(userInfo.gender)){
						userGender.setText(R.string.male);
					}else if("FEMALE".equals(userInfo.gender) || "female".equals(userInfo.gender)){
						userGender.setText(R.string.female);
					}
					userBirthday.setText(userInfo.birthday);
				}
			}
			break;
		default:
			break;
		}
		
		super.onProcessData(action, data, params);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_activity);
		initView();
		
		Intent intent = getIntent();
		if(intent!=null){
			String signatureStr = intent.getStringExtra("signature");
			// The signature row is hidden unless the caller sets isDpMaster; for such users the
			// nickname label starts as the coordinator string, which a non-null nickname in the
			// UPDATE result overwrites.
			Boolean isDpMaster = intent.getBooleanExtra("isDpMaster", false);
			if(!Utils.isNull(signatureStr))
				signatureTV.setText(signatureStr);
			if(!isDpMaster){
				findViewById(R.id.personalized_signature).setVisibility(View.GONE);
			}
			
			if(isDpMaster){
				nickname.setText(R.string.coordinator);
			}
		}
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PagePersonalInfo);
		CpPage.enter(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 初始化View */
	private void initView() {
		findViewById(R.id.head_photo).setOnClickListener(this);
		findViewById(R.id.nickname).setOnClickListener(this);
		findViewById(R.id.gender).setOnClickListener(this);
		findViewById(R.id.birthday).setOnClickListener(this);
		findViewById(R.id.personalized_signature).setOnClickListener(this);
		
		initTitleBar(getString(R.string.userinfo));
		
		this.avatar = (ClipImageView2) findViewById(R.id.iv_user_icon);
		this.nickname = (TextView) findViewById(R.id.tv_user_nickname);
		this.userGender = (TextView) findViewById(R.id.tv_user_gender);
		this.userBirthday = (TextView) findViewById(R.id.tv_user_birthday);
		this.signatureTV = (TextView) findViewById(R.id.tv_signature);
		
		// The listener only reports the event and returns false, so the touch still reaches the
		// view's own handling.
		avatar.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				return false;
			}});
		
		async(UPDATE);
		async(UPDATE_BASE_INFO);
	}

	private void initTitleBar(String text) {
		TextView tv_top_title = (TextView) findViewById(R.id.title);
		ImageView iv_top_back = (ImageView) findViewById(R.id.left);
		ImageView iv_top_shared_key = (ImageView) findViewById(R.id.right);
		tv_top_title.setText(text);
		iv_top_shared_key.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_photo:
			dialog = new UserInfoDialog(v.getContext(),R.layout.user_info_headpic_dialog);
			dialog.show();
			ClipView.toggleRect(true);
			dialog.findViewById(R.id.cancel).setOnClickListener(this);
			dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							// Capture needs mounted external storage; without it the tap does
							// nothing and the dialog stays open.
							if (!isAvailableSDCard())
								return;
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							
							DateFormat dateFormat = new DateFormat();
							// The name is the current time with hh, the 12-hour field in Android's
							// DateFormat, plus .jpg; EXTRA_OUTPUT makes the camera write the photo
							// to that file in the app's external Pictures directory.
							fileName = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
							File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
							Uri mOutPutFileUri = Uri.fromFile(file);//正常化URI
							intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
							dialog.dismiss();
							startActivityForResult(intent, CAMERA_CALLBACK);
						}
					});
			dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							dialog.hide();
							startActivityForResult(intent, MAP_STORAGE_CALLBACK);
						}
					});
			break;
		case R.id.nickname:
			Intent i = new Intent(this,NickNameSettingActivity.class);
			CharSequence nick = nickname.getText();
			if(!TextUtils.isEmpty(nick)){
				i.putExtra("nickname", nick.toString());
			}
			// The current label is passed so the nickname screen can prefill it; the reply arrives
			// in onActivityResult under SETTING_NICKNAME.
			startActivityForResult(i, SETTING_NICKNAME);
			break;
		case R.id.gender:
			dialog = new UserInfoDialog(v.getContext(), R.layout.user_info_gender_dialog);
			dialog.show();
			dialog.findViewById(R.id.cancel).setOnClickListener(this);
			((TextView)dialog.findViewById(R.id.item1)).setText("男");
			dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							dialog.hide();
							// The label changes before the server call; the value sent is MALE or
							// FEMALE, the upper-case form onProcessData also recognises.
							userGender.setText("男");
							gender = "MALE";
							async(UPDATE_BASE_INFO_GENDER);
						}
					});
			((TextView)dialog.findViewById(R.id.item2)).setText("女");
			dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							dialog.hide();
							userGender.setText("女");
							gender = "FEMALE";
							async(UPDATE_BASE_INFO_GENDER);
						}
					});
			break;
		case R.id.birthday:
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(v.getContext(), new MyOnDateTimeSetListener(), mYear,
					mMonth, mDay);
			DatePicker dPicker = (((DatePickerDialog)dialog).getDatePicker());
			// The picker opens on today and its maximum is now, so no future birthday can be
			// chosen.
			dPicker.setMaxDate(c.getTimeInMillis());
			dialog.show();
			break;
		case R.id.personalized_signature:
			Intent signatureIntent = new Intent(this, PersonalizedSignatureActivity.class);
			CharSequence signat = signatureTV.getText();
			if(!TextUtils.isEmpty(signat)){
				signatureIntent.putExtra("signature", signat.toString());
			}
			// The signature screen's result code doubles as the request code here, and the
			// matching case in onActivityResult checks for it.
			startActivityForResult(signatureIntent, PersonalizedSignatureActivity.UPDATE_SIGNATURE_RESULT);
			break;
		case R.id.cancel:
			if(dialog!=null){
				dialog.cancel();
			}
			break;
			
		}

	}

	private class MyOnDateTimeSetListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picker's month is zero-based, hence +1, and no part is zero-padded, e.g.
			// monthOfYear 0 and dayOfMonth 5 make the text end in -1-5.
			birthday = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
			userBirthday.setText(birthday);
			async(UPDATE_BASE_INFO_BIRTHDAY);
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CAMERA_CALLBACK:
			//照相完毕后自动跳到截图程序
			Intent intent = new Intent(UserInfoActivity.this, GetHeadPicActivity.class);
			// -1 is Activity.RESULT_OK; on cancel the crop screen is not started.
			if (-1 == resultCode) {
				intent.putExtra("filename", fileName);//传递照片文件名
				startActivityForResult(intent, CUT_PICTURE_CALLBACK);
			}
			break;
		case MAP_STORAGE_CALLBACK:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// 返回的uri进行操作 查询返回再数据库里的记录
				ContentResolver cr = getContentResolver();
				// Takes the picked image's path from the DATA column of the first row, then copies the
				// file into app storage so the crop screen can open it by name.
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				// 得到头像全路径路径 再次转存到文件夹
				String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				DateFormat dateFormat2 = new DateFormat();
				// A fresh time-based name is made for the copy, replacing any name left from an
				// earlier camera attempt.
				fileName = dateFormat2.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
				//通过path初始化File文件 然后copy到sdcard
				File sourceFile = new File(imgPath);
				File targetFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
				// copyImage only prints IO errors, so the crop screen is started whatever the
				// outcome of the copy.
				copyImage(sourceFile, targetFile);
				cursor.close();
				Intent intent2 = new Intent(UserInfoActivity.this, GetHeadPicActivity.class);
				intent2.putExtra("filename", fileName);
				startActivityForResult(intent2, CUT_PICTURE_CALLBACK);
			}
			break;
		case CUT_PICTURE_CALLBACK:
			//更新界面头像
			Bitmap bitmap = getCutHeaderPic();
			if(Utils.isNull(bitmap))
				async(UPDATE);
			else
				avatar.setImageBitmap(bitmap);
			
			Intent intent2 = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_AVATAR);
			LocalBroadcasts.sendLocalBroadcast(intent2);
			
			break;
		case SETTING_NICKNAME:
			// Only the presence of data is checked, not the result code; the new name is shown and
			// broadcast locally for other screens.
			if(data != null){
				String nickName = data.getStringExtra("nickname");
				nickname.setText(nickName);
				
				Intent intent3 = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_NICK_NAME);
				intent3.putExtra("nickname", nickName);
				LocalBroadcasts.sendLocalBroadcast(intent3);
			}
			break;
		case PersonalizedSignatureActivity.UPDATE_SIGNATURE_RESULT:
			if(data != null){
				// The key "signatue" matches the extra PersonalizedSignatureActivity puts in, and
				// the same key is used in the broadcast.
				String signatue = data.getStringExtra("signatue");
				signatureTV.setText(signatue);
				
				Intent intent3 = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_DESC);
				intent3.putExtra("signatue", signatue);
				LocalBroadcasts.sendLocalBroadcast(intent3);
			}
			break;
		default:
			break;
		}
	}
	
	public Bitmap getCutHeaderPic() {
		// Reads the crop screen's output by a fixed name from the same Pictures directory the
		// source image was put in; a null bitmap makes the caller reload from the server.
		File file1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"head_pic.jpg");//截图文件位于此中
		return NBSBitmapFactoryInstrumentation.decodeFile(file1.getAbsolutePath());
	}


	public void copyImage(File source, File dest) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inputStream = new FileInputStream(source);
			outputStream = new FileOutputStream(dest);
			inChannel = inputStream.getChannel();
			outChannel = outputStream.getChannel();
			// One transferTo call from position 0 over the whole source size copies the file from
			// channel to channel.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// 打开失败时部分对象可能为空
				if (inputStream != null)
					inputStream.close();
				if (inChannel != null)
					inChannel.close();
				if (outputStream != null)
					outputStream.close();
				if (outChannel != null)
					outChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 判断是否有sd卡的可读能力
	 */
	private boolean isAvailableSDCard() {
		// True only for MEDIA_MOUNTED; a read-only mount or any other state returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
