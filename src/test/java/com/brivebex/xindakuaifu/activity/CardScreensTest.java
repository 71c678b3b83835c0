/*
 * Robolectric tests that drive the card screens through their views: typing a card number by hand,
 * the bind form, the unbind picker and the rebind form filled from UserPrefs. setUp logs a user in
 * through MainFixture before every test, so each screen is built with a stub server and a user
 * already in place. Each screen is built with Robolectric.buildActivity(...).setup() and clicked
 * with performClick. Results are checked through toasts, result codes and result intents read with
 * shadowOf, and the saved card is read back from BindCardManager or UserPrefs. Popups are read and
 * picked through PayFixture, and work that finishes later is polled with MainFixture.waitFor.
 */
package com.brivebex.xindakuaifu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.PayFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.BankListManager;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.CardInfo;
import com.brivebex.xindakuaifu.common.KFuPayCard;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The card screens: manual card input, binding a new card, unbinding, and the card kept in the settings. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    /**
     * The first login argument is the business state that MainTest's audit gate accepts, and the
     * second is the same value LoginTest stores as the move rate. Here the call only gives each
     * test a logged-in user before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        MainFixture.login("1", "0.6");
    }

    /**
     * Works for EditText fields too, since EditText extends TextView, so one helper reads both
     * labels and inputs.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText replaces the whole content in one step, so any TextWatcher on the field sees one
     * change rather than one per key.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void manualInputReturnsTheTypedNumberWithoutSpacesOrNothingOnCancel() throws Exception {
        // With the "manual" extra set to true, the automatic card-reader row is hidden, as the
        // next assertion checks.
        KFuPayCardInputActivity input = Robolectric.buildActivity(KFuPayCardInputActivity.class,
                new Intent().putExtra("manual", true)).setup().get();
        assertEquals(View.GONE, input.findViewById(R.id.ll_card_input_auto).getVisibility());
        // Confirming with an empty number must only show a toast and keep the screen open.
        input.findViewById(R.id.tv_card_input_confirm).performClick();
        assertEquals("请输入银行卡号！", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        EditText number = (EditText) input.findViewById(R.id.et_card_input_card_no);
        // The number is appended one character at a time so the field's formatting runs on each
        // keystroke. The 19 digits end up in groups of four: 4+4+4+4+3.
        for (char c : PayFixture.PAN.toCharArray()) {
            number.append(String.valueOf(c));
        }
        assertEquals("6222 0202 0011 2233 445", number.getText().toString());
        input.findViewById(R.id.tv_card_input_confirm).performClick();
        // On success the result code is 0, while the cancel below returns RESULT_FIRST_USER, so a
        // caller tells the two apart by the code and by whether "card" is present.
        assertEquals(0, shadowOf(input).getResultCode());
        KFuPayCard card = shadowOf(input).getResultIntent().getParcelableExtra("card");
        // The returned card holds the bare digits: the grouping spaces shown in the field are
        // removed.
        assertEquals(PayFixture.PAN, card.getCardNo());

        // A second, fresh instance lets the cancel path be checked without the card typed above.
        KFuPayCardInputActivity cancelled = Robolectric.buildActivity(KFuPayCardInputActivity.class,
                new Intent().putExtra("manual", true)).setup().get();
        cancelled.findViewById(R.id.tv_card_input_cancel).performClick();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    /** The extras the card screen passes to the bind screen. */
    static Intent bindIntent(String expiry) {
        // Only the last two constructor arguments are given, the number and the expiry, and the
        // bind screen prefills its fields from them. A null expiry leaves the expiry field empty.
        return new Intent().putExtra("card", new KFuPayCard(null, null, null, PayFixture.PAN, expiry))
                .putExtra("productId", "10014").putExtra("attach", "12345,30").putExtra("orderId", "202612160800000000001")
                .putExtra("dealName", "QQ号码Q币充值").putExtra("orderType", "Q币充值").putExtra("orderMoney", "31.50")
                .putExtra("orderFee", "0.00").putExtra("orderRemark", "");
    }

    @Test
    public void bindingStoresTheCardAndReturnsIt() throws Exception {
        // setup() runs create, start and resume, so the prefilled fields can be read at once.
        final KFuPayCardBindActivity bind = Robolectric.buildActivity(KFuPayCardBindActivity.class, bindIntent("2812")).setup().get();
        assertEquals(PayFixture.PAN, text(bind, R.id.et_card_bind_no));
        assertEquals("2812", text(bind, R.id.et_card_bind_expired));
        // The type arrow opens a two-entry popup, and picking entry 0 makes its text the card type
        // that is later stored.
        bind.findViewById(R.id.tv_card_bind_type_arrow).performClick();
        assertArrayEquals(new String[] {"信用卡", "借记卡"}, PayFixture.popupItems());
        PayFixture.pick(0);
        // The bank list arrives after the type is picked, so the test polls until BankListManager
        // holds banks before it opens the bank popup.
        assertTrue(MainFixture.waitFor(() -> BankListManager.getInstance(bind).getBanks().size() > 0));
        bind.findViewById(R.id.tv_card_bind_name_arrow).performClick();
        assertEquals("中国工商银行", PayFixture.popupItems()[0]);
        PayFixture.pick(0);
        type(bind, R.id.et_card_bind_cvv, "123");
        type(bind, R.id.et_card_bind_owner, "张三");
        type(bind, R.id.et_card_bind_owner_id, "11010119900101123X");
        type(bind, R.id.et_card_bind_mobile, PayFixture.MOBILE);
        bind.findViewById(R.id.tv_card_bind_commit).performClick();
        // Idling the main looper runs whatever the commit posted, so finishing and storing have
        // happened before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(bind.isFinishing());
        // Binding returns the same code 0 as manual input, with the card under "card".
        assertEquals(0, shadowOf(bind).getResultCode());
        assertEquals(PayFixture.PAN, ((KFuPayCard) shadowOf(bind).getResultIntent().getParcelableExtra("card")).getCardNo());
        // The stored CardInfo holds every typed field plus the texts of the two picked popup
        // entries.
        CardInfo stored = BindCardManager.getInstance(bind).findByCardNo(PayFixture.PAN);
        assertEquals("信用卡", stored.getCardType());
        assertEquals("中国工商银行", stored.getBankName());
        assertEquals("张三", stored.getHolderName());
        assertEquals("2812", stored.getExpiryDate());
        assertEquals("123", stored.getCvv());
        assertEquals(PayFixture.MOBILE, stored.getPhone());
        assertEquals("11010119900101123X", stored.getIdNumber());
    }

    @Test
    public void bindingChecksEachFieldAndCancelReturnsNothing() throws Exception {
        // A null expiry means the expiry must be typed, as it is below.
        KFuPayCardBindActivity bind = Robolectric.buildActivity(KFuPayCardBindActivity.class, bindIntent(null)).setup().get();
        // With nothing filled in, the message shown is about the card type.
        bind.findViewById(R.id.tv_card_bind_commit).performClick();
        assertEquals("请选择卡类型！", ShadowToast.getTextOfLatestToast());
        // Typing the type and bank texts straight into their fields is accepted in place of
        // picking them from the popups.
        type(bind, R.id.et_card_bind_type, "借记卡");
        type(bind, R.id.et_card_bind_name, "中国工商银行");
        type(bind, R.id.et_card_bind_expired, "2812");
        type(bind, R.id.et_card_bind_cvv, "123");
        type(bind, R.id.et_card_bind_owner, "张三");
        // A 10-character ID number is refused. The 18-character one typed next passes, so the
        // check moves on to the mobile number.
        type(bind, R.id.et_card_bind_owner_id, "1101011990");
        type(bind, R.id.et_card_bind_mobile, PayFixture.MOBILE);
        bind.findViewById(R.id.tv_card_bind_commit).performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_card_bind_owner_id, "110101199001011234");
        // A 10-digit number starting with 2 is refused as a mobile number.
        type(bind, R.id.et_card_bind_mobile, "2380000000");
        bind.findViewById(R.id.tv_card_bind_commit).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // Nothing is stored while any check fails.
        assertNull(BindCardManager.getInstance(bind).findByCardNo(PayFixture.PAN));

        // Back returns RESULT_FIRST_USER and finishes, the same as cancel on the input screen.
        bind.findViewById(R.id.tv_card_bind_back).performClick();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void unbindRemovesThePickedCardAndRefusesWithoutOne() throws Exception {
        // Both cards are bound before the screen is built, and the picker lists them in binding
        // order.
        PayFixture.bind(PayFixture.PAN);
        PayFixture.bind("6222020200112230001");
        final KFuPayCardUnbindActivity unbind = Robolectric.buildActivity(KFuPayCardUnbindActivity.class).setup().get();
        // Confirming before picking a card shows a toast and removes nothing.
        unbind.findViewById(R.id.tv_unbind_confirm).performClick();
        assertEquals("请选择需要解绑的银行卡!", ShadowToast.getTextOfLatestToast());
        unbind.findViewById(R.id.tv_card_unbind_arrow).performClick();
        // Popup entries are masked as the first 11 digits, four stars, then the last four. For 19
        // digits that is 11+4+4.
        assertArrayEquals(new String[] {"62220202001****3445", "62220202001****0001"}, PayFixture.popupItems());
        PayFixture.pick(0);
        assertEquals("62220202001****3445", text(unbind, R.id.et_card_unbind));
        unbind.findViewById(R.id.tv_unbind_confirm).performClick();
        // Unbinding finishes later, so the test polls until the screen closes before it reads the
        // toast.
        assertTrue(MainFixture.waitFor(() -> unbind.isFinishing()));
        assertEquals("银行卡解绑成功！", ShadowToast.getTextOfLatestToast());
        // Only the picked card is gone; the other stays.
        assertArrayEquals(new String[] {"6222020200112230001"}, BindCardManager.getInstance(unbind).getCardNos());
    }

    @Test
    public void rebindShowsTheKeptCardAndSavesTheEdits() throws Exception {
        // The kept card is read from UserPrefs when the screen is created, so every field is
        // written before it is built.
        UserPrefs prefs = UserPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.setCardNo(PayFixture.PAN);
        // A stored type of "1" is shown as the credit-card text. Picking popup entry 0 below saves
        // the type as "0".
        prefs.setCardType("1");
        prefs.setCardBank("中国工商银行");
        prefs.setCardHolder("张三");
        prefs.setCardMobile(PayFixture.MOBILE);
        prefs.setCardHolderId("110101199001011234");
        prefs.setCardCvv("123");
        prefs.setCardExpiry("2812");
        final KFuPayCardRebindActivity rebind = Robolectric.buildActivity(KFuPayCardRebindActivity.class).setup().get();
        // The number is shown grouped in fours, the same as on the manual input screen.
        assertEquals("6222 0202 0011 2233 445", text(rebind, R.id.et_card_rebind_no));
        assertEquals("信用卡", text(rebind, R.id.et_card_rebind_type));
        assertEquals("中国工商银行", text(rebind, R.id.et_card_rebind_name));
        assertEquals("123", text(rebind, R.id.et_card_rebind_cvv));
        assertEquals("2812", text(rebind, R.id.et_card_rebind_expired));
        assertEquals(PayFixture.MOBILE, text(rebind, R.id.et_card_rebind_mobile));
        // Focus is cleared so the touch starts with no field focused.
        if (rebind.getCurrentFocus() != null) {
            rebind.getCurrentFocus().clearFocus();
        }
        // A touch down on the activity itself is not consumed: onTouchEvent returns false.
        assertFalse(rebind.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        rebind.findViewById(R.id.tv_card_rebind_type_arrow).performClick();
        PayFixture.pick(0);
        type(rebind, R.id.et_card_rebind_mobile, "13800000010");
        // Saving finishes later, so the test waits for the screen to close.
        rebind.findViewById(R.id.tv_card_rebind_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> rebind.isFinishing()));
        assertEquals("银行卡信息保存成功！", ShadowToast.getTextOfLatestToast());
        // Fields that were not edited, such as the number and the expiry, keep their stored
        // values.
        assertEquals(PayFixture.PAN, prefs.getCardNo());
        assertEquals("0", prefs.getCardType());
        assertEquals("13800000010", prefs.getCardMobile());
        assertEquals("2812", prefs.getCardExpiry());
    }
}
