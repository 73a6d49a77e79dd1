/*
 * Decrypts hex-encoded SM4 ciphertext in ECB mode with PKCS5 padding and returns the plaintext as
 * UTF-8.
 */
package com.telsanix.main.utils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SM4 解密：服务端下发的谱子内容（十六进制密文，SM4/ECB/PKCS5Padding），密钥由调用方给出。
 */
public class Sm4Util {

    public static String decodeByStr(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
        // The key's UTF-8 bytes are used as the raw SM4 key, which must be 16 bytes long. Other
        // key lengths, bad hex or bad padding throw to the caller.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "SM4"));
        return new String(cipher.doFinal(Hex.decode(cipherText)), StandardCharsets.UTF_8);
    }
}
