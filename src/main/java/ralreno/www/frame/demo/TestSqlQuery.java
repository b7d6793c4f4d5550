/*
 * Shows how a SqlQuery subclass is set up and paged. QueryNoTran binds its SQL to the shared data
 * source, declares the two placeholders and compiles, and extract turns each row into a
 * LoginMsgVo. main then runs the same query three times with different row windows and prints how
 * many objects each run returned.
 */
package ralreno.www.frame.demo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class TestSqlQuery {
    QueryNoTran queryNoTran = new QueryNoTran();

    private class QueryNoTran extends SqlQuery {
        public QueryNoTran() {
            super(DataSourceUtils.getDataSource(),
                    "select login_no,login_name from dloginmsg where login_no=? and login_name=?");
            // The declarations follow the order of the two ? placeholders, and compile() is called
            // only after both are declared.
            declareParameter(new SqlParameter("login_no", Types.VARCHAR));
            declareParameter(new SqlParameter("login_name", Types.VARCHAR));
            compile();
        }

        /**
         * Called with the result set on its current row; both columns are read by name, so the
         * SELECT list must keep those column names.
         */
        protected Object extract(ResultSet rs, int index) throws SQLException {
            LoginMsgVo loginMsgVo = new LoginMsgVo();
            loginMsgVo.setLoginNo(rs.getString("login_no"));
            loginMsgVo.setLoginName(rs.getString("login_name"));
            return loginMsgVo;
        }
    }

    private QueryNoTran getQueryTest() {
        return new QueryNoTran();
    }

    int beginRow = 0;
    int endRow = 0;

    void testPage() {
        beginRow = 10;
        endRow = 20;
        new SqlQuery() {
            protected Object extract(ResultSet rs, int index) throws SQLException {
                // Rows numbered below the outer beginRow (10 after testPage sets it) yield null
                // instead of an object; the inner class reads the outer fields through
                // TestSqlQuery.this.
                if (rs.getRow() < TestSqlQuery.this.beginRow) {
                    return null;
                }
                LoginMsgVo loginMsg = new LoginMsgVo();
                loginMsg.setLoginNo(rs.getString("login_no"));
                loginMsg.setLoginName(rs.getString("login_name"));
                return loginMsg;
            }
        };
    }

    public static void main(String[] args) {
        TestSqlQuery useTran = new TestSqlQuery();
        QueryNoTran queryNoTran = useTran.getQueryTest();
        // The windows are 1..10, then 11..20, then 31..39; arguments are given in placeholder
        // order, login_no first.
        queryNoTran.setBeginRow(1);
        queryNoTran.setEndRow(10);
        List list = queryNoTran.execute(new Object[]{"A00000", "王小明"});
        System.out.println("QueryWithoutTran fisrt page =" + list.size());

        queryNoTran.setBeginRow(11);
        queryNoTran.setEndRow(20);
        list = queryNoTran.execute(new Object[]{"A00000", "王小明"});
        System.out.println("QueryWithoutTran second page =" + list.size());

        queryNoTran.setBeginRow(31);
        queryNoTran.setEndRow(39);
        list = queryNoTran.execute(new Object[]{"A00000", "王小明"});
        System.out.println("QueryWithoutTran second page =" + list.size());
    }
}
