/*
 * A ListView with a pull-down header and a loading footer. Touch handling tracks a downward drag
 * from the top and asks the refresh listener to reload. Scroll handling asks the load listener for
 * the next page when the footer comes into view. The refreshing and loading flags block new
 * requests until the owner calls onRefreshComplete or onLoadComplete. setResultSize decides from
 * each page's size whether more pages exist.
 */
package com.selvaren.mobile.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.R;

/**
 * 下拉刷新、滚到底部加载更多的 ListView。第 0 行是下拉头，数据第 i 行在位置 i+1。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PAGE_SIZE = 10;
	private TextView headerText, footerText;
	private View footerProgress;
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	/**
	 * refreshing and loading stay true from the listener call until the matching complete method.
	 * While either is set, new requests are blocked.
	 */
	private boolean refreshing, loading, pulled, hasMore = true;
	/**
	 * A negative value means the current gesture is not being tracked as a pull.
	 */
	private float startY = -1;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.auto_list_header, this, false);
		headerText = (TextView) header.findViewById(R.id.auto_list_header_text);
		addHeaderView(header, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.auto_list_footer, this, false);
		footerText = (TextView) footer.findViewById(R.id.auto_list_footer_text);
		footerProgress = footer.findViewById(R.id.auto_list_footer_progress);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
	}

	// 少于一页说明没有更多数据
	public void setResultSize(int size) {
		// With PAGE_SIZE 10, a page of 10 rows leaves hasMore true, and a page of 9 sets it false.
		// That stops onScroll from asking again until a later full page.
		hasMore = size >= PAGE_SIZE;
		footerText.setText(hasMore ? "上拉加载更多" : "没有更多了");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracks the gesture only when the header row is at the top and no refresh is running.
			// Otherwise it stores -1.
			startY = (getFirstVisiblePosition() == 0 && !refreshing) ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && ev.getY() > startY) {
				// The pull must pass 60 dp. At density 3.0 that is 180 px, so a drag from y=10 to
				// y=200 passes and a drag to y=150 does not.
				pulled = ev.getY() - startY > 60 * getResources().getDisplayMetrics().density;
				headerText.setText(pulled ? "松开刷新" : "下拉刷新");
				headerText.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing after passing the threshold starts a refresh. CANCEL is treated like UP
			// here.
			if (pulled && refreshListener != null) {
				refreshing = true;
				headerText.setText("正在刷新...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				headerText.setVisibility(View.GONE);
			}
			startY = -1;
			pulled = false;
			break;
		}
		// The event always reaches ListView, so normal scrolling and clicks still work during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 最后一行（加载脚）露出时加载下一页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the header and footer too, so the size check requires at least one
		// data row. The last condition holds once the final item, the footer, is on screen.
		if (loadListener != null && hasMore && !loading && !refreshing
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before calling the listener, so further onScroll calls do nothing until
			// onLoadComplete.
			loading = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
			loadListener.onLoad();
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
