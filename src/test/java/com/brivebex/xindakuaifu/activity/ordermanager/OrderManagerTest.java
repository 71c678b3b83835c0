/*
 * Checks the order list screen and the order detail screen against orders seeded on the
 * StubServer. setUp stores the user and seeds five orders, skipping the seeding when the server's
 * list already holds P41-A, so orders are never added twice. The orders differ in owner, status,
 * product and age, so each tab, date range and key leaves a known subset. Money is stored in cents
 * and shown in yuan, for example 2000 becomes 20.00. A search taps the commit label and waits for
 * the result panel to appear, pumping the main looper while the query runs elsewhere. Some tests
 * read the activity's fields orders, startDateView, endDateView and searchKeyInput directly.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.KFuPayOrder;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** Order list (status tabs, key, dates) and order detail against the orders the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /**
     * Owner of four of the seeded orders; P41-D belongs to another user and must never be listed.
     */
    private static final String USER = "13900000041";
    private StubServer server;

    static String daysAgo(int days) {
        // Uses the default time zone and yyyy-MM-dd, the form the screen's date fields show;
        // daysAgo(0) is today, which the end date shows on open.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private void order(String user, String id, String product, String name, String money, String status, int daysAgo)
            throws Exception {
        // Builds one order in the JSON shape the server returns; the rate and debit card fields
        // are the same on every seeded order, and remark is the product name plus 订单, which detail
        // shows as the deal name.
        server.orders.add(new JSONObject().put("orderId", id).put("userId", user).put("agentId", "A001")
                .put("productId", product).put("productName", name).put("money", money).put("rate", "20")
                .put("status", status).put("createTime", daysAgo(daysAgo) + " 10:00:00").put("remark", name + "订单")
                .put("cardNo", "6222021234567890123").put("bankName", "中国工商银行").put("cardType", "0"));
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(USER);
        // The guard keeps a server that already holds the seeded orders from receiving a second
        // copy.
        for (JSONObject order : server.orders) {
            if ("P41-A".equals(order.optString("orderId"))) {
                return;
            }
        }
        // Only P41-A is a paid order of this user from today; P41-B is status 1, P41-C is 40 days
        // old, P41-D has another owner.
        order(USER, "P41-A", "10013", "话费充值", "2000", "0", 0);
        order(USER, "P41-B", "10016", "商品订单", "1550", "1", 0);
        order(USER, "P41-C", "10014", "Q币充值", "500", "0", 40);
        order("13900000042", "P41-D", "10013", "话费充值", "3000", "0", 0);
        // Although this is the user's paid order of today, P41-E appears in no result below: every
        // count leaves it out.
        order(USER, "P41-E", "99999", "其他产品", "700", "0", 0);
    }

    static void waitFor(View view, int visibility) throws InterruptedException {
        // Polls up to 200 times at 50 ms, then asserts so a timeout reports the visibility the
        // view actually has.
        for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    /** Taps the tab (which resets key and dates when it changes), then search, and waits for the result panel. */
    private static KFuPayOrderManagerActivity tab(KFuPayOrderManagerActivity activity, int tab) throws Exception {
        activity.findViewById(tab).performClick();
        return search(activity);
    }

    private static KFuPayOrderManagerActivity search(KFuPayOrderManagerActivity activity) throws Exception {
        // Returns the same activity so callers can chain it into text().
        activity.findViewById(R.id.tv_order_search_commit).performClick();
        waitFor(activity.findViewById(R.id.rl_result_page), View.VISIBLE);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        // Searches the whole decor view, so any id inside the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void paidTabListsTheUsersPaidOrdersOfThisMonthAndARowOpensItsDetail() throws Exception {
        KFuPayOrderManagerActivity activity = Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get();
        // On open the end date defaults to today.
        assertEquals(daysAgo(0), text(activity, R.id.tv_order_end_date));
        tab(activity, R.id.tv_order_pay);

        // Count 1 and total 20.00: P41-A alone at 2000 cents, since P41-C falls outside the
        // default range and P41-E is left out.
        assertEquals("1", text(activity, R.id.tv_order_num));
        assertEquals("20.00", text(activity, R.id.tv_order_money));
        ListView list = (ListView) activity.findViewById(R.id.lv_order_list);
        // The row is built directly from the adapter with no view to recycle.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("P41-A", text(row, R.id.tv_order_id));
        assertEquals(daysAgo(0) + " 10:00:00", text(row, R.id.tv_order_item_time));
        assertEquals("20.00", text(row, R.id.tv_order_money));

        // A row click starts the detail screen with the order inside a parcelable list under the
        // extra order.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KFuPayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<KFuPayOrder> orders = next.getParcelableArrayListExtra("order");
        assertEquals("P41-A", orders.get(0).getServerOrderId());
    }

    @Test
    public void detailShowsTheOrderWithTheCardItWasPaidWith() throws Exception {
        KFuPayOrderManagerActivity manager = tab(Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get(),
                R.id.tv_order_pay);
        ListView list = (ListView) manager.findViewById(R.id.lv_order_list);
        // The click is made with a null view and position 0, the first paid result, P41-A.
        list.performItemClick(null, 0, 0);
        // The detail screen is built from the exact intent the list started.
        KFuPayOrderDetailActivity detail = Robolectric.buildActivity(KFuPayOrderDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        assertEquals("20.00", text(detail, R.id.tv_order_detail_pay_money));
        // The card fields fill in later than the money, so the loop waits until the card number is
        // non-empty.
        for (int i = 0; i < 200 && text(detail, R.id.tv_order_detail_card_no).length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("P41-A", text(detail, R.id.tv_order_detail_id));
        assertEquals("话费充值", text(detail, R.id.tv_order_detail_deal_type));
        assertEquals("话费充值订单", text(detail, R.id.tv_order_detail_deal_name));
        // The number is shown in groups of four with the fourth group masked and the last three
        // digits kept: 6222021234567890123 becomes 6222 0212 3456 **** 123.
        assertEquals("6222 0212 3456 **** 123", text(detail, R.id.tv_order_detail_card_no));
        assertEquals("中国工商银行", text(detail, R.id.tv_order_detail_pay_bank_name));
        // Seeded cardType 0 is shown as 借记卡.
        assertEquals("借记卡", text(detail, R.id.tv_order_detail_card_type));
        // The fee is not a field of the seeded order; the detail screen derives it.
        assertEquals("0.20", text(detail, R.id.tv_order_detail_pay_fee));
        assertEquals("已付款", text(detail, R.id.tv_order_detail_status));
        assertEquals("20.00", text(detail, R.id.tv_order_detail_total_money));
    }

    @Test
    public void statusTabsFilterAndATabGoesBackToTheSearchPanel() throws Exception {
        KFuPayOrderManagerActivity activity = tab(Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get(),
                R.id.tv_order_not_pay);
        // Only P41-B has status 1, so count 1 and 1550 cents shown as 15.50.
        assertEquals("1", text(activity, R.id.tv_order_num));
        assertEquals("15.50", text(activity, R.id.tv_order_money));
        assertEquals("P41-B", activity.orders.get(0).getServerOrderId());
        assertEquals("1", activity.orders.get(0).getStatus());

        // Tapping another tab while results show returns to the search panel instead of searching.
        activity.findViewById(R.id.tv_order_all).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_searach_page).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_result_page).getVisibility());
        // The all tab lists P41-A and P41-B: 20.00 + 15.50 = 35.50.
        tab(activity, R.id.tv_order_all);
        assertEquals("2", text(activity, R.id.tv_order_num));
        assertEquals("35.50", text(activity, R.id.tv_order_money));
    }

    @Test
    public void dateRangeAndKeyFilter() throws Exception {
        KFuPayOrderManagerActivity activity = Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get();
        activity.findViewById(R.id.tv_order_all).performClick();
        // From 45 days ago to yesterday: today's orders drop out and P41-C, 40 days old, remains.
        activity.startDateView.setText(daysAgo(45));
        activity.endDateView.setText(daysAgo(1));
        search(activity);
        assertEquals("1", text(activity, R.id.tv_order_num));
        assertEquals("P41-C", activity.orders.get(0).getServerOrderId());

        // Changing the tab resets the dates to their defaults before the key is typed.
        activity.findViewById(R.id.tv_order_pay).performClick();
        // 话费 matches P41-A's product name 话费充值 among the paid orders.
        activity.searchKeyInput.setText("话费");
        search(activity);
        assertEquals("1", text(activity, R.id.tv_order_num));
        assertEquals("P41-A", activity.orders.get(0).getServerOrderId());

        activity.findViewById(R.id.tv_order_all).performClick();
        activity.searchKeyInput.setText("没有这个");
        search(activity);
        // A key that matches nothing gives count 0, money 0.00 and an empty list rather than
        // keeping the earlier results.
        assertEquals("0", text(activity, R.id.tv_order_num));
        assertEquals("0.00", text(activity, R.id.tv_order_money));
        assertTrue(activity.orders.isEmpty());

        // The tab change clears the key, so the paid tab finds P41-A again.
        assertEquals("1", text(tab(activity, R.id.tv_order_pay), R.id.tv_order_num));
        // a server that answers success without a list: no orders either
        StubServer bare = new StubServer(0);
        // This server knows only the order query route and answers it with a plain success body
        // that has no list.
        bare.on("/api/orderQuery.json", request -> StubServer.ok());
        // Restored in finally so the rest of the test and later tests use the seeded server.
        System.setProperty("kfupay.server", bare.base);
        try {
            tab(activity, R.id.tv_order_all);
        } finally {
            System.setProperty("kfupay.server", server.base);
        }
        // A success without a list empties the previous results instead of leaving them.
        assertEquals("0", text(activity, R.id.tv_order_num));
        assertTrue(activity.orders.isEmpty());
    }
}
