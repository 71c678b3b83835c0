/*
 * Agent data entry screen of the additional registration: it inflates its layout, then wires the
 * input fields, the bank picker and the submit button. Fields are package-private so that the
 * listeners and the result handler in this package can read and set them. The bank name can be
 * filled only by choosing from the popup. RegisterAgentHandler, created with the fragment, handles
 * result messages and closes the loading dialog.
 */
package com.brivebex.xindakuaifu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.ui.ItemPopup;
import com.brivebex.xindakuaifu.text.BankCardTextWatcher;

/**
 * 二次注册经纪人资料录入页面。
 *
 */
public class KFuPayAdditionRegisterAgentFragment extends Fragment {

    /**
     * Looked up in onActivityCreated, so this is null until then.
     */
    EditText agentNameEdit = null;


    /**
     * Anchors the bank popup and receives the chosen name from BankItemClickListener; keyboard
     * input is turned off in onActivityCreated.
     */
    EditText bankNameEdit = null;

    EditText bankNoEdit = null;

    /** 持卡人姓名文本框。 */
    EditText realNameEdit = null;

    EditText agentKeyEdit = null;

    /** 选择银行弹出框。 */
    ItemPopup bankPickerDialog = null;
    /**
     * 数据加载对话框。
     */
    LoadingDialog progressDialog = null;
    /**
     * 调度器。
     */
    final Handler handler = new RegisterAgentHandler(this);

    private TextView bankArrowView = null;

    private TextView registerView = null;

    /**
     * 选择银行箭头监听器。
     */
    private final View.OnClickListener bankArrowListener = new BankArrowClickListener(this);

    /**
     * 商户注册监听器。
     */
    private final View.OnClickListener registerListener = new AgentSubmitClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();
        // Views are found through the activity, which relies on the layout from onCreateView
        // already being attached when this runs.
        this.agentNameEdit = (EditText) activity.findViewById(R.id.et_agent_name);
        this.bankNameEdit = (EditText) activity.findViewById(R.id.et_bank_name);
        this.bankNoEdit = (EditText) activity.findViewById(R.id.et_bank_no);
        this.realNameEdit = (EditText) activity.findViewById(R.id.et_real_name);
        this.agentKeyEdit = (EditText) activity.findViewById(R.id.et_agent_key);
        this.bankArrowView = (TextView) activity.findViewById(R.id.tv_bank_arrow);
        this.registerView = (TextView) activity.findViewById(R.id.register_agent_register);
        // 经纪人密钥添加输入监听器
        this.agentKeyEdit.addTextChangedListener(new BankCardTextWatcher(
                this.agentKeyEdit));
        // 银行卡号添加输入监听器
        this.bankNoEdit
                .addTextChangedListener(new BankCardTextWatcher(this.bankNoEdit));
        // 银行箭头添加监听器
        this.bankArrowView.setOnClickListener(this.bankArrowListener);
        this.registerView.setOnClickListener(this.registerListener);
        // A null key listener stops keyboard input, so this field changes only through the bank
        // popup.
        this.bankNameEdit.setKeyListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.kfupay_register_addition_agent_fragment, container,
                false);
    }

}
