/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using the key and IV held in a
 * lazily created shared instance. A String is turned into UTF-8 bytes, encrypted and returned as
 * Android Base64 text, while a byte array is encrypted and returned raw. Decryption runs the same
 * paths backwards and yields UTF-8 text, or null when decryption fails. Every method first offers
 * the call to PatchProxy and returns the patch's result when it reports support.
 */
package com.oblatia.framework.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法
 * CBC加密模式的加密类PKCS5的填充，iv向量
 * 
 */
public class AesCbcCrypto {
	// Robust hot-fix hook: when a patch is loaded it takes over the methods below
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created on the first getInstance call and reused after that; main builds its own instance
	 * instead.
	 */
	private static AesCbcCrypto instance = null;
	public static AesCbcCrypto getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18014,
				new Class[0], AesCbcCrypto.class);
		if (proxyResult.isSupported) {
			return (AesCbcCrypto) proxyResult.result;
		}
		if (instance == null) {
			instance = new AesCbcCrypto();
		}
		return instance;
	}
	/**
	 * Shared by every encrypt and decrypt call; the key must be exactly 16 characters and the IV
	 * must encode to 16 bytes.
	 */
	private String key = "";
	private String iv = "";

    public String encrypt(String value) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18015,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // DEFAULT flags let the Base64 text contain line breaks; decrypt(String) decodes with the
        // same flags.
        return encryptToBase64(value, this.key, this.iv);
    }
    
    public byte[] encrypt(byte[] value) throws Exception {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18016,
    			new Class[]{byte[].class}, byte[].class);
    	if (proxyResult.isSupported) {
    		return (byte[]) proxyResult.result;
    	}
    	return encryptBytes(value, this.key, this.iv);
    }

    private String encryptToBase64(String base, String key, String iv) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, key, iv}, this, changeQuickRedirect, false, 18017,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64.encodeToString(encryptBytes(base.getBytes("UTF-8"), key, iv), Base64.DEFAULT);
    }
    
    private byte[] encryptBytes(byte[] base, String key, String iv) throws Exception {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, key, iv}, this, changeQuickRedirect, false, 18018,
    			new Class[]{byte[].class, String.class, String.class}, byte[].class);
    	if (proxyResult.isSupported) {
    		return (byte[]) proxyResult.result;
    	}
    	// A null key, or one that is not exactly 16 characters, yields null instead of throwing.
    	if(key==null){
    		return null;
    	}
        if(key.length()!=16){
        	return null;
        }
        
        // PKCS5 always adds 1 to 16 bytes of padding, so n input bytes give (n/16+1)*16 output
        // bytes: 5 give 16, and 16 give 32.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] rawKey = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // A wrong IV length makes init throw here, and unlike decryptBytes this method lets the
        // exception propagate.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(base);
    }
    
    public String decrypt(String enc) throws Exception {   
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enc}, this, changeQuickRedirect, false, 18019,
    			new Class[]{String.class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
    	return decryptBytes(Base64.decode(enc, Base64.DEFAULT),this.key, this.iv);
	}

    public  String decrypt(byte[] data) throws Exception {   
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18020,
    			new Class[]{byte[].class}, String.class);
    	if (proxyResult.isSupported) {
    		return (String) proxyResult.result;
    	}
    	return decryptBytes(data,this.key, this.iv);
	} 
    

	/**
	 * sSrc supplies the key bytes and sKey the IV, the roles that key and iv play in encryptBytes.
	 */
	private String decryptBytes(byte[] encrypted1, String sSrc,
			String sKey) throws Exception {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encrypted1, sSrc, sKey}, this, changeQuickRedirect, false, 18021,
				new Class[]{byte[].class, String.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		byte[] original = null;
		String originalString = null;
		// Any failure, such as a wrong key or IV, ciphertext that is not a whole number of 16-byte
		// blocks, or bad padding, is caught and turned into null.
		try {

			byte[] raw = sSrc.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,
					new IvParameterSpec(sKey.getBytes()));
			original = cipher.doFinal(encrypted1);
			originalString = new String(original, "utf-8");
			return originalString;
		} catch (Exception e) {
			return null;
		}
	}
    
    /**
     * Round-trips a sample on a fresh instance, printing the input, its Base64 ciphertext and the
     * decrypted text.
     */
    public static void main(String[] args) {
		if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 18022,
				new Class[]{String[].class}, void.class).isSupported) {
			return;
		}

		try {
			AesCbcCrypto aesCbcUtil = new AesCbcCrypto();
			String content = "";
			System.out.println("" + content);
			String enCodawAes = aesCbcUtil.encrypt(content);
			System.out.println("" + enCodawAes);
			String decodeResult = aesCbcUtil.decrypt(enCodawAes);
			System.out.println("" + decodeResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
   
}
