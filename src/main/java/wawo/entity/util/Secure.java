/*
 * Provides Argon2 password hashing, AES/CBC encryption of strings under a secret, and tokens tied
 * to an id. A token is a random alphanumeric string with a marker spliced in at a fixed offset:
 * the digits of the id's absolute hash code, each swapped for a letter from a lookup table.
 * Validation rebuilds that marker from the id and compares it in place. The encoded form puts the
 * marker at offset 8 with a second table, Base64-encodes the result and wraps it in three random
 * characters on each side, which getTokenDecode strips before checking and removing the marker.
 */
package wawo.entity.util;

import de.mkammerer.argon2.Argon2;
import de.mkammerer.argon2.Argon2Factory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure uses popular hashing and encryption to avoid plan text format.
 */
public final class Secure {

    private static final Argon2 argon2 = Argon2Factory.create();

    public static String hashArgon2(String password) {
        // Arguments are iterations, memory in KiB and parallelism: two passes over 65536 KiB on
        // one thread; the returned string carries its own salt and parameters.
        return argon2.hash(2, 65536, 1, password);
    }

    public static boolean hashArgon2Verify(String hash, String password) {
        // verify reads salt and parameters from the stored hash, so hashes made with other
        // settings still check.
        return argon2.verify(hash, password);
    }

    public static String encrypt(String strToEncrypt, String secret) {
        try {
            Cipher cipher = getCipher(secret, Cipher.ENCRYPT_MODE);
            // Plaintext is taken as UTF-8, encrypted and Base64-encoded; any listed failure is
            // logged and turns into null, so callers must check.
            return Base64.getEncoder().encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")));
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException ex) {
            Logger.getLogger(Secure.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    public static String decrypt(String strToDecrypt, String secret) {
        try {
            Cipher cipher = getCipher(secret, Cipher.DECRYPT_MODE);
            // Input that is not valid Base64 throws IllegalArgumentException, which is not caught
            // here; a wrong secret usually ends in BadPaddingException and so returns null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt)));
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException | UnsupportedEncodingException ex) {
            Logger.getLogger(Secure.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private static Cipher getCipher(String secret, int mode) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // Both modes build the IV from the same constant, which lets decrypt reverse encrypt
        // without the IV being stored with the ciphertext.
        IvParameterSpec iv = new IvParameterSpec("E5=fpid2@R8!p09x".getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(mode, getKey(secret), iv);
        return cipher;
    }

    // AES-128 key derived from the first 16 bytes of the SHA-1 digest of the secret
    public static SecretKeySpec getKey(String myKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest sha = null;
        byte[] key = myKey.getBytes("UTF-8");
        sha = MessageDigest.getInstance("SHA-1");
        key = sha.digest(key);
        // A given secret always yields the same key, so encrypt and decrypt only need to share the
        // secret string.
        key = Arrays.copyOf(key, 16);
        return new SecretKeySpec(key, "AES");
    }     

    /**
     * Each table maps a decimal digit, used as the index, to a letter; tokenTable marks plain
     * tokens and encodeTable the encoded form.
     */
    private static final String[] encodeTable = {"P", "r", "k", "Z", "w", "e", "M", "f", "A", "v"};
    private static final String[] tokenTable = {"s", "T", "l", "t", "i", "D", "O", "I", "G", "j"};


    /**
     * getToken generates a random token bound to the given id, which can be
     * checked through isTokenValid method.
     * @param id String is the key to mathc
     * @return String
     */
    public static String getToken(String id) {
        return getToken(24, id);
    }

    /**
     * getToken generates a random token of the given size bound to the given
     * id, which can be checked through isTokenValid method.
     * @param size
     * @param id String is the key to mathc
     * @return String
     */
    public static String getToken(int size, String id) {
        // The marker goes after the first 5 characters; isTokenValid must use the same offset and
        // table.
        return transform(String.valueOf(RandomGen.getAlphaNumeric(size)), 5, id, tokenTable);
    }

    public static boolean isTokenValid(String token, String id) {
        // A token no longer than the marker's offset carries no marker, so it is not valid
        return token.length() > 5 && isTokenValid(token, id, 5, tokenTable);
    }

    private static boolean isTokenValid(String token, String id, int size, String[] table) {
        if (token.length() > size) {
            // Casting to long before abs keeps Integer.MIN_VALUE positive; a minus sign would make
            // Integer.valueOf fail in the digit loop below.
            String hash = String.valueOf(Math.abs((long) id.hashCode()));
            // A token that ends before the marker is complete makes substring throw
            // StringIndexOutOfBoundsException.
            String marker = token.substring(size, size + hash.length());
            String expected = "";
            for (char c : hash.toCharArray()) {
                expected += table[Integer.valueOf(String.valueOf(c))];
            }
            return marker.equals(expected);
        } else {
            return true;
        }
    }
    
    public static String getTokenEncoded(String token, String id) {
        token = transform(token, 8, id, encodeTable);
        // Token bytes use the platform charset; three random characters wrap the Base64 text on
        // each side.
        return String.valueOf(RandomGen.getAlphaNumeric(3)) + Base64.getEncoder().encodeToString(token.getBytes()) + String.valueOf(RandomGen.getAlphaNumeric(3));
    }
    
    public static String getTokenDecode(String encoded, String id) {
        // Drops the three padding characters at each end; input shorter than six characters
        // throws.
        encoded = encoded.substring(3, encoded.length());
        encoded = encoded.substring(0, encoded.length() - 3);
        String decoded = new String(Base64.getDecoder().decode(encoded));
        // Only a token whose marker at offset 8 matches this id is decoded; otherwise the result
        // is null.
        if (isTokenValid(decoded, id, 8, encodeTable)) {
            return original(decoded, 8, id, encodeTable);
        } else {
            return null;
        }
    }

    // Removes the id marker inserted at position size by transform
    private static String original(String pass, int size, String id, String[] table) {
        if (pass.length() > size) {
            String f = pass.substring(0, size);
            // Skips as many characters as the marker has, with the count derived from the id the
            // same way transform does.
            f += pass.substring(size + String.valueOf(Math.abs((long) id.hashCode())).length(), pass.length());
            return f;
        } else {
            return pass;
        }
    }

    // Inserts the digits of the id's hash code, mapped through table, at position size
    private static String transform(String pass, int size, String id, String[] table) {
        // Example: id "129" has hash code 48696, so five letters, table[4], table[8], table[6],
        // table[9] and table[6], follow the first size characters, and a 24-character token at
        // offset 5 becomes 29 characters long. A string no longer than size comes back unchanged,
        // with no marker.
        if (pass.length() > size) {
            String f = pass.substring(0, size);
            for (char c : String.valueOf(Math.abs((long) id.hashCode())).toCharArray()) {
                f += table[Integer.valueOf(String.valueOf(c))];
            }
            f += pass.substring(size, pass.length());
            return f;
        } else {
            return pass;
        }

    }
    /**
     * Encodes with id 129, then prints the decode for ids 12, 129 and 2000; only 129 rebuilds the
     * same marker.
     */
    public static void main(String args[]) {
        String password = getTokenEncoded("asdueudjdjdjdsdsfd", String.valueOf(129));
        System.out.println(password);
        System.out.println(getTokenDecode(password, String.valueOf(12)));
        System.out.println(getTokenDecode(password, String.valueOf(129)));
        System.out.println(getTokenDecode(password, String.valueOf(2000)));
    }
}
