/*
 * A Dialog subclass for a verification-code layout whose views are looked up in onCreate. The
 * public view fields are therefore null until the dialog is first created, which Dialog does on
 * show or create. Each of the four buttons only forwards its tap to its listener, if one is set,
 * and closing the dialog is left to those listeners. setWindowAlpa fades the host Activity window
 * on its own and is not tied to show or dismiss, so callers must call it.
 */
package com.free.uangdatang.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.uangdatang.R;

import cn.bingoogolapple.progressbar.BGAProgressBar;

//验证码自定义dialog
public class MyAuthDialog extends Dialog {

	/**
	 * Must be an Activity, because setWindowAlpa casts it to reach the host window.
	 */
	private Context mcontext;//上下文
	private TextView cancleTV, confirmTV, closeTV;
	/**
	 * These public views let callers switch steps, read the code, drive the progress bar and
	 * restart the countdown; they stay null until onCreate.
	 */
	public TextView getCodeTV;
	public LinearLayout stepLL1, stepLL2, stepLL3;
	public EditText securityCodeET;//输入框
	public BGAProgressBar mProgressBar;

	/**
	 * Listeners are read at tap time, so they may be set before or after the dialog is shown.
	 */
	public onNext_OnclickListener onnext_onclickListener;
	public void set_next_OnclickListener(onNext_OnclickListener next_onclick) {
		onnext_onclickListener = next_onclick;
	}
	public static interface onNext_OnclickListener {
		void next_onClick();
	}

	public onFinish_OnclickListener onfinish_onclickListener;
	public void set_finish_OnclickListener(onFinish_OnclickListener finish_onclick) {
		onfinish_onclickListener = finish_onclick;
	}
	public static interface onFinish_OnclickListener {
		void finish_onClick();
	}
	
	public onCountDown_OnclickListener oncountdown_onclickListener;
	public void set_countdow_OnclickListener(onCountDown_OnclickListener count_onclick) {
		oncountdown_onclickListener = count_onclick;
	}
	public static interface onCountDown_OnclickListener {
		void countdown_onClick();
	}
	
	private MyAuthDialog.onClose_OnclickListener onclose_onclickListener;
    public void set_close_OnclickListener(MyAuthDialog.onClose_OnclickListener close_onclick){
    	onclose_onclickListener = close_onclick;
    }
    public static interface onClose_OnclickListener{
    	void close_onClick();
    }
	
	//上下文
	public MyAuthDialog(Context context) {
		super(context, R.style.MyDialog1);
		mcontext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth);//加载布局
		// An outside tap closes the dialog without calling any of the four listeners.
		setCanceledOnTouchOutside(true);//设置点击dialog之外的地方都会消失
		initView();//加载控件
		// initEvent attaches listeners to the views found by initView, so initView must run first.
		initEvent();//添加监听器
	}
	
	// 添加监听器
	private void initEvent() {
		//关闭
		cancleTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onclose_onclickListener != null){
					onclose_onclickListener.close_onClick();
				}
			}
		});
		
		//关闭
		closeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onfinish_onclickListener != null){
					onfinish_onclickListener.finish_onClick();
				}
			}
		});
		
		//下一步
		confirmTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onnext_onclickListener != null){
					onnext_onclickListener.next_onClick();
				}
			}
		});

		//重新接收
		getCodeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(oncountdown_onclickListener != null){
					oncountdown_onclickListener.countdown_onClick();
				}
			}
		});
	}
	
	//加载控件
	private void initView() {
		stepLL1 = (LinearLayout)findViewById(R.id.stepLL1);
		stepLL2 = (LinearLayout)findViewById(R.id.stepLL2);
		stepLL3 = (LinearLayout)findViewById(R.id.stepLL3);
		securityCodeET = (EditText)findViewById(R.id.securityCodeET);//输入框
		getCodeTV = (TextView)findViewById(R.id.getCodeTV);//获取验证码
		cancleTV = (TextView)findViewById(R.id.cancleTV);//取消
		confirmTV = (TextView)findViewById(R.id.confirmTV);//确认
		mProgressBar = (BGAProgressBar)findViewById(R.id.mProgressBar);
		closeTV = (TextView)findViewById(R.id.closeTV);//关闭
	}
	
	//窗口透明度渐变
	public void setWindowAlpa(boolean isopen){
		// ValueAnimator exists only from API 11, so on older versions nothing happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Window window = ((Activity) mcontext).getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			// Marks the host window to dim whatever lies behind it.
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			ValueAnimator animator;
			if (isopen) {
				// Opening fades from 1.0 to 0.5 and closing from 0.5 to 1.0, each over 400 ms.
				animator = ValueAnimator.ofFloat(1.0f, 0.5f);
			} else {
				animator = ValueAnimator.ofFloat(0.5f, 1.0f);
			}
			animator.setDuration(400);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alpha = (Float) animation.getAnimatedValue();
					// The same LayoutParams object is changed on every frame and written back each
					// time.
					lp.alpha = alpha;
					window.setAttributes(lp);
				}
			});
			animator.start();
		}
	}
	
}
