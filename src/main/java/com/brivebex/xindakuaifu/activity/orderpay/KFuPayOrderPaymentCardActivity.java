/*
 * Reads a bank card for an order through a Swiper card reader. The order fields arrive as intent
 * extras. Reader callbacks update a status icon, a status text, the commit label and a strip of
 * nine progress text views. A good track read opens KFuPayCardInputActivity for result 9. The
 * returned card is then looked up among the bound cards: an unknown card goes to
 * KFuPayCardBindActivity for result 10, and a bound one goes to
 * KFuPayOrderPaymentPayConfirmActivity with the order and card details. A new Swiper is made on
 * every onResume.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayCardBindActivity;
import com.brivebex.xindakuaifu.activity.KFuPayCardInputActivity;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.CardInfo;
import com.brivebex.xindakuaifu.common.KFuPayCard;
import com.galrora.vipos.Swiper;
import com.galrora.vipos.Swiper.SwiperListener;
import com.galrora.vipos.Swiper.SwiperState;

/**
 * 银行卡支付，插卡刷卡
 * <p/>
 * 接口：SwiperListener
 */
public class KFuPayOrderPaymentCardActivity extends Activity implements SwiperListener {
    private TextView backView = null;
    private TextView statusView = null;
    private TextView textView = null;
    private TextView commitView = null;

    private LinearLayout progressLayout = null;
    TextView progress1 = null;
    TextView progress2 = null;
    TextView progress3 = null;
    TextView progress4 = null;
    TextView progress5 = null;
    TextView progress6 = null;
    TextView progress7 = null;
    TextView progress8 = null;
    TextView progress9 = null;

    Swiper swiper = null;
    /**
     * Starts true and becomes false only after a detection succeeds; onUnPlugged sets it back to
     * true.
     */
    boolean unplugged = true;
    /**
     * Step counter used by plugRunnable; reset to 1 each time the reader is plugged in.
     */
    int progressStep = 1;
    /**
     * Created on the main thread, so plugRunnable runs there and can touch the views.
     */
    final Handler progressHandler = new Handler();

    private String productId = null;
    private String orderId = null;
    private String dealName = null;
    private String orderType = null;
    private String orderMoney = null;
    private String orderFee = null;
    private String orderRemark = null;
    private String attach = null;

    /**
     * The result string from a successful detection. It is passed as the first KFuPayCard argument
     * and stays null if no detection succeeded.
     */
    String readerKsn = null;

    private final Handler handler = new CardReaderHandler(
            KFuPayOrderPaymentCardActivity.this);

    private final View.OnClickListener commitListener = new CardEntryClickListener(
            KFuPayOrderPaymentCardActivity.this);

    private final View.OnClickListener backListener = new ExitClickListener(
            KFuPayOrderPaymentCardActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.kfupay_order_payment_card);

        backView = (TextView) findViewById(R.id.tv_order_payment_card_back);
        statusView = (TextView) findViewById(R.id.tv_order_payment_card_status);
        textView = (TextView) findViewById(R.id.tv_order_payment_card_text);
        commitView = (TextView) findViewById(R.id.tv_order_payment_card_commit);

        progressLayout = (LinearLayout) findViewById(R.id.ll_order_payment_card_progress);
        progress1 = (TextView) findViewById(R.id.tv_order_payment_card_progress1);
        progress2 = (TextView) findViewById(R.id.tv_order_payment_card_progress2);
        progress3 = (TextView) findViewById(R.id.tv_order_payment_card_progress3);
        progress4 = (TextView) findViewById(R.id.tv_order_payment_card_progress4);
        progress5 = (TextView) findViewById(R.id.tv_order_payment_card_progress5);
        progress6 = (TextView) findViewById(R.id.tv_order_payment_card_progress6);
        progress7 = (TextView) findViewById(R.id.tv_order_payment_card_progress7);
        progress8 = (TextView) findViewById(R.id.tv_order_payment_card_progress8);
        progress9 = (TextView) findViewById(R.id.tv_order_payment_card_progress9);

        backView.setOnClickListener(backListener);
        commitView.setOnClickListener(commitListener);

