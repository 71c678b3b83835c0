/*
 * Shared grid screen for several services. onCreate reads "business_id" from the starting intent
 * and subtracts 2 to get businessType. It uses that number both to look up the title string and to
 * pick one grid adapter, and then asks BusinessInfoManager for the business list. findBusinessInfo
 * is a static lookup that reloads that list from the manager and returns the entry whose numeric
 * id matches, so it does not depend on onCreate having stored the list.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.adapter.grid.AirTicketGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.BuyCarGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.BuyAdapter;
import com.brivebex.xindakuaifu.adapter.grid.CartoonChargeGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.GameCenterGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.HotelAdapter;
import com.brivebex.xindakuaifu.adapter.grid.MemberChargeGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.MoreAppGridAdapter;
import com.brivebex.xindakuaifu.adapter.grid.OrganChargeAdapter;
import com.brivebex.xindakuaifu.adapter.grid.RentCarAdapter;
import com.brivebex.xindakuaifu.adapter.grid.RentHouseAdapter;
import com.brivebex.xindakuaifu.adapter.grid.StipendAdapter;
import com.brivebex.xindakuaifu.adapter.grid.TourAdapter;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.BusinessInfoManager;
import com.brivebex.xindakuaifu.common.KFuPayBusinessInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 其他服务通用activity
 */
public class KFuPayCommonActivity extends Activity {

    /**
     * Replaced in onCreate by the intent value minus 2 before it is read there.
     */
    int businessType = 3;
    private TextView titleView = null;
    private TextView backView = null;
    private GridView itemGrid = null;
    /**
     * Filled at the end of onCreate, and findBusinessInfo takes the current list into it before
     * reading it.
     */
    ArrayList businessInfos = null;

    private final View.OnClickListener backClickListener = new CommonBackListener(this);

    // Find the business info whose id matches, or null
    static KFuPayBusinessInfo findBusinessInfo(KFuPayCommonActivity activity, int businessId) {
        activity.businessInfos = BusinessInfoManager.getInstance(activity).getBusinesses();
        Iterator iterator = activity.businessInfos.iterator();
        while (iterator.hasNext()) {
            KFuPayBusinessInfo info = (KFuPayBusinessInfo) iterator.next();
            if (Integer.parseInt(info.getBusinessId()) == businessId) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加到Activity栈中管理
        ActivityStack.addActivity(this);

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kfupay_common_main);

        /* Get views */
        titleView = (TextView) findViewById(R.id.tv_common_title);
        backView = (TextView) findViewById(R.id.tv_common_back);
        itemGrid = (GridView) findViewById(R.id.gv_common_items);

        /* Add listeners */
        backView.setOnClickListener(backClickListener);
        itemGrid.setOnItemClickListener(new ServiceItemClickListener(this));

        /* Initialize data */
        // Get business type
        businessType = getIntent().getIntExtra("business_id", 4);
        businessType -= 2;
        // Set layout title
        String strTitleKey = "kfupay_main_title_" + businessType;
        // getIdentifier resolves the name at run time, so a string resource named
        // kfupay_main_title_ followed by the type number must exist for every type that can
        // arrive.
        int titleId = getResources().getIdentifier(
                strTitleKey, "string", getApplicationInfo().packageName);
        titleView.setText(getResources().getString(titleId));
        // Create adapter
        BaseAdapter adapter = null;
        if (2 == businessType) {
            adapter = new MemberChargeGridAdapter(this);
        } else if (3 == businessType) {
            adapter = new AirTicketGridAdapter(this);
        } else if (4 == businessType) {
            adapter = new HotelAdapter(this);
        } else if (5 == businessType) {
            adapter = new TourAdapter(this);
        } else if (6 == businessType) {
            adapter = new RentCarAdapter(this);
        } else if (7 == businessType) {
            adapter = new RentHouseAdapter(this);
        } else if (8 == businessType) {
            adapter = new CartoonChargeGridAdapter(this);
        } else if (9 == businessType) {
            adapter = new OrganChargeAdapter(this);
        } else if (10 == businessType) {
            adapter = new BuyAdapter(this);
        } else if (11 == businessType) {
            adapter = new BuyCarGridAdapter(this);
        } else if (12 == businessType) {
            adapter = new StipendAdapter(this);
        } else if (13 == businessType) {
        	adapter = new GameCenterGridAdapter(this);
        } else if (14 == businessType) {
        	adapter = new MoreAppGridAdapter(this);
        }
        // For a businessType outside 2 to 14 no adapter is chosen, and the grid is left without
        // one.
        if (null != adapter) {
            itemGrid.setAdapter(adapter);
            // A transparent selector stops the grid from drawing its default highlight behind a
            // pressed item.
            itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }

        /* Try to fetch business list */
        BusinessInfoManager businessManager = BusinessInfoManager.getInstance(this);
        // Loaded last; starts the fetch. findBusinessInfo takes the current list again on each
        // lookup, so a fetch that ends later is seen too.
        businessInfos = businessManager.getBusinesses();
    }

    @Override
    protected void onDestroy() {
		//在Activity栈中移除
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back finishes the screen, and the event is still handed to the superclass.
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default: break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
