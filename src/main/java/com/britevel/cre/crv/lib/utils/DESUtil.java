/*
 * Encrypts and decrypts byte arrays with Triple-DES (DESede) in CBC mode with PKCS5 padding, and
 * builds random strings of letters and digits. Both cipher methods fit the key to 24 bytes and
 * choose the IV in the same way, so data encrypted with a given key and IV decrypts with that same
 * pair.
 */
package com.britevel.cre.crv.lib.utils;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des三重加解密算法工具类
 */
public class DESUtil {
	//定义 加密算法
    public static String ALGORITHM = "DESede";	
    
    /**
     * CBC here uses an 8-byte IV, the DESede block size. PKCS5 padding makes every ciphertext a
     * whole number of 8-byte blocks, so decryption input must also be a multiple of 8 bytes.
     */
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /** 
     * 3DES解密 
     * 
     * @param key 解密密匙 
     * @param src 加密的字段 
     * @param iv 初始向量，为null时使用全零向量
     * @return
     * @throws Exception
     */ 
    public static  byte[] decryptDes3(byte[] key, byte[] src, byte[] iv) throws Exception{ 
    	// The key is fitted to exactly 24 bytes: a longer key is cut after byte 24, and a shorter
    	// one is copied to the front with the rest left at Java's default zero. For example, a
    	// 16-byte key leaves bytes 16–23 as 0.
    	byte[] key24 = new byte[24];
    	if (key.length >= key24.length) {
    		System.arraycopy(key, 0, key24, 0, key24.length);
    	} else {
    		System.arraycopy(key, 0, key24, 0, key.length);
    	}
    	DESedeKeySpec dks = new DESedeKeySpec(key24);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象 
    	IvParameterSpec ivp = null;
    	// A null iv becomes eight zero bytes, and a supplied iv is passed on unchanged.
    	// Cipher.init rejects an iv that is not 8 bytes long.
    	if (iv == null) {
    		ivp = new IvParameterSpec(new byte[8]);
    	} else {
    		ivp = new IvParameterSpec(iv);
    	}
        
    	
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM); 
        SecretKey deskey = keyFactory.generateSecret(dks); 
        // using DESede in CBC mode 
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // doFinal also strips the PKCS5 padding. It may throw if the key, IV or padding does not
        // match what encryptDes3 used.
        cipher.init(Cipher.DECRYPT_MODE, deskey, ivp); 
        // Decrypt the cipher 
        byte[] result = cipher.doFinal(src); 
        
        return result; 
    } 

    /** 
     * 3DES加密 
     * 
     * @param key 加密密匙 
     * @param src 待加密的字段 
     * @param iv 初始向量，为null时使用全零向量
     * @return
     * @throws Exception
     */ 
    public static byte[] encryptDes3(byte[] key, byte[] src, byte[] iv) throws Exception{

    	// The key fitting and IV choice mirror decryptDes3 step for step; if the two diverge,
    	// round trips stop decrypting.
    	byte[] key24 = new byte[24];
    	if (key.length >= key24.length) {
    		System.arraycopy(key, 0, key24, 0, key24.length);
    	} else {
    		System.arraycopy(key, 0, key24, 0, key.length);
    	}
    	DESedeKeySpec dks = new DESedeKeySpec(key24);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象 
    	IvParameterSpec ivp = null;
    	if (iv == null) {
    		ivp = new IvParameterSpec(new byte[8]);
    	} else {
    		ivp = new IvParameterSpec(iv);
    	}
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM); 
        SecretKey deskey = keyFactory.generateSecret(dks);
        // using DESede in CBC mode 
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ivp); 
        // Encrypt the data 
        byte[] result = cipher.doFinal(src); 

        // The output is the input length rounded up to the next multiple of 8, with a full extra
        // block when the input is already aligned: 10 bytes give 16, and 16 bytes give 24.
        return result;
    } 
    
    /**
     * 产生指定长度的iv字符串，由字母和数字组合
     */
    public static String randomIv(int size) {
    	// Appends size characters, each chosen by a coin flip between a letter and a digit. A size
    	// of zero or less skips the loop and returns an empty string.
    	Random ran = new SecureRandom();
    	String result = "";
    	for (int i = 0; i < size; i++) {
		int isHasChar;
		if (ran.nextInt(2) % 2 == 0) {
		    isHasChar = 0; 
		}else { 
		    isHasChar = 1; 
		} 
		int choice; 
		String charOrNum; 
 		if (isHasChar == 0) { 
 			// A letter uses base 65 ('A') or base 97 ('a') with even odds, then adds 0–25. For
 			// example, base 97 plus 3 gives 'd'.
 			choice = ran.nextInt(2) % 2 == 0 ? 65 : 97; 
 			charOrNum = "char"; 
 		}else {
 			choice = 48; 
 			charOrNum = "num"; 
 		} 
 		 		
 		if ("char".equalsIgnoreCase(charOrNum)){ 
 			result += (char)(choice + ran.nextInt(26));
 		}else if ("num".equalsIgnoreCase(charOrNum)){ 
 			// A digit comes from nextInt(10), so it is always 0–9.
 			result += String.valueOf(ran.nextInt(10)); 
 		} 
    	}
    	return result;
    }
    
}
