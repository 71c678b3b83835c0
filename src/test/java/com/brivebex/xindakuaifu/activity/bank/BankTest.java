/*
 * Opens the bank list from the main screen's icon 9 after a fixture login and checks its grid of
 * fifteen tiles. `tap` clicks a tile and returns the intent the screen started. Without the bank's
 * app installed the intent carries the bank's mobile site URL. Once the package is registered with
 * the package manager, the tile launches that app instead.
 */
package com.brivebex.xindakuaifu.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bank list from the main screen's icon 9: fifteen tiles, each opening its bank's app or mobile site. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    private static Intent tap(KFuPayBankActivity bank, GridView grid, int position) {
        // A real item view from the adapter is passed so the click listener gets the same view a
        // touch would give.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(bank).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheBankAppWhenInstalledElseItsSite() throws Exception {
        MainFixture.login("1", "0.6");
        KFuPayMainActivity main = Robolectric.buildActivity(KFuPayMainActivity.class).setup().get();
        main.findViewById(R.id.im_main_9).performClick();
        KFuPayBankActivity bank = Robolectric.buildActivity(KFuPayBankActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) bank.findViewById(R.id.gv_bank_items);
        assertEquals(15, grid.getAdapter().getCount());
        TextView last = (TextView) grid.getAdapter().getView(14, null, grid).findViewById(R.id.tv_griditem_title);
        assertEquals(bank.getString(R.string.bank_15), last.getText().toString());

        // First and last tiles have no app installed, so they open URLs.
        assertEquals("http://m.icbc.com.cn/", tap(bank, grid, 0).getDataString());
        assertEquals("http://wap.cebbank.com", tap(bank, grid, 14).getDataString());

        // After the package is registered, tile 3 launches it with `FLAG_ACTIVITY_CLEAR_TOP` as
        // its only flag.
        MainFixture.installApp(bank.getPackageManager(), "cmb.pb");
        Intent app = tap(bank, grid, 3);
        assertEquals("cmb.pb", app.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, app.getFlags());

        // The back button only closes the list.
        bank.findViewById(R.id.tv_bank_back).performClick();
        assertTrue(bank.isFinishing());
    }
}
