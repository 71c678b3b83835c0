/*
 * Exercises the recharge screen for product 10014 after a login. setUp waits until the server's
 * unit price of 1.05 has arrived. Each test then types an account number, chooses a quantity from
 * the popup and presses commit. A valid entry goes to the confirm screen and from there to the
 * card payment screen, and each step passes money, attach and product on in its intent.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.PayFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Q-coin recharge: the unit price from the server, QQ and quantity, the total's range, on to the card payment. */
@RunWith(RobolectricTestRunner.class)
public class QRechargeTest {

    KFuPayQRechargeActivity screen;

    @Before
    public void setUp() throws Exception {
        MainFixture.login("1", "0.6");
        screen = Robolectric.buildActivity(KFuPayQRechargeActivity.class,
                new Intent().putExtra("productId", "10014")).setup().get();
        // The price loads in the background, so every test starts only once price equals 1.05, the
        // value the totals below rest on.
        assertTrue(MainFixture.waitFor(() -> "1.05".equals(screen.price)));
    }

    @Test
    public void rechargeGoesThroughConfirmToTheCardPayment() throws Exception {
        ((EditText) screen.findViewById(R.id.et_q_recharge_no)).setText("12345");
        screen.findViewById(R.id.tv_q_number_arrow).performClick();
        // The popup shows exactly the screen's numberOptions, in the same order.
        assertArrayEquals(screen.numberOptions, PayFixture.popupItems());
        PayFixture.pick(3);
        screen.findViewById(R.id.tv_q_recharge_commit).performClick();
        Intent toConfirm = PayFixture.started(screen, KFuPayQRechargeConfirmActivity.class);
        // Row 3 gives 30 units, and 30 × 1.05 is 31.50, written with two decimals. The attach text
        // joins the account number and the quantity.
        assertEquals("31.50", toConfirm.getStringExtra("money"));
        assertEquals("12345,30", toConfirm.getStringExtra("attach"));

        KFuPayQRechargeConfirmActivity confirm = Robolectric.buildActivity(KFuPayQRechargeConfirmActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.tv_q_recharge_confirm_commit).performClick();
        Intent toCard = PayFixture.started(confirm, KFuPayOrderPaymentCardActivity.class);
        assertEquals("10014", toCard.getStringExtra("productId"));
        assertEquals("12345,30", toCard.getStringExtra("attach"));
        assertEquals("31.50", toCard.getStringExtra("money"));
        assertEquals("Q币充值", toCard.getStringExtra("type"));
        // The id extra is the screen's idEdit text, carried unchanged through the confirm screen.
        assertEquals(screen.idEdit.getText().toString(), toCard.getStringExtra("id"));
    }

    @Test
    public void anEmptyQqOrATotalOutsideOneTo500IsRefused() throws Exception {
        // An empty account number is refused first, with its own toast.
        screen.findViewById(R.id.tv_q_recharge_commit).performClick();
        assertEquals("请输入正确的QQ号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_q_recharge_no)).setText("12345");
        screen.findViewById(R.id.tv_q_number_arrow).performClick();
        // Row 8's total falls outside 1 to 500 yuan, so the range toast shows and no screen is
        // started.
        PayFixture.pick(8);
        screen.findViewById(R.id.tv_q_recharge_commit).performClick();
        assertEquals("充值金额必须在1~500元之间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
