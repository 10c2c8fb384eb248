/*
 * Persists small pieces of app state in private SharedPreferences files, with one file per
 * concern. An int entrance state, a guide flag and an alias flag are stored directly. Any other
 * value goes through saveObj, which Java-serializes it, Base64-encodes the bytes and stores the
 * text in the "obj" file under a caller-chosen key. readObj reverses this, and typed wrappers pair
 * a fixed key with a cast for config, token and user data. Every write uses commit, so it finishes
 * before the method returns.
 */
package aykj.net.commerce.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import aykj.net.commerce.entity.GlobalConfigureEntity;
import aykj.net.commerce.entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedpreferncesUtil {

	public static final String USER_GUIDE_FILE_NAME = "guide";
	public static final String USER_ALIAS_FILE_NAME = "alias";
	public static final String USER_ORDER_FILE_NAME ="login";
	public static final String ENTRANCE_STATE = "entrance_state";

	public static final String PREFERNCE_FILE_NAME = "obj";

	public static void saveEntranceState(Context context,int state
			) {
		// Mode 0 is Context.MODE_PRIVATE, and the value lives under the "state" key of the
		// "entrance_state" file.
		SharedPreferences prefe = context.getSharedPreferences(ENTRANCE_STATE, 0);
		Editor editor = prefe.edit();
		editor.putInt("state", state);
		editor.commit();
	}

	public static int getEntranceState(Context context
	) {
		SharedPreferences prefe = context
				.getSharedPreferences(ENTRANCE_STATE, 0);
		// Returns 0 when no state has been saved yet.
		int state = prefe.getInt("state", 0);
		return state;

	}



	@SuppressWarnings("unchecked")
	public static  Object readObj(Context context,String key) {

		Object obj = null;
		SharedPreferences prefe = context.getSharedPreferences(PREFERNCE_FILE_NAME, 0);
		// A missing key and a key blanked by clearByKey both give the empty string, so both skip
		// decoding and leave obj null.
		String replysBase64 = prefe.getString(key, "");
		if (!TextUtils.isEmpty(replysBase64)) {
			byte[] data = Base64CoderUtils.decode(replysBase64);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = null;
			// Class-not-found and stream failures are printed and swallowed, so callers get null,
			// just as for an absent key.
			try {
				ois = new ObjectInputStream(bais);
				try {
					obj = (Object) ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}

	// 保存replys对象
	public static <T> void saveObj(Context context,T replys,String key) {
		SharedPreferences prefe = context.getSharedPreferences(PREFERNCE_FILE_NAME, 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			// The value and everything it references must be Serializable; otherwise writeObject
			// throws, the catch prints it and nothing is stored.
			oos.writeObject(replys);
			String list_base64 = new String(Base64CoderUtils.encode(baos.toByteArray()));
			SharedPreferences.Editor editor = prefe.edit();
			editor.putString(key, list_base64);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void clearByKey(String key,Context context){
		SharedPreferences prefe = context.getSharedPreferences(PREFERNCE_FILE_NAME, 0);
		Editor editor = prefe.edit();
		// Stores an empty string instead of removing the key, which readObj then treats the same
		// as an absent key.
		editor.putString(key, "");
		editor.commit();
	}

	/**
	 * 设置是否已经设置过别名
	 * 
	 * @param context
	 */
	public static void setAlias(Context context) {
		SharedPreferences prefe = context.getSharedPreferences(
				USER_ALIAS_FILE_NAME, 0);
		Editor editor = prefe.edit();
		// Only ever stores true, and no method here resets this flag.
		editor.putBoolean("is_alias", true);
		editor.commit();
	}

	public static void setGuided(Context context,boolean isFirstUse) {
		SharedPreferences sharedPreferences= context.getSharedPreferences(USER_GUIDE_FILE_NAME, 0);
		Editor editor=sharedPreferences.edit();             //获取编辑器
		editor.putBoolean("first_open",isFirstUse);           //存入boolean类型的数据,如果存入一个key相同的数据即会被覆盖
		editor.commit();
	}
	public static boolean getGuided(Context context) {
		SharedPreferences sharedPreferences= context.getSharedPreferences(USER_GUIDE_FILE_NAME, 0);
		// Returns false until setGuided has stored a value.
		boolean isFirstUse=sharedPreferences.getBoolean("first_open", false);	      //取出boolean类型的数据,false代表取不到的时候给boolean类型的变量赋予false值

		return isFirstUse;
	}

	//保存全局配置信息
	public static void saveConfigInfo(Context context, GlobalConfigureEntity.DataBean  globalConfigure){
		saveObj(context,globalConfigure,"global_info");
	}
	//获取全局配置信息
	public static GlobalConfigureEntity.DataBean getConfigInfo(Context context){
		// The cast expects "global_info" to have been written by saveConfigInfo, and yields null
		// when nothing is stored.
		return (GlobalConfigureEntity.DataBean) readObj(context,"global_info");
	}

	//保存用户用TOKEN
	public static void saveUserToken(Context context,String token){
		saveObj(context,token,"user_token");
	}
	//获取用户用TOKEN
	public static String getUserToken(Context context){
		return (String) readObj(context,"user_token");
	}

	//保存用户用信息
	public static void saveAppUser(Context context,UserInfo data){
		saveObj(context,data,"app_user");
	}
	//获取用户用信息
	public static UserInfo getAppUser(Context context){
		return (UserInfo) readObj(context,"app_user");
	}

}
