/*
 * Three-page product walkthrough. onCreate inflates the three page layouts into pageViews and
 * attaches DemoStartClickListener to the start button on the last page. It then inflates the outer
 * layout holding the ViewPager and sets that as the content before giving the pager its adapter
 * and page change listener. The activity is added to ActivityStack on creation and removed on
 * destroy.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

import java.util.ArrayList;

/**
 * 产品演示界面
 */
public class KFuPayDemoActivity extends Activity {

    private ViewPager guidePager = null;

    /**
     * Package-visible, and filled once in onCreate in page order before the pager gets its
     * adapter.
     */
    ArrayList pageViews = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加到Activity栈中管理
        ActivityStack.addActivity(this);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        View page1 = inflater.inflate(R.layout.kfupay_help_item01, null);
        View page2 = inflater.inflate(R.layout.kfupay_help_item02, null);
        View page3 = inflater.inflate(R.layout.kfupay_help_item03, null);

        pageViews = new ArrayList();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        TextView enter = (TextView) page3.findViewById(R.id.tv_start_activity);
        enter.setOnClickListener(new DemoStartClickListener(this));

        ViewGroup guidePages = (ViewGroup) inflater.inflate(R.layout.kfupay_help, null);
        guidePager = (ViewPager) guidePages.findViewById(R.id.guidePages);

        // The pager is taken from the inflated tree before setContentView; this works because
        // findViewById on that ViewGroup searches its own children.
        setContentView(guidePages);

        guidePager.setAdapter(new DemoPagerAdapter(this));
        guidePager.setOnPageChangeListener(new DemoPageChangeListener(this));
    }
    
    @Override
    protected void onDestroy() {
    	//在Activity栈中移除
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }


}
