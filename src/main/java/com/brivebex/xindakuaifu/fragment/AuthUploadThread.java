/*
 * Builds and posts the real-name auth request on a background thread, so image encoding and the
 * network call stay off the calling thread. Each of the six photo paths is encoded by
 * encodeImageFile and added under its own key only when the result is non-empty, so missing photos
 * are simply omitted. The outcome goes to AuthResultHandler: 0 when "success" is "true", and 2
 * with a "reason" when the server refuses. A JSON failure while building or parsing sends 1, and
 * an empty 2 is sent when nothing comes back.
 */
package com.brivebex.xindakuaifu.fragment;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthUploadThread extends Thread {
  AuthUploadThread(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  final KFuPayAdditionRegisterAuthFragment fragment;

  @Override
  public final void run() {
    final UserPrefs prefs = UserPrefs.getInstance(fragment.getActivity());
    final String userId = prefs.getUserId();
    final String partnerId = this.fragment.getResources().getString(R.string.key2);
    // photoPaths must hold at least six entries; index 0 maps to firstImg and so on up to index 5,
    // which maps to sixthImg.
    final String image1 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[0]);
    final String image2 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[1]);
    final String image3 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[2]);
    final String image4 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[3]);
    final String image5 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[4]);
    final String image6 = KFuPayAdditionRegisterAuthFragment.encodeImageFile(fragment.photoPaths[5]);
    final JSONObject data = new JSONObject();

    try {
      data.put("userId", userId);
      data.put("partnerId", partnerId);

      if (image1 != null && image1.length() != 0) {
    	  data.put("firstImg", image1);
      }

      if (image2 != null && image2.length() != 0) {
    	  data.put("secondImg", image2);
      }

      if (image3 != null && image3.length() != 0) {
    	  data.put("thirdImg", image3);
      }

      if (image4 != null && image4.length() != 0) {
    	  data.put("fourthImg", image4);
      }

      if (image5 != null && image5.length() != 0) {
    	  data.put("fifthImg", image5);
      }

      if (image6 != null && image6.length() != 0) {
    	  data.put("sixthImg", image6);
      }
    } catch (final JSONException exception) {
    	// Returning here skips the network call entirely, while the handler still dismisses the
    	// dialog for code 1.
    	fragment.handler.sendEmptyMessage(1);
      return;
    }

    final Response response = ApiClient.send("/api/userAuth.json", data);

    // A null response and a null payload both count as no reply.
    if (response != null && response.getData() != null) {
      JSONObject body;
      final byte[] bodyBytes = response.getData().getPayload();

      try {
        body = new JSONObject(new String(bodyBytes));

        // Success only advances the flow; unlike the agent reply, no result fields are stored.
        if ("true".equalsIgnoreCase(body.getString("success"))) {
        	fragment.handler.sendEmptyMessage(0);
        } else {
          final Message responseMessage = fragment.handler.obtainMessage();
          responseMessage.what = 2;

          final Bundle responseData = new Bundle();
          responseData.putString("reason", body.getString("msg"));
          responseMessage.setData(responseData);

          fragment.handler.sendMessage(responseMessage);
        }
      } catch (final JSONException exception) {
    	  fragment.handler.sendEmptyMessage(1);
      }
    } else {
    	fragment.handler.sendEmptyMessage(2);
    }
  }
}
