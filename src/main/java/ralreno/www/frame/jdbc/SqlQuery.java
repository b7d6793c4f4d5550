/*
 * Provides static query helpers and an abstract per-row extract hook for subclasses. Each helper
 * family is layered: the form without a DataSource takes DataSourceUtils.getDataSource(); the
 * DataSource form opens a connection, delegates, closes it in finally, and wraps any SQLException
 * in DataAccessException carrying the SQL text from JdbcUtils.toString; the Connection form does
 * the work through SqlStaticMethod or SqlFunction and lets SQLException propagate. Overloads
 * taking one SqlParameter wrap it in a one-element array. findPage pairs one page of rows with a
 * total from getRowCount, which rewrites the select list into count(*).
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Subclasses implement only the two-argument extract; the three-argument callback that
 * SqlQueryWithParameter's result reader calls per row lands here and is forwarded.
 */
public abstract class SqlQuery extends SqlQueryWithParameter {

    public SqlQuery() {
    }

    public SqlQuery(DataSource ds, String sql) {
        super(ds, sql);
    }

    /**
     * Implementations are required to implement this method. This callback
     * method will be called by execute method to perform the work of extracting
     * the result of the SQL execution that this object is wrapping.
     * @param rs ResultSet to extract the results from. The ResultSet will be
     * handled by SqlQuery, so implementations of this method are responsible for
     * picking out the appropriate objects.
     * @param iRowNum index of the current row.
     * @param parameters parameters for the query.
     * @return an object representing the information of the current line.
     * @throws SQLException in case of an error getting results
     */
    protected Object extract(ResultSet rs, int iRowNum, Object[] parameters) throws
            SQLException {
        // The query parameters are dropped, so a subclass cannot see them unless it overrides this
        // three-argument form itself.
        return extract(rs, iRowNum);
    }

    /**
     * Called once per row with the current row index, and its return value becomes that row's list
     * entry.
     */
    protected abstract Object extract(ResultSet rs, int iRowNum) throws
            SQLException;

    //------------------------------------------------------------- 动态静态

    public static List findList(String sql){
        // Every overload without a DataSource resolves to the application default from
        // DataSourceUtils.
        return findList(DataSourceUtils.getDataSource(),sql);
    }
    public static List findList(DataSource ds, String sql) {
        // Starts null so the finally block can tell whether getConnection succeeded before
        // closing.
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return findList(conn,sql);
        }
        catch(SQLException ex){
            // The exception message carries the SQL text, so failures can be traced to the
            // statement.
            throw new DataAccessException(JdbcUtils.toString(sql),ex);
        }
        finally {
            // Closing goes through DataSourceUtils rather than conn.close(), and runs on success
            // and on failure alike.
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }
    public static List findList(Connection conn, String sql) throws SQLException{
        // Dynamic form: the SQL string is executed as given with no bound parameters.
        return SqlStaticMethod.executeDynamicSelect(conn,sql);
    }

    public static List findList(String sql, SqlParameter param) {
        // A null param still becomes a non-null one-element array, so the parameterised path is
        // taken.
        return findList(sql,new SqlParameter[]{param});
    }

    public static List findList(String sql, SqlParameter[] parameters) {
        return findList(DataSourceUtils.getDataSource(),sql,parameters);
    }

    public static List findList(DataSource ds, String sql, SqlParameter param) {
        return findList(ds,sql,new SqlParameter[]{param});
    }

