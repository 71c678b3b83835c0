/*
 * Collects the details needed to bind a bank card: type, bank, expiry, CVV, holder, holder ID and
 * mobile. It starts from a KFuPayCard passed in the intent. The card number, type and bank fields
 * cannot be typed into, so type and bank come only from the two popup pickers. Order details from
 * the intent are kept in package-visible fields. The submit, cancel, picker and handler classes
 * all get a reference to this activity and read its fields and widgets directly. The back key
 * returns RESULT_FIRST_USER, and touching outside a field hides the keyboard.
 */
package com.brivebex.xindakuaifu.activity;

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
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.BankEntry;
import com.brivebex.xindakuaifu.common.BankListManager;
import com.brivebex.xindakuaifu.common.KFuPayCard;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.ui.StringPopup;

import java.util.ArrayList;

public class KFuPayCardBindActivity extends Activity {

	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	private TextView backView = null;
	private TextView commitView = null;

	/**
	 * The edit fields are package-visible so the listener and handler classes holding this
	 * activity can read and fill them.
	 */
	EditText cardNoEdit = null;
	EditText typeEdit = null;
	EditText nameEdit = null;
	EditText expiredEdit = null;
	EditText cvvEdit  = null;
	EditText ownerEdit = null;
	EditText ownerIdEdit = null;
	EditText mobileEdit = null;
	private TextView typeArrowView = null;
	private TextView nameArrowView = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Extra content.
	
	String productId = null;
	/**
	 * The product and order values copied from the intent in onCreate are kept here for the other
	 * classes that hold this activity. A missing extra leaves its field null.
	 */
	String attach = null;
	
	String orderId = null;
	String dealName = null;
	String orderType = null;
	String orderMoney = null;
	String orderFee = null;
	String orderRemark = null;
	
	/**
	 * Holds BankEntry objects, as the cast in showBankPicker shows. It is replaced by
	 * BankListManager's list in onCreate and again each time the bank picker opens.
	 */
	ArrayList bankList = new ArrayList(); 
	StringPopup bankPicker = null;
	StringPopup typePicker = null;
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * Built when the activity is constructed and bound to this activity.
	 */
	final Handler handler = new CardBindHandler(KFuPayCardBindActivity.this);
	
	///////////////////////////////////////////////////////////////////////////
	// Onclick listeners.
	
	private final View.OnClickListener commitClickListener = new CardBindSubmitListener(KFuPayCardBindActivity.this);
	private final View.OnClickListener typeArrowClickListener = new CardBindTypeArrowListener(KFuPayCardBindActivity.this);
	private final View.OnClickListener nameArrowClickListener = new CardBindBankArrowListener(KFuPayCardBindActivity.this);
	private final View.OnClickListener backClickListener = new CardBindCancelListener(KFuPayCardBindActivity.this);
	
	///////////////////////////////////////////////////////////////////////////
	// Pickers.
	
	//Shows the card type picker below the type field, creating it on first use.
	static void showCardTypePicker(KFuPayCardBindActivity activity) {
		// The popup is built once and reused. Here index 0 is 信用卡 and index 1 is 借记卡, and the same
		// array goes to the select listener so it can map a tapped index back to its label.
		if (activity.typePicker == null) {
			String[] types = {"信用卡", "借记卡"};
			activity.typePicker = new StringPopup(activity);
			activity.typePicker.setItems(types);
			activity.typePicker.setItemClickListener(new CardBindTypeSelectListener(activity, types));
		}
		activity.typePicker.showAt(activity.typeEdit);
	}
	
