/*
 * Lists a user's numbers for one period, page by page. onCreate copies the id, qishu and uid
 * extras into a SeeNubmerEntity and requests page 1 through PeriodsAcynService code 10. Each time
 * the scroll view reaches its bottom, the next page is requested while one remains. Every result
 * appends the entity's list text to the same TextView, so pages accumulate on screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.selvaren.mobile.entity.SeeNubmerEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.BottomScrollView;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 查看号码页面
 */
public class GoodsSeeNumberActivity extends Activity implements OnAsyncCompletionListener{
	private RoundProcessDialog dd;
	private TextView tv_mynumber;
	private SeeNubmerEntity myNumber;
	
	private BottomScrollView bsc_number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_number);
		ScreenStatusTool.setStatusBarTint(this);	
		
		tv_mynumber = (TextView) findViewById(R.id.tv_mynumber);
		
		myNumber = new SeeNubmerEntity();
		myNumber.setListener(this);
		Bundle bundle = this.getIntent().getExtras();
		myNumber.setId(bundle.getString("id"));
		myNumber.setQishu(bundle.getString("qishu"));
		myNumber.setUid(bundle.getString("uid"));
		dd = new RoundProcessDialog(this);
		
		bsc_number = (BottomScrollView) findViewById(R.id.bsc_number);
		bsc_number.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener(){
			public void onScrollBottomListener(boolean isBottom) {
				// 滚动到底部时加载下一页
				if(myNumber.getPage()+1<=myNumber.getPages()){
					getNubmers(myNumber.getPage()+1);
				}
			}
		});
		
		getNubmers(1);
	}
	
	public void getNubmers(int page){
		// The page is stored on the shared entity before execute, since that entity is what the
		// service receives.
		myNumber.setPage(page);
		PeriodsAcynService server = new PeriodsAcynService(myNumber, 10);
		server.execute();
		dd.show();
	}
	
	@Override
	public void onPostExecute(Object object) {
		// Appends to the existing text plus a trailing comma, so earlier pages stay visible.
		tv_mynumber.setText(tv_mynumber.getText().toString()+myNumber.getList()+",");
		dd.close();
	}
	@Override
	public void onProgressUpdate(Object progress) {
	}
	@Override
	public void onExecuteError(Object error) {
	}
}
