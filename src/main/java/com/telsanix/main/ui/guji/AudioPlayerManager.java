/*
 * Wraps one SoundPool holding a single loaded sample, played with play and freed with release, and
 * also offers static helpers: reading a text asset into one trimmed string, decrypting a Base64
 * AES text asset into plain text, and dividing two ints to two decimals. getAesToStr feeds
 * getKeyToStr, which reads the asset through getAssetsJson and then passes its bytes to decrypt.
 */
package com.telsanix.main.ui.guji;

import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.util.Base64;

import com.telsanix.main.manager.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ObjectUtils;

public class AudioPlayerManager {

    /**
     * decrypt uses this string's UTF-8 bytes directly as the raw AES key, with no hashing or
     * padding of the key.
     */
    private final static String pubKey = "YOUR_AES_KEY_HERE";
    private final SoundPool mSoundPool;
    /**
     * Set once in the constructor from SoundPool.load; play skips playback while it is 0.
     */
    private int soundId = 0;

    public AudioPlayerManager(int resId) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
        // Only API levels above N, so 25 and up, get the low-latency flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            builder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
        }
        AudioAttributes audioAttributes = builder.build();
        // Each instance owns its own pool of up to five streams.
        mSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(5).build();
        // SoundPool.load decodes asynchronously and returns at once, so a play call before
        // decoding finishes may produce no sound.
        this.soundId = mSoundPool.load(BaseApplication.getInstance(), resId, 1);
    }

    /**
     * 播放节奏
     */
    public void play() {
        // autoPause pauses every stream active in this pool, so retriggering the sample cuts off
        // its previous hit instead of layering on it.
        mSoundPool.autoPause();
        if (soundId != 0) {
            // Full volume on both sides, priority 1, no loop and rate 1.08, so the sample plays
            // slightly faster and higher than recorded.
            mSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.08f);
        }
    }

    /**
     * 释放音频
     */
    public void release() {
        mSoundPool.release();
    }

    public static String getAesToStr(String fileName) {
        // For example "abc" reads the asset lesson_aes/abc.txt and returns its decrypted text.
        return getKeyToStr("lesson_aes/" + fileName + ".txt");
    }

    public static String getJsonDexToStr(String fileName) {
        // A plain read with no decryption: "abc" reads lesson_json/abc.json.
        return getAssetsJson("lesson_json/" + fileName + ".json");
    }

    public static String getKeyToStr(String fileName) {
        String str = getAssetsJson(fileName);
        // An empty or unreadable asset yields an empty string, which is returned as is instead of
        // being sent to decrypt.
        if (ObjectUtils.isNotEmpty(str)) {
            return decrypt(str.getBytes(StandardCharsets.UTF_8), pubKey);
        }
        return str;
    }

    /**
     * 获取文本文件
     */
    public static String getAssetsJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = BaseApplication.getInstance().getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks vanish; JSON and Base64 text
                // still parse after this.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only logged, and the result is whatever was read so
            // far, often an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString().trim();
    }

    public static String decrypt(byte[] encryptedText, String key) {
        try {
            // 使用Cipher对象进行解密
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // ECB mode takes no IV, so the key alone is enough to init the cipher.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));

            // Base64解码并进行解密
            byte[] decodedText = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));

            // 将解密后的字节数组转换为字符串
            return new String(decodedText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad Base64, a wrong key or bad padding, gives null, so callers
            // must expect null as well as text.
            return null;
        }
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static float round(int a, int b) {
        BigDecimal num1 = new BigDecimal(a);
        BigDecimal num2 = new BigDecimal(b);
        // Example: round(120, 90) gives 1.33 and round(120, 160) gives 0.75; a b of 0 throws
        // ArithmeticException.
        return num1.divide(num2, 2, RoundingMode.HALF_UP).floatValue();
    }
}
