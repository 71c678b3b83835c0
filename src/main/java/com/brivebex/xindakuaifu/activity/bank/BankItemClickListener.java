/*
 * Turns a tap on the bank grid into either launching that bank's installed app or opening its
 * mobile website. The position picks a package name and a URL, and the installed package list is
 * searched for an exact name match. A match starts the app's launch intent; otherwise a view
 * intent opens the URL. The case order must follow the order of the adapter's logo and name
 * arrays, or taps will open the wrong bank.
 */
package com.brivebex.xindakuaifu.activity.bank;

import java.util.List;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class BankItemClickListener implements OnItemClickListener {
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String packageName = null;
		String targetUrl = null;
		// Positions are zero-based, so adding 1 lines case 1 up with the first cell; for example,
		// tapping the third cell (position 2) selects case 3.
		switch (1 + position) {
		// 工行
		case 1:
			packageName = "com.icbc";
			targetUrl = "http://m.icbc.com.cn/";
			break;
			
		// 农行 
		case 2:
			packageName = "com.android.bankabc";
			targetUrl = "http://wap.abchina.com";
			break;
			
		// 建行
		case 3:
			packageName = "com.chinamworld.main";
			targetUrl = "http://wap.ccb.com";
			break;
			
		// 招行
		case 4:
			packageName = "cmb.pb";
			targetUrl = "http://m.cmbchina.com/";
			break;
		// 中行
		case 5:
			packageName = "com.chinamworld.bocmbci";
			targetUrl = "http://wap.boc.cn/";
			break;
			
		// 交通行
		case 6:
			packageName = "com.bankcomm";
			targetUrl = "http://wap.95559.com.cn/";
			break;
			
		// 中信银行
		case 7:
			packageName = "com.ecitic.bank.mobile";
			targetUrl = "https://wap.bank.ecitic.com";
			break;
			
		// 广发银行
		case 8:
			packageName = "com.rytong.bankgdb";
			targetUrl = "https://wap.cgbchina.com.cn";
			break;
			
		// 兴业银行
		case 9:
			packageName = "com.cib.bankcib";
			targetUrl = "http://3g.cib.com.cn/";
			break;
			
		// 华夏银行
		case 10:
			packageName = "com.rytong.app.bankhx";
			targetUrl = "http://www.hxb.com.cn/mobile/";
			break;
			
		// 浦发银行
		case 11:
			packageName = "cn.com.spdb.mobilebank.per";
			targetUrl = "https://wap.spdb.com.cn";
			break;
			
		// 平安银行
		case 12:
			packageName = "com.pingan.pabank.activity";
			targetUrl = "http://m.pingan.com";
			break;
			
		// 民生银行
		case 13:
			packageName = "cn.com.cmbc.mbank";
			targetUrl = "https://m1.cmbc.com.cn/wap";
			break;
			
		// 邮政储蓄
		case 14:
			packageName = "com.rytong.bankps";
			targetUrl = "http://wap.psbc.com";
			break;
			
		// 光大
		case 15:
			packageName = "com.cebbank.bankebb";
			targetUrl = "http://wap.cebbank.com";
			break;
		}

		// 首先查看手机内的应用列表，看此应用是否已经安装
		boolean isInstalled = false;
		// Flags 0 ask for basic package info only, which is enough because only package names are
		// compared.
		List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			// The match is exact and case-sensitive, and the loop stops at the first hit.
			if (packageInfo.packageName.equals(packageName)) {
				isInstalled = true;
				break;
			}
		}
		
		// 已安装，直接启动
		if (isInstalled) {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			// setFlags replaces any flags already on the launch intent with CLEAR_TOP alone.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		// 未安装，跳转到网站
		else {
			Uri uri = Uri.parse(targetUrl);
			// An ACTION_VIEW intent on an http(s) URI lets the system choose a browser to open the
			// page.
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(webIntent);
		}
	}
	
	/**
	 * Supplies the package manager and the context used to start activities.
	 */
	final KFuPayBankActivity activity;
	
	BankItemClickListener(KFuPayBankActivity activity) {
		super();
		this.activity = activity;
	}
}
