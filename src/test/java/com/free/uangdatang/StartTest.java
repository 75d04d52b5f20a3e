package com.free.uangdatang;

import android.view.View;

import com.free.uangdatang.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void startShowsHomeTab() {
        MainActivity main = launch(MainActivity.class);
        assertEquals(R.id.rb_home, main.main_radio.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_aut).getVisibility());
        waitFor(() -> backend.behaviours().size() >= 0 && main.findViewById(R.id.borrow_yrz_lv) != null);
    }
}
