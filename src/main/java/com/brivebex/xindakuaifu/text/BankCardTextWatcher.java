/*
 * Formats a card number as the user types by rewriting the watched EditText: a space follows every
 * fourth digit and input is capped at 23 characters. Decisions use only the text length, so they
 * assume typing and deleting at the end.
 */
package com.brivebex.xindakuaifu.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入格式化：每四位数字后插入一个空格
 */
public final class BankCardTextWatcher implements TextWatcher {

	/************************************************* Variables & Objects *****************************************************/

	private EditText editText = null;

	/************************************************* Initialize Methods *****************************************************/

	public BankCardTextWatcher(EditText editText) {
		super();

		this.editText = editText;
	}

	/************************************************* Methods *****************************************************/
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 * int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入一个字符时在分组处补空格并限制最大长度；删除时连带删掉分组处的空格
		if (1 == count) {
			// count 1 means one character was added; example: typing the fourth digit gives length
			// 4, so the text becomes 1234 plus a space with the cursor at 5.
			if (4 == s.length()) {
				// setText reports a change whose count is the whole new length, so it falls in
				// neither branch and does not re-enter.
				editText.setText(s + " ");
				editText.setSelection(5);
			}
			if (9 == s.length()) {
				editText.setText(s + " ");
				editText.setSelection(10);
			}
			if (14 == s.length()) {
				editText.setText(s + " ");
				editText.setSelection(15);
			}
			if (19 == s.length()) {
				editText.setText(s + " ");
				editText.setSelection(20);
			}
			// 23 characters is 19 digits plus four spaces.
			if (s.length() > 23) {
				editText.setText(s.subSequence(0, 23));
				editText.setSelection(23);
			}
		} else if (0 == count) {
			// Example: backspacing the space in a 5-character text leaves length 4, so the last
			// digit is dropped too and the cursor goes to 3.
			if (4 == s.length()) {
				editText.setText(s.subSequence(0, s.length() - 1));
				editText.setSelection(3);
			}
			if (9 == s.length()) {
				editText.setText(s.subSequence(0, s.length() - 1));
				editText.setSelection(8);
			}
			if (14 == s.length()) {
				editText.setText(s.subSequence(0, s.length() - 1));
				editText.setSelection(13);
			}
			if (19 == s.length()) {
				editText.setText(s.subSequence(0, s.length() - 1));
				editText.setSelection(18);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {

	}

}
