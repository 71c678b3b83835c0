/*
 * Tests mobile top-up from the main screen's icon 1 through to the server's payment page.
 * `openFromMain` follows the real intent from the main screen, and `pickAmount` chooses an item
 * from the amount popup. `confirm` builds the confirm screen, taps commit, waits for the order
 * request to end and returns the page intent, or null when none was started. The tests check the
 * order stored on the stub server and the refusals for bad input or an unknown user.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;
import com.brivebex.xindakuaifu.activity.orderpay.CBAWebviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Mobile top-up from the main screen's icon 1 to the server's payment page. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest {

    private static KFuPayMobileRechargeActivity openFromMain() {
        KFuPayMainActivity main = Robolectric.buildActivity(KFuPayMainActivity.class).setup().get();
        main.findViewById(R.id.im_main_1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(KFuPayMobileRechargeActivity.class, intent).setup().get();
    }

    private static void pickAmount(KFuPayMobileRechargeActivity recharge, int position) {
        recharge.findViewById(R.id.tv_mobile_recharge_money_unit).performClick();
        // The popup is found through the application shadow, since it is not a child of the
        // activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_pop_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent confirm(Intent intent) throws InterruptedException {
        final KFuPayMobileRechargeConfirmActivity confirm =
                Robolectric.buildActivity(KFuPayMobileRechargeConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.tv_mobile_recharge_confirm_commit).performClick();
        // The cleared loading dialog is taken as the sign that the order call has finished.
        assertTrue(MainFixture.waitFor(() -> confirm.loadingDialog == null));
        return shadowOf(confirm).getNextStartedActivity();
    }

    @Test
    public void topUpCreatesTheOrderAndOpensItsPaymentPage() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        KFuPayMobileRechargeActivity recharge = openFromMain();
        recharge.mobileInput.setText("13912345678");
        pickAmount(recharge, 2);
        // Item 2 of the amount list fills in "50".
        assertEquals("50", recharge.moneyInput.getText().toString());
        recharge.findViewById(R.id.tv_mobile_recharge_commit).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        // The phone number travels to the confirm screen as `attach`.
        assertEquals("13912345678", intent.getStringExtra("attach"));

        Intent page = confirm(intent);
        assertEquals(CBAWebviewActivity.class.getName(), page.getComponent().getClassName());
        JSONObject order = server.orders.get(server.orders.size() - 1);
        assertEquals(MainFixture.USER, order.getString("userId"));
        // The agent id comes from the fixture's login.
        assertEquals("A001", order.getString("agentId"));
        assertEquals("10013", order.getString("productId"));
        assertEquals("13912345678", order.getString("attach"));
        // Money is sent in hundredths, so 50 becomes "5000".
        assertEquals("5000", order.getString("money"));
        assertEquals("1", order.getString("status"));
        // The payment URL ends with the new order's id.
        assertTrue(page.getStringExtra("url").endsWith("orderId=" + order.getString("orderId")));

        CBAWebviewActivity web = Robolectric.buildActivity(CBAWebviewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_wap_webview);
        // The web screen loads exactly the URL it was given.
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.tv_webview_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void phoneAndAmountAreCheckedAndARefusedOrderIsReported() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        KFuPayMobileRechargeActivity recharge = openFromMain();
        if (recharge.getCurrentFocus() != null) {
            recharge.getCurrentFocus().clearFocus();
        }
        // With focus cleared, a touch on the screen is not consumed.
        assertFalse(recharge.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // A ten-digit number starting with 2 is refused.
        recharge.mobileInput.setText("2391234567");
        recharge.findViewById(R.id.tv_mobile_recharge_commit).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        recharge.mobileInput.setText("13912345678");
        recharge.findViewById(R.id.tv_mobile_recharge_commit).performClick();
        // With no amount chosen, the screen refuses and starts nothing.
        assertEquals("订单金额不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        pickAmount(recharge, 0);
        recharge.findViewById(R.id.tv_mobile_recharge_commit).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        // Removing the user makes the server refuse the order, so no page opens and no order is
        // stored.
        server.users.remove(MainFixture.USER);
        int orders = server.orders.size();
        assertNull(confirm(intent));
        assertEquals("下单失败，请稍后重试！(用户不存在)", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.orders.size());
    }
}
