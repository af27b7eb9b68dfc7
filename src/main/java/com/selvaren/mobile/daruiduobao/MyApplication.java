/*
 * Application subclass whose startup runs only the platform's default onCreate.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Application;

public class MyApplication extends Application {

 
	@Override
	public void onCreate() {
	    super.onCreate(); 
	}

}
