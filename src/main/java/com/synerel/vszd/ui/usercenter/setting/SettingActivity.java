/*
 * Settings screen that shows the combined size of the image disk caches and lets the user clear
 * them after a confirm dialog, toggle the push service, open the address, account and location
 * pages, and log out. onCreate hides the logout, address and account rows when no one is logged
 * in, then init sets the title, measures the caches, wires the click listeners and reads the saved
 * push flag and current province. The measured total is kept in cacheSize, and clearCache uses it
 * to decide whether to prompt at all. After a clear, initCaheSize runs again so both the label and
 * cacheSize match the emptied directories. onResume rereads the province so a change made on the
 * location page shows on return.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.push.PreferenceHelper;
import com.synerel.vszd.data.push.PushService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.accountmanager.AccountManagerPage;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	private File cacheFile;
	private File frescoCacheFile;
    private TextView curLocation;

	private static final String TITLE = "设置";
	private TextView tvCacheSize;
	private ImageLoader mImageLoader;
	protected ImageView mPushSwitch = null; ;// 推送服务开启
	private long cacheSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_setting_main);
		if (!AccountHelper.getInstance().isLogin()) {
			findViewById(R.id.btn_setting_logoff).setVisibility(View.GONE);
			findViewById(R.id.ll_setting_manage_address).setVisibility(View.GONE);
			findViewById(R.id.rl_setting_manage_account).setVisibility(View.GONE);
		}
		mPushSwitch = (ImageView) findViewById(R.id.pushswitch);
		mPushSwitch.setOnClickListener(this);
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageUserSetting);
        CpPage.enter(page);
	}

	private void init() {
		mImageLoader = ImageLoader.getInstance();
		initHead();
		initCaheSize();
		// setListener also assigns curLocation, so it must run before the province text is set
		// below.
		setListener();
		String status = PreferenceHelper.getData(this, "push_switch");
		// A saved value of "1" or an empty value counts as enabled, so push shows as on until the
		// user turns it off.
		mPushState = status.equals("1") || status.equals("");
		mPushSwitch.setImageResource(mPushState  ? R.drawable.switch_on
				: R.drawable.switch_off);

        String location = WareHouse.getCurrentProvince(this);
        if (!Utils.isNull(location) && location.length() > 1) {
            this.curLocation.setText(location + "   ");
        }

	}

	private void initHead() {
		((TextView)(findViewById(R.id.title))).setText(TITLE);
	}

	private void initCaheSize() {
		if(tvCacheSize == null)
		{
			tvCacheSize = (TextView)findViewById(R.id.tv_setting_cache_size);
		}
		// Total size is the universal image loader directory plus the Fresco cache path, which
		// holds Fresco's main disk cache. Without external storage the image loader's directory is
		// the app's cache root, which already holds the Fresco path.
		cacheFile = mImageLoader.getDiskCache().getDirectory();
		cacheSize = getCaheSize(cacheFile);
		frescoCacheFile = new File(FrescoImageLoaderUtils.getCachePath());
		// When the Fresco path sits directly inside the loader directory its files were already
		// counted, and adding them again would double the total.
		if (!cacheFile.equals(frescoCacheFile.getParentFile())) {
			cacheSize += getCaheSize(frescoCacheFile);
		}

		// The first division is on longs and drops the sub-kilobyte remainder, e.g. 5767168 bytes
		// gives 5632, then 5632/1024d = 5.5, shown as "5.50M  ".
		tvCacheSize.setText(df.format(cacheSize/1024/1024d)+"M  ");
	}

	private void setListener() {
		findViewById(R.id.btn_setting_logoff).setOnClickListener(this);
		findViewById(R.id.rl_setting_clear_cache).setOnClickListener(this);
		findViewById(R.id.tv_setting_manage_address).setOnClickListener(this);
		findViewById(R.id.rl_setting_manage_account).setOnClickListener(this);
		findViewById(R.id.rl_cur_location).setOnClickListener(this);
        this.curLocation = (TextView)findViewById(R.id.tv_cur_location);

	}
	
	/**
	 * Sums file lengths recursively, descending into subdirectories; a plain file returns its own
	 * length. An exception, such as listFiles returning null for an unreadable directory, ends the
	 * walk, and the finally block returns the total reached so far.
	 */
	private long getCaheSize(File cacheFile) {
		long cacheSize = 0;
		try {
			if (cacheFile.isDirectory()) {
				File flist[] = cacheFile.listFiles();
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						cacheSize +=  getCaheSize(flist[i]);
					} else {
						cacheSize += flist[i].length();
					}
				}
			} else {
				cacheSize = cacheFile.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return cacheSize;
		}
	}

	private void clearCache() {
		// Uses the size from the last measurement; zero shows the no-cache toast instead of the
		// dialog.
		if (cacheSize > 0) {
			PromptManager.getInstance(SettingActivity.this).showDialog(
					getString(R.string.clear_cache_hint),
					getString(R.string.clear_cache_cancel_hint),
					getString(R.string.clear_cache_confirm_hint),
					new PromptManager.OnClickBtnCallback() {

						@Override
						public void positiveClick() {
						}

						@Override
						public void negativeClick() {
							// Clearing is wired to negativeClick, while positiveClick does
							// nothing. The loaders clear their own caches first, the walk then
							// deletes leftover files in both directories, and the re-measure lets
							// the next tap report an empty cache.
							mImageLoader.clearDiskCache();
							mImageLoader.clearMemoryCache();
							clearDiskCache(cacheFile);
							clearDiskCache(frescoCacheFile);
							initCaheSize();
							ToastManager.show(SettingActivity.this,"缓存清理成功");
						}
					});
		} else {
			ToastManager.show(SettingActivity.this,"无图片缓存");
		}
	}
	
	/**
	 * Deletes each file under the given path; directories are walked but left in place. Fresco's
	 * main disk storage cache is cleared on every call, including each recursive step.
	 */
	private void clearDiskCache(File cacheFile){
		Fresco.getImagePipelineFactory()
			.getMainDiskStorageCache().clearAll();
		
		if (cacheFile.isDirectory()) {
			File flist[] = cacheFile.listFiles();
			for (int i = 0; i < flist.length; i++) {
				clearDiskCache(flist[i]);
			}
		} else {
			cacheFile.delete();
		}
	}

	@Override
	public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_setting_manage_address:
			Address.manageAddress(SettingActivity.this);
			break;

        case R.id.rl_cur_location:
            ActivityHelper.jumpWareHouseActivity(this, false);
            break;

		case R.id.rl_setting_manage_account:
			Intent i = new Intent(this, AccountManagerPage.class);
			startActivity(i);
			break;

		case R.id.rl_setting_clear_cache:
			clearCache();
			break;

		case R.id.pushswitch:
           // Turning off broadcasts the shutdown action under the app's broadcast permission;
           // turning on starts PushService. The saved "0" or "1" is what init reads the next time
           // this screen opens.
           if (mPushState) {
               Intent service = new Intent(
                       "com.synerel.vszd.push.shutdown");
               sendBroadcast(service, BaseApplication.APP_BROADCAST_PERMISSION);
               PreferenceHelper.saveData(this, "push_switch", "0");
           } else {
               Intent serviceIntent = new Intent(
                       this, PushService.class);
               startService(serviceIntent);
               PreferenceHelper.saveData(this, "push_switch", "1");
           }
           mPushState = !mPushState;
           mPushSwitch.setImageResource(mPushState ? R.drawable.switch_on
                   : R.drawable.switch_off);
			 
			break;

		case R.id.btn_setting_logoff:
			PromptManager.getInstance(SettingActivity.this).showDialog(
					getString(R.string.account_logout_hint),
					getString(R.string.account_logout_cancel_hint),
					getString(R.string.account_logout_confirm_hint),
					new PromptManager.OnClickBtnCallback() {

						@Override
						public void positiveClick() {
						}

						@Override
						public void negativeClick() {
							// Logs out first, then returns to the home screen so no account-only
							// page stays open.
							AccountHelper.getInstance().logout(SettingActivity.this);
							ActivityHelper.goToHome(SettingActivity.this);
						}
					});
			break;

		default:
			break;
		}
	}
    /**
     * Read by init to draw the switch and flipped by every tap on the switch.
     */
    private boolean mPushState = false;
    /**
     * Two decimals with at least one integer digit, e.g. 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onResume() {
        super.onResume();
        String location = WareHouse.getCurrentProvince(this);
        // The text carries three trailing spaces, so it is trimmed before the contains check; an
        // unchanged province leaves the label as it is.
        if (!Utils.isNull(location) && location.length() > 1 && 
            !curLocation.getText().toString().trim().contains(location)) {
            this.curLocation.setText(location + "   ");
        }
    }
}
