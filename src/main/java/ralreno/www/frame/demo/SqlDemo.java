/*
 * Shows each style of JDBC helper against the dloginmsg table: static one-line calls with literal
 * SQL, the same calls with SqlParameter bindings, and SqlQuery and StoredProcedure subclasses that
 * declare their parameters once and compile in their constructors. Results come back as a success
 * flag, a row count, a single value, a list of String arrays, a list of value objects or a map of
 * outputs. The two inner helpers are built with each SqlDemo, so constructing one already needs a
 * data source from DataSourceUtils.
 */
package ralreno.www.frame.demo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.jdbc.StoredProcedure;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * <b>功能：</b><br>
 * <b>用法：</b><br>
 * <b>描述：</b><br>
 * <ul>
 * <li>
 * 此类是一个使用示例,查询返回集合，集合中每一项是一个String数组，按查询字段的顺序存放值<br>
 * <code>List list = SqlQuery.findList("select login_no,login_name from dloginmsg");<br>
 *  Iterator iter = list.iterator();
 *  String loginNo = ((String[])iter.next())[0];</code><br>
 * <li>
 * 此类中存在继承[extends]的示例, 供参考<br>
 *  <li>
 * 在dloginmsg表里进行查询绑定/非绑定操作<br>
 * <li>
 * 调用存储过程的两种形式（存储过程ora_proc_test）
 * </ul>
 */
public class SqlDemo 
{
	/**
	 * Used only when a rollback fails in userJdbcTrsaction.
	 */
	private static final Log log = LogFactory.getLog(SqlDemo.class);
	/**
	 * 存储过程测试类
	 */
	private ProcedureTest procedureTest = new ProcedureTest();
	
	/**
	 * 查询测试类
	 */
	private QueryTest queryTest = new QueryTest();

	/**
	 * 执行不带参数的删除
	 */
	public void deleteNotBind()
	{
		boolean isSuccess = SqlDelete.delete("delete dloginmsg where login_no='A00000'");
		System.out.println("deleteNotBind(): result = " + isSuccess);
	}
	
	/**
	 * 执行带参数绑定的删除
	 *
	 */
	public void deleteBind()
	{
		// The single ? is filled from the one VARCHAR SqlParameter, so the value is bound rather
		// than written into the SQL text.
		boolean isSuccess = SqlDelete.delete("delete dloginmsg where login_no=?",
							 new SqlParameter("login_no",Types.VARCHAR,"T00001"));
		System.out.println("deleteNotBind(): result = " + isSuccess);
	}	

	/**
	 * 执行不带绑定的修改
	 */
	public void updateNotBind()
	{
		int rows = SqlUpdate.update("update dloginmsg set login_name='测试用户' where login_no='A00000'");
		System.out.println("updateNotBind(): updated rows = " + rows);
	}

	/**
	 * 执行带绑定的修改
	 * 
	 * @param loginNo 变量loginNO
	 */
	public void updateBind(String loginNo)
	{
		// One parameter uses the bare SqlParameter overload; several go in an array listed in the
		// order of the ? marks.
		int rows = SqlUpdate.update("update dloginmsg set login_name='测试用户' where login_no=?",
							new SqlParameter("loginNo",Types.VARCHAR,loginNo));
		System.out.println("updateBind(): one bind updated rows = " + rows);		
		// rownum<? with 3 bound as INTEGER limits the update to at most two rows, since rownum
		// counts from 1.
		rows = SqlUpdate.update("update dloginmsg set login_name='测试用户' where login_no=? and rownum<?",
							new SqlParameter[]{new SqlParameter("work_id",Types.VARCHAR,loginNo),
												new SqlParameter("rownum",Types.INTEGER,new Integer(3))});		 
		System.out.println("updateBind(): more bind updated rows = " + rows);
	}

	/**
	 *	执行非绑定的插入语句
	 */
	public void insertNotBind()
	{
		boolean isSucceed = SqlInsert.insert("insert into dloginmsg(login_no,login_name) values('T00001','T00001')");
		System.out.println("insertNotBind(): insert isSucceed = " + isSucceed);
	}	

