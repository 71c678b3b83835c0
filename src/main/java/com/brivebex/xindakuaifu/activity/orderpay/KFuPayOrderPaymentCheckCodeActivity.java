/*
 * Payment step where the user enters a verification code for an order paid with a bound card.
 * onCreate reads orderId and looks up the bound card from the "payCardNo" extra. Helper classes
 * keep the code state in the package-private fields (pending code, send time, validity, retry
 * countdown, match flag) and update the views through messageHandler and countdownRunnable.
 * startPayment shows a loading dialog and runs SubmitPaymentThread, with paymentHandler built to
 * handle its result. Confirming alertDialog closes the payment screens.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.CardInfo;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.data.StyledDialog;

/**
 * 支付验证码输入
 *
 */
public class KFuPayOrderPaymentCheckCodeActivity extends Activity implements DialogInterface.OnClickListener {
    private TextView backView = null;
    EditText codeEdit = null;
    TextView acceptedView = null;
    TextView retryView = null;
    private TextView commitView = null;

    String orderId = null;
    /**
     * Null when no bound card matches the card number, or when the extra is missing.
     */
    CardInfo payCard = null;
    String pendingCode = null;
    /** The code's validity in seconds; "0" until a code is sent, so a commit before that finds it expired. */
    String codePeriod = "0";
    /**
     * 0 until a code has been sent.
     */
    long codeSentMillis = 0;
    /**
     * Seconds left before a new code may be requested; used with retryEnabled and
     * countdownRunnable.
     */
    int retrySeconds = 0;
    boolean retryEnabled = true;
    boolean codeMatched = false;
    StyledDialog alertDialog = null;

    LoadingDialog loadingDialog = null;
    final Handler paymentHandler = new PaymentResultHandler(
            KFuPayOrderPaymentCheckCodeActivity.this);
    final Handler handler = new Handler();

    final Runnable countdownRunnable = new CountdownRunnable(
            KFuPayOrderPaymentCheckCodeActivity.this);

    final Handler messageHandler = new CodeStateHandler(
            KFuPayOrderPaymentCheckCodeActivity.this);

    private final View.OnClickListener commitListener = new ConfirmCodeClickListener(
            KFuPayOrderPaymentCheckCodeActivity.this);

    private final View.OnClickListener retryListener = new RequestCodeClickListener(
            KFuPayOrderPaymentCheckCodeActivity.this);

    private final View.OnClickListener backListener = new CheckCodeBackListener(
            KFuPayOrderPaymentCheckCodeActivity.this);

    /**
     * Dropping the reference makes the next startPayment build a new dialog.
     */
    static void clearLoadingDialog(KFuPayOrderPaymentCheckCodeActivity activity) {
        activity.loadingDialog = null;
    }

    // Shows the progress dialog and starts the payment in the background
    static void startPayment(KFuPayOrderPaymentCheckCodeActivity activity) {
        // The dialog is built once and reused until clearLoadingDialog drops it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setMessage("订单支付中......");
        }
        activity.loadingDialog.show();
        new SubmitPaymentThread(activity).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_order_payment_checkcode);

        backView = (TextView) findViewById(R.id.tv_order_payment_checkcode_back);
        codeEdit = (EditText) findViewById(R.id.et_order_payment_checkcode);
        acceptedView = (TextView) findViewById(R.id.tv_vcode_apccept);
        retryView = (TextView) findViewById(R.id.tv_order_payment_checkcode_retry);
        commitView = (TextView) findViewById(R.id.tv_order_payment_checkcode_commit);

        backView.setOnClickListener(backListener);
        retryView.setOnClickListener(retryListener);
        codeEdit.addTextChangedListener(new CodeMatchWatcher(
                KFuPayOrderPaymentCheckCodeActivity.this));
        commitView.setOnClickListener(commitListener);

        orderId = getIntent().getStringExtra("orderId");
        String payCardNo = getIntent().getStringExtra("payCardNo");
        payCard = BindCardManager.getInstance(KFuPayOrderPaymentCheckCodeActivity.this)
                .findByCardNo(payCardNo);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only alertDialog closes the payment flow; clicks on any other dialog are ignored.
        if (dialog == alertDialog) {
            ActivityStack.finishPaymentActivities();

            dialog.dismiss();
        }
    }
}
