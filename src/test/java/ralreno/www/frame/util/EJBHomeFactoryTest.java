/*
 * Tests that EJBHomeFactory finds remote and local EJB homes in JNDI, by class name or by an
 * explicit name, and keeps them. home builds a dynamic proxy for a home interface whose methods
 * all return null, which is enough to bind it and compare identity.
 */
package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;

import org.junit.Test;

public class EJBHomeFactoryTest {
    public interface AccountHome extends EJBHome {
    }

    public interface OrderHome extends EJBHome {
    }

    public interface LocalOrderHome extends EJBLocalHome {
    }

    private static Object home(Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> null);
    }

    @Test
    public void looksUpBoundHomesAndKeepsThem() throws Exception {
        Object account = home(AccountHome.class);
        Object order = home(OrderHome.class);
        Object local = home(LocalOrderHome.class);
        InitialContext ctx = new InitialContext();
        ctx.rebind(AccountHome.class.getName(), account);
        ctx.rebind("OrderHome", order);
        ctx.rebind("LocalOrderHome", local);

        EJBHomeFactory factory = EJBHomeFactory.getFactory();
        assertSame(account, factory.lookUpHome(AccountHome.class));
        assertSame(order, factory.lookUpHome(OrderHome.class, "OrderHome"));
        assertSame(local, factory.lookUpLocalHome(LocalOrderHome.class, "LocalOrderHome"));

        // After the unbind the same home still comes back, so the factory answers from its cache
        // by class without asking JNDI again.
        ctx.unbind("OrderHome");
        assertSame("cached by class", order, factory.lookUpHome(OrderHome.class, "OrderHome"));
    }

    @Test(expected = SysException.class)
    public void unboundNameIsASysException() {
        EJBHomeFactory.getFactory().lookUpLocalHome(EJBLocalHome.class, "NotBound");
    }
}