	/**
	 *	 执行绑定的插入操作
	 * 
	 * @param loginNo 变量loginNo
	 * @param loginName 变量loginName
	 */
	public void insertBind(String loginNo,String loginName)
	{
		// Both values are bound as VARCHAR in column order, login_no then login_name; the flag
		// reports whether the insert succeeded.
		boolean isSucceed = SqlInsert.insert("insert into dloginmsg(login_no,login_name) values(?,?)",
			new SqlParameter[]{new SqlParameter("login_no", Types.VARCHAR, loginNo),new SqlParameter("login_name", Types.VARCHAR, loginName)});
		System.out.println("insertBind(): insert isSucceed = " + isSucceed);
	}	
	
	/**
	 *	执行非绑定查询(查询得到结果一行，第一个字的功能)
	 */
	public void functionNotBind()
	{	
		// rownum<2 keeps at most one row, and find returns its first column, cast to String since
		// login_name is text.
		String loginName = (String)SqlFunction.find("select login_name from dloginmsg where rownum<2");
		System.out.println("functionNotBind(): find loginName=" + loginName);
	}	

	/**
	 * 执行绑定查询(查询得到结果一行，第一个字的功能)
	 * 
	 * @param iLoginNo 变量LoginNO
	 * @param iLoginName 变量LoginName
	 */
	public void functionBind(String iLoginNo,String iLoginName)
	{
		String loginName = (String)SqlFunction.find("select login_name from dloginmsg where login_no=? and login_name=? and rownum<2",
			new SqlParameter[]{new SqlParameter("login_no", Types.VARCHAR, iLoginNo), new SqlParameter("login_name", Types.VARCHAR, iLoginName)});
		System.out.println("functionBind(): find loginName=" + loginName);		
		
	}

