/*
 * Handles taps in a common activity's service grid. Taps in grids backed by the game-center or
 * more-app adapters are ignored. For other grids, the tapped position picks the action: call the
 * hotline, open order payment, show the service content, show the about text, or call the
 * telephone number. Every action except order payment needs the business info for the activity's
 * business type, and shows a not-yet-open toast when none is found.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentActivity;
import com.brivebex.xindakuaifu.common.KFuPayBusinessInfo;
import com.brivebex.xindakuaifu.adapter.grid.GameCenterGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.MoreAppGridAdapter;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final KFuPayCommonActivity activity;

	ServiceItemClickListener(KFuPayCommonActivity commonActivity) {
		this.activity = commonActivity;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// Taps in these two grids do nothing here and return before any business lookup.
		if ((adapter instanceof GameCenterGridAdapter)
				|| (adapter instanceof MoreAppGridAdapter)) {
			return;
		}

		// Looked up once per tap; a null result means the business type has no info.
		KFuPayBusinessInfo info = KFuPayCommonActivity
				.findBusinessInfo(this.activity, this.activity.businessType);
		// Positions above 4 match no case and do nothing.
		switch (position) {
		case 0: {
			if (info != null) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + info.getHotline()));
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"该项业务暂未开通，请耐心等待！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Position 1 ignores the business info and always opens order payment with product id
		// "10016".
		case 1: {
			Intent intent = new Intent();
			intent.setClass(this.activity,
					KFuPayOrderPaymentActivity.class);
			intent.putExtra("productId", "10016");
			this.activity.startActivity(intent);
			break;
		}
		case 2: {
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(this.activity,
						KFuPayBusinessInfoShowActivity.class);
				intent.putExtra("title", "服务内容");
				intent.putExtra("content", info.getContent());
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"该项业务暂未开通，请耐心等待！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 3: {
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(this.activity,
						KFuPayBusinessInfoShowActivity.class);
				intent.putExtra("title", "关于我们");
				intent.putExtra("content", info.getAbout());
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"该项业务暂未开通，请耐心等待！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 4: {
			if (info != null) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + info.getTelephone()));
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"该项业务暂未开通，请耐心等待！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}

	}
}
