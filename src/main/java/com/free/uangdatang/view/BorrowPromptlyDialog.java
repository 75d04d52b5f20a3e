/*
 * A dialog with a text, an action button and a close icon, where each tap is passed to an optional
 * listener. setContent can be called before or after the first show: it stores the texts and, once
 * onCreate has found the views, also puts them on screen. Neither tap dismisses the dialog; that
 * is left to the listener.
 */
package com.free.uangdatang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.uangdatang.R;

//提示对话框(type 2: 一段文字和一个按钮)
public class BorrowPromptlyDialog extends Dialog {

    private int type;
    private String content, button;
    private TextView contentTV, buttonTV;
    private ImageView closeIV;
    /**
     * When null, both taps do nothing.
     */
    private onDialogNoLoginListener listener;

    public BorrowPromptlyDialog(Context context) {
        super(context, R.style.MyDialog1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the views exist only from then on.
        setContentView(R.layout.dialog_borrow_promptly);
        contentTV = (TextView) findViewById(R.id.promptly_content_tv);
        buttonTV = (TextView) findViewById(R.id.promptly_button_tv);
        closeIV = (ImageView) findViewById(R.id.promptly_close_iv);
        // setContent may have run before the first show; its texts are applied now.
        contentTV.setText(content);
        buttonTV.setText(button);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close_onClick();
                }
            }
        });
        buttonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goLoginClick();
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String text, String button) {
        this.content = text;
        this.button = button;
        // A null contentTV means onCreate has not run yet, and the texts wait in the fields. Both
        // views are found together, so checking one is enough.
        if (contentTV != null) {
            contentTV.setText(text);
            buttonTV.setText(button);
        }
    }

    public void setOnDialogNoLoginListener(onDialogNoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * close_onClick fires for the close icon, and goLoginClick for the action button.
     */
    public interface onDialogNoLoginListener {
        void close_onClick();

        void goLoginClick();
    }
}
