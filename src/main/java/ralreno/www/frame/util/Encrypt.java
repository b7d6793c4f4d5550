/*
 * Maps a numeric string of at most PASSWD_MAX_LENGTH digits to characters of the pstr table and
 * back. The table index depends on the digit, its position and the length, so the encoded text is
 * as long as the input. unencrypt reverses this by finding each character's index in the table and
 * dividing.
 */
package ralreno.www.frame.util;

public class Encrypt {
    final static String pstr =
            "PLMOKNIJBUHYGVTFCRDXESZAQWqazwsxedcrfvtgbyhnujmikolp1234567890~`!@#$%^&*()-_+=|\\[]{}.,><?/;:";
    private static int PASSWD_MAX_LENGTH = 8;

    /**
     * 加密
     * 空白字串返回原字串，含非数字字符或超过最大长度时抛出IllegalArgumentException，符合规则的，返回加密串
     * @param ming_text String
     * @return String
     */
    public static String encrypt(String ming_text) {

        if (ming_text.trim().length() == 0) {
            return ming_text;
        }

        String mi_text = "";
        int len = ming_text.length();
        int tmp_int = 0;
        int i;

        // 形成密串
        for (i = 0; i < len; i++) {
            // The length check runs inside the loop, so any input longer than 8 characters throws
            // on its first character.
            if (!Character.isDigit(ming_text.charAt(i)) || len > PASSWD_MAX_LENGTH) {
                throw new IllegalArgumentException();
            }

            tmp_int = Integer.parseInt(ming_text.substring(i, i + 1));
            // Example: for "12", len/2+1 is 2. Digit 1 at position 0 picks index (1+0+1)*2 = 4,
            // and digit 2 at position 1 picks index (2+1+1)*2 = 8.
            mi_text = mi_text +
                      pstr.charAt( (tmp_int + i + 1) * (len / 2 + 1));
        }
        return mi_text;
    }

    /**
     * 解码
     * 密串为null、超过最大长度或含密码表以外的字符时抛出IllegalArgumentException
     * @param mi_text String
     * @return String
     */
    public static String unencrypt(String mi_text) {
        if (mi_text == null || mi_text.length() > PASSWD_MAX_LENGTH) {
            throw new IllegalArgumentException();
        }
        mi_text = mi_text.trim();
        String ming_text = "";
        int j = 0;
        for (int i = 0; i < mi_text.length(); i++) {
            // Linear search for the character's first position in pstr; j reaching pstr.length()
            // means the character was not found.
            for (j = 0; j < pstr.length() && mi_text.charAt(i) != pstr.charAt(j);
                 j++) {
            }
            if (j == pstr.length()) {
                throw new IllegalArgumentException();
            }
            // Inverts the encoding: table index 4 in a 2-character string gives 4/2 - 0 - 1 = 1,
            // the original digit.
            ming_text = ming_text + (j / (mi_text.length() / 2 + 1) - i - 1);
        }
        return ming_text;
    }

    public static void main(String[] args) {
    	String ming = unencrypt("euCQEk");
    	System.out.println("ming="+ming);
    }
}
