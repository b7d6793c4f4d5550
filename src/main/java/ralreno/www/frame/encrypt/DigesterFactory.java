/*
 * Builds one Digester from the class named in the wwwframe.encrypt.digester.class setting and
 * returns that same instance on later calls; main encodes a sample string and compares it with a
 * stored digest.
 */
package ralreno.www.frame.encrypt;

import ralreno.www.frame.util.SysException;
import ralreno.www.frame.util.SystemUtils;

public class DigesterFactory {
    private static Digester digester;

    private DigesterFactory() {
    }

    /**
     * @return Returns the digester.
     */
    public static Digester produce() {
        // The instance is created on the first call only; a missing or unloadable class, or one
        // that is not a Digester, becomes a SysException naming the class.
        if (digester == null) {
            String className = SystemUtils.getConfig("wwwframe.encrypt.digester.class");
            try {
                Class srcClass = Class.forName(className);
                digester = (Digester) srcClass.newInstance();
            } catch (Exception ex) {
                throw new SysException("init digester failed,className=" + className, ex);
            }
        }
        return digester;
    }

    public static void main(String[] args) {
        Digester digester = DigesterFactory.produce();
        String encode = digester.encode("abc");
        System.out.println("abc encode=" + encode);
        boolean isEqual = digester.isEqual("abc", "900150983cd24fb0d6963f7d28e17f72");
        System.out.println("abc isEqual=" + isEqual);
    }
}
