/*
 * Tests the registration activity against the stub server: requesting an SMS code, the input
 * checks, the agreement link, and submitting. `requestCode` types the phone, taps the code button,
 * waits for the countdown and reads the code back from the server. `submit` fills in the fields,
 * taps register and returns the toast, which is null when the screen instead moves on to the
 * merchant steps. The tests check that nothing is created on the server while any check or code
 * fails.
 */
package com.brivebex.xindakuaifu.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayAgreementActivity;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The register screen: code, checks, agreement, submit. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    static final String PHONE = "13900000002";
    StubServer server;
    KFuPayRegisterActivity register;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        MainFixture.reset();
        // Removes the phone so each test starts with it unregistered.
        server.users.remove(PHONE);
        register = Robolectric.buildActivity(KFuPayRegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String requestCode() throws Exception {
        type(R.id.et_phone_num, PHONE);
        register.findViewById(R.id.tv_register_vcode_retry).performClick();
        final TextView retry = (TextView) register.findViewById(R.id.tv_register_vcode_retry);
        assertTrue(MainFixture.waitFor(() -> "120秒".equals(retry.getText().toString())));
        // The "001" key and null last argument must match those passed to `expireCode` below.
        return server.codeFor("001", PHONE, null);
    }

    private String submit(String pwd, String confirm, String id, String code) throws Exception {
        ShadowToast.reset();
        type(R.id.et_passwd, pwd);
        type(R.id.et_passwd_confirm, confirm);
        type(R.id.et_register_id, id);
        type(R.id.et_register_vcode, code);
        register.findViewById(R.id.tv_register).performClick();
        // Success starts the next screen without a toast, so the wait also ends on a started
        // activity; the toast is then null.
        MainFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(register).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheUserAndOpensTheMerchantSteps() throws Exception {
        String code = requestCode();
        type(R.id.et_register_vcode, code);
        assertNotNull(((EditText) register.findViewById(R.id.et_register_vcode)).getCompoundDrawables()[2]);
        register.findViewById(R.id.ll_show_passwd_box).performClick();
        // 144 is `InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD` (0x90), so tapping the
        // show-password box makes the password readable.
        assertEquals(144, ((EditText) register.findViewById(R.id.et_passwd)).getInputType());
        register.findViewById(R.id.tv_agree_checkbox).performClick();
        // The ID number ends in "X" and is still accepted.
        assertNull(submit("pass_02", "pass_02", "11010119900101123X", code));

        // Registration opens the merchant steps for a result rather than finishing.
        Intent next = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(KFuPayRegisterAdditionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pass_02", server.users.get(PHONE).getString("password"));
        assertEquals("11010119900101123X", server.users.get(PHONE).getString("certNo"));
        // The new user is logged in locally by id.
        assertEquals(PHONE, UserPrefs.getInstance(register).getUserId());
        // whatever the merchant steps return, register closes with 0, which the login screen takes as "go to main"
        shadowOf(register).receiveResult(next, 1, null);
        assertEquals(0, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
    }

    @Test
    public void aNewUserAfterASubmittedMerchantExitedReachesThePhotoStep() throws Exception {
        // A second user whose merchant data was already sent, in state "2".
        server.users.put("13900000006", new JSONObject().put("userId", "13900000006").put("password", "pass_06")
                .put("id", "26").put("agentId", "M26").put("isBusiness", "2").put("moveRate1", "0.78"));
        MainFixture.loginAs("13900000006", "pass_06");
        // what the exit dialog of the main and the account screen does before System.exit(0), which would end the tests
        UserPrefs.getInstance(register).clearLoginUsers();

        String code = requestCode();
        register.findViewById(R.id.tv_agree_checkbox).performClick();
        // The new phone registers while the old user's merchant state may still be stored.
        assertNull(submit("pass_02", "pass_02", "11010119900101123X", code));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(RegisterAdditionTest.MediaStand.class, MediaStore.AUTHORITY);
        KFuPayRegisterAdditionActivity addition = Robolectric.buildActivity(KFuPayRegisterAdditionActivity.class,
                shadowOf(register).getNextStartedActivityForResult().intent).setup().get();
        addition.findViewById(R.id.register_tv_auth_ID_face).performClick();
        // No "already submitted" toast, and the camera opens, so the screen uses the new user's
        // state, not the one left by the old user.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(addition).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void agreementOpensFromTheRegisterScreenAndBackLeavesWithResult1() {
        register.findViewById(R.id.tv_read_agree).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        Activity agreement = Robolectric.buildActivity(KFuPayAgreementActivity.class, intent).setup().get();
        // The agreement screen built from register's intent shows the registration agreement text.
        assertTrue(((TextView) agreement.findViewById(R.id.tv_register_agreement_content)).getText().toString().contains("用户注册协议"));

        register.findViewById(R.id.tv_register_back).performClick();
        // Leaving with the back button gives result 1, unlike the 0 returned after the merchant
        // steps.
        assertEquals(1, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
    }

    @Test
    public void inputIsCheckedInOrderBeforeAnythingIsSent() throws Exception {
        // The agreement box is checked first, before any field.
        assertEquals("请勾选\"同意注册协议\"!", submit("pass_02", "pass_02", "110101199001011234", "1234"));
        register.findViewById(R.id.ll_agree_box).performClick();
        // An 11-digit number starting with 2 is refused.
        type(R.id.et_phone_num, "23900000002");
        assertEquals("请输入正确的手机号！", submit("pass_02", "pass_02", "110101199001011234", "1234"));
        type(R.id.et_phone_num, PHONE);
        assertEquals("登录密码为字母、数字或下划线的组合，长度为6-12位！", submit("pass", "pass", "110101199001011234", "1234"));
        assertEquals("两次输入的密码不一致！", submit("pass_02", "pass_03", "110101199001011234", "1234"));
        // A 17-character ID number is refused.
        assertEquals("请输入正确的身份证号！", submit("pass_02", "pass_02", "11010119900101123", "1234"));
        assertEquals("请输入正确的验证码！", submit("pass_02", "pass_02", "110101199001011234", "12"));
        // a well-formed code that was never requested
        assertEquals("验证码已失效，请重新获取！", submit("pass_02", "pass_02", "110101199001011234", "1234"));
        // None of the refused submits created the user.
        assertFalse(server.users.containsKey(PHONE));
    }

    @Test
    public void wrongOrExpiredCodesAreRefused() throws Exception {
        register.findViewById(R.id.ll_agree_box).performClick();
        String code = requestCode();
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals("请输入正确的验证码！", submit("pass_02", "pass_02", "110101199001011234", wrong));

        // 121 s back is one second past the 120-second countdown, so the code counts as expired on
        // the screen itself.
        register.vcodeSentTime -= 121 * 1000L;
        assertEquals("验证码已失效，请重新获取！", submit("pass_02", "pass_02", "110101199001011234", code));
        assertEquals("重新获取", ((TextView) register.findViewById(R.id.tv_register_vcode_retry)).getText().toString());

        code = requestCode();
        // The screen's checks pass but the server no longer holds the code and refuses it.
        server.expireCode("001", PHONE, null);
        assertEquals("注册失败，请稍后重试！(验证码错误或已失效)", submit("pass_02", "pass_02", "110101199001011234", code));
        assertFalse(server.users.containsKey(PHONE));

        // The phone is registered again before the request, so the server refuses and keeps the
        // old password.
        server.users.put(PHONE, new JSONObject().put("userId", PHONE).put("password", "old_pass"));
        code = requestCode();
        assertEquals("注册失败，请稍后重试！(该手机号已注册)", submit("pass_02", "pass_02", "110101199001011234", code));
        assertEquals("old_pass", server.users.get(PHONE).getString("password"));
    }
}