	//Shows the bank picker below the bank name field; if no banks are known yet, asks for them again.
	static void showBankPicker(KFuPayCardBindActivity activity) {
		// The list is fetched again on every tap, but the names are only copied the first time the
		// picker is built. Banks that arrive after that point do not show in the cached picker.
		activity.bankList = BankListManager.getInstance(activity).getBanks();
		if (activity.bankList != null && activity.bankList.size() != 0) {
			if (activity.bankPicker == null) {
				String[] names = new String[activity.bankList.size()];
				for (int i = 0; i < activity.bankList.size(); i++) {
					names[i] = ((BankEntry) activity.bankList.get(i)).getBankName();
				}
				activity.bankPicker = new StringPopup(activity);
				activity.bankPicker.setItems(names);
				activity.bankPicker.setItemClickListener(new CardBindBankSelectListener(activity, names));
			}
			activity.bankPicker.showAt(activity.nameEdit);
		} else {
			// With no banks known, this asks the manager to reload and tells the user to wait.
			// Tapping again later rebuilds the check from the manager's current list.
			BankListManager.getInstance(activity).refresh();
			Toast.makeText(activity, "支持银行列表为空，请稍等...", Toast.LENGTH_SHORT).show();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(KFuPayCardBindActivity.this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_card_bind);

		backView = (TextView) findViewById(R.id.tv_card_bind_back);
		commitView = (TextView) findViewById(R.id.tv_card_bind_commit);

		cardNoEdit = (EditText) findViewById(R.id.et_card_bind_no);
		typeEdit = (EditText) findViewById(R.id.et_card_bind_type);
		nameEdit = (EditText) findViewById(R.id.et_card_bind_name);
		expiredEdit = (EditText) findViewById(R.id.et_card_bind_expired);
		cvvEdit = (EditText) findViewById(R.id.et_card_bind_cvv);
		ownerEdit = (EditText) findViewById(R.id.et_card_bind_owner);
		ownerIdEdit = (EditText) findViewById(R.id.et_card_bind_owner_id);
		mobileEdit = (EditText) findViewById(R.id.et_card_bind_mobile);
		
		typeArrowView = (TextView) findViewById(R.id.tv_card_bind_type_arrow);
		nameArrowView = (TextView) findViewById(R.id.tv_card_bind_name_arrow);
		
		//Initialize.
		backView.setOnClickListener(backClickListener);
		commitView.setOnClickListener(commitClickListener);
		
		typeArrowView.setOnClickListener(typeArrowClickListener);
		nameArrowView.setOnClickListener(nameArrowClickListener);
		
		Intent intent = getIntent();
		
		// The intent must carry a "card" extra. Without it card is null and the next line throws.
		KFuPayCard card = intent.getParcelableExtra("card");
		cardNoEdit.setText(card.getCardNo());
		// A null key listener blocks keyboard input while still showing the text, so the number
		// stays as passed in.
		cardNoEdit.setKeyListener(null);
		// The bank name and card type are only filled by the pickers.
		nameEdit.setKeyListener(null);
		typeEdit.setKeyListener(null);
		
		// The expiry is locked only when the card already has one. Otherwise the user types it in.
		if(card.getExpired() != null) {
			expiredEdit.setText(card.getExpired());
			expiredEdit.setKeyListener(null);
		}
		
		//Extra data.
		productId = intent.getStringExtra("productId");
		attach = intent.getStringExtra("attach");
		
		orderId = intent.getStringExtra("orderId");
		dealName = intent.getStringExtra("dealName");
		orderType = intent.getStringExtra("orderType");
		orderMoney = intent.getStringExtra("orderMoney");
		orderFee = intent.getStringExtra("orderFee");
		orderRemark = intent.getStringExtra("orderRemark");
		
		// Fetched early so the list may already be loaded by the time the bank picker is opened.
		bankList = BankListManager.getInstance(KFuPayCardBindActivity.this).getBanks();
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayCardBindActivity.this);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) { //Back key.
    		// RESULT_FIRST_USER tells the caller the binding was left without submitting.
    		KFuPayCardBindActivity.this.setResult(Activity.RESULT_FIRST_USER);
    		finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity, not a view, hide the soft keyboard of whichever view
		// has focus. The null checks cover a missing service and the case where no view has focus.
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
		if(imm != null && getCurrentFocus() != null)  
			imm.hideSoftInputFromWindow(KFuPayCardBindActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		return super.onTouchEvent(event);
	}
}
