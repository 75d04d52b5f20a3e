/*
 * Builds a dialog from the dialog_update layout and passes taps on its close image and its commit
 * text to callbacks the caller registers. onCreate runs on the first show(). It inflates the
 * layout, finds the three views and wires their click listeners. The callbacks are read only when
 * a tap happens, so they may be set before or after show(). A tap with no callback registered does
 * nothing, and neither tap dismisses the dialog here.
 */
package com.free.uangdatang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.uangdatang.R;

//版本更新dialog
public class MyUpdateDialog extends Dialog {

	private TextView commitTV;
	/**
	 * Set in onCreate, which runs on the first show(); callers touch them after show().
	 */
	public ImageView dgCloseIV;
	public TextView newAddTV;

	/**
	 * Read in the click handler at tap time, so replacing it takes effect on the next tap; null
	 * means the close tap is ignored.
	 */
	private onClose_OnclickListener onclose_onclickListener;
	public void set_close_OnclickListener(onClose_OnclickListener close_onclick) {
		onclose_onclickListener = close_onclick;
	}
	public static interface onClose_OnclickListener {
		void close_onClick();
	}

	private onCommit_OnclickListener oncommit_onclickListener;
	public void set_commit_OnclickListener(onCommit_OnclickListener commit_onclick) {
		oncommit_onclickListener = commit_onclick;
	}
	public static interface onCommit_OnclickListener {
		void commit_onClick();
	}

	public MyUpdateDialog(Context context) {
		super(context, R.style.MyDialog1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);//加载布局
		// initView must run first: initEvent calls setOnClickListener on the views it finds and
		// would fail on null without them.
		initView();//加载控件
		initEvent();//添加监听器
	}

	//加载控件
	private void initView() {
		dgCloseIV = (ImageView) findViewById(R.id.dgCloseIV);//关闭
		newAddTV = (TextView) findViewById(R.id.newAddTV);//更新内容
		commitTV = (TextView) findViewById(R.id.commitTV);//立即更新
	}

	// 添加监听器
	private void initEvent() {
		dgCloseIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclose_onclickListener != null) {
					onclose_onclickListener.close_onClick();
				}
			}
		});
		commitTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (oncommit_onclickListener != null) {
					oncommit_onclickListener.commit_onClick();
				}
			}
		});
	}
}
