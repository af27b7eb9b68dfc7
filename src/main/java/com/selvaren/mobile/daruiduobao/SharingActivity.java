/*
 * Shows the sharing reward screen. The two texts come from the share1 and share2 format strings
 * filled with CommParam.SHARE_TIMES and SHARE_MONEY. The share button opens GoodsShareActivity,
 * and the back image finishes this activity.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class SharingActivity extends Activity {
	
	private TextView tv_share1;
	private TextView tv_share2;
	private ImageView bg_back;
	private Button button_share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status-bar tint is applied before setContentView inflates the layout.
		ScreenStatusTool.setStatusBarTint(this);
		setContentView(R.layout.activity_weixin_share);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		tv_share1 = (TextView) findViewById(R.id.tv_share1);
		tv_share2 = (TextView) findViewById(R.id.tv_share2);
		String share1Format = getResources().getString(R.string.share1);
		// SHARE_TIMES is passed as both the first and the second format argument.
		String share1Text = String.format(share1Format,
				CommParam.SHARE_TIMES,CommParam.SHARE_TIMES);
		tv_share1.setText(share1Text);
		String share2Format = getResources().getString(R.string.share2);
		// share2 receives a single argument, SHARE_MONEY.
		String share2Text = String.format(share2Format,
				CommParam.SHARE_MONEY);
		tv_share2.setText(share2Text);
		button_share = (Button) findViewById(R.id.button_share);
		button_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SharingActivity.this,GoodsShareActivity.class);
				startActivity(intent);
			}
		});
		
		bg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen started this one.
				SharingActivity.this.finish();
			}
		});
	}
}
