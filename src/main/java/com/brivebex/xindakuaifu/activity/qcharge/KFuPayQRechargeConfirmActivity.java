/*
 * Shows the recharge values received from the entry screen in read-only fields and offers back and
 * commit actions. It keeps the product id and attach string as fields so
 * ConfirmCommitClickListener can forward them. It stays registered in ActivityStack from onCreate
 * until onDestroy.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

public class KFuPayQRechargeConfirmActivity extends Activity {
    private TextView backView = null;
    private TextView commitView = null;
    EditText idEdit = null;
    EditText nameEdit = null;
    private EditText qqEdit = null;
    private EditText numberEdit = null;
    EditText moneyEdit = null;
    EditText feeEdit = null;
    EditText detailEdit = null;
    
    /**
     * Set from the launching intent in onCreate and read when commit builds the payment intent.
     */
    String productId = null;
    String attach = null;

    private final View.OnClickListener backClickListener = new ConfirmBackClickListener(this);
    private final View.OnClickListener commitClickListener = new ConfirmCommitClickListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the stack holds this screen only while it
        // exists.
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_q_recharge_confirm);
        backView = (TextView) findViewById(R.id.tv_q_recharge_confirm_back);
        commitView = (TextView) findViewById(R.id.tv_q_recharge_confirm_commit);
        idEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_id);
        nameEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_name);
        qqEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_qq);
        numberEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_number);
        moneyEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_money);
        feeEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_fee);
        detailEdit = (EditText) findViewById(R.id.et_q_recharge_confirm_detail);
        backView.setOnClickListener(backClickListener);
        commitView.setOnClickListener(commitClickListener);
        final Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        attach = intent.getStringExtra("attach");
        // Clearing the key listeners blocks keyboard edits, so the values forwarded on commit are
        // the ones passed in.
        idEdit.setKeyListener(null);
        nameEdit.setKeyListener(null);
        qqEdit.setKeyListener(null);
        numberEdit.setKeyListener(null);
        moneyEdit.setKeyListener(null);
        feeEdit.setKeyListener(null);
        detailEdit.setKeyListener(null);
        // The name and detail fields get no text from the intent here, so commit forwards whatever
        // they already hold.
        idEdit.setText(intent.getStringExtra("id"));
        qqEdit.setText(intent.getStringExtra("qq"));
        numberEdit.setText(intent.getStringExtra("number"));
        moneyEdit.setText(intent.getStringExtra("money"));
        // Fee is fixed at 0.00 on this screen and is sent unchanged as the fee extra.
        feeEdit.setText("0.00");
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }
}
