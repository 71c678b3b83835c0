package com.brivebex.xindakuaifu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.digest.Base64Util;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;

public final class UserPrefs {
    
    private Context context = null;
    private String prefsName = null;
    private SharedPreferences prefs = null;
    private byte[] secretKey = null;
    
    private static UserPrefs instance = null;
    
    public static synchronized UserPrefs getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new UserPrefs(context);
            }
            catch(Exception e) {}
        }
        return instance;
    }
    
    private UserPrefs(Context context) {
        this.context = context;
        prefsName = context.getResources().getString(R.string.shared);
        prefs = context.getSharedPreferences(prefsName, 0);
        // key used to encrypt the stored values
        secretKey = Base64Util.decode(KeyHolder.getFirstKey() + KeyHolder.getSecondKey());
    }
    
    public final int getOrderSequence() {
        String key = context.getResources().getString(R.string.order_sequence);
        return prefs.getInt(key, 1);
    }
    
    public final void setOrderSequence(int count) {
        String key = context.getResources().getString(R.string.order_sequence);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, count);
        edit.commit();
    }
    
    public final void setLocalUser1(String localuser1) {
        String key = context.getResources().getString(R.string.local_user_1);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser1 == null || localuser1.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser1 = Base64Util.encode(BlockCipher.encrypt(localuser1.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser1);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser1() {
        String key = context.getResources().getString(R.string.local_user_1);
        String localuser1 = prefs.getString(key, null);
        if (localuser1 == null || localuser1.length() == 0) {
            return null;
        }
        else {
            try {
                localuser1 = new String(BlockCipher.decrypt(Base64Util.decode(localuser1), secretKey), "UTF-8");
                return localuser1;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLocalUser2(String localuser2) {
        String key = context.getResources().getString(R.string.local_user_2);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser2 == null || localuser2.length() == 0) {
            edit.remove(key);
        }
        else {
                edit.putString(key, localuser2);
        }
        edit.commit();
    }
    
    public final String getLocalUser2() {
        String key = context.getResources().getString(R.string.local_user_2);
        return prefs.getString(key, null);
    }
    
    public final void setLocalUser3(String localuser3) {
        String key = context.getResources().getString(R.string.local_user_3);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser3 == null || localuser3.length() == 0) {
            edit.remove(key);
        }
        else {
            edit.putString(key, localuser3);
        }
        edit.commit();
    }
    
    public final String getLocalUser3() {
        String key = context.getResources().getString(R.string.local_user_3);
        return prefs.getString(key, null);
    }
    
    public final void setLocalUser4(String localuser4) {
        String key = context.getResources().getString(R.string.local_user_4);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser4 == null || localuser4.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser4 = Base64Util.encode(BlockCipher.encrypt(localuser4.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser4);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser4() {
        String key = context.getResources().getString(R.string.local_user_4);
        String localuser4 = prefs.getString(key, null);
        if (localuser4 == null || localuser4.length() == 0) {
            return null;
        }
        else {
            try {
                localuser4 = new String(BlockCipher.decrypt(Base64Util.decode(localuser4), secretKey), "UTF-8");
                return localuser4;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLocalUser5(String localuser5) {
        String key = context.getResources().getString(R.string.local_user_5);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser5 == null || localuser5.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser5 = Base64Util.encode(BlockCipher.encrypt(localuser5.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser5);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser5() {
        String key = context.getResources().getString(R.string.local_user_5);
        String localuser5 = prefs.getString(key, null);
        if (localuser5 == null || localuser5.length() == 0) {
            return null;
        }
        else {
            try {
                localuser5 = new String(BlockCipher.decrypt(Base64Util.decode(localuser5), secretKey), "UTF-8");
                return localuser5;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLocalUser6(String localuser6) {
        String key = context.getResources().getString(R.string.local_user_6);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser6 == null || localuser6.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser6 = Base64Util.encode(BlockCipher.encrypt(localuser6.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser6);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser6() {
        String key = context.getResources().getString(R.string.local_user_6);
        String localuser6 = prefs.getString(key, null);
        if (localuser6 == null || localuser6.length() == 0) {
            return null;
        }
        else {
            try {
                localuser6 = new String(BlockCipher.decrypt(Base64Util.decode(localuser6), secretKey), "UTF-8");
                return localuser6;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLocalUser7(String localuser7) {
        String key = context.getResources().getString(R.string.local_user_7);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser7 == null || localuser7.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser7 = Base64Util.encode(BlockCipher.encrypt(localuser7.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser7);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser7() {
        String key = context.getResources().getString(R.string.local_user_7);
        String localuser7 = prefs.getString(key, null);
        if (localuser7 == null || localuser7.length() == 0) {
            return null;
        }
        else {
            try {
                localuser7 = new String(BlockCipher.decrypt(Base64Util.decode(localuser7), secretKey), "UTF-8");
                return localuser7;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLocalUser8(String localuser8) {
        String key = context.getResources().getString(R.string.local_user_8);
        SharedPreferences.Editor edit = prefs.edit();
        if (localuser8 == null || localuser8.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                localuser8 = Base64Util.encode(BlockCipher.encrypt(localuser8.getBytes("UTF-8"), secretKey));
                edit.putString(key, localuser8);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLocalUser8() {
        String key = context.getResources().getString(R.string.local_user_8);
        String localuser8 = prefs.getString(key, null);
        if (localuser8 == null || localuser8.length() == 0) {
            return null;
        }
        else {
            try {
                localuser8 = new String(BlockCipher.decrypt(Base64Util.decode(localuser8), secretKey), "UTF-8");
                return localuser8;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setRememberUsernameState(boolean state) {
        String key = context.getResources().getString(R.string.remember_username_state);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, state);
        edit.commit();
    }
    
    public final boolean getRememberUsernameState() {
        String key = context.getResources().getString(R.string.remember_username_state);
        return prefs.getBoolean(key, false);
    }
    
    public final void setRememberUsername(String username) {
        String key = context.getResources().getString(R.string.remember_username);
        SharedPreferences.Editor edit = prefs.edit();
        if (username == null) {
            edit.remove(key);
        }
        else {
            try {
                byte[] ciphertext = BlockCipher.encrypt(username.getBytes("UTF-8"), secretKey);
                username = Base64Util.encode(ciphertext);
                edit.putString(key, username);
            }
            catch (Exception e) {}
        }
        edit.commit();
    }
    
    public final String getRememberUsername() {
        String key = context.getResources().getString(R.string.remember_username);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void markHelpHint() {
        String key = context.getResources().getString(R.string.help_hint);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, true);
        edit.commit();
    }
    
    public final boolean getHelpHint() {
        String key = context.getResources().getString(R.string.help_hint);
        return prefs.getBoolean(key, false);
    }
    
    public final void setLoginUser1(String str) {
        String key = context.getResources().getString(R.string.login_user_1);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else edit.putString(key, str);
        edit.commit();
    }
    
    public final void setLoginUser2(String str) {
        String key = context.getResources().getString(R.string.login_user_2);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final void setLoginUser3(String str) {
        String key = context.getResources().getString(R.string.login_user_3);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser2() {
        String key = context.getResources().getString(R.string.login_user_2);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser4(String str) {
        String key = context.getResources().getString(R.string.login_user_4);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser5() {
        String key = context.getResources().getString(R.string.login_user_5);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser5(String str) {
        String key = context.getResources().getString(R.string.login_user_5);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final void setLoginUser6(String str) {
        String key = context.getResources().getString(R.string.login_user_6);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser6() {
        String key = context.getResources().getString(R.string.login_user_6);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser9(String str) {
        String key = context.getResources().getString(R.string.login_user_9);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser9() {
        String key = context.getResources().getString(R.string.login_user_9);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser10(String str) {
        String key = context.getResources().getString(R.string.login_user_10);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser10() {
        String key = context.getResources().getString(R.string.login_user_10);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser11(String str) {
        String key = context.getResources().getString(R.string.login_user_11);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = Base64Util.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    public final String getLoginUser11() {
        String key = context.getResources().getString(R.string.login_user_11);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final String getLoginUser7Plain() {
        String key = context.getResources().getString(R.string.login_user_7);
        return prefs.getString(key, null);
    }
    
    public final void setLoginUser7Plain(String pin) {
        String key = context.getResources().getString(R.string.login_user_7);
        SharedPreferences.Editor edit = prefs.edit();
        if (pin == null || pin.length() == 0) {
            edit.remove(key);
        }
        else edit.putString(key, pin);
        edit.commit();
    }
    
    public final String getLoginUser8() {
        String key = context.getResources().getString(R.string.login_user_8);
        String memberId = prefs.getString(key, null);
        if (memberId == null || memberId.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = Base64Util.decode(memberId);
                byte[] plaintext = BlockCipher.decrypt(ciphertext, secretKey);
                if (plaintext == null || plaintext.length == 0) memberId = "0";
                else memberId = new String(plaintext, "UTF-8");
                return memberId;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    public final void setLoginUser8Encrypted(String memberId) {
        String key = context.getResources().getString(R.string.login_user_8);
        SharedPreferences.Editor edit = prefs.edit();
        if (memberId == null || memberId.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                byte[] ciphertext = BlockCipher.encrypt(memberId.getBytes("UTF-8"), secretKey);
                memberId = Base64Util.encode(ciphertext);
                edit.putString(key, memberId);
            }
            catch (Exception e) {}
        }
        edit.commit();
    }
    
    public final void clearLoginUsers() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(context.getResources().getString(R.string.login_user_1));
        edit.remove(context.getResources().getString(R.string.login_user_2));
        edit.remove(context.getResources().getString(R.string.login_user_3));
        edit.remove(context.getResources().getString(R.string.login_user_4));
        edit.remove(context.getResources().getString(R.string.login_user_5));
        edit.remove(context.getResources().getString(R.string.login_user_6));
        edit.remove(context.getResources().getString(R.string.login_user_7));
        edit.remove(context.getResources().getString(R.string.login_user_8));
        edit.remove(context.getResources().getString(R.string.login_user_9));
        edit.remove(context.getResources().getString(R.string.login_user_10));
        edit.remove(context.getResources().getString(R.string.login_user_11));
        edit.commit();
    }
}