	/**
	 * 执行非绑定查询，其中list存储的每一项是按字段顺序存放值的String数组
	 */
	public void queryNotBind()
	{
		// Each list entry is a String[] whose slots follow the select list, so item[0] is login_no
		// and item[1] is login_name.
		List list = SqlQuery.findList("select login_no,login_name from dloginmsg");
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			String[] item = (String[])iter.next();
			System.out.println("queryNotBind():loginNo=" + item[0] + ",loginName=" + item[1]);
		}
	}
	
	/**
	 * 执行绑定查询，其中list存储的每一项是按字段顺序存放值的String数组
	 */
	public void queryBind(String loginNo,String loginName)
	{
		List list = SqlQuery.findList("select login_no,login_name from dloginmsg where login_no=? and login_name=?",
			new SqlParameter[]{new SqlParameter("login_no", Types.VARCHAR, loginNo), new SqlParameter("login_name", Types.VARCHAR, loginName)});
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			String[] item = (String[])iter.next();
			System.out.println("queryBind():loginNo=" + item[0] + ",loginName=" + item[1]);
		}		
	}	
	
	/**
	 * 执行绑定查询，其中list存储的每一项被处理成LoginMsgVO对象(也可以是其它的VO对象),方便使用
	 */
	public void queryVoBind(String loginNo,String loginName)
	{
		// The Object[] values match the parameters QueryTest declared, login_no first, and each
		// row arrives already turned into a LoginMsgVo by extract.
		List list = queryTest.execute(new Object[]{loginNo,loginName});
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			LoginMsgVo vo = (LoginMsgVo)iter.next();
			System.out.println("queryVoBind():loginNo=" + vo.getLoginNo() + ".loginName=" + vo.getLoginName());
		}
	}
	
	/**
	 * 内部类，测试使用存储过程
	 */
	private class ProcedureTest extends StoredProcedure
	{
		/**
		 * Declares two inputs and then two outputs for ora_proc_test, and calls compile only once
		 * all four are in place.
		 */
		public ProcedureTest()
		{
			// 设置数据源
			setDataSource(DataSourceUtils.getDataSource());
			// 设置SQL
			setSql("ora_proc_test");
			// 声明了输入的类型
			declareParameter(new SqlParameter("phoneNo", Types.VARCHAR));
			declareParameter(new SqlParameter("idNo", Types.INTEGER));
			// 声明了输出的类型
			declareParameter(new OutputParameter("errorCode", Types.INTEGER));
			declareParameter(new OutputParameter("errorMsg", Types.VARCHAR));
			compile();		 	
		}
		
		/**
		 * The input map uses the names declared in the constructor, phoneNo and idNo; callers read
		 * the outputs from the returned map under errorCode and errorMsg.
		 */
		public Map call(String phoneNo,int idNo)
		{
			// 定义输入参数信息的hashMap
			Map in = new HashMap();
			// 定义参数信息
			in.put("phoneNo", phoneNo);
			in.put("idNo", new Integer(idNo));
			// 调用存储过程,得到结果
			return execute(in);
		}	
	}
	
	/**
	 * 内部类，测试使用绑定查询
	 */
	private class QueryTest extends SqlQuery
	{
		/**
		 * Passes the data source and SQL to SqlQuery, declares both ? parameters as VARCHAR in
		 * statement order, then compiles.
		 */
		public QueryTest()
		{
			super(DataSourceUtils.getDataSource(),"select login_no,login_name from dloginmsg where login_no=? and login_name=?");
			declareParameter(new SqlParameter("login_no", Types.VARCHAR));
			declareParameter(new SqlParameter("login_name", Types.VARCHAR));
			compile();
		}
		/**
		 * Maps the current row to a LoginMsgVo by column name; the row argument is not read.
		 */
		protected Object extract(ResultSet rs,int row) throws SQLException
		{
			LoginMsgVo vo = new LoginMsgVo();
			vo.setLoginNo(rs.getString("login_no"));
			vo.setLoginName(rs.getString("login_name"));
			return vo;
		}
	}
	
	/**
	 * 通过内部类ProcedureTest绑定调用存储过程
	 */
	public void procBind()
	{
		Map out = procedureTest.call("13800000000",123456);
		System.out.println("errorCode=" + out.get("errorCode"));
		System.out.println("errorMsg=" + out.get("errorMsg"));
	}
	
	/**
	 * 执行一个没有用中间类来封装的存储过程
	 */
	public void procNoInterClass()
	{
		// Without a subclass, one SqlParameter array carries everything: the two inputs with their
		// values, then two OutputParameter entries whose results are read from the map under
		// errorCode and errorMsg.
		Map map = StoredProcedure.getProcedureOutMap("ora_proc_test",
						new SqlParameter[]{
				new SqlParameter("111",Types.VARCHAR,"123"),
				new SqlParameter("222",Types.VARCHAR,"456"),
				new OutputParameter("errorCode",Types.INTEGER),
				new OutputParameter("errorMsg",Types.VARCHAR)});
		System.out.println("callProcedure():errorCode = " + map.get("errorCode"));
		System.out.println("callProcedure():errorMsg=" + map.get("errorMsg")); 
	}


    /**
     * Runs the update and commit as one transaction on a single connection from DataSourceUtils;
     * finally closes it whether the work succeeds or fails.
     */
    public void userJdbcTrsaction() 
    {
        Connection conn = DataSourceUtils.getConnection();
        try 
        {
            System.out.println("1.getAutoCommit is " + conn.getAutoCommit());
            // With auto-commit off the update does not commit by itself, so a failure before
            // commit can still be undone by rollback.
            conn.setAutoCommit(false);
            SqlUpdate.update(conn,"update dloginmsg set login_no='A99999'");
            conn.commit();
        } 
        catch (SQLException ex) 
        {
        	ex.printStackTrace();
            try 
            {
                // A failing rollback is logged rather than thrown, so the finally block still
                // closes the connection.
                conn.rollback();
            } 
            catch (SQLException ex2) 
            {
            	log.error(ex2);
            }
        } 
        finally 
        {
            DataSourceUtils.closeConnection(conn);
        }
    }
	
	// 以下是测试程序
	public static void main(String args[]) 
	{
		// Reads all rows of keygenerator and prints how many there are.
		List list = SqlQuery.findList("select * from keygenerator");
		System.out.println("List.size()=" + list.size());
	}
}
