/*
 * Robolectric tests of the main screen and of the service category screen, checked mostly through
 * the next intent each click starts. Most tests call MainFixture.login, which returns the
 * StubServer, and change its data before building the screen with main(). Activity fields such as
 * homeTab, currentTab and msgView are read directly, so they must stay visible to this package.
 * The system-notice test sets server data and clears it again in a finally block so later tests
 * find an empty notice.
 */
package com.brivebex.xindakuaifu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.account.KFuPayAccountActivity;
import com.brivebex.xindakuaifu.activity.account.KFuPayAccountMsgActivity;
import com.brivebex.xindakuaifu.activity.mobilecharge.KFuPayMobileRechargeActivity;
import com.brivebex.xindakuaifu.activity.more.KFuPayMoreActivity;
import com.brivebex.xindakuaifu.activity.ordermanager.KFuPayOrderManagerActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen: tabs, message badge, system notice, exit, the audit gate, the outside links, service categories. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Runs the screen through resume with an empty intent.
     */
    private static KFuPayMainActivity main() {
        return Robolectric.buildActivity(KFuPayMainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next one
     * started, or null when none is left.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A tab's label is its second child, and the label's colour tells which tab is highlighted.
     */
    private static int colour(LinearLayout tab) {
        return ((TextView) tab.getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void tabsOpenTheirScreensAndComingBackHighlightsHome() throws Exception {
        MainFixture.login("1", "0.6");
        ActivityController<KFuPayMainActivity> controller = Robolectric.buildActivity(KFuPayMainActivity.class).setup();
        KFuPayMainActivity main = controller.get();
        int selected = main.getResources().getColor(R.color.bottom_color_selected);
        // The home tab is the current screen, so clicking it starts nothing.
        main.homeTab.performClick();
        assertNull(next(main));
        LinearLayout[] tabs = {main.orderTab, main.accountTab, main.moreTab};
        Class<?>[] screens = {KFuPayOrderManagerActivity.class, KFuPayAccountActivity.class, KFuPayMoreActivity.class};
        // Each other tab starts its own screen and takes the highlight. The pause and resume that
        // follow stand for coming back, and the highlight returns to home.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
            assertSame(tabs[i], main.currentTab);
            assertEquals(selected, colour(tabs[i]));
            assertNotEquals(selected, colour(main.homeTab));
            controller.pause().resume();
            assertSame(main.homeTab, main.currentTab);
            assertEquals(selected, colour(main.homeTab));
            assertNotEquals(selected, colour(tabs[i]));
        }
    }

    @Test
    public void badgeCountsUnreadMessagesAndOpensThem() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        // Three messages, of which two have read "0", so the badge should read "2".
        server.messages.put(MainFixture.USER, new ArrayList<JSONObject>(Arrays.asList(
                new JSONObject().put("id", "1").put("msgTitle", "通知一").put("msgContent", "内容一").put("msgDateStr", "2024-05-01").put("read", "0"),
                new JSONObject().put("id", "2").put("msgTitle", "通知二").put("msgContent", "内容二").put("msgDateStr", "2024-05-02").put("read", "1"),
                new JSONObject().put("id", "3").put("msgTitle", "通知三").put("msgContent", "内容三").put("msgDateStr", "2024-05-03").put("read", "0"))));
        final KFuPayMainActivity main = main();
        // The messages are fetched after the screen starts, so the test polls until the badge is
        // visible.
        assertTrue(MainFixture.waitFor(() -> main.msgView.getVisibility() == View.VISIBLE));
        assertEquals("2", main.msgView.getText().toString());
        main.findViewById(R.id.rl_main_msg).performClick();
        Intent intent = next(main);
        assertEquals(KFuPayAccountMsgActivity.class.getName(), intent.getComponent().getClassName());
        // Only the two unread messages are passed on under "msglist".
        assertEquals(2, intent.getParcelableArrayListExtra("msglist").size());
        // Opening the messages hides the badge, and a second click then starts nothing.
        assertEquals(View.GONE, main.msgView.getVisibility());
        main.findViewById(R.id.rl_main_msg).performClick();
        assertNull(next(main));
    }

    @Test
    public void systemNoticeFromTheServerShowsInADialog() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        // A non-empty "alert" under "oem" makes the main screen show it in an AlertDialog.
        server.data.getJSONObject("oem").put("alert", "今晚22点系统升级");
        try {
            main();
            // The notice comes from the server, so the dialog shows up some time after the screen
            // is built.
            assertTrue(MainFixture.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("今晚22点系统升级", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            // Clears the notice again even if an assertion failed.
            server.data.getJSONObject("oem").put("alert", "");
        }
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainFixture.login("1", "0.6");
        KFuPayMainActivity main = main();
        // A full back press, down and then up, brings up a confirm dialog instead of finishing the
        // screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog content is the exit hint after four leading spaces.
        assertEquals("    " + main.getString(R.string.exit_app_hint),
                ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        // The negative button closes the dialog and keeps the main screen open.
        dialog.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void auditGateRefusesMissingAndPendingMerchantData() throws Exception {
        // Business states "0" and "2" are both refused. Each pass clicks two icons, and each
        // refused click shows one toast.
        String[] toasts = new String[2];
        String[] refused = {"0", "2"};
        for (int i = 0; i < refused.length; i++) {
            MainFixture.login(refused[i], "0.6");
            KFuPayMainActivity main = main();
            main.findViewById(R.id.im_main_1).performClick();
            main.findViewById(R.id.im_main_3).performClick();
            assertNull(next(main));
            // The toast count adds up across passes: 2 after the first pass, 4 after the second,
            // hence the subtraction of 2*i.
            assertEquals(2, ShadowToast.shownToastCount() - 2 * i);
            toasts[i] = ShadowToast.getTextOfLatestToast();
        }
        // The two refused states give different messages.
        assertNotEquals(toasts[0], toasts[1]);

        // State "1" lets both icons through, and each passes its own productId.
        MainFixture.login("1", "0.6");
        KFuPayMainActivity main = main();
        main.findViewById(R.id.im_main_1).performClick();
        Intent recharge = next(main);
        assertEquals(KFuPayMobileRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("10013", recharge.getStringExtra("productId"));
        main.findViewById(R.id.im_main_3).performClick();
        Intent order = next(main);
        assertEquals(KFuPayOrderPaymentActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("10016", order.getStringExtra("productId"));
    }

    @Test
    public void unionPayOpensItsAppWhenInstalledElseItsWebPage() throws Exception {
        MainFixture.login("1", "0.6");
        KFuPayMainActivity main = main();
        // Without the app installed, the icon opens a VIEW intent for the web page.
        main.findViewById(R.id.im_main_2).performClick();
        Intent web = next(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("mpay.unionpay.com", web.getData().getHost());

        // Once the package is known to the package manager, the same click launches that package
        // with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        MainFixture.installApp(main.getPackageManager(), "com.unionpay");
        main.findViewById(R.id.im_main_2).performClick();
        Intent app = next(main);
        assertEquals("com.unionpay", app.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, app.getFlags());
    }

    @Test
    public void webIconsOpenTheirAddresses() throws Exception {
        MainFixture.login("1", "0.6");
        KFuPayMainActivity main = main();
        int[] icons = {R.id.im_main_4, R.id.im_main_5, R.id.im_main_6, R.id.im_main_7, R.id.im_main_8};
        String[] urls = {"http://wap.zuche.com/", "http://touch.qunar.com/h5/hotel/", "http://touch.qunar.com/h5/flight/",
                "http://m.114piaowu.com/huochepiao/259/", "http://piao.qq.com/m"};
        // icons and urls are matched by index, and each icon opens a VIEW intent for exactly that
        // address.
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            Intent intent = next(main);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    /**
     * The cell view comes from the adapter, so the grid's click listener gets a real row. The
     * helper returns the started intent, or null when the tap started nothing.
     */
    private static Intent tap(KFuPayCommonActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_common_items);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(activity);
    }

    /**
     * business_id picks which category the screen shows; 5 and 13 are used below.
     */
    private static KFuPayCommonActivity category(int businessId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFuPayCommonActivity.class).putExtra("business_id", businessId);
        return Robolectric.buildActivity(KFuPayCommonActivity.class, intent).setup().get();
    }

    @Test
    public void serviceCategoryCellsUseTheServersData() throws Exception {
        StubServer server = MainFixture.login("1", "0.6");
        // Entry 1 of the server's businesses array holds the hotline, content, about and telephone
        // values that category 5 shows.
        JSONObject air = server.data.getJSONObject("main").getJSONArray("businesses").getJSONObject(1);
        final KFuPayCommonActivity common = category(5);
        assertEquals(common.getString(R.string.kfupay_main_title_3),
                ((TextView) common.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(5, ((GridView) common.findViewById(R.id.gv_common_items)).getAdapter().getCount());
        // The cells read server data, so the taps wait until findBusinessInfo finds an entry.
        assertTrue(MainFixture.waitFor(() -> KFuPayCommonActivity.findBusinessInfo(common, 3) != null));

        // Cell 0 dials the hotline, 1 opens order payment, 2 and 3 show the content and about
        // texts, and 4 dials the telephone.
        Intent call = tap(common, 0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + air.getString("hotline"), call.getDataString());
        assertEquals(KFuPayOrderPaymentActivity.class.getName(), tap(common, 1).getComponent().getClassName());
        Intent content = tap(common, 2);
        assertEquals("服务内容", content.getStringExtra("title"));
        assertEquals(air.getString("content"), content.getStringExtra("content"));
        Intent about = tap(common, 3);
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals(air.getString("about"), about.getStringExtra("content"));
        assertEquals("tel:" + air.getString("telephone"), tap(common, 4).getDataString());

        // The about intent is passed to the show screen. The content may carry a prefix, so only
        // its ending is compared.
        KFuPayBusinessInfoShowActivity show = Robolectric.buildActivity(KFuPayBusinessInfoShowActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) show.findViewById(R.id.tv_business_info_title)).getText().toString());
        assertTrue(((TextView) show.findViewById(R.id.tv_business_info_content)).getText().toString().endsWith(air.getString("about")));
        show.findViewById(R.id.tv_business_info_back).performClick();
        assertTrue(show.isFinishing());

        // Category 13 only shows a toast for cell 0, while cell 1 still opens order payment.
        KFuPayCommonActivity closed = category(13);
        assertNull(tap(closed, 0));
        assertEquals("该项业务暂未开通，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertEquals(KFuPayOrderPaymentActivity.class.getName(), tap(closed, 1).getComponent().getClassName());
    }
}
