/*
 * Supplies one TuxRouter per routing type, chosen by the int constants below. Each type's router
 * class name comes from its own configuration key and is loaded by reflection on the first
 * request. The instance is cached in a static field, so later calls of that type return the same
 * object. A failed load leaves the field null, so the next call tries again, and any other type
 * number raises IllegalArgumentException.
 */
package ralreno.www.frame.wtc;

import ralreno.www.frame.util.SysException;
import ralreno.www.frame.util.SystemUtils;

public class TuxRouterFactory {
    /**
     * Router type codes for produce; only these four values are accepted.
     */
    public final static int DEFAULT = 0;
    public final static int REGION_CODE = 1;
    public final static int GROUP_ID = 2;
    public final static int PHONE_NO = 3;
    /**
     * Cached routers, one per type, each null until produce first builds that type.
     */
    private static TuxRouter defaultRouter = null;
    private static TuxRouter groupIdRouter = null;
    private static TuxRouter regionCodeRouter = null;
    private static TuxRouter phoneNoRouter = null;

    public static TuxRouter produce(int routerType) {

        if (routerType == DEFAULT) {
            if (defaultRouter == null) {
                String className = SystemUtils.getConfig("wwwframe.wtc.router.default_class");
                try {

                    // forName and newInstance need the configured class to exist and to have an
                    // accessible no-argument constructor. A missing key, a missing class, a
                    // failing constructor or a class that is not a TuxRouter all surface as
                    // SysException naming the class.
                    Class srcClass = Class.forName(className);
                    defaultRouter = (TuxRouter) srcClass.newInstance();
                } catch (Exception ex) {
                    throw new SysException("init TuxRouter failed,className=" + className, ex);
                }
            }
            return defaultRouter;
        } else if (routerType == GROUP_ID) {
            if (groupIdRouter == null) {
                String className = SystemUtils.getConfig("wwwframe.wtc.router.group_id_class");
                try {

                    Class srcClass = Class.forName(className);
                    groupIdRouter = (TuxRouter) srcClass.newInstance();
                } catch (Exception ex) {
                    throw new SysException("init TuxRouter failed,className=" + className, ex);
                }
            }
            return groupIdRouter;

        } else if (routerType == REGION_CODE) {
            if (regionCodeRouter == null) {
                String className = SystemUtils.getConfig("wwwframe.wtc.router.region_code_class");
                try {

                    Class srcClass = Class.forName(className);
                    regionCodeRouter = (TuxRouter) srcClass.newInstance();
                } catch (Exception ex) {
                    throw new SysException("init TuxRouter failed,className=" + className, ex);
                }
            }
            return regionCodeRouter;

        } else if (routerType == PHONE_NO) {
            if (phoneNoRouter == null) {
                String className = SystemUtils.getConfig("wwwframe.wtc.router.phone_no_class");
                try {

                    Class srcClass = Class.forName(className);
                    phoneNoRouter = (TuxRouter) srcClass.newInstance();
                } catch (Exception ex) {
                    throw new SysException("init TuxRouter failed,className=" + className, ex);
                }
            }
            return phoneNoRouter;
        } else
            throw new IllegalArgumentException("no supportted router type,class TuxRouterFactory.* to " +
                    "get valid one");
    }

    private TuxRouterFactory() {
    }
}
