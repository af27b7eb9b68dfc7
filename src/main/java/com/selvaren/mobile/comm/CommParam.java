/*
 * Holds app-wide settings and mutable session state as public static fields, plus two helpers that
 * build a database directory path and complete relative server URLs. Each field is shared by the
 * whole process, so a value written by one screen is seen by every other.
 */
package com.selvaren.mobile.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.selvaren.mobile.entity.PayEntity;
import com.selvaren.mobile.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class CommParam {
	/**
	 * Kept in memory only, so these values are lost when the process ends.
	 */
	public static String COOKIE;
	public static String LOGIN_USERID;
	
	private static final String COMM_URL = "http://static-host.example";
	public static final String URL_API = "http://service-host.example/api.php"; 
	public static final String APP_ID="YOUR_WECHAT_APP_ID";  
	public static String SHARE_TIMES="5";	// Share times
	public static String SHARE_MONEY="0.50";	// Per share money
	public static String SHARE_INFO="";
	public static int CART_NO=0;
	public static Bitmap FACE_IMG = null;
	public static boolean ADD_EDIT=false;
	public static List<String> CART_LIST = new ArrayList<String>();	//List of buy cart
	public static int INTNET_CONN = 1;
	public static final String PLAY_LEVE_KEY = "PLAY_LEVE_KEY";
	public static String SDCARD_PATH = "";	// SDCARD PATH
	public static int MAIN_PAGE = 0;
	
	public static int MAIN_COLOR = Color.rgb(251,25, 26);
	
	// Default screen metrics
	public static int width = 1080;  
	public static int height = 1920; 
	public static int densityDpi = 240; 
	public static float density = 2.0f;
	
	
	// Pay info list
	public static List<PayEntity> payList = new ArrayList<PayEntity>();
	public static UserEntity MY_INFO = new UserEntity();
	
	/**
	 * Joins the platform data directory and the package name; if the data directory is "/data" and
	 * the package is "com.a", the result is "/data/data/com.a/databases".
	 */
	public static String GetDataPath(Context context){
		return String.format("/data%s/%s/databases", Environment.getDataDirectory().getAbsolutePath(), context.getPackageName());
	}
	
	/**
	 * Prefixes COMM_URL to any value not starting with "http:" and adds no slash, so "/img/a.png"
	 * becomes COMM_URL followed by "/img/a.png"; a null argument throws NullPointerException.
	 */
	public static String GetCommUrl(String costumUrl){
		if(costumUrl.startsWith("http:")==false){
			costumUrl = COMM_URL + costumUrl;
		}
		return costumUrl;
	}

}
