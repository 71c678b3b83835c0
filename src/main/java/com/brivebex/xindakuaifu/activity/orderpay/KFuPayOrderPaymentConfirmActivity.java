/*
 * Shows a read-only summary of an order before it is submitted: id, type, amount, remark, and a
 * deal name chosen from productId. The commit control uses PayInfoCheckClickListener. submitOrder
 * shows a loading dialog and starts ConfirmOrderThread, with OrderResultHandler built to handle
 * its result. productId, attach and moneyEdit are package-private so these helper classes can read
 * them.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.UserPrefs;

/**
 * 支付信息确认
 *
 */
public class KFuPayOrderPaymentConfirmActivity extends Activity {
    private TextView backView = null;

    private EditText orderIdEdit = null;
    private EditText dealNameEdit = null;
    private EditText typeEdit = null;
    EditText moneyEdit = null;
    private EditText remarkEdit = null;
    private TextView commitView = null;

    String productId = null;
    String attach = null;
    /**
     * Read from the "balance" extra; it is 1 when the extra is missing.
     */
    private int balanceType;

    LoadingDialog loadingDialog = null;
    /**
     * Made during construction on the main thread, so messages sent to it are handled on that
     * thread.
     */
    final Handler handler = new OrderResultHandler(KFuPayOrderPaymentConfirmActivity.this);

    private final View.OnClickListener commitListener = new PayInfoCheckClickListener(
            KFuPayOrderPaymentConfirmActivity.this);

    private final View.OnClickListener backListener = new FinishClickListener(
            KFuPayOrderPaymentConfirmActivity.this);

    /**
     * Dropping the reference makes the next submitOrder build a new dialog.
     */
    static void clearLoadingDialog(KFuPayOrderPaymentConfirmActivity activity) {
        activity.loadingDialog = null;
    }

    // Shows the progress dialog and submits the order in the background
    static void submitOrder(KFuPayOrderPaymentConfirmActivity activity) {
        // The dialog is built once and reused until clearLoadingDialog drops it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setMessage("订单提交中......");
        }
        activity.loadingDialog.show();
        new ConfirmOrderThread(activity).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_order_payment_confirm);

        backView = (TextView) findViewById(R.id.tv_order_payment_confirm_back);

        orderIdEdit = (EditText) findViewById(R.id.et_order_payment_confirm_id);
        dealNameEdit = (EditText) findViewById(R.id.et_order_payment_confirm_deal_name);
        typeEdit = (EditText) findViewById(R.id.et_order_payment_confirm_type);
        moneyEdit = (EditText) findViewById(R.id.et_order_payment_confirm_money);
        remarkEdit = (EditText) findViewById(R.id.et_order_payment_confirm_remark);
        commitView = (TextView) findViewById(R.id.tv_order_payment_confirm_commit);

        backView.setOnClickListener(backListener);
        commitView.setOnClickListener(commitListener);

        // All five fields are display only; their text comes from the intent.
        orderIdEdit.setKeyListener(null);
        dealNameEdit.setKeyListener(null);
        typeEdit.setKeyListener(null);
        moneyEdit.setKeyListener(null);
        remarkEdit.setKeyListener(null);

        Intent intent = getIntent();
        // A missing extra gives null, which shows as an empty field.
        orderIdEdit.setText(intent.getStringExtra("id"));
        typeEdit.setText(intent.getStringExtra("type"));
        moneyEdit.setText(intent.getStringExtra("money"));
        productId = intent.getStringExtra("productId");
        attach = intent.getStringExtra("attach");
        balanceType = intent.getIntExtra("balance", 1);

        // Case-insensitive match on productId. Three ids share the mobile order label; an id not
        // listed here leaves the deal name empty.
        if ("10015".equalsIgnoreCase(productId) || "10017".equalsIgnoreCase(productId)
                || "10016".equalsIgnoreCase(productId)) {
            dealNameEdit.setText("移动订单支付");

            UserPrefs prefs = UserPrefs
                    .getInstance(KFuPayOrderPaymentConfirmActivity.this);
            String moveRate = prefs.getMoveRate();

            if (moveRate == null || moveRate.length() == 0) {
                if (balanceType == 1) {
                    UserPrefs.getInstance(KFuPayOrderPaymentConfirmActivity.this)
                            .getMoveRate1();
                } else if (balanceType == 2) {
                    UserPrefs.getInstance(KFuPayOrderPaymentConfirmActivity.this)
                            .getMoveRate2();
                } else if (balanceType == 3) {
                    UserPrefs.getInstance(KFuPayOrderPaymentConfirmActivity.this)
                            .getMoveRate3();
                }
            }
        } else if ("10014".equalsIgnoreCase(productId)) {
            dealNameEdit.setText("Q币/Q点充值");
        } else if ("10013".equalsIgnoreCase(productId)) {
            dealNameEdit.setText("话费充值");
        }

        remarkEdit.setText(intent.getStringExtra("remark"));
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

    /**
     * A touch that reaches the activity closes the soft keyboard for the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return super.onTouchEvent(event);
    }
}
