/*
 * Lazily creates one process-wide factory that holds a JNDI InitialContext built from Config's
 * context factory and provider URL. EJB home objects found through it are cached in a map keyed by
 * their home Class, so later requests for the same class skip JNDI. A NamingException from
 * building the context or from a lookup is rethrown as an unchecked SysException. Remote homes are
 * narrowed to the requested class; local homes are cast directly.
 */
package ralreno.www.frame.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 创建一个HOME的工厂类，以使方便进行一些初步的，业务无关的异常的捕捉
 */

public class EJBHomeFactory {
    private static final Log log = LogFactory.getLog(EJBHomeFactory.class);
    /**
     * Created on the first getFactory call; the class lock on getFactory makes sure only one is
     * built.
     */
    private static EJBHomeFactory aFactorySingleton;
    private Map ejbHomes; //a hashtable of all homes hold by this factory.
    private Properties properties = null;
    private Context context;

    /**
     * 私有构造函数，没有权限的设置
     */
    private EJBHomeFactory() throws NamingException {
        ejbHomes = Collections.synchronizedMap(new HashMap());
        properties = new Properties();
        properties.put(Context.INITIAL_CONTEXT_FACTORY, Config.INITIAL_CONTEXT_FACTORY);
        properties.put(Context.PROVIDER_URL, Config.DEFAULT_PROVIDER_URL);
        // Building the InitialContext can throw NamingException; getFactory wraps it.
        context = new InitialContext(properties);
    }

    /**
     * 取得工厂的单例
     * @return 工厂对象
     */
    public static synchronized EJBHomeFactory getFactory() {
        try {
            if (aFactorySingleton == null) {
                aFactorySingleton = new EJBHomeFactory();
            }
        } catch (NamingException e) {
            // After a failure the singleton stays null, so the next getFactory call tries again.
            throw new SysException("", e);
        }
        return aFactorySingleton;
    }

    /**
     * 当一个HOME第一次、没有查找到的时候，就使用这个方法，因为它带了homeClass做参数
     * @param homeClass
     * @return
     */
    public EJBHome lookUpHome(Class homeClass) {
        EJBHome anEJBHome = (EJBHome) ejbHomes.get(homeClass);
        try {
            if (anEJBHome == null) {
                // This overload uses the fully qualified class name as the JNDI name. narrow turns
                // the remote stub into an object castable to homeClass.
                anEJBHome = (EJBHome) PortableRemoteObject.narrow(context.lookup(homeClass.getName()), homeClass);
                ejbHomes.put(homeClass, anEJBHome);
            }
            return anEJBHome;
        } catch (NamingException e) {
            throw new SysException("", e);
        }
    }

    /**
     * @param homeClass
     * @param jndiName
     * @return EJBHome
     */
    public EJBHome lookUpHome(Class homeClass, String jndiName) {
        // The cache key is only the Class, so after the first lookup a different jndiName for the
        // same homeClass still returns the cached home.
        EJBHome anEJBHome = (EJBHome) ejbHomes.get(homeClass);
        try {
            if (anEJBHome == null) {
                anEJBHome = (EJBHome) PortableRemoteObject.narrow(context.lookup(jndiName), homeClass);
                ejbHomes.put(homeClass, anEJBHome);
            }
            return anEJBHome;
        } catch (NamingException e) {
            throw new SysException("", e);
        }

    }

    /**
     * 输入参数 homeClass: 查找Home 的类名字,
     *       jndiName：导出的路径
     * 输出结果: 返回homeClass 对象
     */
    public EJBLocalHome lookUpLocalHome(Class homeClass, String jndiName) {
        // Local and remote homes share one map. A class already cached as a remote EJBHome makes
        // this cast fail with ClassCastException.
        EJBLocalHome anEJBHome = (EJBLocalHome) ejbHomes.get(homeClass);
        try {
            if (anEJBHome == null) {
                // Local homes are not remote stubs, so a plain cast stands in for
                // PortableRemoteObject.narrow.
                anEJBHome = (EJBLocalHome) context.lookup(jndiName);
                ejbHomes.put(homeClass, anEJBHome);
            }

            return anEJBHome;
        } catch (NamingException e) {
            throw new SysException("", e);
        }

    }
}
