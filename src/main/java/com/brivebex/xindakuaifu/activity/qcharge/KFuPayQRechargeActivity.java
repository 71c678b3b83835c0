/*
 * Lets the user start a recharge by entering a QQ number and choosing a count from a fixed list,
 * then moves on to a confirmation screen. On create it starts a background price query, registers
 * itself in ActivityStack and fills the read-only order-number and count fields; onDestroy removes
 * it from the stack. Its package-private fields are shared with its listeners and thread. They
 * read the inputs and the price, and they write the price and the popup.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.ui.StringPopup;

public class KFuPayQRechargeActivity extends Activity {
    private TextView backView = null;
    private TextView commitView = null;
    EditText idEdit = null;
    EditText qqEdit = null;
    EditText numberEdit = null;
    private TextView arrowView = null;
    
    /**
     * Unit price as text, multiplied by the count on commit; it keeps this default until
     * PriceQueryThread succeeds.
     */
    String price = "1.0";

    String productId = null;
    /**
     * Counts offered by the popup. Index 0 is the starting count, and popup item positions index
     * straight into this array.
     */
    final String numberOptions[] = { "5", "10", "20", "30", "50", "100", "200", "300", "500" };
    /**
     * Created on the first arrow click and reused after that.
     */
    StringPopup numberPicker = null;

    private final View.OnClickListener arrowClickListener = new PickerOpenClickListener(this);
    private final View.OnClickListener backClickListener = new BackClickListener(this);
    private final View.OnClickListener commitClickListener = new CommitClickListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    	// Started before the layout exists; the thread writes only the price, so it does not touch
    	// views.
    	new PriceQueryThread(this).start();
    	
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_q_recharge);
        backView = (TextView) findViewById(R.id.tv_q_recharge_back);
        commitView = (TextView) findViewById(R.id.tv_q_recharge_commit);
        idEdit = (EditText) findViewById(R.id.et_q_recharge_id);
        qqEdit = (EditText) findViewById(R.id.et_q_recharge_no);
        numberEdit = (EditText) findViewById(R.id.et_q_recharge_number);
        arrowView = (TextView) findViewById(R.id.tv_q_number_arrow);
        backView.setOnClickListener(backClickListener);
        arrowView.setOnClickListener(arrowClickListener);
        commitView.setOnClickListener(commitClickListener);
        // With no key listener, the order-number and count fields cannot be edited from the
        // keyboard, so the count changes only through the popup.
        idEdit.setKeyListener(null);
        idEdit.setText(StringUtils.generateOrderNo(this));
        numberEdit.setKeyListener(null);
        numberEdit.setText(numberOptions[0]);
        final Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager && null != getCurrentFocus())
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }
}
