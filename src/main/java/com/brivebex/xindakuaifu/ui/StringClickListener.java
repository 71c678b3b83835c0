/*
 * Handles a tap in StringPopup's list. It stores the tapped string from owner.items, writes it
 * into the anchor view when that view shows text, and closes the popup.
 */
package com.brivebex.xindakuaifu.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

final class StringClickListener implements AdapterView.OnItemClickListener {
	final StringPopup owner;

	StringClickListener(StringPopup owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView<?> parent,View view,int position,long id) {
		// position indexes the same array that setItems gave the adapter, so the two stay aligned.
		this.owner.selectedValue=this.owner.items[position];
		if (this.owner.anchorView!=null){
			if (this.owner.anchorView instanceof EditText){
				((EditText)this.owner.anchorView).setText(this.owner.selectedValue);
			}
			if (this.owner.anchorView instanceof TextView){
				((TextView)this.owner.anchorView).setText(this.owner.selectedValue);
			}
		}
		this.owner.dismiss();
	}
}
