/*
 * Static key-value store over one private SharedPreferences file named by the current app tag.
 * Strings and objects are encrypted through SecurePrefs, while booleans and ints are stored
 * plainly. Objects are turned into JSON by JsonUtils2 before encryption, and reads reverse both
 * steps. Every write commits synchronously. Every read catches exceptions, reports them through
 * ErrorReporter and returns a fallback: an empty string, false, -1 or null. The named accessors at
 * the end wrap these helpers with fixed keys and defaults.
 */
package com.ke.libcore.core.store;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ke.e.security.prefs.SecurePrefs;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.net.bean.im.ImTokenBean;

/**
 * 统一KV方式存储类
 */
public class BaseSharedPreferences {
	private static final String TAG = "BaseSharePreference";

	/**
	 * The file is opened when the class loads, so EngineApplication must already have an instance
	 * before this class is first used.
	 */
	private static SharedPreferences mSp = EngineApplication.getInstance().getSharedPreferences(AppConfig.getCurrentAppTag(), Activity.MODE_PRIVATE);

	//基准地址是否为北京
	private static final String KEY_IS_CITY_BJ = "is_city_bj";
	//IM是否线上
	private static final String KEY_IS_IM_ONLINE = "is_im_online";
	//OSS是否线上
	private static final String KEY_IS_OSS_ONLINE = "is_oss_online";
	//是否显示接口错误信息
	private static final String KEY_SHOW_INTERFACE_ERROR = "key_show_interface_error";
	//数盟ID
	private static final String KEY_SM_ID = "shuMengID";
	//是否是测试环境
	private static final String KEY_TEST_ENV = "key_test_env";
	//升级方式
	private static final String KEY_UPDATE_STRATEGY = "key_update_strategy";
	//基础地址，未使用
	private static final String KEY_BASE_URL = "base_url";
	private static final String KEY_MY_H5_ENV = "key_my_h5_env";
	private static final String KEY_IM_TOKEN_BEAN = "key_im_token_bean";

	public static void putString(String key, String value) {
		// A null or empty key turns every write into a no-op.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences.Editor editor = mSp.edit();
		// The value is stored encrypted, so it must be read back through getString or getObj, not
		// through a raw SharedPreferences read.
		SecurePrefs.putEncryptedString(editor, key, value);
		// commit writes synchronously and blocks the caller until the file is saved.
		editor.commit();
	}

	public static void putBoolean(String key, Boolean value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences.Editor editor = mSp.edit();
		// value must be non-null, because it is unboxed for the editor.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putInt(String key, int value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences.Editor editor = mSp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putObj(String key, Object value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// The object becomes JSON first and is then encrypted as a string. getObj decrypts and
		// parses it back into the requested class.
		String json = JsonUtils2.toJsonStr(value);
		SharedPreferences.Editor editor = mSp.edit();
		SecurePrefs.putEncryptedString(editor, key, json);
		editor.commit();
	}

	public static String getString(String key) {
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		try {
			// A missing key yields the empty-string default. Decryption errors are caught below.
			return SecurePrefs.getDecryptedString(mSp, key, "");
		} catch (Exception e) {
			ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/BaseSharePreference", "SharedPreferences取值异常", JsonUtils2.toJsonStr(e.toString()));
			return "";
		}
	}

	public static Boolean getBoolean(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		try {
			return mSp.getBoolean(key, false);
		} catch (Exception e) {
			ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/BaseSharePreference", "SharedPreferences取值异常", JsonUtils2.toJsonStr(e.toString()));
			return false;
		}
	}

	public static int getInt(String key) {
		if (TextUtils.isEmpty(key)) {
			// -1 is returned both for a missing key and for a failure, so a stored -1 cannot be
			// told apart from either.
			return -1;
		}
		try {
			return mSp.getInt(key, -1);
		} catch (Exception e) {
			ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/BaseSharePreference", "SharedPreferences取值异常", JsonUtils2.toJsonStr(e.toString()));
			return -1;
		}
	}

