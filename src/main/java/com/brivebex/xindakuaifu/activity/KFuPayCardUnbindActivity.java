/*
 * Screen for unbinding a saved bank card. It loads the bound card numbers when the activity is
 * constructed, then builds masked copies in onCreate and wires the back, picker arrow and confirm
 * views. The confirm listener starts UnbindRequestThread, which removes the card at selectedIndex
 * and reports through handler. UnbindResultHandler then closes the loading dialog and shows the
 * result.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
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
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.ui.StringPopup;

/**
 * 账户中心，银行卡解绑
 */
public class KFuPayCardUnbindActivity extends Activity {

    private TextView backButton = null;
    EditText cardNumberInput = null;
    private TextView cardArrow = null;
    private TextView confirmButton = null;
    LoadingDialog loadingDialog = null;
    // Card drop down list
    StringPopup cardPicker = null;
    final String[] cardNumbers = BindCardManager.getInstance(this).getCardNos();
    String[] maskedCardNumbers = null;
    /**
     * -1 means no card is chosen, and the confirm button refuses to start an unbind while the
     * field holds this value.
     */
    int selectedIndex = -1;

    /**
     * Created on the thread that constructs the activity, so the messages it receives are handled
     * on the UI thread.
     */
    final Handler handler = new UnbindResultHandler(this);

    private final View.OnClickListener backClickListener = new UnbindBackListener(this);
    private final View.OnClickListener arrowClickListener = new UnbindCardPickListener(this);
    private final View.OnClickListener confirmClickListener = new UnbindConfirmListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        //添加到Activity栈中管理
        ActivityStack.addActivity(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_unbind_card);

        /* Get views */
        backButton = (TextView) findViewById(R.id.tv_account_unbind_back);
        cardNumberInput = (EditText) findViewById(R.id.et_card_unbind);
        cardArrow = (TextView) findViewById(R.id.tv_card_unbind_arrow);
        confirmButton = (TextView) findViewById(R.id.tv_unbind_confirm);

        /* Add listeners */
        backButton.setOnClickListener(backClickListener);
        cardArrow.setOnClickListener(arrowClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        
        /* Initialize data */
        cardNumberInput.setKeyListener(null);
        if (null == cardNumbers || 0 == cardNumbers.length) {
            return;
        }

        if (null != cardNumbers && 0 != cardNumbers.length) {
            maskedCardNumbers = new String[cardNumbers.length];
            for (int i = 0; i < maskedCardNumbers.length; ++i) {
                // Keeps everything except the last 8 characters, puts four stars in place of the
                // next four and appends the last four. For example, 1234567890123456 becomes
                // 12345678****3456. Each number needs at least 8 characters.
                String temp = cardNumbers[i].substring(0, cardNumbers[i].length() - 8);
                temp = temp + "****";
                temp = temp + cardNumbers[i].substring(cardNumbers[i].length() - 4);
                maskedCardNumbers[i] = temp;
            }
        }
    }

    @Override
    protected void onDestroy() {
		//在Activity栈中移除
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the event is still passed to the superclass, whose result
        // is returned.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default: break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