    public static List findList(DataSource ds, String sql, SqlParameter[] parameters) {
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return findList(conn,sql,parameters);
        }
        catch(SQLException ex){
            throw new DataAccessException(JdbcUtils.toString(sql,parameters),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    public static List findList(Connection conn, String sql,SqlParameter param)
            throws SQLException{
        return findList(conn,sql,new SqlParameter[]{param});
    }

    public static List findList(Connection conn, String sql,SqlParameter[] parameters)
            throws SQLException{
        // Static form: the SQL holds placeholders that SqlStaticMethod binds from parameters.
        return SqlStaticMethod.executeStaticSelect(conn,sql,parameters);
    }

     //------------------------------------------------------- list with pagination

    public static List findSectionList(String sql, int startRow, int pageSize){
        // startRow and pageSize are passed straight to SqlStaticMethod, which does the paging.
        return findSectionList(DataSourceUtils.getDataSource(),sql,startRow,pageSize);
    }
    public static List findSectionList(DataSource ds, String sql,
                                       int startRow, int pageSize) {
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return findSectionList(conn,sql,startRow,pageSize);
        }
        catch(SQLException ex){
            // Only the SQL is reported because this path has no parameters.
            throw new DataAccessException(JdbcUtils.toString(sql),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }

    }
    public static List findSectionList(Connection conn, String sql,
                                       int startRow, int pageSize)
            throws SQLException{
        // Paged dynamic select; the SQL is not rewritten here.
        return SqlStaticMethod.executeDynamicSelect(conn,sql,startRow,pageSize);
    }
    public static List findSectionList(String sql,SqlParameter[] parameters,
                                       int startRow, int pageSize){
        return findSectionList(DataSourceUtils.getDataSource(),sql,parameters,startRow,pageSize);
    }
    public static List findSectionList(DataSource ds,String sql, SqlParameter[] parameters,
                                       int startRow, int pageSize){
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return findSectionList(conn,sql,parameters,startRow,pageSize);
        }
        catch(SQLException ex){
            // The message includes both the SQL and the parameters that failed.
            throw new DataAccessException(JdbcUtils.toString(sql, parameters),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }
    public static List findSectionList(Connection conn, String sql, SqlParameter[] parameters,int startRow, int pageSize) throws SQLException{
        // Paged static select with bound parameters.
        return SqlStaticMethod.executeStaticSelect(conn,sql,parameters,startRow,pageSize);
    }

    //------------------------------------------------------------ list+count

    /**
     * sql为动态sql
     * @param sql String
     * @param startRow int
     * @param pageSize int
     * @return PageVo
     */
    public static PageVo findPage(String sql,int startRow, int pageSize){
        // Returns one page plus the total row count, both read on a single connection.
        return findPage(DataSourceUtils.getDataSource(),sql,startRow,pageSize);
    }
    /**
     * sql为动态sql
     * @param ds DataSource
     * @param sql String
     * @param startRow int
     * @param pageSize int
     * @return PageVo
     */
    public static PageVo findPage(DataSource ds, String sql,int startRow, int pageSize){
        Connection conn = null;
        try{
            conn = ds.getConnection();
            // A null array is chosen so the Connection overload takes its dynamic branch and
            // getRowCount its no-parameter branch.
            SqlParameter[] parameters =null;
            return findPage(conn,sql,parameters,startRow,pageSize);
        }
        catch(SQLException ex){
            throw new DataAccessException(JdbcUtils.toString(sql),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    /**
     * sql为动态sql
     * @param conn Connection
     * @param sql String
     * @param iRowNum int
     * @param iPageSize int
     * @return PageVo
     * @throws SQLException
     */
    public static PageVo findPage(Connection conn, String sql,
                                  int iRowNum, int iPageSize) throws SQLException{
        // Same null marker as the DataSource form, selecting the dynamic paths below.
        SqlParameter[] parameters =null;
        return findPage(conn,sql,parameters,iRowNum,iPageSize);
    }

    /**
     * sql为静态sql,只有一个参数
     * @param sql String
     * @param param SqlParameter
     * @param startRow int
     * @param pageSize int
     * @return PageVo
     */
    public static PageVo findPage(String sql, SqlParameter param,
                                  int startRow, int pageSize){
        // Wrapping even a null param in an array makes it non-null, so the static select and the
        // parameterised count are used.
        return findPage(DataSourceUtils.getDataSource(),sql,new SqlParameter[]{param},startRow,pageSize);
    }

    public static PageVo findPage(String sql, SqlParameter[] parameters,
                                  int startRow, int pageSize){
        return findPage(DataSourceUtils.getDataSource(),sql,parameters,startRow,pageSize);
    }

    public static PageVo findPage(DataSource ds, String sql, SqlParameter param,
                                  int startRow, int pageSize){
        return findPage(ds,sql,new SqlParameter[]{param},startRow,pageSize);
    }

    public static PageVo findPage(DataSource ds, String sql, SqlParameter[] parameters,
                                  int startRow, int pageSize){
        // The page query and the count query share this one connection, which is closed after both
        // finish.
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return findPage(conn,sql,parameters,startRow,pageSize);
        }
        catch(SQLException ex){
            throw new DataAccessException(JdbcUtils.toString(sql, parameters),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    public static PageVo findPage(Connection conn, String sql, SqlParameter param,
                                  int startRow, int pageSize)throws SQLException{
        return findPage(conn,sql,new SqlParameter[]{param},startRow,pageSize);
    }
    public static PageVo findPage(Connection conn, String sql, SqlParameter[] parameters,
                                  int startRow, int pageSize)throws SQLException{
        // The null check on parameters is what separates dynamic from static SQL; an empty array
        // still takes the static branch here.
        List list=null;
        if(parameters==null)
            list=SqlStaticMethod.executeDynamicSelect(conn, sql,startRow,pageSize);
        else
            list=SqlStaticMethod.executeStaticSelect(conn, sql,parameters,startRow,pageSize);
        // The count is computed from the original, unpaged sql, so it is the total across all
        // pages, not the size of list.
        return new PageVo(getRowCount(conn, sql,parameters),list);
    }
    //-----------------------------------------------------------------

    public static int getRowCount(String sql) {
        // With a String first argument, the null binds to the SqlParameter[] overload and so ends
        // up on the default data source.
        return getRowCount(sql, null);
    }

    public static int getRowCount(DataSource ds, String sql) {
        return getRowCount(ds,sql,null);
    }

    public static int getRowCount(Connection conn, String sql) throws SQLException {
        return getRowCount(conn,sql,null);
    }

    public static int getRowCount(String sql, SqlParameter[] parameters) {
        return getRowCount(DataSourceUtils.getDataSource(),sql,parameters);
    }

    public static int getRowCount(DataSource ds, String sql,
                                 SqlParameter[] parameters) {
        Connection conn = null;
        try{
            conn = ds.getConnection();
            return getRowCount(conn,sql,parameters);
        }
        catch(SQLException ex){
            throw new DataAccessException(JdbcUtils.toString(sql, parameters),ex);
        }
        finally {
            if(conn != null)
                DataSourceUtils.closeConnection(conn);
        }
    }

    public static int getRowCount(Connection conn, String sql,
                                 SqlParameter[] parameters) throws
            SQLException {
        // Keyword positions are searched in a lowercase copy, but the count query is cut from the
        // original sql, so literals keep their case.
        String tempSql = sql.toLowerCase();
        // The select position only guards against non-select input; the cut is made at from, not
        // here.
        int i = tempSql.indexOf("select");
        if (i == -1) {
            throw new IllegalArgumentException(
                    "invalid sql,no 'select' key word, sql=" + sql);
        }
        // Example: "select a, b from t where x=1 order by a" becomes "select count(*) from t where
        // x=1 ". The cut is at the outer "from": the whole word with as many "(" as ")" before it,
        // so a subquery or a column such as valid_from in the select list is passed over.
        int j = -1;
        // Word boundaries keep names such as fromdate or valid_from from matching.
        Matcher from = Pattern.compile("\\bfrom\\b").matcher(tempSql);
        // Stops at the first from whose prefix is balanced, so later, outer matches are not
        // considered once j is set.
        while (j == -1 && from.find()) {
            String head = tempSql.substring(0, from.start());
            // Each replace removes one kind of bracket, so the lengths match only when the counts
            // of "(" and ")" are equal; in "select (select max(x) from u) c from t" the first from
            // has 2 against 1 and is skipped, while the second has 2 against 2 and is taken.
            if (head.replace("(", "").length() == head.replace(")", "").length())
                j = from.start();
        }
        if (j == -1) {
            throw new IllegalArgumentException("invalid sql,no 'from' key word, sql=" + sql);
        }
        // union / group by queries cannot be counted by rewriting the select list
        boolean special = false;
        // Any occurrence anywhere in the text sets special, including inside a subquery or a
        // longer word.
        int pos = tempSql.indexOf("union");
        if (pos != -1) {
            special = true;
        }
        pos = tempSql.indexOf("group by");
        if (pos != -1) {
            special = true;
        }
        // The last order by is dropped because ordering has no effect on a count.
        int k =tempSql.lastIndexOf("order by");
        if (k == -1)
            tempSql = "select count(*) "+sql.substring(j);
        else
            tempSql = "select count(*) "+sql.substring(j, k);
        int cnt=0;
        List list=null;
        // A null or empty array both count as no parameters; in the special case the full original
        // sql is handed to SqlStaticMethod to count its rows.
        if(parameters==null||parameters.length==0)
            if(special)
                cnt=SqlStaticMethod.getDynamicRowCount(conn, sql);
            else
                cnt=new Double(SqlFunction.findString(conn, tempSql)).intValue();
        else
            if(special)
                cnt=SqlStaticMethod.getStaticRowCount(conn, sql,parameters);
            else
                cnt=SqlFunction.findInt(conn, tempSql,parameters);
        return cnt;
    }

    /**
     * Demonstrates paging on the default data source; the group by makes getRowCount take the
     * special path.
     */
    public static void main(String[] args) {
        int start = 1;
        int pageSize = 10;

             String selectString ="select name from sysobjects group by type order by name";
        PageVo vo = SqlQuery.findPage(selectString, start, pageSize);
        // The count that findPage already set is replaced by a separate getRowCount call on the
        // same SQL.
        vo.setCount(SqlQuery.getRowCount(selectString, null));
        System.out.println("1.count=" + vo.getCount());
        System.out.println("1.size=" + vo.getList().size());
    }
}
