/*
 * Collects the details of a new order: a generated order number, amount, order type, settlement
 * type and remark. The order types come from ProductManager. The settlement names are built in
 * onCreate from whichever move-rate values UserPrefs holds. Both lists are shown through
 * StringPopups that are built on first use and then kept; each popup gets an item listener that
 * holds this activity and the item labels. The listener classes reach this screen's state through
 * its package-private fields and the two static show methods.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.ProductItem;
import com.brivebex.xindakuaifu.common.ProductManager;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;
import com.brivebex.xindakuaifu.ui.StringPopup;

import java.util.ArrayList;

/**
 * 支付信息输入
 *
 */
public class KFuPayOrderPaymentActivity extends Activity {
    private TextView backView = null;
    EditText orderIdEdit = null;
    EditText moneyEdit = null;
    EditText typeEdit = null;
    EditText balanceEdit = null;
    EditText remarkEdit = null;
    private TextView typeArrow = null;
    private TextView balanceArrow = null;
    private TextView nextButton = null;

    private String orderId = null;
    String productId = null;
    /**
     * -1 means no settlement type is known yet. onCreate sets 1, 2 or 3 when it can.
     */
    int balanceType = -1;
    /**
     * Raw list of ProductItem, replaced from ProductManager on every showTypePopup call.
     */
    ArrayList products = new ArrayList();
    /**
     * Filled once in onCreate; its order fixes the order of items in the settlement popup.
     */
    final ArrayList balanceTypeNames = new ArrayList();

    /**
     * Built on the first successful open and reused afterwards, so its items stay as they were at
     * that moment.
     */
    StringPopup typeDialog = null;
    StringPopup balanceDialog = null;

    private final View.OnClickListener nextListener = new PaymentSubmitListener(
            KFuPayOrderPaymentActivity.this);

    private final View.OnClickListener typeListener = new PaymentSelectClickListener(
            KFuPayOrderPaymentActivity.this);

    private final View.OnClickListener balanceListener = new PaymentServiceClickListener(
            KFuPayOrderPaymentActivity.this);

    private final View.OnClickListener backListener = new PaymentBackClickListener(
            KFuPayOrderPaymentActivity.this);

