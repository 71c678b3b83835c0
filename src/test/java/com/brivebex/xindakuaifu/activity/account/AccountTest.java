/*
 * Robolectric tests of the account screen and of the message and password screens opened from it,
 * for a user set up directly rather than through the login screen. setUp registers the user on the
 * stub server with an empty message list and writes the user id, agent id and last login time into
 * UserPrefs. Each test then builds the screen with a chosen business state through account().
 * Screens opened from the account screen are built from the intent it started, read through
 * shadowOf.
 */
package com.brivebex.xindakuaifu.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The account screen of a logged-in user: overview, messages, password change, exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used both as the server-side user key and as the stored user id.
     */
    static final String PHONE = "13900000005";
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // The fixture is reset after the server starts, and the user and prefs are written before
        // any screen exists.
        server = StubServer.startForTests();
        MainFixture.reset();
        server.users.put(PHONE, new JSONObject().put("userId", PHONE).put("password", "old_pass"));
        server.messages.put(PHONE, new ArrayList<JSONObject>());
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserId(PHONE);
        prefs.setAgentId("M35");
        prefs.setLastLoginDate("2026-01-02 10:00:00");
    }

    /**
     * The business state is written before building because the screen reads it when created.
     */
    private KFuPayAccountActivity account(String status) {
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setBusinessState(status);
        return Robolectric.buildActivity(KFuPayAccountActivity.class).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsTheUserAndTheMerchantStatus() {
        // State "2" shows the submitted-data text and an edit link, and the link opens the
        // registration addition screen with "modify" set.
        KFuPayAccountActivity account = account("2");
        assertEquals(PHONE, text(account, R.id.tv_account_login_name));
        assertEquals(PHONE, text(account, R.id.tv_account_login_phone));
        assertEquals("M35", text(account, R.id.tv_account_shop_no));
        assertEquals("2026-01-02 10:00:00", text(account, R.id.tv_account_login_time));
        assertEquals("商户资料已提交", text(account, R.id.tv_account_shop_info));
        account.findViewById(R.id.tv_account_shop_info_edit).performClick();
        Intent edit = shadowOf(account).getNextStartedActivity();
        assertEquals(KFuPayRegisterAdditionActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("modify", false));

        // State "1" shows the audited text and hides the edit link.
        account = account("1");
        assertEquals("商户资料已审核", text(account, R.id.tv_account_shop_info));
        assertEquals(View.GONE, account.findViewById(R.id.tv_account_shop_info_edit).getVisibility());
    }

    @Test
    public void messagesOpenTheirDetailAndTheFirstTapReportsThemRead() throws Exception {
        // One unread and one read message, so only the unread one should end up in
        // account.messages.
        final JSONObject first = new JSONObject().put("id", "m1").put("msgTitle", "系统升级").put("msgContent", "今晚升级")
                .put("msgDateStr", "2026-01-03 09:00:00").put("read", "0");
        server.messages.put(PHONE, new ArrayList<>(Arrays.asList(first,
                new JSONObject().put("id", "m0").put("msgTitle", "旧消息").put("read", "1"))));
        final KFuPayAccountActivity account = account("0");
        assertTrue(MainFixture.waitFor(() -> account.messages.size() == 1));
        account.findViewById(R.id.ll_account_msg).performClick();
        // The message screen is built from the intent the account screen started, so it receives
        // the same message list.
        KFuPayAccountMsgActivity msgs = Robolectric.buildActivity(KFuPayAccountMsgActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Idling lets the list lay out its rows before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) msgs.findViewById(R.id.lv_account_msg);
        View row = list.getChildAt(0);
        assertEquals("系统升级", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        // Tapping a row expands its detail and switches the arrow to icon_down.
        list.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_msg_detail).getVisibility());
        assertEquals(R.drawable.icon_down,
                shadowOf(((ImageView) row.findViewById(R.id.iv_msg_right_direct)).getDrawable()).getCreatedFromResId());
        // The server keeps this very JSONObject, so when the read report reaches it, "read" turns
        // to "1" and the poll ends.
        assertTrue(MainFixture.waitFor(() -> "1".equals(first.optString("read"))));
    }

    @Test
    public void noMessagesGivesTheToastAndExitAsksFirst() {
        KFuPayAccountActivity account = account("0");
        // With no messages the entry only shows a toast.
        account.findViewById(R.id.ll_account_msg).performClick();
        assertEquals("无系统消息！", ShadowToast.getTextOfLatestToast());

        // Logout first asks with the exit hint, so the user id is still stored afterwards.
        account.findViewById(R.id.tv_account_logout).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("    " + account.getString(R.string.exit_app_hint),
                ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        assertEquals(PHONE, UserPrefs.getInstance(account).getUserId());
    }

    /**
     * Toasts are reset first, so the value returned belongs to this attempt. Input checks toast at
     * once, while server replies toast later, hence the wait. The result of waitFor is ignored, so
     * the return value can be null if no toast appears.
     */
    private String changePassword(KFuPayAccountPwdActivity pwd, String old, String now, String confirm) throws Exception {
        ShadowToast.reset();
        ((EditText) pwd.findViewById(R.id.et_account_pwd_old)).setText(old);
        ((EditText) pwd.findViewById(R.id.et_account_pwd_new)).setText(now);
        ((EditText) pwd.findViewById(R.id.et_account_pwd_new_confirm)).setText(confirm);
        pwd.findViewById(R.id.tv_account_pwd_commit).performClick();
        MainFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordChangeFromTheAccountScreenSetsTheNewPassword() throws Exception {
        KFuPayAccountActivity account = account("0");
        account.findViewById(R.id.ll_account_modify_pwd).performClick();
        KFuPayAccountPwdActivity pwd = Robolectric.buildActivity(KFuPayAccountPwdActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Showing the password makes the input type 144, the value of
        // InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
        pwd.findViewById(R.id.ll_account_show_passwd).performClick();
        assertEquals(144, ((EditText) pwd.findViewById(R.id.et_account_pwd_old)).getInputType());
        assertEquals("密码修改成功！", changePassword(pwd, "old_pass", "new_pass", "new_pass"));
        // A successful change closes the screen and the server holds the new password.
        assertTrue(pwd.isFinishing());
        assertEquals("new_pass", server.users.get(PHONE).getString("password"));
    }

    @Test
    public void passwordChangeChecksItsInputAndTheOldPassword() throws Exception {
        // Built without an intent, so it works on its own as well as from the account screen.
        KFuPayAccountPwdActivity pwd = Robolectric.buildActivity(KFuPayAccountPwdActivity.class).setup().get();
        // Checks run in this order: old password format, new password format, new equal to old,
        // confirmation match, and last the server's check of the old password.
        assertEquals("旧密码为字母、数字或下划线的组合，长度为6-12位！", changePassword(pwd, "old", "new_pass", "new_pass"));
        assertEquals("新密码为字母、数字或下划线的组合，长度为6-12位！", changePassword(pwd, "old_pass", "new_pass", "new"));
        assertEquals("新旧密码不能相同！", changePassword(pwd, "old_pass", "old_pass", "old_pass"));
        assertEquals("两次输入的密码不相同！", changePassword(pwd, "old_pass", "new_pass", "new_pas2"));
        // The server's reason is added to the failure message in parentheses.
        assertEquals("修改密码失败，请稍后重试!(原密码错误)", changePassword(pwd, "bad_pass", "new_pass", "new_pass"));
        // None of the failed attempts changed the stored password.
        assertEquals("old_pass", server.users.get(PHONE).getString("password"));
    }
}
