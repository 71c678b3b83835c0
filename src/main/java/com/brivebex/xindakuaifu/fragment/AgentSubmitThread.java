/*
 * Posts the agent registration request on a background thread and reports the outcome to the
 * fragment's handler as message codes. Code 0 is sent after a successful reply has been copied
 * into UserPrefs. Code 2 carries a "reason" string when "success" is anything but "true", and an
 * empty 2 is sent when no response or payload comes back. Code 1 is sent when the reply cannot be
 * parsed or lacks a required key. On success the rate fields are always rewritten, while the other
 * profile fields change only when present.
 */
package com.brivebex.xindakuaifu.fragment;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class AgentSubmitThread extends Thread {
  /**
   * Set once by the constructor; with a null request, run sends nothing and posts no message.
   */
  private JSONObject request = null;

  final KFuPayAdditionRegisterAgentFragment fragment;

  public AgentSubmitThread(final KFuPayAdditionRegisterAgentFragment fragment, JSONObject request) {
    this.fragment = fragment;
    this.request = request;
  }

  @Override
  public final void run() {
    if (request != null) {
      final Response response = ApiClient.send("/api/businessRegister.json", request);

      if (response != null && response.getData() != null) {
        final JSONObject body;
        final byte[] bodyBytes = response.getData().getPayload();

        try {
          // The payload bytes are decoded with the platform default charset before parsing.
          body = new JSONObject(new String(bodyBytes));

          // A missing "success", "result" or "msg" key throws JSONException and is reported as
          // code 1, the same as malformed JSON.
          if ("true".equalsIgnoreCase(body.getString("success"))) {
              final UserPrefs prefs = UserPrefs.getInstance(fragment.getActivity());
              final JSONObject result = body.getJSONObject("result");

              // isNull is true for both an absent key and a JSON null, so such fields keep their
              // previously stored value.
              if (!result.isNull("isBusiness")) {
                prefs.setBusinessState(result.getString("isBusiness"));
              }

              if (!result.isNull("businessName")) {
                prefs.setBusinessName(result.getString("businessName"));
              }

              if (!result.isNull("certNo")) {
                prefs.setCertNo(result.getString("certNo"));
              }

              if (!result.isNull("agentId")) {
                prefs.setAgentId(result.getString("agentId"));
              }

              // moveRate and the numbered rates exclude each other. A present moveRate wins and
              // clears rates 1 to 3; otherwise moveRate is cleared and each numbered rate is
              // stored on its own. An empty string is stored as null, so {"moveRate":""} leaves
              // all four rates null.
              if (!result.isNull("moveRate")) {
                String moveRate = result.getString("moveRate");
                if (moveRate.length() != 0) {
                    prefs.setMoveRate(moveRate);
                } else {
                    prefs.setMoveRate(null);
                }
                // 同时将其他都清空
                prefs.setMoveRate1(null);
                prefs.setMoveRate2(null);
                prefs.setMoveRate3(null);
              } else {
                  prefs.setMoveRate(null);
                  // For example, {"moveRate1":"0.5"} with no other rate keys stores moveRate1 and
                  // sets moveRate, moveRate2 and moveRate3 to null.
                  if (!result.isNull("moveRate1")) {
                      String moveRate1 = result.getString("moveRate1");
                      if (moveRate1.length() != 0) {
                          prefs.setMoveRate1(moveRate1);
                      } else {
                          prefs.setMoveRate1(null);
                      }
                  } else {
                      prefs.setMoveRate1(null);
                  }
                  if (!result.isNull("moveRate2")) {
                	  String moveRate2 = result.getString("moveRate2");
                      if (moveRate2.length() != 0) {
                          prefs.setMoveRate2(moveRate2);
                      } else {
                          prefs.setMoveRate2(null);
                      }
                  } else {
                      prefs.setMoveRate2(null);
                  }
                  if (!result.isNull("moveRate3")) {
                	  String moveRate3 = result.getString("moveRate3");
                      if (moveRate3.length() != 0) {
                          prefs.setMoveRate3(moveRate3);
                      } else {
                          prefs.setMoveRate3(null);
                      }
                  } else {
                      prefs.setMoveRate3(null);
                  }
              }

              if (!result.isNull("lastLoginDateStr")) {
                prefs.setLastLoginDate(result.getString("lastLoginDateStr"));
              }

              // Sent only after every preference write, so the stored values are in place before
              // the handler runs.
              fragment.handler.sendEmptyMessage(0);
          } else {
            final Message responseMessage = fragment.handler.obtainMessage();
            responseMessage.what = 2;

            final Bundle responseData = new Bundle();
            responseData.putString("reason", body.getString("msg"));
            responseMessage.setData(responseData);

            fragment.handler.sendMessage(responseMessage);
          }
        } catch (JSONException exception) {
          fragment.handler.sendEmptyMessage(1);
        }
      } else {
        fragment.handler.sendEmptyMessage(2);
      }
    }
  }
}
