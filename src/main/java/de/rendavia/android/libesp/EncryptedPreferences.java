/*
 * Stores strings as ciphertext in a named private SharedPreferences file. On each write, a DES key
 * is derived through CipherKeyBuilder from the preference name and the device identifier, the
 * UTF-8 bytes are encrypted, and PreferenceEncoder turns the result into text. Each read reverses
 * these steps with the same derived key. Booleans and longs take the string path as their
 * String.valueOf text. No key or cipher object is kept between calls, so every get and set
 * rebuilds the key from scratch.
 */
package de.rendavia.android.libesp;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Class should provide encrypted access to shared preferences. Seed for crypto key is the preference key, and
 * additional DeviceId
 */
public class EncryptedPreferences {
    /**
     * Name of the SharedPreferences file; PreferenceUtils reads it directly for its contains
     * check.
     */
    protected String prefsName;

    public EncryptedPreferences(String prefsName) {
        this.prefsName = prefsName;
    }

    /**
     * get String preference
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String ret = prefs.getString(key, defValue);
        // A missing key (null) or a stored value equal to defValue skips decryption and returns
        // defValue unchanged.
        if (ret != null && !ret.equals(defValue)) {
            // The preference key is the seed, so every key name yields its own cipher key;
            // DESKeySpec uses only the first 8 bytes of the built key.
            CipherKeyBuilder keyBuilder = new CipherKeyBuilder(context, key);
            byte[] encryptionKey = keyBuilder.buildKey();
            try {
                DESKeySpec desKey = new DESKeySpec(encryptionKey);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey securekey = keyFactory.generateSecret(desKey);

                // PreferenceEncoder turns the stored text back into ciphertext bytes; its
                // IOException is caught below.
                byte[] encMsg = PreferenceEncoder.decode(ret);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, securekey);
                byte[] decrMsg = cipher.doFinal(encMsg);
                // The decrypted bytes become a String using the platform default charset.
                ret = new String(decrMsg);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ret = defValue;
        }
        return ret;
    }

    /**
     * get boolean preference
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public Boolean getBoolean(Context context, String key, boolean defValue) {
        // The default travels as text, for example false becomes "false"; Boolean.valueOf then
        // yields true only for "true" in any letter case, and any other text gives false.
        String prefValue = getString(context, key, String.valueOf(defValue));
        return Boolean.valueOf(prefValue);
    }

    /**
     * get Long preference
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public Long getLong(Context context, String key, long defValue) {
        String prefValue = getString(context, key, String.valueOf(defValue));
        // Long.valueOf throws NumberFormatException if the text is not a decimal long, for example
        // the text "null" that setLong stores for a null value.
        return Long.valueOf(prefValue);
    }

    /**
     * set a String preference
     *
     * @param context
     * @param key
     * @param value
     */
    public void setString(Context context, String key, String value) {
        String encryptedValue = value;
        CipherKeyBuilder keyBuilder = new CipherKeyBuilder(context, key);
        // A null value is written as null, which SharedPreferences treats as removing the key.
        if (value == null) {
            encryptedValue = null;
        } else {
            byte[] encryptionKey = keyBuilder.buildKey();
            try {
                DESKeySpec desKey = new DESKeySpec(encryptionKey);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey securekey = keyFactory.generateSecret(desKey);

                byte[] message = value.getBytes("UTF-8");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, securekey);
                byte[] encryptedData = cipher.doFinal(message);
                // Ciphertext bytes become storable text through PreferenceEncoder, which getString
                // decodes back.
                encryptedValue = PreferenceEncoder.encode(encryptedData);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encryptedValue);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * set a boolean preference
     *
     * @param context
     * @param key
     * @param value
     */
    public void setBoolean(Context context, String key, Boolean value) {
        // A null Boolean becomes the text "null", which getBoolean later reads as false.
        setString(context, key, String.valueOf(value));
    }

    /**
     * set a Long preference
     *
     * @param context
     * @param key
     * @param value
     */
    public void setLong(Context context, String key, Long value) {
        // A null Long is stored as the text "null", on which getLong throws NumberFormatException.
        setString(context, key, String.valueOf(value));
    }

    /**
     * remove preference
     *
     * @param context
     * @param key
     */
    public void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Removes the raw entry, so later contains checks on this key report false.
        prefs.edit().remove(key).commit();
    }
}
