/*
 * Keeps the app's user, card and login settings in one private SharedPreferences file, whose name
 * and keys all come from string resources. Most text values go through the same two steps. A
 * setter encrypts the UTF-8 bytes with BlockCipher under secretKey and stores the hex. The
 * matching getter hex-decodes and decrypts, returning null on any failure. Card type, card bank,
 * login id, last login date, the order counter and the two flags are stored as plain values. One
 * shared instance serves all callers, and every setter commits synchronously before returning.
 */
package com.brivebex.xindakuaifu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;

public final class UserPrefs {
    
    /**
     * Kept from the first getInstance call. Every key lookup goes through its resources, so each
     * key name is resolved again on each call.
     */
    private Context context = null;
    private String prefsName = null;
    /**
     * Opened once with MODE_PRIVATE. All reads and edits in this class go to this one file.
     */
    private SharedPreferences prefs = null;
    private byte[] secretKey = null;
    
    /**
     * The single shared object, built lazily by getInstance.
     */
    private static UserPrefs instance = null;
    
    /**
     * Synchronized so that concurrent first calls build only one object. If the constructor
     * throws, the exception is dropped, null is returned, and the next call tries again. A context
     * passed after a successful build is ignored.
     */
    public static synchronized UserPrefs getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new UserPrefs(context);
            }
            catch(Exception e) {}
        }
        return instance;
    }
    
    /**
     * Private, so instances come only from getInstance. The two KeyHolder parts are joined into
     * one hex string and decoded to bytes, and every encrypted field uses those same bytes.
     */
    private UserPrefs(Context context) {
        this.context = context;
        prefsName = context.getResources().getString(R.string.shared);
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // key used to encrypt the stored values
        secretKey = HexCodec.decode(KeyHolder.getFirstKey() + KeyHolder.getSecondKey());
    }
    
    /**
     * Returns 1 when no sequence has been stored yet.
     */
    public final int getOrderSequence() {
        String key = context.getResources().getString(R.string.order_sequence);
        return prefs.getInt(key, 1);
    }
    
    /**
     * Overwrites the stored counter. Any incrementing is left to the caller, which reads the value
     * with getOrderSequence first.
     */
    public final void setOrderSequence(int count) {
        String key = context.getResources().getString(R.string.order_sequence);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, count);
        // commit writes to disk before returning. Its boolean result is not checked.
        edit.commit();
    }
    
    /**
     * Null or empty removes the entry. Otherwise the hex of the ciphertext is stored. If encoding
     * or encryption throws, nothing is put, and the commit leaves any earlier value in place.
     */
    public final void setCardNo(String value) {
        String key = context.getResources().getString(R.string.local_user_1);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                // getBytes("UTF-8") declares UnsupportedEncodingException, which is one reason
                // this step sits inside the try.
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Returns null when nothing is stored, or when hex decoding or decryption throws. The
     * encrypted getters below follow the same rule.
     */
    public final String getCardNo() {
        String key = context.getResources().getString(R.string.local_user_1);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                // The steps run in the reverse order of setCardNo: hex to bytes, then decryption,
                // then UTF-8 text.
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Stored as given, with no encryption. Null or empty removes the entry.
     */
    public final void setCardType(String value) {
        String key = context.getResources().getString(R.string.local_user_2);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
                edit.putString(key, value);
        }
        edit.commit();
    }
    
    /**
     * A plain read that returns null when unset. No decryption is done, which matches setCardType.
     */
    public final String getCardType() {
        String key = context.getResources().getString(R.string.local_user_2);
        return prefs.getString(key, null);
    }
    
    /**
     * Works like setCardType: the value is stored unencrypted under local_user_3.
     */
    public final void setCardBank(String value) {
        String key = context.getResources().getString(R.string.local_user_3);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            edit.putString(key, value);
        }
        edit.commit();
    }
    
    /**
     * A plain read of local_user_3 that returns null when unset.
     */
    public final String getCardBank() {
        String key = context.getResources().getString(R.string.local_user_3);
        return prefs.getString(key, null);
    }
    
    /**
     * Encrypted in the same way as setCardNo, under local_user_4. Null or empty clears the entry.
     */
    public final void setCardHolder(String value) {
        String key = context.getResources().getString(R.string.local_user_4);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Reverses setCardHolder. Returns null when the entry is unset or cannot be decoded or
     * decrypted.
     */
    public final String getCardHolder() {
        String key = context.getResources().getString(R.string.local_user_4);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under local_user_5, with the same key as every other encrypted field.
     */
    public final void setCardMobile(String value) {
        String key = context.getResources().getString(R.string.local_user_5);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Reads local_user_5 and decrypts it. Returns null on any failure.
     */
    public final String getCardMobile() {
        String key = context.getResources().getString(R.string.local_user_5);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under local_user_6. Null or empty clears the stored value.
     */
    public final void setCardHolderId(String value) {
        String key = context.getResources().getString(R.string.local_user_6);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Hex-decodes and then decrypts local_user_6. Returns null when unset or when either step
     * throws.
     */
    public final String getCardHolderId() {
        String key = context.getResources().getString(R.string.local_user_6);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under local_user_7. If encryption fails, the previously stored value stays.
     */
    public final void setCardCvv(String value) {
        String key = context.getResources().getString(R.string.local_user_7);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts local_user_7. Returns null when the entry is unset or on any exception.
     */
    public final String getCardCvv() {
        String key = context.getResources().getString(R.string.local_user_7);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under local_user_8. The text is stored as passed, with no format check.
     */
    public final void setCardExpiry(String value) {
        String key = context.getResources().getString(R.string.local_user_8);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                value = HexCodec.encode(BlockCipher.encrypt(value.getBytes("UTF-8"), secretKey));
                edit.putString(key, value);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts local_user_8 back to the text that setCardExpiry was given.
     */
    public final String getCardExpiry() {
        String key = context.getResources().getString(R.string.local_user_8);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                value = new String(BlockCipher.decrypt(HexCodec.decode(value), secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Stored as a plain boolean and committed at once.
     */
    public final void setRememberUsernameState(boolean state) {
        String key = context.getResources().getString(R.string.remember_username_state);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, state);
        edit.commit();
    }
    
    /**
     * Returns false until a state has been saved.
     */
    public final boolean getRememberUsernameState() {
        String key = context.getResources().getString(R.string.remember_username_state);
        return prefs.getBoolean(key, false);
    }
    
    /**
     * Unlike the other setters, only null removes this entry. An empty name is still encrypted and
     * stored.
     */
    public final void setRememberUsername(String username) {
        String key = context.getResources().getString(R.string.remember_username);
        SharedPreferences.Editor edit = prefs.edit();
        if (username == null) {
            edit.remove(key);
        }
        else {
            try {
                byte[] ciphertext = BlockCipher.encrypt(username.getBytes("UTF-8"), secretKey);
                username = HexCodec.encode(ciphertext);
                edit.putString(key, username);
            }
            catch (Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Reverses setRememberUsername. An empty stored string is treated the same as a missing one.
     */
    public final String getRememberUsername() {
        String key = context.getResources().getString(R.string.remember_username);
        String username = prefs.getString(key, null);
        if (username == null || username.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(username);
                username = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return username;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Sets the flag to true. No method here sets it back to false, and clearLoginUsers leaves it
     * untouched.
     */
    public final void markHelpHint() {
        String key = context.getResources().getString(R.string.help_hint);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, true);
        edit.commit();
    }
    
    /**
     * Returns false until markHelpHint has run.
     */
    public final boolean getHelpHint() {
        String key = context.getResources().getString(R.string.help_hint);
        return prefs.getBoolean(key, false);
    }
    
    /**
     * Stored in plain text under login_user_1, unlike the encrypted login fields that follow.
     */
    public final void setLoginId(String str) {
        String key = context.getResources().getString(R.string.login_user_1);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else edit.putString(key, str);
        edit.commit();
    }
    
    /**
     * Encrypted under login_user_2 and read back by getUserId.
     */
    public final void setUserId(String str) {
        String key = context.getResources().getString(R.string.login_user_2);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Encrypted under login_user_3. Null or empty removes the entry.
     */
    public final void setBusinessName(String str) {
        String key = context.getResources().getString(R.string.login_user_3);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_2. Returns null when unset or on any failure.
     */
    public final String getUserId() {
        String key = context.getResources().getString(R.string.login_user_2);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under login_user_4. Null or empty removes the entry.
     */
    public final void setCertNo(String str) {
        String key = context.getResources().getString(R.string.login_user_4);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_5, the value that setAgentId writes.
     */
    public final String getAgentId() {
        String key = context.getResources().getString(R.string.login_user_5);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted under login_user_5. Null or empty removes the entry.
     */
    public final void setAgentId(String str) {
        String key = context.getResources().getString(R.string.login_user_5);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Encrypted under login_user_6. The numbered variants below use login_user_9, login_user_10
     * and login_user_11 in the same way.
     */
    public final void setMoveRate(String str) {
        String key = context.getResources().getString(R.string.login_user_6);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_6. Returns null on any failure.
     */
    public final String getMoveRate() {
        String key = context.getResources().getString(R.string.login_user_6);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Stores under login_user_9, the same way setMoveRate stores its value.
     */
    public final void setMoveRate1(String str) {
        String key = context.getResources().getString(R.string.login_user_9);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_9. Returns null when unset or on failure.
     */
    public final String getMoveRate1() {
        String key = context.getResources().getString(R.string.login_user_9);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Stores under login_user_10, encrypted like the other rates.
     */
    public final void setMoveRate2(String str) {
        String key = context.getResources().getString(R.string.login_user_10);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_10. Returns null when unset or on failure.
     */
    public final String getMoveRate2() {
        String key = context.getResources().getString(R.string.login_user_10);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Stores under login_user_11, encrypted like the other rates.
     */
    public final void setMoveRate3(String str) {
        String key = context.getResources().getString(R.string.login_user_11);
        SharedPreferences.Editor edit = prefs.edit();
        if (str == null || str.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                str = HexCodec.encode(BlockCipher.encrypt(str.getBytes("UTF-8"), secretKey));
                edit.putString(key, str);
            }
            catch(Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Decrypts login_user_11. Returns null when unset or on failure.
     */
    public final String getMoveRate3() {
        String key = context.getResources().getString(R.string.login_user_11);
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(value);
                value = new String(BlockCipher.decrypt(ciphertext, secretKey), "UTF-8");
                return value;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * A plain read that returns the text exactly as setLastLoginDate stored it.
     */
    public final String getLastLoginDate() {
        String key = context.getResources().getString(R.string.login_user_7);
        return prefs.getString(key, null);
    }
    
    /**
     * Stored unencrypted, and no date format is checked. Null or empty removes the entry.
     */
    public final void setLastLoginDate(String date) {
        String key = context.getResources().getString(R.string.login_user_7);
        SharedPreferences.Editor edit = prefs.edit();
        if (date == null || date.length() == 0) {
            edit.remove(key);
        }
        else edit.putString(key, date);
        edit.commit();
    }
    
    /**
     * Unlike the other getters, a decryption that yields null or no bytes gives "0" instead of
     * null. Null is still returned when nothing is stored or an exception is thrown.
     */
    public final String getBusinessState() {
        String key = context.getResources().getString(R.string.login_user_8);
        String state = prefs.getString(key, null);
        if (state == null || state.length() == 0) {
            return null;
        }
        else {
            try {
                byte[] ciphertext = HexCodec.decode(state);
                byte[] plaintext = BlockCipher.decrypt(ciphertext, secretKey);
                if (plaintext == null || plaintext.length == 0) state = "0";
                else state = new String(plaintext, "UTF-8");
                return state;
            }
            catch(Exception e) {
                return null;
            }
        }
    }
    
    /**
     * Encrypted in the same way as the other login fields. Null or empty removes the entry, after
     * which getBusinessState returns null rather than "0".
     */
    public final void setBusinessState(String state) {
        String key = context.getResources().getString(R.string.login_user_8);
        SharedPreferences.Editor edit = prefs.edit();
        if (state == null || state.length() == 0) {
            edit.remove(key);
        }
        else {
            try {
                byte[] ciphertext = BlockCipher.encrypt(state.getBytes("UTF-8"), secretKey);
                state = HexCodec.encode(ciphertext);
                edit.putString(key, state);
            }
            catch (Exception e) {}
        }
        edit.commit();
    }
    
    /**
     * Removes all eleven login_user keys in one commit, including the last login date, the
     * business state and the move rates. The card fields, the remembered username and its state,
     * the order sequence and the help hint are all kept.
     */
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
