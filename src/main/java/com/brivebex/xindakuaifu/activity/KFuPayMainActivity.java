/*
 * Home screen with a bottom tab bar and a grid of service icons. onCreate gives each icon its own
 * listener and all four tabs one shared TabClickListener, and sets home as the current tab. It
 * also starts MessageFetchThread, registers a receiver for the GET_ALERT broadcast and requests
 * the business, system and bound card managers. Back opens an exit confirmation whose button
 * listener is this activity. Confirming ends every activity in ActivityStack, clears the login
 * users, stops the update service and ends the process, and onResume puts the tab bar back on
 * home.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.BusinessInfoManager;
import com.brivebex.xindakuaifu.common.SystemInfoManager;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.StyledDialog;
import com.brivebex.xindakuaifu.services.KFuPayApkUpdateService;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import java.util.ArrayList;

/**
 * The exit dialog reports its button presses to onClick here, because the activity itself is
 * passed as the dialog's listener.
 */
public class KFuPayMainActivity extends Activity implements DialogInterface.OnClickListener {

    private RelativeLayout msgLayout = null;
    TextView msgView = null;
    LinearLayout homeTab = null;
    LinearLayout orderTab = null;
    LinearLayout accountTab = null;
    LinearLayout moreTab = null;
    private StyledDialog exitDialog = null;
    /**
     * The tab drawn as selected; onResume compares it by reference with the four tab fields.
     */
    LinearLayout currentTab = null;
    private ImageView mobileRechargeIcon = null;
    private ImageView unionPayIcon = null;
    private ImageView orderPayIcon = null;
    private ImageView carRentalIcon = null;
    private ImageView hotelIcon = null;
    private ImageView flightIcon = null;
    private ImageView trainTicketIcon = null;
    private ImageView movieIcon = null;
    private ImageView bankIcon = null;

    /**
     * Shared, package-visible list; it is final, so the reference never changes although its
     * contents may.
     */
    final ArrayList messages = new ArrayList();
    /**
     * Built on the thread that constructs the activity, so messages sent to it from other threads
     * are handled on the UI thread.
     */
    final Handler handler = new MessageBadgeHandler(this);

