/*
 * Drives the order payment screen with Robolectric against a StubServer. Helpers open the form
 * from the main screen, pick rows from its popup lists, type an amount and press next, then commit
 * on the confirm screen. Each test reads the started intents and the orders the server recorded,
 * so amounts, fees, attach text and product ids are checked where they leave the app. The helpers
 * must run in order: a type can be picked only after the product list has loaded, and commit takes
 * the intent that next returned.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayCommonActivity;
import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;
import com.brivebex.xindakuaifu.activity.ordermanager.KFuPayOrderManagerActivity;
import com.brivebex.xindakuaifu.common.KFuPayOrder;
import com.brivebex.xindakuaifu.common.ProductManager;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product order (flow A) from the main screen's icon 3 to the server's payment page, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    /**
     * Clicks the third main icon and builds the form from the very intent the main screen started,
     * so the form sees the extras main set rather than extras the test makes up.
     */
    private static KFuPayOrderPaymentActivity openFromMain() {
        KFuPayMainActivity main = Robolectric.buildActivity(KFuPayMainActivity.class).setup().get();
        main.findViewById(R.id.im_main_3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(KFuPayOrderPaymentActivity.class, intent).setup().get();
    }

    /**
     * Opens the popup behind the given arrow, takes the latest popup the application shadow
     * recorded and clicks one of its list rows. The row view comes from the adapter, and the
     * position doubles as the item id. The popup must already have rows, so type lists need
     * waitForProducts first.
     */
    private static void pick(int arrow, KFuPayOrderPaymentActivity form, int position) {
        form.findViewById(arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_pop_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Sets the amount and presses next. The result is the started confirm intent, or null when the
     * form refused, in which case a toast says why.
     */
    private static Intent next(KFuPayOrderPaymentActivity form, String money) {
        form.moneyEdit.setText(money);
        form.findViewById(R.id.tv_order_payment_next).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Builds the confirm screen from the intent that next returned and commits. The wait ends once
     * loadingDialog is gone. The result is the page the confirm screen opened, or null when it
     * opened none.
     */
    private static Intent commit(Intent intent) throws InterruptedException {
        final KFuPayOrderPaymentConfirmActivity confirm =
                Robolectric.buildActivity(KFuPayOrderPaymentConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.tv_order_payment_confirm_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> confirm.loadingDialog == null));
        return shadowOf(confirm).getNextStartedActivity();
    }

    /**
     * Products load in the background, so this blocks until ProductManager holds at least one and
     * fails the test if the wait gives up.
     */
    private static void waitForProducts(final KFuPayOrderPaymentActivity form) throws InterruptedException {
        assertTrue(MainFixture.waitFor(() -> ProductManager.getInstance(form).getProducts().size() > 0));
    }

    @Test
    public void productOrderCreatesTheOrderAndOpensItsPaymentPage() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        KFuPayOrderPaymentActivity form = openFromMain();
        // Before any choice is made, the settlement field already shows T+1.
        assertEquals("T+1结算", form.balanceEdit.getText().toString());
        waitForProducts(form);
        pick(R.id.tv_order_payment_arrow, form, 1);
        assertEquals("百货", form.typeEdit.getText().toString());
        form.remarkEdit.setText("两件");
        Intent intent = next(form, "12.5");
        String orderNo = form.orderIdEdit.getText().toString();
        // The attach text joins the order number, remark and type with commas, and the same text
        // reaches the server.
        assertEquals(orderNo + ",两件,百货", intent.getStringExtra("attach"));

        Intent page = commit(intent);
        assertEquals(CBAWebviewActivity.class.getName(), page.getComponent().getClassName());
        JSONObject order = server.orders.get(server.orders.size() - 1);
        assertEquals(MainFixture.USER, order.getString("userId"));
        assertEquals("A001", order.getString("agentId"));
        assertEquals("10016", order.getString("productId"));
        // An amount of 12.5 yuan is sent as 1250 fen.
        assertEquals("1250", order.getString("money"));
        assertEquals(orderNo + ",两件,百货", order.getString("attach"));
        // The payment page URL ends in the order id the server recorded.
        assertTrue(page.getStringExtra("url").endsWith("orderId=" + order.getString("orderId")));

        CBAWebviewActivity web = Robolectric.buildActivity(CBAWebviewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.wv_wap_webview)).getLastLoadedUrl());
        // Closing the web page also finishes the order form beneath it.
        web.findViewById(R.id.tv_webview_close).performClick();
        assertTrue(web.isFinishing());
        assertTrue(form.isFinishing());
    }

    @Test
    public void amountAndTypeAreChecked() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        // Without the user on the server the product list stays empty, so the type arrow only
        // toasts. Putting the user back and pressing the arrow again fetches the list.
        server.users.remove(MainFixture.USER);
        KFuPayOrderPaymentActivity form = openFromMain();
        form.findViewById(R.id.tv_order_payment_arrow).performClick();
        assertEquals("订单类型列表为空，请稍等...", ShadowToast.getTextOfLatestToast());
        server.users.put(MainFixture.USER, new JSONObject().put("userId", MainFixture.USER));
        form.findViewById(R.id.tv_order_payment_arrow).performClick();
        waitForProducts(form);

        // The checks run in this order: an empty amount, then a missing type, then the format,
        // where a third decimal is refused and two decimals are accepted.
        assertNull(next(form, ""));
        assertEquals("订单金额不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(next(form, "12"));
        assertEquals("订单类型不能为空！", ShadowToast.getTextOfLatestToast());
        pick(R.id.tv_order_payment_arrow, form, 0);
        assertNull(next(form, "12.345"));
        assertEquals("您输入的金额不对，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals(KFuPayOrderPaymentConfirmActivity.class.getName(), next(form, "12.34").getComponent().getClassName());
        // a dot at either end still makes an amount, which reaches the server in fen
        assertEquals("12.", next(form, "12.").getStringExtra("money"));
        // Here 0.5 yuan arrives as 50 fen.
        assertNotNull(commit(next(form, ".5")));
        assertEquals("50", server.orders.get(server.orders.size() - 1).getString("money"));
    }

    @Test
    public void settlementOptionsComeFromTheTierRatesAndThePickedTierSetsTheFee() throws Exception {
        // With an empty second login argument the merchant has no rate. The settlement arrow then
        // toasts that the service is not open, and next refuses because no settlement option was
        // chosen.
        StubServer server = MainFixture.login("1", "");
        KFuPayOrderPaymentActivity none = openFromMain();
        none.findViewById(R.id.tv_order_payment_balance_arrow).performClick();
        assertEquals("对不起，您尚未开通该项服务功能，请与经销商联系！", ShadowToast.getTextOfLatestToast());
        waitForProducts(none);
        pick(R.id.tv_order_payment_arrow, none, 0);
        assertNull(next(none, "10"));
        assertEquals("请选择结算方式", ShadowToast.getTextOfLatestToast());

        // The tiered merchant of data.json (moveRate1..3 0.78, 0.6, 0.49; no single moveRate) logs in as the app does.
        MainFixture.loginAs("13600000001", "kfu_001");
        // For the tiered merchant the first tier is preselected, with balanceType 1.
        KFuPayOrderPaymentActivity tiers = openFromMain();
        assertEquals(none.getString(R.string.order_payment_balance_type_1), tiers.balanceEdit.getText().toString());
        assertEquals(1, tiers.balanceType);
        waitForProducts(tiers);
        pick(R.id.tv_order_payment_arrow, tiers, 0);
        String[] fees = {"53", "43"}; // 88.50 yuan at 0.6 % and at 0.49 %
        // Tier n sits at popup row n - 1, and each pass places a separate order whose balance
        // extra and attach prefix carry the tier number. For the fees, 88.5 × 0.6 % is 0.531 yuan,
        // or 53.1 fen, and 88.5 × 0.49 % is 43.4 fen; the server records them as 53 and 43.
        for (int tier = 2; tier <= 3; tier++) {
            pick(R.id.tv_order_payment_balance_arrow, tiers, tier - 1);
            Intent intent = next(tiers, "88.5");
            assertEquals(tier, intent.getIntExtra("balance", 0));
            assertTrue(intent.getStringExtra("attach").startsWith(tier + ","));
            assertEquals(CBAWebviewActivity.class.getName(), commit(intent).getComponent().getClassName());
            JSONObject order = server.orders.get(server.orders.size() - 1);
            assertEquals(intent.getStringExtra("attach"), order.getString("attach"));
            assertEquals(fees[tier - 2], order.getString("rate"));
        }
    }

    @Test
    public void aCategorysOrderCellPlacesAProductOrderThatTheUnpaidListShows() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        // The category screen for business 5 opens the order form from its second grid cell. The
        // order it places carries that cell's product id and name.
        KFuPayCommonActivity common = Robolectric.buildActivity(KFuPayCommonActivity.class,
                new Intent().putExtra("business_id", 5)).setup().get();
        GridView grid = (GridView) common.findViewById(R.id.gv_common_items);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        KFuPayOrderPaymentActivity form = Robolectric.buildActivity(KFuPayOrderPaymentActivity.class,
                shadowOf(common).getNextStartedActivity()).setup().get();
        waitForProducts(form);
        pick(R.id.tv_order_payment_arrow, form, 0);
        commit(next(form, "30"));
        JSONObject order = server.orders.get(server.orders.size() - 1);
        assertEquals("10016", order.getString("productId"));
        assertEquals("移动订单支付", order.getString("productName"));

        final KFuPayOrderManagerActivity list = Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get();
        // Switches the manager to unpaid orders and searches. The rows are in place once the
        // result page is visible.
        list.findViewById(R.id.tv_order_not_pay).performClick();
        list.findViewById(R.id.tv_order_search_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> list.findViewById(R.id.rl_result_page).getVisibility() == View.VISIBLE));
        ListView rows = (ListView) list.findViewById(R.id.lv_order_list);
        boolean listed = false;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            KFuPayOrder row = (KFuPayOrder) rows.getAdapter().getItem(i);
            // A row matches only when both the server order id and the product name agree, and any
            // single match passes.
            listed |= order.getString("orderId").equals(row.getServerOrderId()) && "移动订单支付".equals(row.getProductName());
        }
        assertTrue(listed);
    }

    @Test
    public void confirmRefusesAMerchantWithoutAnyRate() throws Exception {
        StubServer server = MainFixture.login("1", "");
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        // A zero first tier rate on top of an empty login rate leaves the merchant with no rate at
        // all.
        prefs.setMoveRate1("0");
        KFuPayOrderPaymentActivity form = openFromMain();
        waitForProducts(form);
        pick(R.id.tv_order_payment_arrow, form, 0);
        Intent intent = next(form, "10");
        int orders = server.orders.size();
        // Confirm opens nothing and toasts the user info failure. The server's order count stays
        // the same, so no order reaches the server.
        assertNull(commit(intent));
        assertEquals(form.getString(R.string.user_info_fail_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.orders.size());
    }
}
