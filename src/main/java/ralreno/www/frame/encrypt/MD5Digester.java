/*
 * Runs the UTF-8 bytes of a string through the JDK's MD5 MessageDigest and writes the 16 digest
 * bytes out as hex. isEqual checks a plain text against a stored code by encoding the text again
 * and comparing the two strings.
 */
package ralreno.www.frame.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ralreno.www.frame.util.SysException;

/**
 * MD5摘要, 编码为32位小写十六进制字符串.
 */
public class MD5Digester implements Digester {

	public String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuffer hex = new StringBuffer(32);
			for (int i = 0; i < digest.length; i++) {
				// The shift and the mask split each signed byte into its high and low nibble;
				// masking with 0xf drops the sign bits, so the byte -1 (0xff) gives 'f','f', and
				// forDigit yields lowercase letters.
				hex.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
				hex.append(Character.forDigit(digest[i] & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new SysException("MD5 not supported", ex);
		}
	}

	public boolean isEqual(String text, String code) {
		// The comparison is case-sensitive, so a code written in uppercase hex never matches.
		return encode(text).equals(code);
	}
}
