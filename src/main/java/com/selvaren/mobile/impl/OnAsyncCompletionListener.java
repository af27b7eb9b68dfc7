package com.selvaren.mobile.impl;

/**
 * 接口
 *
 */
public interface OnAsyncCompletionListener {
	/**
	 * 完成后会调用此方法
	 * @param data
	 */
	public void onPostExecute(Object data);
	/**
	 * 运行周期中会调用
	 * @param data
	 */
	public void onProgressUpdate(Object data);

	/**
	 * 失败了，返回错误信息
	 * @param data
	 */
	public void onExecuteError(Object data);
}
