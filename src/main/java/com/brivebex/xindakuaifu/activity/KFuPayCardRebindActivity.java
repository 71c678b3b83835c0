/*
 * Edits a card already stored in UserPrefs. All fields are filled from the stored values in
 * onCreate. The card type and bank are chosen through popup pickers, and the submit, close, picker
 * and handler classes get a reference to this activity and read its fields. Unlike the bind
 * screen, the card number can be typed in and is watched by BankCardTextWatcher. The back key just
 * finishes without setting a result.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Context;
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
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;
import com.brivebex.xindakuaifu.text.BankCardTextWatcher;
import com.brivebex.xindakuaifu.ui.StringPopup;

import java.util.ArrayList;

public class KFuPayCardRebindActivity extends Activity {

	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	private TextView backView = null;
	private TextView commitView = null;

	/**
	 * Package-visible so the submit listener and handler can read the form.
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
	// Extra involved.
	
	ArrayList bankList = null; 
	StringPopup bankPicker = null;
	StringPopup typePicker = null;
	
	/**
	 * Follows the types array in showCardTypePicker: 0 is 借记卡 and 1 is 信用卡. It stays -1 only until
	 * onCreate sets it.
	 */
	int cardTypeIndex = -1;
	
	LoadingDialog loadingDialog = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Handler & OnClickListeners.
	
	final Handler handler = new CardRebindHandler(KFuPayCardRebindActivity.this);
	
	private final View.OnClickListener typeArrowClickListener = new CardRebindTypeArrowListener(KFuPayCardRebindActivity.this);
	private final View.OnClickListener nameArrowClickListener = new CardRebindBankArrowListener(KFuPayCardRebindActivity.this);
	
	private final View.OnClickListener commitClickListener = new CardRebindSubmitListener(KFuPayCardRebindActivity.this);
	private final View.OnClickListener backClickListener = new CardRebindCloseListener(KFuPayCardRebindActivity.this);
	
	///////////////////////////////////////////////////////////////////////////
	// Pickers.
	
	//Shows the card type picker below the type field, creating it on first use.
	static void showCardTypePicker(KFuPayCardRebindActivity activity) {
		if (activity.typePicker == null) {
			// The order here is the reverse of the bind screen's picker. It has to stay in line
			// with cardTypeIndex, which onCreate sets with 0 meaning 借记卡.
			String[] types = {"借记卡", "信用卡"};
			activity.typePicker = new StringPopup(activity);
			activity.typePicker.setItems(types);
			activity.typePicker.setItemClickListener(new CardRebindCardTypeListener(activity, types));
		}
		activity.typePicker.showAt(activity.typeEdit);
	}
	
	//Shows the bank picker below the bank name field.
	static void showBankPicker(KFuPayCardRebindActivity activity) {
		activity.bankList = BankListManager.getInstance(activity).getBanks();
		if (activity.bankList != null && activity.bankList.size() != 0) {
			// The names are copied only when the picker is first built. Later changes to the bank
			// list are not shown in it.
			if (activity.bankPicker == null) {
				String[] names = new String[activity.bankList.size()];
				for (int i = 0; i < activity.bankList.size(); i++) {
					names[i] = ((BankEntry) activity.bankList.get(i)).getBankName();
				}
				activity.bankPicker = new StringPopup(activity);
				activity.bankPicker.setItems(names);
				activity.bankPicker.setItemClickListener(new CardRebindBankListener(activity, names));
			}
			activity.bankPicker.showAt(activity.nameEdit);
		} else {
			// Unlike the bind screen, this does not ask BankListManager to reload, so a later tap
			// sees whatever the manager has by then.
			Toast.makeText(activity, "支持银行列表为空，请稍等...", Toast.LENGTH_SHORT).show();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(KFuPayCardRebindActivity.this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_card_rebind);

		backView = (TextView) findViewById(R.id.tv_card_rebind_back);
		commitView = (TextView) findViewById(R.id.tv_card_rebind_commit);

		cardNoEdit = (EditText) findViewById(R.id.et_card_rebind_no);
		typeEdit = (EditText) findViewById(R.id.et_card_rebind_type);
		nameEdit = (EditText) findViewById(R.id.et_card_rebind_name);
		expiredEdit = (EditText) findViewById(R.id.et_card_rebind_expired);
		cvvEdit = (EditText) findViewById(R.id.et_card_rebind_cvv);
		ownerEdit = (EditText) findViewById(R.id.et_card_rebind_owner);
		ownerIdEdit = (EditText) findViewById(R.id.et_card_rebind_owner_id);
		mobileEdit = (EditText) findViewById(R.id.et_card_rebind_mobile);
		
		typeArrowView = (TextView) findViewById(R.id.tv_card_rebind_type_arrow);
		nameArrowView = (TextView) findViewById(R.id.tv_card_rebind_name_arrow);
		
		//Initialize.
		backView.setOnClickListener(backClickListener);
		commitView.setOnClickListener(commitClickListener);
		
		// Added before the stored number is set below, so the watcher also runs on that initial
		// text.
		cardNoEdit.addTextChangedListener(new BankCardTextWatcher(cardNoEdit));
		
		typeArrowView.setOnClickListener(typeArrowClickListener);
		nameArrowView.setOnClickListener(nameArrowClickListener);

		bankList = BankListManager.getInstance(KFuPayCardRebindActivity.this).getBanks();
		
		UserPrefs prefs = UserPrefs.getInstance(KFuPayCardRebindActivity.this);
		
		String id = prefs.getCardNo();
		// An empty or missing stored number leaves the field blank. Otherwise the number is
		// grouped before display.
		if (id != null && id.length() != 0) {
			cardNoEdit.setText(StringUtils.groupByFour(id));
		}

		// The literal comes first so a null stored type is safe. It falls to the credit branch, as
		// does any value other than "0".
		if ("0".equalsIgnoreCase(prefs.getCardType())) {
			typeEdit.setText("借记卡");
			cardTypeIndex = 0;
		} else {
			typeEdit.setText("信用卡");
			cardTypeIndex = 1;
		}
		
		nameEdit.setText(prefs.getCardBank());
		expiredEdit.setText(prefs.getCardExpiry());
		cvvEdit.setText(prefs.getCardCvv());
		ownerEdit.setText(prefs.getCardHolder());
		ownerIdEdit.setText(prefs.getCardHolderId());
		mobileEdit.setText(prefs.getCardMobile());
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayCardRebindActivity.this);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) { //Back key.
    		// No result is set, so the caller gets the default RESULT_CANCELED.
    		KFuPayCardRebindActivity.this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a view hide the soft keyboard, but only when a focused view
		// exists to give the window token.
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
		if(imm != null && getCurrentFocus() != null)  
			imm.hideSoftInputFromWindow(KFuPayCardRebindActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		return super.onTouchEvent(event);
	}
}
