/*
 * Drives the password-reset activity under Robolectric against the in-process stub server. Each
 * test starts a fresh stub, seeds one user with an old password, builds the activity and types
 * that phone in. `requestCode` taps the code button, waits for the countdown and reads the sent
 * code back from the server. `commit` fills in the code and both passwords, taps commit and
 * returns the toast it caused. The tests check the success path and each refusal in the order the
 * screen reports them, and that the stored password changes only on success.
 */
package com.brivebex.xindakuaifu.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** The forgotten-password screen, reached from login before anyone is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PwdResetTest {

    static final String PHONE = "13900000004";
    StubServer server;
    KFuPayPwdResetActivity reset;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        MainFixture.reset();
        // The user must already exist on the server for a reset to succeed; "old_pass" is what the
        // failing path later asserts is still stored.
        server.users.put(PHONE, new JSONObject().put("userId", PHONE).put("password", "old_pass"));
        reset = Robolectric.buildActivity(KFuPayPwdResetActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_phone)).setText(PHONE);
    }

    private String requestCode() throws Exception {
        reset.findViewById(R.id.tv_get_checkcode).performClick();
        final TextView button = (TextView) reset.findViewById(R.id.tv_get_checkcode);
        // "120秒" is the countdown's first text, so seeing it means the send request came back
        // before the code is read from the server; a timeout fails the assertion here.
        assertTrue(MainFixture.waitFor(() -> "120秒".equals(button.getText().toString())));
        // The "002" key and null last argument must match the ones later passed to `expireCode` so
        // that call hits this same code.
        return server.codeFor("002", PHONE, null);
    }

    private String commit(String code, String pwd, String confirm) throws Exception {
        // Clearing toasts makes the wait below end only on a toast from this commit, not a stale
        // one from an earlier call.
        ShadowToast.reset();
        ((EditText) reset.findViewById(R.id.et_reset_checkcode)).setText(code);
        ((EditText) reset.findViewById(R.id.et_reset_pwd_new)).setText(pwd);
        ((EditText) reset.findViewById(R.id.et_reset_pwd_confirm)).setText(confirm);
        reset.findViewById(R.id.tv_reset_commit).performClick();
        // The wait's result is not asserted; on timeout the method returns null, which then fails
        // the caller's `assertEquals`.
        MainFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetWithTheSmsCodeSetsTheNewPasswordOfTheTypedPhone() throws Exception {
        // No user id is stored, so the reset works without anyone logged in.
        assertNull(UserPrefs.getInstance(reset).getUserId());
        String code = requestCode();
        ((EditText) reset.findViewById(R.id.et_reset_checkcode)).setText(code);
        // Index 2 is the right-hand compound drawable, which the field shows once the received
        // code is typed.
        assertNotNull(((EditText) reset.findViewById(R.id.et_reset_checkcode)).getCompoundDrawables()[2]);
        assertEquals("密码重置成功！", commit(code, "new_pass", "new_pass"));
        // A successful reset closes the screen as well as changing the password on the server.
        assertTrue(reset.isFinishing());
        assertEquals("new_pass", server.users.get(PHONE).getString("password"));
    }

    @Test
    public void inputAndCodeAreChecked() throws Exception {
        ((EditText) reset.findViewById(R.id.et_reset_phone)).setText("1390000000");
        // A ten-digit phone is refused before the password or code are looked at.
        assertEquals("请输入正确的手机号！", commit("1234", "new_pass", "new_pass"));
        ((EditText) reset.findViewById(R.id.et_reset_phone)).setText(PHONE);
        // The hyphen breaks the letters, digits or underscore rule even though the length is
        // within 6 to 12.
        assertEquals("登录密码为字母、数字或下划线的组合，长度为6-12位！", commit("1234", "new-pass", "new-pass"));
        assertEquals("两次输入的密码不一致！", commit("1234", "new_pass", "new_pas2"));
        // "12" is too short to pass the code's format check.
        assertEquals("请输入正确的验证码！", commit("12", "new_pass", "new_pass"));
        // A well-formed code with no request made yet is reported as expired rather than wrong.
        assertEquals("验证码已失效，请重新获取！", commit("1234", "new_pass", "new_pass"));

        String code = requestCode();
        // Picks a code that differs from the real one even when the real one happens to be
        // "111111".
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals("请输入正确的验证码！", commit(wrong, "new_pass", "new_pass"));
        // Moves the send time back 121 s, one second past the 120-second countdown, so the
        // screen's own validity check fails.
        reset.codeSentTime -= 121 * 1000L;
        assertEquals("验证码已失效，请重新获取！", commit(code, "new_pass", "new_pass"));
        // After that expiry the screen clears the code field and the button offers to fetch a new
        // one.
        assertEquals("", ((EditText) reset.findViewById(R.id.et_reset_checkcode)).getText().toString());
        assertEquals("重新获取", ((TextView) reset.findViewById(R.id.tv_get_checkcode)).getText().toString());

        code = requestCode();
        // The stub drops the code, so the screen's local checks pass but the server refuses; its
        // reason appears in parentheses in the toast.
        server.expireCode("002", PHONE, null);
        assertEquals("密码重置失败，请稍后重试!(验证码错误或已失效)", commit(code, "new_pass", "new_pass"));
        assertEquals("old_pass", server.users.get(PHONE).getString("password"));
    }
}
