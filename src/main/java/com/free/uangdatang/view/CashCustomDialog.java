/*
 * Wraps one Android Dialog whose content the constructor picks once by type: 1 is an ID-photo
 * sample with close and confirm buttons, 2 reuses that layout for video-recording guidance with
 * the close icon hidden, and 3 is a list of four certification steps. Each show method keeps its
 * views in fields, so each setter needs the type that looked those views up: setViewInfo for 1,
 * setBtnInfo and setViewInfoElse for 2, and setAutViewInfo and visibility for 3. Every click
 * dismisses the dialog and then calls whichever callback has been set. show dims the host window
 * and onDismiss restores it, so mContext must be an Activity.
 */
package com.free.uangdatang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashAuthInfoEntity;

/**
 * 实名认证对话框
 */
public class CashCustomDialog implements DialogInterface.OnDismissListener {

    /**
     * Created in the constructor and not reassigned, so it is non-null for the life of this
     * object.
     */
    private Dialog dialog;
    private Context mContext;
    private int type = 0;
    /**
     * Row containers of the four certification steps, found only by showAutDialog; tapping row n
     * reports n through dialogAutCallBack.
     */
    private RelativeLayout autOneRe, autTwoRe, autThreeRe, autFourRe;
    /**
     * imgPicture is found by showPictureDialog; the aut* images (row icons, DJ markers and line
     * images) are found by showAutDialog.
     */
    private ImageView imgPicture, autIconOne, autIconTwo, autIconThree, autIconFour, autDJOne, autDJTwo, autDJThree, autDJFour, autLineOne, autLineTwo, autLineThree, autLineFour;
    /**
     * Title and status texts of the four rows, restyled by visibility and setAutViewInfo.
     */
    private TextView autTitleOne, autTitleTwo, autTitleThree, autTitleFour, autStatusOne, autStatusTwo, autStatusThree, autStatusFour;
    /**
     * textView is found only for type 1; textInfo and textBtn only for type 2, because
     * showPictureDialog keeps its button in a local variable of the same name.
     */
    private TextView textView, textInfo, textBtn;
    /**
     * Used by the type 1 and type 2 buttons; the handlers read this field at tap time, so it may
     * be set after construction, and if null a tap only dismisses.
     */
    private DialogCallBack callBack;
    /**
     * Used only by the four type 3 rows; null means a tap just dismisses.
     */
    private DialogAutCallBack dialogAutCallBack;

    public CashCustomDialog(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        dialog = new Dialog(mContext, R.style.monitor_dialog);
        // The dialog is its own dismiss listener, so every way of closing it, button or back key,
        // goes through onDismiss and undoes the dimming done by show.
        dialog.setOnDismissListener(this);
        // Any type other than 1, 2 or 3 leaves the dialog without a content view.
        if (type == 1) {
            showPictureDialog();
        } else if (type == 2) {
            showVideoDialog();
        } else if (type == 3) {
            showAutDialog();
        }
    }