    private final BroadcastReceiver alertReceiver = new NoticeReceiver(this);
    private final View.OnClickListener messageClickListener = new MessageBadgeClickListener(this);
    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    // Whether a package with the given name is installed
    static boolean isPackageInstalled(KFuPayMainActivity activity, String packageName) {
        // Asks the package manager for every installed package with flag 0, meaning no extra
        // details, and compares names exactly; the first match returns true.
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Shows a hint and returns false while merchant data is missing ("0") or under review ("2")
    static boolean checkAuditState(KFuPayMainActivity activity) {
        boolean passed = false;
        // Only "0" and "2" block. Any other value, including null because equalsIgnoreCase(null)
        // is false, leaves passed true, so "1" returns true with no toast.
        String state = UserPrefs.getInstance(activity.getApplicationContext()).getBusinessState();
        if ("0".equalsIgnoreCase(state)) {
            Toast.makeText(activity.getApplicationContext(),
                    "\u60a8\u672a\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u548c\u5546\u6237\u7ed1\u5b9a\u8d44\u6599\uff0c\u8bf7\u53bb\"\u8d26\u6237\"\u4e2d\u63d0\u4ea4\u5546\u6237\u8d44\u6599!",
                    Toast.LENGTH_LONG).show();
        } else if ("2".equalsIgnoreCase(state)) {
            Toast.makeText(activity.getApplicationContext(),
                    "\u60a8\u63d0\u4ea4\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff0c\u5ba1\u6838\u7ed3\u679c\u4f1a\u4ee5\u77ed\u4fe1\u5f62\u5f0f\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\u4e0a\uff01",
                    Toast.LENGTH_LONG).show();
        } else {
            passed = true;
        }
        return passed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, such as the negative one, leaves the app running.
        if (dialog == exitDialog && which == DialogInterface.BUTTON_POSITIVE) {
            finish();
            //关闭Activity栈中的所有Activity
            ActivityStack.finishAll();
            // 清除session
            UserPrefs.getInstance(getApplicationContext()).clearLoginUsers();
            // Stopped before System.exit below, which ends the process at once, so nothing placed
            // after it would run.
            stopService(new Intent(this, KFuPayApkUpdateService.class));
            //退出进程
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        //添加到Activity栈中管理
        ActivityStack.addActivity(this);
        
        // The main frame layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature request above must come before this call, because Android refuses
        // features once content is set.
        setContentView(R.layout.kfupay_main);

        // Get views
        msgLayout = (RelativeLayout) findViewById(R.id.rl_main_msg);
        msgView = (TextView) findViewById(R.id.tv_main_msg);
        homeTab = (LinearLayout) findViewById(R.id.ll_main_home);
        orderTab = (LinearLayout) findViewById(R.id.ll_main_order);
        accountTab = (LinearLayout) findViewById(R.id.ll_main_account);
        moreTab = (LinearLayout) findViewById(R.id.ll_main_more);
        mobileRechargeIcon = (ImageView) findViewById(R.id.im_main_1);
        unionPayIcon = (ImageView) findViewById(R.id.im_main_2);
        orderPayIcon = (ImageView) findViewById(R.id.im_main_3);
        carRentalIcon = (ImageView) findViewById(R.id.im_main_4);
        hotelIcon = (ImageView) findViewById(R.id.im_main_5);
        flightIcon = (ImageView) findViewById(R.id.im_main_6);
        trainTicketIcon = (ImageView) findViewById(R.id.im_main_7);
        movieIcon = (ImageView) findViewById(R.id.im_main_8);
        bankIcon = (ImageView) findViewById(R.id.im_main_9);

        // The message bar and the four tabs share listeners held in fields, while each service
        // icon gets a new listener of its own.
        msgLayout.setOnClickListener(messageClickListener);
        homeTab.setOnClickListener(tabClickListener);
        orderTab.setOnClickListener(tabClickListener);
        accountTab.setOnClickListener(tabClickListener);
        moreTab.setOnClickListener(tabClickListener);
        mobileRechargeIcon.setOnClickListener(new MobileRechargeClickListener(this));
        unionPayIcon.setOnClickListener(new UnionPayClickListener(this));
        orderPayIcon.setOnClickListener(new ProductOrderClickListener(this));
        carRentalIcon.setOnClickListener(new CarRentalLinkClickListener(this));
        hotelIcon.setOnClickListener(new HotelLinkClickListener(this));
        flightIcon.setOnClickListener(new FlightLinkClickListener(this));
        trainTicketIcon.setOnClickListener(new TrainTicketLinkClickListener(this));
        movieIcon.setOnClickListener(new MovieLinkClickListener(this));
        bankIcon.setOnClickListener(new BankClickListener(this));

        // Initialize the data
        currentTab = homeTab;

        // Get new message
        new MessageFetchThread(this).start();

        // Broadcast
        registerReceiver(alertReceiver, new IntentFilter("com.brivebex.kfupay.GET_ALERT"));

        // Prepared all business information could be useful
        BusinessInfoManager.getInstance(this);
        // Like the call above, these drop the returned instance and are made only for the work
        // getInstance does when each manager is requested.
        SystemInfoManager.getInstance(this);
        BindCardManager.getInstance(this);
    }
    
    @Override
    protected void onDestroy() {
        //在Activity栈中移除
        ActivityStack.removeActivity(this);
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay together.
        unregisterReceiver(alertReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Each back press shows a new dialog and replaces exitDialog, so only the latest one
            // can exit. The key is consumed, so only the dialog can end the screen.
            exitDialog = DialogUtils.showConfirm(KFuPayMainActivity.this,
                    "    " + getResources().getString(R.string.exit_app_hint), KFuPayMainActivity.this);
            return true;
        default: break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens when home is already selected. Otherwise the current tab is drawn as
        // unselected and home is drawn as selected.
        if (currentTab != homeTab) {
            currentTab.setBackgroundDrawable(null);
            // Each tab layout must hold its icon as child 0 and its label as child 1, or these
            // casts fail.
            ImageView currentIcon = (ImageView) currentTab.getChildAt(0);
            TextView currentLabel = (TextView) currentTab.getChildAt(1);
            currentLabel.setTextColor(getResources()
                    .getColor(R.color.bottom_color_non_selected));
            // Only the order, account and more tabs have their icons reset here; home cannot reach
            // this point, because the branch requires currentTab != homeTab.
            if (currentTab == orderTab) {
                currentIcon.setImageResource(R.drawable.order_non_selected);
            }
            if (currentTab == accountTab) {
                currentIcon.setImageResource(R.drawable.account_non_selected);
            }
            if (currentTab == moreTab) {
                currentIcon.setImageResource(R.drawable.more_non_selected);
            }

            // For example, returning to this screen while currentTab is orderTab resets the order
            // icon to order_non_selected, then makes home current with home_selected and the
            // selected color.
            currentTab = homeTab;
            currentTab.setBackgroundResource(R.drawable.bg_home_selected);
            ImageView selectedIcon = (ImageView) currentTab.getChildAt(0);
            TextView selectedLabel = (TextView) currentTab.getChildAt(1);
            selectedIcon.setImageResource(R.drawable.home_selected);
            selectedLabel.setTextColor(getResources()
                    .getColor(R.color.bottom_color_selected));
        }
    }

}
