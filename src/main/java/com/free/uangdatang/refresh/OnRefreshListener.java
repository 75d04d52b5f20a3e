/*
 * Two refresh callbacks, one for each pull direction.
 */
package com.free.uangdatang.refresh;

public interface OnRefreshListener {
	void onPullDownRefresh();

	void onPullUpRefresh();
}
