/*
 * Decrypts hex-encoded, RSA-encrypted text with the embedded public key. The hex string is turned
 * into bytes and cut into blocks one modulus long. Each block is decrypted with
 * RSA/ECB/PKCS1Padding, and the joined plaintext is Base64-decoded into the result. loadPublicKey
 * rebuilds the key on every decrypt call.
 */
package app.net.converter;

import app.util.AppUtils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 使用RSA非对称加密算法
 */
public class RsaUtils {
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String PUBLIC_KEY_BASE64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCC+FdLOxHquC988eRpYY5BofUPHMpzTzVfpvM2Q3DECde0+Hc1Y8ToqWeo81eVep9wCuTwVO5bygX/usgIwpsTMwiGek5/MiGza8nTDT+x9zyFlpsJamzbGo871ZXaOO8878YRhY0x59acS8Dl7Z3/cvYLHV7wVMhmXu4jtHF7rwIDAQAB";

    public static byte[] hexToBytes(byte[] b, int len) {
        byte[] res = new byte[len / 2];
        int j = 0;
        for (int i = 0; i < ((len + 1) / 2); i++) {
            res[i] = hexCharToByte(b[j++]);
            // Each pair of hex digits forms one byte, high nibble first; for example, "4A1f" gives
            // 0x4A (74) and 0x1F (31).
            res[i] = (byte) ((res[i] << 4) + (((j >= len) ? 0 : hexCharToByte(b[j++]))));
        }
        return res;
    }

    public static byte hexCharToByte(byte ch) {
        byte res;
        if (ch >= '0' && ch <= '9') {
            res = (byte) (ch - '0');
        } else if (ch >= 'A' && ch <= 'F') {
            res = (byte) (ch - 'A' + 10);
        } else if (ch >= 'a' && ch <= 'f') {
            res = (byte) (ch - 'a' + 10);
        } else {
            res = (byte) (ch - '0');
        }
        return res;
    }

    /**
     * 解密
     */
    public static String decrypt(String data) {
        RSAPublicKey publicKey = loadPublicKey();
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // RSA works on one modulus-sized block at a time, so the block length is the modulus
            // size in bytes, e.g. 128 for a 1024-bit key.
            final int MAX_DECRYPT_BLOCK = publicKey.getModulus().bitLength() / 8;
            byte[] bytes = hexToBytes(data.getBytes(), data.getBytes().length);
            byte[][] arrays = splitBlocks(bytes, MAX_DECRYPT_BLOCK);
            String strArr = "";
            for (int i = 0; i < arrays.length; i++) {
                // Each block's plaintext is decoded with the platform default charset and appended
                // before the Base64 step.
                strArr += new String(cipher.doFinal(arrays[i]));
            }
            return AppUtils.decodeBase64(strArr);
        } catch (Exception e) {
            // Any failure, from cipher setup to Base64 decoding, becomes this message-only
            // exception, which the converter then replaces with its own.
            throw new RuntimeException("解密异常");
        }
    }

    public static RSAPublicKey loadPublicKey() {
        try {
            byte[] buffer = AppUtils.decodeBase64Bytes(PUBLIC_KEY_BASE64);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new RuntimeException("公钥加载失败", e);
        }
    }

    public static byte[][] splitBlocks(byte[] bs, int maxBlockSize) {
        int count = bs.length / maxBlockSize;
        if(bs.length % maxBlockSize != 0){
            count = count + 1;
        }
        byte[][] newBs = new byte[count][];
        for (int i =0; i <count;i++){
            byte[] temp = new byte[maxBlockSize];
            // Only the last block can be partial, but it is still allocated at full size with the
            // unused tail left zero. For example, 300 bytes in 128-byte blocks gives blocks
            // holding 128, 128 and 44 bytes, the last followed by 84 zeros.
            if(i == count -1 && bs.length % maxBlockSize != 0){
                System.arraycopy(bs, i * maxBlockSize, temp, 0, bs.length % maxBlockSize);
            }
            else {
                System.arraycopy(bs, i * maxBlockSize, temp, 0, temp.length);
            }
            newBs[i] = temp;
        }
        return newBs;
    }
}