    /**
     * 创建证件照片示例dialog
     */
    public void showPictureDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cash_popuwindow_id_picture, null);
        dialog.setContentView(view);
        // Outside touches do not close this dialog; only its buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        ImageView img = (ImageView) view.findViewById(R.id.id_picture_close);
        // A local variable, not the textBtn field, so setBtnInfo has no effect on this layout.
        TextView textBtn = (TextView) view.findViewById(R.id.id_picture_btn);
        imgPicture = (ImageView) view.findViewById(R.id.id_picture_img);
        textView = (TextView) view.findViewById(R.id.id_picture_text);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes on every tap; btnCallBack is an extra step only when a
                // callback is set.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.btnCallBack();
                }
            }
        });
    }

    public void showVideoDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cash_popuwindow_id_picture, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ImageView img = (ImageView) view.findViewById(R.id.id_picture_close);
        textBtn = (TextView) view.findViewById(R.id.id_picture_btn);
        textInfo = (TextView) view.findViewById(R.id.id_picture_text);
        // INVISIBLE keeps the icon's space in the layout but it cannot be seen or tapped, so this
        // variant closes only through its button or the back key.
        img.setVisibility(View.INVISIBLE);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    // setBtnInfo must have run before the tap: the tag it stored is unboxed to int
                    // here.
                    int tag = (int) v.getTag();
                    // Tag 1 (the confirm label) goes to videoCallBack; tag 2 (the re-record label)
                    // goes to videoResetCallBack.
                    if (tag == 1) {
                        callBack.videoCallBack();
                    } else {
                        callBack.videoResetCallBack();
                    }
                }
            }
        });
    }

    /**
     * Finds the 24 views of the four-row list; setAutViewInfo and visibility use them, so this
     * must run first, which the constructor does for type 3.
     */
    public void showAutDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cash_dialog_aut_list, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        autOneRe = (RelativeLayout) view.findViewById(R.id.cash_aut_re_one);
        autTwoRe = (RelativeLayout) view.findViewById(R.id.cash_aut_re_two);
        autThreeRe = (RelativeLayout) view.findViewById(R.id.cash_aut_re_three);
        autFourRe = (RelativeLayout) view.findViewById(R.id.cash_aut_re_four);

        autIconOne = (ImageView) view.findViewById(R.id.cash_aut_icon_one);
        autIconTwo = (ImageView) view.findViewById(R.id.cash_aut_icon_two);
        autIconThree = (ImageView) view.findViewById(R.id.cash_aut_icon_three);
        autIconFour = (ImageView) view.findViewById(R.id.cash_aut_icon_four);

        autDJOne = (ImageView) view.findViewById(R.id.cash_aut_oneDj);
        autDJTwo = (ImageView) view.findViewById(R.id.cash_aut_twoDj);
        autDJThree = (ImageView) view.findViewById(R.id.cash_aut_threeDj);
        autDJFour = (ImageView) view.findViewById(R.id.cash_aut_fourDj);

        autTitleOne = (TextView) view.findViewById(R.id.cash_aut_onetitle);
        autTitleTwo = (TextView) view.findViewById(R.id.cash_aut_twotitle);
        autTitleThree = (TextView) view.findViewById(R.id.cash_aut_threetitle);
        autTitleFour = (TextView) view.findViewById(R.id.cash_aut_fourtitle);

        autStatusOne = (TextView) view.findViewById(R.id.cash_aut_oneStatus);
        autStatusTwo = (TextView) view.findViewById(R.id.cash_aut_twoStatus);
        autStatusThree = (TextView) view.findViewById(R.id.cash_aut_threeStatus);
        autStatusFour = (TextView) view.findViewById(R.id.cash_aut_fourStatus);

        autLineOne = (ImageView) view.findViewById(R.id.cash_aut_oneline);
        autLineTwo = (ImageView) view.findViewById(R.id.cash_aut_twoline);
        autLineThree = (ImageView) view.findViewById(R.id.cash_aut_threeline);
        autLineFour = (ImageView) view.findViewById(R.id.cash_aut_fourline);

        // Each row closes the dialog and passes its position, 1 to 4 from top to bottom, to
        // dialogAutCallBack.
        autOneRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAutCallBack != null) {
                    dialogAutCallBack.dialogCallBack(1);
                }
            }
        });
        autTwoRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAutCallBack != null) {
                    dialogAutCallBack.dialogCallBack(2);
                }
            }
        });
        autThreeRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAutCallBack != null) {
                    dialogAutCallBack.dialogCallBack(3);
                }
            }
        });
        autFourRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAutCallBack != null) {
                    dialogAutCallBack.dialogCallBack(4);
                }
            }
        });
    }

    /**
     * Resets all rows, then highlights them from four status values compared only against 0 and 1.
     * authStatus 1 highlights all four rows; authStatus 0 highlights rows cumulatively and never
     * touches row four; any other value resets again with the DJ markers shown.
     */
    public void setAutViewInfo(CashAuthInfoEntity cashEntity) {
        // Resetting first means a repeated call cannot leave highlights from an earlier status on
        // rows that no longer qualify.
        visibility(false);
        int authStatus = cashEntity.getResponse().getCont().getAuthStatus();
        int userInfo = cashEntity.getResponse().getCont().getUserInfo();
        int lifeInfo = cashEntity.getResponse().getCont().getLifeInfo();
        int userVideo = cashEntity.getResponse().getCont().getUserVideo();
        // Overall status 1 overrides the three per-step values, which are then ignored.
        if (authStatus == 1) {
            autStatusOne.setText("Telah disertifikasi");
            autStatusTwo.setText("Telah disertifikasi");
            autStatusThree.setText("Telah disertifikasi");
            autStatusFour.setText("Telah disertifikasi");
            autStatusOne.setTextColor(mContext.getResources().getColor(R.color.white));
            autStatusTwo.setTextColor(mContext.getResources().getColor(R.color.white));
            autStatusThree.setTextColor(mContext.getResources().getColor(R.color.white));
            autStatusFour.setTextColor(mContext.getResources().getColor(R.color.white));

            autTitleOne.setTextColor(mContext.getResources().getColor(R.color.white));
            autTitleTwo.setTextColor(mContext.getResources().getColor(R.color.white));
            autTitleThree.setTextColor(mContext.getResources().getColor(R.color.white));
            autTitleFour.setTextColor(mContext.getResources().getColor(R.color.white));

            autLineOne.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
            autLineTwo.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
            autLineThree.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
            autLineFour.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);

            autOneRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
            autTwoRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
            autThreeRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
            autFourRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);

            autIconOne.setImageResource(R.drawable.cash_aut_one_icon_select);
            autIconTwo.setImageResource(R.drawable.cash_aut_two_icon_select);
            autIconThree.setImageResource(R.drawable.cash_aut_three_icon_select);
            autIconFour.setImageResource(R.drawable.cash_aut_four_icon_select);

        } else if (authStatus == 0) {
            // The checks are nested: row two needs userInfo and lifeInfo both 1, and row three
            // also needs userVideo 1. For example, userInfo 1, lifeInfo 0 and userVideo 1
            // highlight only row one.
            if (userInfo == 1) {
                autStatusOne.setText("Telah disertifikasi");
                autStatusOne.setTextColor(mContext.getResources().getColor(R.color.white));
                autTitleOne.setTextColor(mContext.getResources().getColor(R.color.white));
                autOneRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
                autIconOne.setImageResource(R.drawable.cash_aut_one_icon_select);
                autLineOne.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
                if (lifeInfo == 1) {
                    autStatusTwo.setText("Telah disertifikasi");
                    autStatusTwo.setTextColor(mContext.getResources().getColor(R.color.white));
                    autTitleTwo.setTextColor(mContext.getResources().getColor(R.color.white));
                    autLineTwo.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
                    autTwoRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
                    autIconTwo.setImageResource(R.drawable.cash_aut_two_icon_select);
                    if (userVideo == 1) {
                        autStatusThree.setText("Telah disertifikasi");
                        autStatusThree.setTextColor(mContext.getResources().getColor(R.color.white));
                        autTitleThree.setTextColor(mContext.getResources().getColor(R.color.white));
                        autLineThree.setBackgroundResource(R.drawable.cash_aut_dialog_line_wt);
                        autThreeRe.setBackgroundResource(R.drawable.cash_aut_relayoutl);
                        autIconThree.setImageResource(R.drawable.cash_aut_three_icon_select);
                    }
                }
            }
        } else {
            // Repeats the reset already done above and also makes all four DJ markers visible.
            visibility(true);
        }
    }

    /**
     * Restores every row to the not-certified text, normal colours, plain line, background and
     * icon. The DJ markers are hidden, then shown again only when tag is true. Any exception, such
     * as a null view when the type 3 layout was never inflated, is printed and ignored, and the
     * rows reset before it stay reset.
     */
    public void visibility(boolean tag) {
        try {
            autStatusOne.setText("Belum disertifikasi");
            autStatusTwo.setText("Belum disertifikasi");
            autStatusThree.setText("Belum disertifikasi");
            autStatusFour.setText("Belum disertifikasi");

            autStatusOne.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autStatusTwo.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autStatusThree.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autStatusFour.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));

            autTitleOne.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autTitleTwo.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autTitleThree.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));
            autTitleFour.setTextColor(mContext.getResources().getColor(R.color.aut_text_nomarl));

            autLineOne.setBackgroundResource(R.drawable.cash_aut_dialog_line);
            autLineTwo.setBackgroundResource(R.drawable.cash_aut_dialog_line);
            autLineThree.setBackgroundResource(R.drawable.cash_aut_dialog_line);
            autLineFour.setBackgroundResource(R.drawable.cash_aut_dialog_line);

            autOneRe.setBackgroundResource(R.drawable.cash_aut_relayout_nomarl);
            autTwoRe.setBackgroundResource(R.drawable.cash_aut_relayout_nomarl);
            autThreeRe.setBackgroundResource(R.drawable.cash_aut_relayout_nomarl);
            autFourRe.setBackgroundResource(R.drawable.cash_aut_relayout_nomarl);

            autIconOne.setImageResource(R.drawable.cash_aut_one_icon);
            autIconTwo.setImageResource(R.drawable.cash_aut_two_icon);
            autIconThree.setImageResource(R.drawable.cash_aut_three_icon);
            autIconFour.setImageResource(R.drawable.cash_aut_four_icon);

            // Hidden first so that a false tag always ends with no markers, whatever an earlier
            // call left.
            autDJOne.setVisibility(View.GONE);
            autDJTwo.setVisibility(View.GONE);
            autDJThree.setVisibility(View.GONE);
            autDJFour.setVisibility(View.GONE);
            if (tag) {
                autDJOne.setVisibility(View.VISIBLE);
                autDJTwo.setVisibility(View.VISIBLE);
                autDJThree.setVisibility(View.VISIBLE);
                autDJFour.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 only, because textView and imgPicture are looked up only in showPictureDialog. tag 1
     * picks the first sample text and image, and any other value picks the second.
     */
    public void setViewInfo(int tag) {
        if (tag == 1) {
            textView.setText("Silakan ikuti contoh di bawah ini saat mengunggah bagian depan KTP Anda");
            imgPicture.setBackgroundResource(R.drawable.cash_icon_details_positive_picture);
        } else {
            textView.setText("Silakan ikuti contoh di bawah ini saat mengunggah foto Anda yang memegang KTP dengan bagian depan KTP menghadap kamera");
            imgPicture.setBackgroundResource(R.drawable.cash_icon_details_oneself_picture);
        }
    }

    /**
     * Type 2 only, since the textBtn field is assigned only by showVideoDialog. The tag stored on
     * the view decides the click route: 1 sets the confirm label, and any other value stores 2
     * with the re-record label, so setBtnInfo(5) behaves like setBtnInfo(2).
     */
    public void setBtnInfo(int tag) {
        if (tag == 1) {
            textBtn.setTag(1);
            textBtn.setText("Saya mengerti");
        } else {
            textBtn.setTag(2);
            textBtn.setText("Rekam ulang");
        }
    }

    /**
     * Type 2 only, since textInfo is found only by showVideoDialog; tag 1 shows the
     * clear-recording reminder, and any other value says the recording was too short.
     */
    public void setViewInfoElse(int tag) {
        if (tag == 1) {
            textInfo.setText("Pastikan untuk dapat melihat Anda dengan jelas dalam rekaman picture, jika tidak Anda tidak akan dapat meminjam dengan sukses");
        } else {
            textInfo.setText("Waktu rekaman Anda terlalu pendek, harap baca teks di atas halaman sepenuhnya");
        }
    }

    /**
     * dialog show
     */
    public void show() {
        if (dialog != null) {
            // Halves the host window's alpha before showing; onDismiss sets it back to 1.
            setScreenBgDarken(0.5f);
            dialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setScreenBgDarken(1f);
    }

    /**
     * 屏幕变暗
     *
     */
    private void setScreenBgDarken(float alpha) {
        // The cast needs an Activity; any other Context throws ClassCastException here, in show
        // and in onDismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        // alpha and dimAmount are both set to the same value, so 0.5 makes the host window half
        // transparent with half dimming.
        lp.dimAmount = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDialogAutCallBack(DialogAutCallBack dialogAutCallBack) {
        this.dialogAutCallBack = dialogAutCallBack;
    }

    /**
     * btnCallBack comes from the type 1 button; the two video methods come from the type 2 button,
     * chosen by the tag set in setBtnInfo.
     */
    public interface DialogCallBack {

        void videoCallBack();

        void videoResetCallBack();

        void btnCallBack();

    }

    public interface DialogAutCallBack {

        /**
         * tag is the tapped row's position, 1 to 4.
         */
        void dialogCallBack(int tag);

    }
}