        // Every extra is read as a string and may be null; they are passed unchanged to the next
        // screens.
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        attach = intent.getStringExtra("attach");
        orderId = intent.getStringExtra("id");
        dealName = intent.getStringExtra("name");
        orderType = intent.getStringExtra("type");
        orderMoney = intent.getStringExtra("money");
        orderFee = intent.getStringExtra("fee");
        orderRemark = intent.getStringExtra("remark");
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);

        super.onDestroy();
        swiper.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true consumes back here, so only this screen closes.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The old instance is released before a new one is made, so two Swipers never exist at
        // once across resumes.
        if (null != swiper) {
            swiper.release();
            swiper = null;
        }

        swiper = new Swiper(KFuPayOrderPaymentCardActivity.this, this);
        super.onResume();
    }

    @Override
    public void onDetectedComplete(int status, String result, String battery) {
        // Status 1 and 2 both count as a detected reader. For example, a battery of "15.5" parses
        // to 15.5, which is below 20, so the low-battery toast shows. A non-numeric battery string
        // makes parseFloat throw.
        if (1 == status || 2 == status) // 检测到刷卡器
        {
            readerKsn = result;
            unplugged = false;
            float bat = Float.parseFloat(battery);
            if (bat < 20) {
                Toast.makeText(getApplicationContext(), "您的刷卡器剩余电量不足20%，请及时充电。", Toast.LENGTH_SHORT).show();
            }

            statusView.setBackgroundResource(R.drawable.plugin);
            textView.setText(R.string.order_payment_detected_completed);
            commitView.setText(R.string.order_payment_card_auto);
            // Stops the progress animation that onPlugged started.
            progressHandler.removeCallbacks(plugRunnable);
            progressLayout.setVisibility(View.GONE);
        } else // 检测失败
        {
            statusView.setBackgroundResource(R.drawable.plugin);
            textView.setText(R.string.order_payment_detected_failed);
            commitView.setText(R.string.order_payment_card_auto);

            progressHandler.removeCallbacks(plugRunnable);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlugged() {
        statusView.setBackgroundResource(R.drawable.plugin);
        textView.setText(R.string.order_payment_plugin);

        progressLayout.setVisibility(View.VISIBLE);
        progressStep = 1;
        // Starts the animation after 100 ms; onDetectedComplete or onUnPlugged cancels it.
        progressHandler.postDelayed(plugRunnable, 100);
    }

    @Override
    public void onUnPlugged() {
        statusView.setBackgroundResource(R.drawable.non_plugin);
        textView.setText(R.string.order_payment_non_plugin);

        progressHandler.removeCallbacks(plugRunnable);
        progressLayout.setVisibility(View.GONE);
        // The icon and text are set again below, and the commit label switches to manual entry.
        unplugged = true;

        statusView.setBackgroundResource(R.drawable.non_plugin);
        textView.setText(R.string.order_payment_non_plugin);
        commitView.setText(R.string.order_payment_card_manual);
    }

    @Override
    public void onTimeout() {
        Toast.makeText(getApplicationContext(), "刷卡操作超时，请重新刷卡！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetTrackInfoComplete(int status, String pan,
                                       String encryptData, String random, String expiredDate) {
        // Status 0 is a good read, 1 a cancel, and anything else a failure. Only a good read moves
        // on.
        if (0 == status) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), KFuPayCardInputActivity.class);

            KFuPayCard card = new KFuPayCard(readerKsn, random, encryptData, pan,
                    expiredDate);
            intent.putExtra("card", card);
            // The card input result comes back to onActivityResult with request code 9.
            startActivityForResult(intent, 9);
        } else if (1 == status) {
            Toast.makeText(getApplicationContext(), "取消刷卡成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "刷卡失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInitialComplete(int status) {
    }

    @Override
    public void onStatusChange(SwiperState state) {
        // STATE_NONE leaves the text as it is.
        if (SwiperState.STATE_NONE == state) {
        } else if (SwiperState.STATE_DETECTING == state) {
            textView.setText(R.string.order_payment_detecting);
        } else if (SwiperState.STATE_IDLE == state) {
            textView.setText(R.string.order_payment_detected_completed);
        } else if (SwiperState.STATE_PROCESSING == state) {
            textView.setText(R.string.order_payment_machine_progress);
        }
    }

    private final Runnable plugRunnable = new ProgressAnimator(
            KFuPayOrderPaymentCardActivity.this);

    @Override
    public void onUpdateAP(int status, int percent, int channel) {
    }

    @Override
    public void onEncryptPinComplete(int status, String passwd, String devid) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 0 with data is acted on, and requestCode is not checked. Results from
        // card input (9) and binding (10) both end up here. data must carry a "card" extra; a
        // cancel (0 without data) is ignored.
        if (resultCode == 0 && data != null) {
            KFuPayCard card = data.getParcelableExtra("card");
            // This lookup by card number decides whether the card needs binding or can go straight
            // to payment.
            CardInfo boundCard = BindCardManager.getInstance(
                    KFuPayOrderPaymentCardActivity.this).findByCardNo(card.getCardNo());
            if (null == boundCard) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), KFuPayCardBindActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("attach", attach);
                intent.putExtra("card", card);
                intent.putExtra("orderId", orderId);
                intent.putExtra("dealName", dealName);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderMoney", orderMoney);
                intent.putExtra("orderFee", orderFee);
                intent.putExtra("orderRemark", orderRemark);
                // After binding, the result comes back to onActivityResult and the lookup runs
                // again.
                startActivityForResult(intent, 10);
            } else {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        KFuPayOrderPaymentPayConfirmActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("attach", attach);
                intent.putExtra("orderId", orderId);
                intent.putExtra("dealName", dealName);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderMoney", orderMoney);
                intent.putExtra("orderFee", orderFee);
                intent.putExtra("orderRemark", orderRemark);
                intent.putExtra("cardNo", boundCard.getCardNo());
                intent.putExtra("cardType", boundCard.getCardType());
                intent.putExtra("bankName", boundCard.getBankName());
                // Started without a result, so nothing comes back here from the confirm screen.
                startActivity(intent);
            }
        }
    }
}