    // Shows the order type list; requests the list again when it is still empty
    static void showTypePopup(KFuPayOrderPaymentActivity activity) {
        // The list is read again here so products that arrive after onCreate can still be shown.
        activity.products = ProductManager.getInstance(activity).getProducts();
        if (activity.products != null && activity.products.size() != 0) {
            // Once built, the popup is not rebuilt, even if the product list changes later.
            if (activity.typeDialog == null) {
                String[] items = new String[activity.products.size()];
                for (int i = 0; i < activity.products.size(); i++) {
                    items[i] = ((ProductItem) activity.products.get(i)).getName();
                }
                activity.typeDialog = new StringPopup(activity);
                activity.typeDialog.setItems(items);
                activity.typeDialog.setItemClickListener(new DealTypeItemClickListener(activity, items));
            }
            activity.typeDialog.showAt(activity.typeEdit);
        } else {
            // With a null or empty list, only a refresh is requested; the user has to tap again
            // after the products load.
            ProductManager.getInstance(activity).refreshFromServer();
            Toast.makeText(activity, "订单类型列表为空，请稍等...", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Built once from balanceTypeNames; if that list is empty, the popup has no items.
     */
    static void showBalancePopup(KFuPayOrderPaymentActivity activity) {
        if (activity.balanceDialog == null) {
            String[] items = new String[activity.balanceTypeNames.size()];
            for (int i = 0; i < activity.balanceTypeNames.size(); i++) {
                items[i] = (String) activity.balanceTypeNames.get(i);
            }
            activity.balanceDialog = new StringPopup(activity);
            activity.balanceDialog.setItems(items);
            activity.balanceDialog.setItemClickListener(new BalanceTypeItemClickListener(activity, items));
        }
        activity.balanceDialog.showAt(activity.balanceEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.kfupay_order_payment);

        backView = (TextView) findViewById(R.id.tv_order_payment_back);
        orderIdEdit = (EditText) findViewById(R.id.et_order_payment_id);
        moneyEdit = (EditText) findViewById(R.id.et_order_payment_money);
        typeEdit = (EditText) findViewById(R.id.et_order_payment_type);
        balanceEdit = (EditText) findViewById(R.id.et_order_payment_balance);
        remarkEdit = (EditText) findViewById(R.id.et_order_payment_remark);
        typeArrow = (TextView) findViewById(R.id.tv_order_payment_arrow);
        balanceArrow = (TextView) findViewById(R.id.tv_order_payment_balance_arrow);
        nextButton = (TextView) findViewById(R.id.tv_order_payment_next);

        backView.setOnClickListener(backListener);
        // A null key listener blocks keyboard editing; these fields are filled only by code or the
        // popups.
        orderIdEdit.setKeyListener(null);
        typeEdit.setKeyListener(null);
        balanceEdit.setKeyListener(null);
        typeArrow.setOnClickListener(typeListener);
        balanceArrow.setOnClickListener(balanceListener);
        nextButton.setOnClickListener(nextListener);

        // First snapshot of the products, which may still be empty; showTypePopup reads the list
        // again.
        products = ProductManager.getInstance(KFuPayOrderPaymentActivity.this)
                .getProducts();

        UserPrefs prefs = UserPrefs.getInstance(KFuPayOrderPaymentActivity.this);
        String moveRate = prefs.getMoveRate();
        // A non-empty getMoveRate wins. Only "T+1结算" is offered, balanceType is fixed at 1, and
        // the 9/10/11 checks are skipped.
        if (moveRate != null && moveRate.length() != 0) {
            balanceTypeNames.add("T+1结算");
            balanceType = 1;
        } else {
            prefs = UserPrefs.getInstance(KFuPayOrderPaymentActivity.this);
            moveRate = prefs.getMoveRate1();
            // Each of the three rates adds its label when it is non-empty, in the order 1, 2, 3.
            // For example, with only rates 2 and 3 set, the list becomes [label 2, label 3].
            if (moveRate != null && moveRate.length() != 0) {
                balanceTypeNames.add(getResources().getString(R.string.order_payment_balance_type_1));
            }

            moveRate = prefs.getMoveRate2();
            if (moveRate != null && moveRate.length() != 0) {
                balanceTypeNames.add(getResources().getString(R.string.order_payment_balance_type_2));
            }

            moveRate = prefs.getMoveRate3();
            if (moveRate != null && moveRate.length() != 0) {
                balanceTypeNames.add(getResources().getString(R.string.order_payment_balance_type_3));
            }
        }

        // A new order number is made each time the screen is created.
        orderId = StringUtils.generateOrderNo(KFuPayOrderPaymentActivity.this);
        productId = getIntent().getStringExtra("productId");
        orderIdEdit.setText(orderId);

        // Preselects the first name. With no names, balanceEdit stays empty and balanceType stays
        // -1 in the else branch above.
        if (0 != balanceTypeNames.size()) {
            String balanceName = (String) balanceTypeNames.get(0);
            balanceEdit.setText(balanceName);

            // Case-insensitive match against the label resources. In the example above, the first
            // name is label 2, so balanceType becomes 2. "T+1结算" sets nothing here unless it
            // equals one of the labels, so it keeps the 1 set earlier.
            if (getResources().getString(R.string.order_payment_balance_type_1).equalsIgnoreCase(
                    balanceName)) {
                balanceType = 1;
            } else if (getResources().getString(R.string.order_payment_balance_type_2)
                    .equalsIgnoreCase(balanceName)) {
                balanceType = 2;
            } else if (getResources().getString(R.string.order_payment_balance_type_3)
                    .equalsIgnoreCase(balanceName)) {
                balanceType = 3;
            }
        }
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
