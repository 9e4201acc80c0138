package com.zallador.talsec.security;

public class StringDecoder {

    public static byte[] key = {};

    public static String deobfuscate(String cypher) {
        return xorWithKey(hexToBytes(cypher));
    }

    public static String xorWithKey(byte[] data) {
        // No key ships with this build, so the bytes come back as they are, still encoded.
        if (key.length == 0) {
            return new String(data);
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // i % key.length repeats the key; a 5-byte input with a 2-byte key uses key bytes 0,
            // 1, 0, 1, 0.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return new String(out);
    }

    public static byte[] hexToBytes(String hex) {
        // Example: "4a" gives (4 << 4) + 10 = 74. An odd-length string throws
        // StringIndexOutOfBoundsException when it reads the missing low digit.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0, j = 0; j < hex.length(); i++, j+=2) {
            bytes[i] = (byte) (Character.digit(hex.charAt(j), 16) << 4);
            bytes[i] += (byte) Character.digit(hex.charAt(j+1), 16);
        }
        return bytes;
    }

}
