/*
 * Tests view components on their own, each on a bare Activity host: the picture and video prompt
 * dialog, the contact list adapter, the product list adapter and the multi-step auth dialog. Each
 * test builds the component directly and feeds it data. It then reads texts, visibility and the
 * drawable resource a background was created from (bgRes). Callbacks append to the calls list, so
 * one assertion checks both which callbacks fired and in what order. idle() runs pending
 * main-looper work, such as dismissals and RecyclerView layout, before the checks.
 */
package com.free.uangdatang;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.uangdatang.adapter.CashProductRecyclerAdapter;
import com.free.uangdatang.adapter.GetPhonenumAdapter;
import com.free.uangdatang.bean.CashContactInfo;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.view.CashCustomDialog;
import com.free.uangdatang.view.MyAuthDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComponentsTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void customDialogShowsSamplesAndVideoPromptsAndDimsTheHost() {
        Activity host = launch(Activity.class);
        CashCustomDialog.DialogCallBack callBack = new CashCustomDialog.DialogCallBack() {
            public void videoCallBack() { calls.add("video"); }
            public void videoResetCallBack() { calls.add("reset"); }
            public void btnCallBack() { calls.add("btn"); }
        };
        // Built with 1 and driven by setViewInfo; the dialog built with 2 below is driven by
        // setViewInfoElse and setBtnInfo instead.
        CashCustomDialog sample = new CashCustomDialog(host, 1);
        sample.setCallBack(callBack);
        sample.setViewInfo(1);
        sample.show();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(d, R.id.id_picture_text).endsWith("bagian depan KTP Anda"));
        assertEquals(R.drawable.cash_icon_details_positive_picture, bgRes(d, R.id.id_picture_img));
        // While the dialog shows, the host window is dimmed to alpha 0.5; each dismissal below
        // must bring it back to 1.
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0);
        // Changing the info on the same dialog updates the same decor view, so d is still valid.
        sample.setViewInfo(2);
        assertTrue(text(d, R.id.id_picture_text).contains("memegang KTP"));
        assertEquals(R.drawable.cash_icon_details_oneself_picture, bgRes(d, R.id.id_picture_img));
        // Both the button and the close icon must dismiss and undim; show() reopens the dialog
        // first. Only the button adds a callback, so btn appears once in the final list.
        for (int id : new int[]{R.id.id_picture_btn, R.id.id_picture_close}) {
            sample.show();
            d.findViewById(id).performClick();
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1f, host.getWindow().getAttributes().alpha, 0);
        }

        CashCustomDialog video = new CashCustomDialog(host, 2);
        video.setCallBack(callBack);
        for (int tag = 1; tag <= 2; tag++) {
            video.setViewInfoElse(tag);
            video.setBtnInfo(tag);
            video.show();
            d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Tag 1 gives the first prompt with Saya mengerti, whose button calls videoCallBack.
            // Tag 2 gives the too-short message with Rekam ulang, whose button calls
            // videoResetCallBack. That is why calls ends with btn, video, reset.
            assertTrue(text(d, R.id.id_picture_text).startsWith(tag == 1 ? "Pastikan" : "Waktu rekaman Anda terlalu pendek"));
            assertEquals(tag == 1 ? "Saya mengerti" : "Rekam ulang", text(d, R.id.id_picture_btn));
            d.findViewById(R.id.id_picture_btn).performClick();
            idle();
        }
        assertEquals(Arrays.asList("btn", "video", "reset"), calls);
    }

    @Test
    public void contactListShowsALetterHeaderOnTheFirstRowOfEachLetter() {
        Activity host = launch(Activity.class);
        List<CashContactInfo> contacts = new ArrayList<>();
        for (String name : new String[]{"Andi", "Ayu", "Budi", "Citra", "Cahya"}) {
            CashContactInfo c = new CashContactInfo();
            c.setName(name);
            // The phone is 0812 plus the name length, for example Andi gives 08124 and Cahya
            // 08125.
            c.setPhone("0812" + name.length());
            c.setFirstLetter(name.substring(0, 1));
            contacts.add(c);
        }
        GetPhonenumAdapter adapter = new GetPhonenumAdapter(host);
        adapter.setList(contacts);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < contacts.size(); i++) {
            // Each row is built without a recycled view. The expected output shows a header only
            // on the first row of each letter: Andi, Budi and Citra.
            View row = adapter.getView(i, null, new ListView(host));
            if (row.findViewById(R.id.get_phonenum_spell).getVisibility() == View.VISIBLE) {
                shown.append(text(row, R.id.get_phonenum_spell)).append(": ");
            }
            shown.append(text(row, R.id.get_phonenum_username)).append(' ').append(text(row, R.id.get_phonenum_num)).append(", ");
        }
        assertEquals("A: Andi 08124, Ayu 08123, B: Budi 08124, C: Citra 08125, Cahya 08125, ", shown.toString());
    }

    @Test
    public void productRowsShowAmountsLimitAndTheCheckedRow() {
        Activity host = launch(Activity.class);
        // Two products differ in isOpenLimit, 0 then 1, which decides the limit view checked
        // below.
        CashEntity entity = GsonUtils.json2bean("{code:1,response:{list:["
                + "{loanAmount:1500000,loanDate:'14',receiveAmount:1350000,repayAmount:1650000,isOpenLimit:0},"
                + "{loanAmount:2000000,loanDate:'21',receiveAmount:1800000,repayAmount:2200000,isOpenLimit:1}]}}", CashEntity.class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        CashProductRecyclerAdapter adapter = new CashProductRecyclerAdapter(host);
        adapter.setOnItemClickLitener((view, position) -> calls.add("row " + position));
        adapter.setmList(entity.getResponse().getList());
        rv.setAdapter(adapter);
        host.setContentView(rv);
        idle();
        View one = rv.getChildAt(0);
        // Amounts must show dots as thousands separators, for example 1500000 as 1.500.000.
        assertEquals("1.500.000 14 1.350.000 1.650.000", text(one, R.id.item_jkmoney) + " " + text(one, R.id.item_jktime)
                + " " + text(one, R.id.product_topshoukuan) + " " + text(one, R.id.product_tophuankuan));
        // isOpenLimit 0 must give INVISIBLE, which keeps the view's space, and 1 must give
        // VISIBLE.
        assertEquals(View.INVISIBLE, one.findViewById(R.id.item_limit).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.item_limit).getVisibility());
        // Before setSelectTag, row 0 has checkonebg and row 1 twobg; after setSelectTag(1) they
        // must change to onebg and checktwobg.
        assertEquals(R.drawable.cash_productitem_checkonebg, bgRes(one, R.id.item_layout));
        assertEquals(R.drawable.cash_productitem_twobg, bgRes(rv.getChildAt(1), R.id.item_layout));
        adapter.setSelectTag(1);
        // Lets the adapter's change bind the rows again before the backgrounds are read.
        idle();
        assertEquals(R.drawable.cash_productitem_onebg, bgRes(rv.getChildAt(0), R.id.item_layout));
        assertEquals(R.drawable.cash_productitem_checktwobg, bgRes(rv.getChildAt(1), R.id.item_layout));
        // A click on the row view must reach the item listener with that row's position.
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList("row 1"), calls);
    }

    @Test
    public void authDialogViewsReachTheirListenersAndTheHostFades() {
        Activity host = launch(Activity.class);
        MyAuthDialog dialog = new MyAuthDialog(host);
        dialog.set_close_OnclickListener(() -> calls.add("cancel"));
        dialog.set_finish_OnclickListener(() -> calls.add("close"));
        dialog.set_next_OnclickListener(() -> calls.add("confirm"));
        dialog.set_countdow_OnclickListener(() -> calls.add("code"));
        dialog.show();
        // The public view fields are filled when show() creates the dialog, so they are only
        // checked after it.
        for (View v : new View[]{dialog.stepLL1, dialog.stepLL2, dialog.stepLL3, dialog.securityCodeET, dialog.mProgressBar}) {
            assertNotNull(v);
        }
        // Each id must reach its own listener in order: cancleTV the close one, closeTV finish and
        // confirmTV next; getCodeTV below reaches countdow.
        for (int id : new int[]{R.id.cancleTV, R.id.closeTV, R.id.confirmTV}) {
            dialog.findViewById(id).performClick();
        }
        dialog.getCodeTV.performClick();
        assertEquals(Arrays.asList("cancel", "close", "confirm", "code"), calls);
        dialog.setWindowAlpa(true);
        // The alpha change takes time, so the looper is advanced 500 ms before reading it; the
        // 0.001 tolerance allows for float rounding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0.001);
        dialog.setWindowAlpa(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0.001);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int bgRes(View parent, int id) {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, for
        // comparison with R.drawable ids.
        return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
