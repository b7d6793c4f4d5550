/*
 * Reads string values from classpath property bundles through ResourceBundle. Callers can copy a
 * whole bundle into a HashMap or a key-sorted TreeMap, or look up single keys with an info log
 * line. The one-argument getConfig reads the default "wwwframe" bundle. A missing bundle or key
 * raises the unchecked MissingResourceException.
 */
package ralreno.www.frame.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * global config utils
 */

public class SystemUtils {
    private static final Log log = LogFactory.getLog(SystemUtils.class);
    /**
     * A base name without an extension; ResourceBundle looks for wwwframe.properties, including
     * any locale-specific variants.
     */
    private static String DEFAULT_CONFIG_FILE = "wwwframe";

    static {
        //for test
        System.out.println("SystemUtils: read DEFAULT_CONFIG_FILE = "+DEFAULT_CONFIG_FILE+".properties");
    }

    /**
     * The private constructor blocks instances, so callers use only the static methods.
     */
    private SystemUtils() {
    }

    /**
     * 取得properties文件的map值. 不需要maps以.properties结尾.
     * @param resourceFileName 属性文件名
     */
    public static HashMap getMap(String resourceFileName) {
        HashMap map = new HashMap();
        // ResourceBundle caches loaded bundles, so repeated calls do not reread the file. A
        // missing bundle throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle(resourceFileName);
        Enumeration keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = bundle.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * get config treeMap
     * @param resourceFile 属性文件名
     * @return 返回TREE map
     */
    public static TreeMap getConfigTreeMap(String resourceFile) {
        // The TreeMap orders entries by the natural string order of the keys, unlike the unordered
        // HashMap from getMap.
        TreeMap map = new TreeMap();
        ResourceBundle bundle = ResourceBundle.getBundle(resourceFile);
        Enumeration keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = bundle.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * 功能描述: 从指定的属性文件中读取键值
     * @param sourceFile
     * @param key
     * @return
     */
    public static String getConfig(String sourceFile, String key) {
        ResourceBundle bundle = ResourceBundle.getBundle(sourceFile);
        // A missing key throws MissingResourceException instead of returning null.
        String value = bundle.getString(key);
        if (log.isInfoEnabled()) {
            log.info("Read config in " + sourceFile + " '" + key + "' = " + value);
        }
        return value;
    }

    /**
     * 取值默认的键值
     * @param key
     * @return
     */
    public static String getConfig(String key) {
        // Same lookup as the two-argument form, but against DEFAULT_CONFIG_FILE.
        ResourceBundle bundle = ResourceBundle.getBundle(DEFAULT_CONFIG_FILE);
        String value = bundle.getString(key);
        if (log.isInfoEnabled()) {
            log.info("Read config '" + key + "' = " + value);
        }
        return value;
    }

    /**
     * 测试
     * @param args
     */
    public static void main(String[] args) {
        //for test
        System.out.println("DefaultDbClass=" + SystemUtils.getConfig("DefaultDbClass"));
    }
}
