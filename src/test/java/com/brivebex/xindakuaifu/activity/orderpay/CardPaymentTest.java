/*
 * Walks the card payment flow one screen at a time: the reader screen that detects a plugged audio
 * reader and reads a swiped card, card input, binding, pay confirm with a signature pad, and the
 * SMS code screen that pays. Each screen is built from the intent the previous one started, taken
 * with PayFixture.started, so the extras are checked at every step. The reader is driven by
 * headset-plug broadcasts and by the audcom.card system property, which holds the swiped card.
 * setUp logs in through MainFixture and clears that property; tearDown unplugs and destroys the
 * reader screen when a test opened one. Effects on the server are read from the StubServer's order
 * list and the codes it issued.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.MainFixture;
import com.brivebex.xindakuaifu.PayFixture;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayCardBindActivity;
import com.brivebex.xindakuaifu.activity.KFuPayCardInputActivity;
import com.brivebex.xindakuaifu.activity.SignaturePadDialog;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.KFuPayCard;
import com.unionpay.a_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Card payment (flow B): reader, swipe, pay confirm with signature, SMS code and payment, the UnionPay branch. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    StubServer server;
    /**
     * Set only by tests that open the reader screen, so tearDown knows there is an activity to
     * close; null otherwise.
     */
    ActivityController<KFuPayOrderPaymentCardActivity> reader;

    @Before
    public void setUp() throws Exception {
        server = MainFixture.login("1", "0.6");
        a_2.answerForTests(null);
        // Cleared so a card set by one test is not read by the next.
        System.clearProperty("audcom.card");
    }

    @After
    public void tearDown() {
        if (reader != null) {
            // Unplugs before destroying, leaving the reader screen in its unplugged state when it
            // goes away.
            plug(0);
            reader.pause().stop().destroy();
        }
    }

    /** The extras the Q-coin confirm screen passes to the card screen. */
    static Intent qOrder() {
        // Money and fee are yuan strings here, while the server stores the placed order's money in
        // cents: 28.50 becomes 2850.
        return new Intent().putExtra("productId", "10014").putExtra("attach", "12345,30").putExtra("id", "202612160800000000001")
                .putExtra("name", "QQ号码Q币充值").putExtra("type", "Q币充值").putExtra("money", "28.50")
                .putExtra("fee", "0.00").putExtra("remark", "");
    }

    /** The extras the card screen passes to pay confirm for the bound card. */
    static Intent payConfirm(String productId) {
        // Pay confirm expects other keys than the card screen (orderId, orderMoney, orderFee and
        // so on); productId is a parameter because 10017 takes the UnionPay branch while 10014
        // takes the SMS-code branch.
        return new Intent().putExtra("productId", productId).putExtra("attach", "12345,30").putExtra("orderId", "202612160800000000001")
                .putExtra("dealName", "QQ号码Q币充值").putExtra("orderType", "Q币充值").putExtra("orderMoney", "28.50")
                .putExtra("orderFee", "0.00").putExtra("orderRemark", "").putExtra("cardNo", PayFixture.PAN)
                .putExtra("cardType", "信用卡").putExtra("bankName", "中国工商银行");
    }

    static void plug(int state) {
        // State 1 plugs and 0 unplugs; idling the main looper delivers the broadcast before the
        // method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", state).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int background(Activity a, int id) {
        // Gives the resource id the background drawable was created from, which tells a selected
        // progress dot from an unselected one.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    KFuPayOrderPaymentCardActivity detectedReader() throws Exception {
        // Opens the reader screen, plugs in and waits until the screen clears its unplugged flag,
        // storing the controller for tearDown.
        reader = Robolectric.buildActivity(KFuPayOrderPaymentCardActivity.class, qOrder()).setup();
        final KFuPayOrderPaymentCardActivity screen = reader.get();
        plug(1);
        assertTrue(MainFixture.waitFor(() -> !screen.unplugged));
        return screen;
    }

    @Test
    public void aPluggedReaderIsDetectedWithTheDotsAndUnpluggedOffersManualEntry() throws Exception {
        reader = Robolectric.buildActivity(KFuPayOrderPaymentCardActivity.class, qOrder()).setup();
        final KFuPayOrderPaymentCardActivity screen = reader.get();
        // Before anything is plugged, the commit label offers manual entry.
        assertEquals(screen.getString(R.string.order_payment_card_manual), text(screen, R.id.tv_order_payment_card_commit));
        plug(1);
        // Plugging shows the progress dots at once, before detection has finished.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_order_payment_card_progress).getVisibility());
        // After 100 ms of looper time the second dot is selected and the third is not, so the dots
        // advance with the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.progress_selected, background(screen, R.id.tv_order_payment_card_progress2));
        assertEquals(R.drawable.progress_non_selected, background(screen, R.id.tv_order_payment_card_progress3));
        assertTrue(MainFixture.waitFor(() -> !screen.unplugged));
        // Once detection completes the text says so, the commit label switches to the automatic
        // mode and the dots are hidden.
        assertEquals(screen.getString(R.string.order_payment_detected_completed), text(screen, R.id.tv_order_payment_card_text));
        assertEquals(screen.getString(R.string.order_payment_card_auto), text(screen, R.id.tv_order_payment_card_commit));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_order_payment_card_progress).getVisibility());

        plug(0);
        // The flag is set at once because plug drains the looper.
        assertTrue(screen.unplugged);
        assertEquals(screen.getString(R.string.order_payment_non_plugin), text(screen, R.id.tv_order_payment_card_text));
        // With no reader, commit opens card input with manual set to true.
        screen.findViewById(R.id.tv_order_payment_card_commit).performClick();
        Intent input = PayFixture.started(screen, KFuPayCardInputActivity.class);
        assertTrue(input.getBooleanExtra("manual", false));
        // A cancelled card input leaves the reader screen open.
        shadowOf(screen).receiveResult(input, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSwipedCardReachesCardInputThenTheBindScreenAndOnceBoundPayConfirm() throws Exception {
        // The property holds the card number and the expiry joined by =, and the swipe yields them
        // split into cardNo and expired.
        System.setProperty("audcom.card", PayFixture.PAN + "=2812");
        final KFuPayOrderPaymentCardActivity screen = detectedReader();
        screen.findViewById(R.id.tv_order_payment_card_commit).performClick();
        // The toast marks the start of a 30-second swipe window.
        assertEquals("刷卡记时开始，请在30秒内刷卡！", ShadowToast.getTextOfLatestToast());
        // The swipe is read off the main thread, so poll until an activity is started; peek leaves
        // the intent for started() to take.
        assertTrue(MainFixture.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent toInput = PayFixture.started(screen, KFuPayCardInputActivity.class);
        KFuPayCard swiped = toInput.getParcelableExtra("card");
        assertEquals(PayFixture.PAN, swiped.getCardNo());
        assertEquals("2812", swiped.getExpired());

        KFuPayCardInputActivity input = Robolectric.buildActivity(KFuPayCardInputActivity.class, toInput).setup().get();
        assertEquals(PayFixture.PAN, text(input, R.id.et_card_input_card_no));
        assertEquals("2812", text(input, R.id.et_card_input_expired));
        // Confirm ends card input with result code 0 and an intent that carries the card.
        input.findViewById(R.id.tv_card_input_confirm).performClick();
        assertEquals(0, shadowOf(input).getResultCode());
        Intent result = shadowOf(input).getResultIntent();

        // Handing that result back makes the reader screen start the bind screen for a result with
        // request code 10, carrying the card and the order money.
        shadowOf(screen).receiveResult(toInput, 0, result);
        ShadowActivity.IntentForResult bind = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10, bind.requestCode);
        Intent toBind = bind.intent;
        assertEquals(KFuPayCardBindActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals(PayFixture.PAN, ((KFuPayCard) toBind.getParcelableExtra("card")).getCardNo());
        assertEquals("28.50", toBind.getStringExtra("orderMoney"));

        // The card is bound before the bind result arrives, so the reader screen finds it bound
        // and moves on to pay confirm; the bind intent itself is returned as the result data.
        PayFixture.bind(PayFixture.PAN);
        shadowOf(screen).receiveResult(toBind, 0, toBind);
        Intent toConfirm = PayFixture.started(screen, KFuPayOrderPaymentPayConfirmActivity.class);
        // Card type and bank name come from the bound card, and attach is passed through unchanged
        // from the first screen.
        assertEquals(PayFixture.PAN, toConfirm.getStringExtra("cardNo"));
        assertEquals("信用卡", toConfirm.getStringExtra("cardType"));
        assertEquals("中国工商银行", toConfirm.getStringExtra("bankName"));
        assertEquals("12345,30", toConfirm.getStringExtra("attach"));
    }

    /** Opens the pad, draws a stroke and taps OK. */
    static void sign(KFuPayOrderPaymentPayConfirmActivity screen) {
        // The sign row opens the pad as the latest dialog; a stroke is drawn and OK accepts it.
        screen.findViewById(R.id.ll_order_payment_confirm_sign).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        draw(pad);
        pad.findViewById(R.id.tablet_ok).performClick();
    }

    static void draw(Dialog pad) {
        // The drawing view is the first child of the tablet frame; down, move and up events make
        // one stroke from (10,10) to (60,40).
        View view = ((FrameLayout) pad.findViewById(R.id.tablet_view)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void payConfirmShowsTheOrderTakesTheSignatureAndSubmitsTheOrder() throws Exception {
        PayFixture.bind(PayFixture.PAN);
        final KFuPayOrderPaymentPayConfirmActivity screen = Robolectric.buildActivity(
                KFuPayOrderPaymentPayConfirmActivity.class, payConfirm("10014")).setup().get();
        assertEquals("Q币充值", text(screen, R.id.tv_order_payment_pay_confirm_deal_type));
        assertEquals("信用卡", text(screen, R.id.tv_order_payment_pay_confirm_card_type));
        assertEquals("中国工商银行", text(screen, R.id.tv_order_payment_pay_confirm_bank_name));
        assertEquals("28.50", text(screen, R.id.tv_order_payment_pay_confirm_total_money));

        screen.findViewById(R.id.ll_order_payment_confirm_sign).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad instanceof SignaturePadDialog);
        // OK on an empty pad is refused with a toast that points to cancel.
        pad.findViewById(R.id.tablet_ok).performClick();
        assertEquals("您还未签名，若不想签名请点击取消！", ShadowToast.getTextOfLatestToast());
        draw(pad);
        // Clear wipes the drawn stroke, so the next OK is refused and the pad stays open.
        pad.findViewById(R.id.tablet_clear).performClick();
        pad.findViewById(R.id.tablet_ok).performClick();
        assertTrue(pad.isShowing());
        draw(pad);
        // Only a drawn stroke followed by OK closes the pad, sets signed and puts the image on the
        // screen.
        pad.findViewById(R.id.tablet_ok).performClick();
        assertFalse(pad.isShowing());
        assertTrue(screen.signed);
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_order_payment_pay_confirm_sign)).getDrawable());

        // Commit places the order on the server and then opens the code screen, so the poll waits
        // for that start.
        screen.findViewById(R.id.tv_order_payment_pay_confirm_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent toCode = PayFixture.started(screen, KFuPayOrderPaymentCheckCodeActivity.class);
        // The newest order on the server is the one just placed.
        JSONObject order = server.orders.get(server.orders.size() - 1);
        assertEquals(order.getString("orderId"), toCode.getStringExtra("orderId"));
        assertEquals(PayFixture.PAN, toCode.getStringExtra("payCardNo"));
        assertEquals("10014", order.getString("productId"));
        // 28.50 is stored as 2850 cents.
        assertEquals("2850", order.getString("money"));
        assertEquals("12345,30", order.getString("attach"));
        // A placed order starts at status 1 and stays unpaid until the code step.
        assertEquals("1", order.getString("status"));
        // The signature travels with the order as a non-empty string.
        assertTrue(order.getString("signature").length() > 0);
    }

    @Test
    public void anUnsignedSubmitIsRefusedAndPlacesNoOrder() throws Exception {
        // Size recorded to prove the refused commit placed nothing.
        int before = server.orders.size();
        KFuPayOrderPaymentPayConfirmActivity screen = Robolectric.buildActivity(
                KFuPayOrderPaymentPayConfirmActivity.class, payConfirm("10014")).setup().get();
        screen.findViewById(R.id.tv_order_payment_pay_confirm_commit).performClick();
        assertEquals("您还未签名，请签名后再提交订单！", ShadowToast.getTextOfLatestToast());
        // Sleeps and drains the looper so a request sent anyway would have been counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.orders.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theUnionPayStandInAnswersUnpaidSoTheFlowStaysOpen() throws Exception {
        PayFixture.bind(PayFixture.PAN);
        // Product 10017 sends the signed order down the UnionPay branch.
        final KFuPayOrderPaymentPayConfirmActivity screen = Robolectric.buildActivity(
                KFuPayOrderPaymentPayConfirmActivity.class, payConfirm("10017")).setup().get();
        sign(screen);
        screen.findViewById(R.id.tv_order_payment_pay_confirm_commit).performClick();
        // Waits for a plain AlertDialog, skipping any ProgressDialog, which is also an
        // AlertDialog.
        assertTrue(MainFixture.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先安装支付插件", shadowOf(prompt).getMessage().toString());
        // Confirming the install prompt does not finish the flow; the next commit is tried against
        // the same screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        screen.findViewById(R.id.tv_order_payment_pay_confirm_commit).performClick();
        // The second commit ends with a 支付失败 toast; the screen stays open, the order keeps status
        // 1 and nothing new is started.
        assertTrue(MainFixture.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals("1", server.orders.get(server.orders.size() - 1).getString("status"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** An unpaid order of the logged-in user on the server, as pay confirm places it. */
    JSONObject unpaidOrder() throws Exception {
        // The nanoTime suffix keeps the order id apart from others in the shared list; status 1
        // matches an order just placed by pay confirm.
        JSONObject order = new JSONObject().put("orderId", "T" + System.nanoTime()).put("userId", MainFixture.USER)
                .put("productId", "10014").put("money", "2850").put("status", "1");
        server.orders.add(order);
        return order;
    }

    KFuPayOrderPaymentCheckCodeActivity codeScreen(JSONObject order) throws Exception {
        // The card is bound first so the code screen finds the pay card it is given.
        PayFixture.bind(PayFixture.PAN);
        return Robolectric.buildActivity(KFuPayOrderPaymentCheckCodeActivity.class, new Intent()
                .putExtra("orderId", order.getString("orderId")).putExtra("payCardNo", PayFixture.PAN)).setup().get();
    }

    /** Taps "get code", waits for the countdown and types the code the server sent. */
    String requestAndType(final KFuPayOrderPaymentCheckCodeActivity screen) throws Exception {
        // Tapping the retry label requests a code; once the request succeeds the label becomes a
        // 120-second countdown.
        screen.findViewById(R.id.tv_order_payment_checkcode_retry).performClick();
        assertTrue(MainFixture.waitFor(() -> "120秒".equals(text(screen, R.id.tv_order_payment_checkcode_retry))));
        // Reads back the code the server issued for this request and the bound card's mobile, then
        // types it.
        String code = server.codeFor("004", PayFixture.MOBILE, "3445");
        ((EditText) screen.findViewById(R.id.et_order_payment_checkcode)).setText(code);
        return code;
    }

    @Test
    public void theSmsCodePaysTheOrderAndTheSuccessDialogEndsTheFlow() throws Exception {
        JSONObject order = unpaidOrder();
        KFuPayOrderPaymentPayConfirmActivity confirm = Robolectric.buildActivity(
                KFuPayOrderPaymentPayConfirmActivity.class, payConfirm("10014")).setup().get();
        final KFuPayOrderPaymentCheckCodeActivity screen = codeScreen(order);
        // The accept mark stays hidden until a code is requested and typed.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_vcode_apccept).getVisibility());
        requestAndType(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_vcode_apccept).getVisibility());
        // One second of looper time takes the countdown from 120 to 119.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒", text(screen, R.id.tv_order_payment_checkcode_retry));
        screen.findViewById(R.id.tv_order_payment_checkcode_commit).performClick();
        // Payment runs off the main thread; the screen's alertDialog field is set when the server
        // answers.
        assertTrue(MainFixture.waitFor(() -> screen.alertDialog != null));
        assertEquals("    订单支付成功！", ((TextView) screen.alertDialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        screen.alertDialog.findViewById(R.id.custom_dialog_positive).performClick();
        // The positive button finishes the code screen and also the earlier pay confirm screen.
        assertTrue(screen.isFinishing());
        assertTrue(confirm.isFinishing());
        // The server marks the order paid with status 0 and stores the card on it; the bound
        // credit card is recorded as cardType 1.
        assertEquals("0", order.getString("status"));
        assertEquals(PayFixture.PAN, order.getString("cardNo"));
        assertEquals("中国工商银行", order.getString("bankName"));
        assertEquals("1", order.getString("cardType"));
    }

    @Test
    public void aCommitBeforeAnyCodeOrWithAWrongCodeIsRefusedOnTheScreen() throws Exception {
        JSONObject order = unpaidOrder();
        KFuPayOrderPaymentCheckCodeActivity screen = codeScreen(order);
        // A commit before any code was requested reports the code as expired.
        screen.findViewById(R.id.tv_order_payment_checkcode_commit).performClick();
        assertEquals("验证码已失效，请重新获取！", ShadowToast.getTextOfLatestToast());
        String code = requestAndType(screen);
        ((EditText) screen.findViewById(R.id.et_order_payment_checkcode)).setText(code.equals("000000") ? "111111" : "000000");
        // A typed code that does not match hides the accept mark.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_vcode_apccept).getVisibility());
        screen.findViewById(R.id.tv_order_payment_checkcode_commit).performClick();
        // The mismatch is refused on the screen: no loading dialog appears and the order keeps
        // status 1.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        assertNull(screen.loadingDialog);
        assertEquals("1", order.getString("status"));

        // A card number that was never bound makes the code request fail with the card-info toast.
        KFuPayOrderPaymentCheckCodeActivity unbound = Robolectric.buildActivity(KFuPayOrderPaymentCheckCodeActivity.class, new Intent()
                .putExtra("orderId", order.getString("orderId")).putExtra("payCardNo", "6222000000000000")).setup().get();
        unbound.findViewById(R.id.tv_order_payment_checkcode_retry).performClick();
        assertTrue(MainFixture.waitFor(() -> "您的支付卡信息不正确，请重新下单支付！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anExpiredCodeIsRefusedByTheServerAndUnbindsTheCard() throws Exception {
        JSONObject order = unpaidOrder();
        final KFuPayOrderPaymentCheckCodeActivity screen = codeScreen(order);
        requestAndType(screen);
        // The code expires after it was typed, so the screen sends it and the server refuses it.
        server.expireCode("004", PayFixture.MOBILE, "3445");
        screen.findViewById(R.id.tv_order_payment_checkcode_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> "    订单支付失败！(验证码错误或已失效)".equals(dialogText())));
        // A refusal from the server unbinds the pay card, so BindCardManager no longer finds it.
        assertNull(BindCardManager.getInstance(screen).findByCardNo(PayFixture.PAN));
        assertEquals("1", order.getString("status"));
    }

    static String dialogText() {
        // Returns null when no dialog was shown or it lacks the content view, so the polling
        // equals check gets null instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog == null ? null : dialog.findViewById(R.id.custom_dialog_content);
        return content == null ? null : ((TextView) content).getText().toString();
    }

    @Test
    public void aSecondPaymentOfAPaidOrderIsRefusedByTheServerAndUnbindsTheCard() throws Exception {
        JSONObject order = unpaidOrder();
        // Status 0 marks the order already paid before the code step starts.
        order.put("status", "0");
        final KFuPayOrderPaymentCheckCodeActivity screen = codeScreen(order);
        requestAndType(screen);
        screen.findViewById(R.id.tv_order_payment_checkcode_commit).performClick();
        assertTrue(MainFixture.waitFor(() -> "    订单支付失败！(订单已支付)".equals(dialogText())));
        assertNull(BindCardManager.getInstance(screen).findByCardNo(PayFixture.PAN));
        // The refusal shows in a dialog and unbinds the card, but the code screen stays open.
        assertFalse(screen.isFinishing());
    }
}
