/*
 * Creates the app's cache folders on external storage when it is mounted, otherwise under the
 * internal data directory. getInstance() lazily builds one shared instance, and init() creates any
 * missing folders. Loading the class needs BaseApplication.getInstance() already set, because
 * BASE_DATA_DIR reads its package name.
 */
package com.synerel.vszd.utils;

import android.os.Environment;

import com.synerel.vszd.common.BaseApplication;

import java.io.File;

public class FileCacheSetting {

	/** 外部存储路径 */
	private static final File EXTERNALSTORAGEDIRECTORY = Environment.getExternalStorageDirectory();

	/** 内部数据路径 */
	private static final File DATADIRECTORY = Environment.getDataDirectory();

	/** SDCARD存储图片路径 */
	private static final String SDCARD_PIC_PATH = "/vipshop/product/images";

	/** SDCARD存储声音路径 */
	private static final String SDCARD_SOUND_DIR = "/vipshop/product/sounds";

	/** SDCARD存储数据路径 */
	private static final String SDCARD_DATA_DIR = "/vipshop/product/datas";

	/**
	 * Combined with DATADIRECTORY in the create methods, this gives <data
	 * directory>/data/<package>/download.
	 */
	private static final String BASE_DATA_DIR = "/data/" + BaseApplication.getInstance().getPackageName() + "/download";
	/** 内部数据存储图片路径 */
	private static final String DATA_PIC_PATH = BASE_DATA_DIR + "/images";

	/** 内部数据存储声音路径 */
	private static final String DATA_SOUND_DIR = BASE_DATA_DIR + "/sounds";

	private static FileCacheSetting mFileCacheSetting;

	public static final FileCacheSetting getInstance() {
		if (mFileCacheSetting == null) {
			mFileCacheSetting = new FileCacheSetting();
		}
		return mFileCacheSetting;
	}

	public void init() {
		createDir();
	}

	/**
	 * 创建文件夹
	 */
	private void createDir() {
		// The data folder goes under external storage in both branches; only images and sounds
		// move to internal storage when no card is mounted.
		if (isExistSDCard()) {
			createSDCardPicDir();
			createSDCardSoundDir();
			createSDCardDataDir();
		} else {
			createDataPicDir();
			createDataSoundDir();
			createSDCardDataDir();
		}
	}

	/**
	 * 创建SDCARD图片目录
	 */
	private void createSDCardPicDir() {
		// Existing folders are left alone, and mkdirs also creates any missing parent folders.
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_PIC_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 创建SDCARD声音目录
	 */
	private void createSDCardSoundDir() {
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_SOUND_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 创建SDCARD数据目录
	 */
	private void createSDCardDataDir() {
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_DATA_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 创建内部数据图片目录
	 */
	private void createDataPicDir() {
		File file = new File(DATADIRECTORY + DATA_PIC_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 创建内部数据声音目录
	 */
	private void createDataSoundDir() {
		File file = new File(DATADIRECTORY + DATA_SOUND_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 判断是否存在sdcard
	 * 
	 * @return
	 */
	public boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts; read-only or unmounted states return false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
