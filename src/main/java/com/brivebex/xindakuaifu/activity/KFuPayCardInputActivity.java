/*
 * Lets the user enter or check a card number before continuing. The boolean "manual" extra picks
 * the mode. In manual mode the auto section is hidden and the number is typed in. Otherwise the
 * "card" extra fills the number and expiry, and both are locked. The confirm and cancel listeners
 * hold this activity and read cardNoEdit and card from it.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.KFuPayCard;
import com.brivebex.xindakuaifu.text.BankCardTextWatcher;

public class KFuPayCardInputActivity extends Activity {

	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	EditText cardNoEdit = null;
	private LinearLayout autoLayout = null;
	private EditText expiredEdit = null;
	private TextView confirmView = null;
	private TextView cancelView = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Extra content.
	
	KFuPayCard card = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Onclick listeners.
	
	private final View.OnClickListener confirmClickListener = new CardInputConfirmListener(KFuPayCardInputActivity.this);
	private final View.OnClickListener cancelClickListener = new CardInputCancelListener(KFuPayCardInputActivity.this);
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(KFuPayCardInputActivity.this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_card_input);
		
		cardNoEdit = (EditText) findViewById(R.id.et_card_input_card_no);
		autoLayout = (LinearLayout) findViewById(R.id.ll_card_input_auto);
		expiredEdit = (EditText) findViewById(R.id.et_card_input_expired);
		confirmView = (TextView) findViewById(R.id.tv_card_input_confirm);
		cancelView = (TextView) findViewById(R.id.tv_card_input_cancel);
		
		// Attached before any setText below, so it also sees the text filled from the card.
		cardNoEdit.addTextChangedListener(new BankCardTextWatcher(cardNoEdit));
		confirmView.setOnClickListener(confirmClickListener);
		cancelView.setOnClickListener(cancelClickListener);
		
		Intent intent = getIntent();
		// The extra defaults to false, so a caller that sends nothing gets the auto mode and must
		// supply a "card" extra.
		if (intent.getBooleanExtra("manual", false)) {
			autoLayout.setVisibility(View.GONE);
		} else {
			autoLayout.setVisibility(View.VISIBLE);
			card = intent.getParcelableExtra("card");
			
			// Keyboard input is blocked so the card data is shown as passed in, read-only.
			cardNoEdit.setKeyListener(null);
			expiredEdit.setKeyListener(null);
			
			cardNoEdit.setText(card.getCardNo());
			expiredEdit.setText(card.getExpired());
		}
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayCardInputActivity.this);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) { //Back key.
    		// Sends back the intent this activity was started with, extras included, along with
    		// RESULT_FIRST_USER.
    		KFuPayCardInputActivity.this.setResult(Activity.RESULT_FIRST_USER, getIntent());
    		KFuPayCardInputActivity.this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