	public static <T> T getObj(String key, Class<T> clazz) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		try {
			String json = SecurePrefs.getDecryptedString(mSp, key, "");
			// Any failure in decryption or parsing lands in the catch and yields null.
			return JsonUtils2.getData(json, clazz);
		} catch (Exception e) {
			ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/BaseSharePreference", "SharedPreferences取值异常", JsonUtils2.toJsonStr(e.toString()));
			return null;
		}
	}

	public static void remove(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences.Editor editor = mSp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * This removes every key in the file, including the environment flags and the IM token.
	 */
	public static void clear() {
		SharedPreferences.Editor editor = mSp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * An empty key returns false regardless of defaultBoolean, while a read failure returns
	 * defaultBoolean. For example, getBoolean("", true) gives false.
	 */
	public static Boolean getBoolean(String key, boolean defaultBoolean) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		try {
			return mSp.getBoolean(key, defaultBoolean);
		} catch (Exception e) {
			ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/BaseSharePreference", "SharedPreferences取值异常", JsonUtils2.toJsonStr(e.toString()));
			return defaultBoolean;
		}
	}

	/**
	 * 设置OSS是否线上
	 *
	 * @param isOnline
	 */
	public static void setOssOnline(boolean isOnline) {
		putBoolean(KEY_IS_OSS_ONLINE, isOnline);
	}

	/**
	 * OSS是否线上
	 *
	 * @return
	 */
	public static boolean getOssOnline() {
		// OSS is treated as online until it is explicitly set to false.
		return getBoolean(KEY_IS_OSS_ONLINE, true);
	}

	/**
	 * 设置IM_Token参数
	 *
	 * @param imTokenBean
	 */
	public static void setImTokenInfo(ImTokenBean imTokenBean) {
		// The token bean is stored as encrypted JSON. getImTokenInfo returns null if it cannot be
		// decrypted or parsed.
		putObj(KEY_IM_TOKEN_BEAN, imTokenBean);
	}

	/**
	 * 获取IM_Token参数
	 *
	 * @return
	 */
	public static ImTokenBean getImTokenInfo() {
		return getObj(KEY_IM_TOKEN_BEAN, ImTokenBean.class);
	}


	/**
	 * 设置基准地址是否为北京
	 *
	 * @param isBJ
	 */
	public static void setCityBJ(boolean isBJ) {
		putBoolean(KEY_IS_CITY_BJ, isBJ);
	}

	/**
	 * 基准地址是否为北京
	 *
	 * @return
	 */
	public static boolean isCityBJ() {
		// The Beijing base address is assumed until it is explicitly set to false.
		return getBoolean(KEY_IS_CITY_BJ, true);
	}

	/**
	 * 设置是否显示接口错误信息
	 *
	 * @param isShow
	 */
	public static void setShowInterfaceError(boolean isShow) {
		putBoolean(KEY_SHOW_INTERFACE_ERROR, isShow);
	}

	/**
	 * 获取是否显示接口错误信息
	 *
	 * @return
	 */
	public static boolean getShowInterfaceError() {
		// This uses the one-argument getBoolean, so the result is false when the flag was never
		// saved.
		return getBoolean(KEY_SHOW_INTERFACE_ERROR);
	}

	/**
	 * 保存数盟的唯一标识
	 *
	 * @param mdfId
	 */
	public static void setSmId(String mdfId) {
		// The identifier is stored encrypted through putString.
		putString(KEY_SM_ID, mdfId);
	}

	/**
	 * 获取数盟的唯一标识
	 *
	 * @return
	 */
	public static String getSmId() {
		return getString(KEY_SM_ID);
	}

	/**
	 * 设置是否是测试环境
	 *
	 * @param isTest
	 */
	public static void setTestEnv(boolean isTest) {
		putBoolean(KEY_TEST_ENV, isTest);
	}

	/**
	 * 是否测试环境
	 *
	 * @return
	 */
	public static boolean isTestEnv() {
		// The default is false, so the app counts as not in a test environment unless the flag was
		// saved as true.
		return getBoolean(KEY_TEST_ENV, false);
	}

	/**
	 * 保存app升级方式
	 *
	 * @param updateStrategy
	 */
	public static void setUpdateStrategy(String updateStrategy) {
		putString(KEY_UPDATE_STRATEGY, updateStrategy);
	}

	/**
	 * 获取app升级方式
	 *
	 * @return
	 */
	public static String getUpdateStrategy() {
		// This returns an empty string when no strategy has been saved or decryption fails.
		return getString(KEY_UPDATE_STRATEGY);
	}
}
