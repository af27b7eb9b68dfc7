/*
 * Callback taking a username and a map of user data, returning a boolean.
 */
package com.selvaren.mobile.impl;

import java.util.HashMap;

/**
 * 用户登录
 */
public interface OnLoginListener {
	
	public boolean onSignin(String username, HashMap<String, Object> userMaps);
}
