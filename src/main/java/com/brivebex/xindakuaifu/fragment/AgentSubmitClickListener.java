/*
 * Validates and submits the agent registration form. onClick first refuses to resubmit when the
 * activity's business status is "1", or "2" outside modify mode. It then checks the network and
 * validates five fields in a fixed order, stopping at the first failure with a toast. When every
 * check passes, it encrypts four fields under a key derived for this click, builds the JSON
 * request, and shows the fragment's loading dialog. Finally it hands the request to
 * AgentSubmitThread, which reports the outcome through the fragment's handler.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.account.KFuPayRegisterAdditionActivity;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;

final class AgentSubmitClickListener implements View.OnClickListener {
  AgentSubmitClickListener(KFuPayAdditionRegisterAgentFragment owner) {
    this.fragment = owner;
  }

  /**
   * The fragment whose edit fields are read here and whose progressDialog is created or reused
   * here.
   */
  final KFuPayAdditionRegisterAgentFragment fragment;

  @Override
  public final void onClick(final View button) {
    final KFuPayRegisterAdditionActivity addition = (KFuPayRegisterAdditionActivity) fragment.getActivity();
    final boolean modify = addition.isModify();
    final String status = addition.getBusinessStatus();
    boolean blocked = false;

    // Status "1" always blocks. Status "2" blocks only when isModify is false, so a pending
    // submission can still be edited in modify mode.
    if ("1".equalsIgnoreCase(status)) {
      Toast.makeText(addition, "您的资料已审核通过，不可重复提交资料！", Toast.LENGTH_LONG).show();
      blocked = true;
    } else if ("2".equalsIgnoreCase(status) && !modify) {
      Toast.makeText(fragment.getActivity(), "资料已提交，请耐心等待审核结果!", Toast.LENGTH_LONG).show();
      blocked = true;
    }

    if (!blocked) {
      if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
        DialogUtils.showMessage(fragment.getActivity(), "当前网络不可用，请设置！");
      } else {
        final String userId = UserPrefs.getInstance(fragment.getActivity()).getUserId();
        final String partnerId = fragment.getResources().getString(R.string.key2);
        final String agentName = fragment.agentNameEdit.getText().toString();
        final String bankName = fragment.bankNameEdit.getText().toString();
        // Spaces are stripped before validation, so a card typed as "6222 0212 3456 7890" is
        // checked as 16 digits, which lies within the 13 to 19 digit pattern.
        final String bankNo = fragment.bankNoEdit.getText().toString().replace(" ", "");
        final String owner = fragment.realNameEdit.getText().toString();
        // The agent key is also stripped of spaces and then checked against a pattern of exactly
        // 16 letters or digits.
        final String agentKey = fragment.agentKeyEdit.getText().toString().replace(" ", "");
        // A new random code is generated on every click, so each submission derives a different
        // key below.
        final String random = StringUtils.generateRandomCode();

        final JSONObject data;
        // The checks run in this order and only the first failing one shows its toast; no request
        // is built or sent in that case.
        if (agentName == null || agentName.length() == 0) {
          Toast.makeText(fragment.getActivity(), "商户名称不能为空，请输入正确的商户名！", Toast.LENGTH_SHORT).show();
          blocked = true;
        } else if (bankName == null || bankName.length() == 0) {
          Toast.makeText(fragment.getActivity(), "结算银行名称不能为空，请选择正确的结算银行！", Toast.LENGTH_SHORT).show();
          blocked = true;
        } else if (!StringUtils.matchesPattern(bankNo, "[0-9]{13,19}")) {
          Toast.makeText(fragment.getActivity(), "请输入正确的银行卡号！", Toast.LENGTH_SHORT).show();
          blocked = true;
        } else if (owner == null || owner.length() == 0) {
          Toast.makeText(fragment.getActivity(), "持卡人姓名不能为空，请输入正确的持卡人姓名！", Toast.LENGTH_SHORT).show();
          blocked = true;
        } else if (!StringUtils.matchesPattern(agentKey, "[A-Za-z0-9]{16}")) {
          Toast.makeText(fragment.getActivity(), "请输入正确的代理商密钥！", Toast.LENGTH_SHORT).show();
          blocked = true;
        } else {
          data = new JSONObject();

          try {
            // Session key derived from the stored key parts and the random code
            final String key = KeyedCipher.encrypt(KeyHolder.getFirstKey() + KeyHolder.getSecondKey(), random);
            // Business name, card number, holder name and agent key are encrypted with the derived
            // key and hex-encoded, while userId, partnerId, bankName and random are put in as
            // plain strings.
            final byte[] encAgentName = BlockCipher.encryptString(agentName, key);
            final byte[] encBankNo = BlockCipher.encryptString(bankNo, key);
            final byte[] encOwner = BlockCipher.encryptString(owner, key);
            final byte[] encAgentKey = BlockCipher.encryptString(agentKey, key);

            data.put("userId", userId);
            data.put("partnerId", partnerId);
            data.put("businessName", HexCodec.encode(encAgentName));
            data.put("bankName", bankName);
            data.put("cardNo", HexCodec.encode(encBankNo));
            data.put("cardOwner", HexCodec.encode(encOwner));
            data.put("agentKey", HexCodec.encode(encAgentKey));
            // The same random value that fed the key derivation is sent along with the request.
            data.put("random", random);
          } catch (final Exception exception) {
            // Any failure in key derivation, encryption or put returns here, before the dialog is
            // shown, so no thread is started.
            Toast.makeText(fragment.getActivity(), "提交商户信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
          }

          // The dialog is built only while the fragment holds none, and its message is set only at
          // creation; otherwise the existing dialog is reused.
          if (fragment.progressDialog == null) {
        	  fragment.progressDialog = new LoadingDialog(fragment.getActivity());
        	  fragment.progressDialog.setMessage("商户注册资料提交中......");
          }

          // The dialog is shown before the worker starts, so it is already visible when the result
          // message arrives.
          fragment.progressDialog.show();
          (new AgentSubmitThread(fragment, data)).start();
        }
      }
    }
  }
}
