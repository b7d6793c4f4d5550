/*
 * Calls prc_get_key through the static helper with three bound inputs, a key name, a count of 1
 * and a login, and no declared outputs, then prints the size of the returned map.
 */
package ralreno.www.frame.demo;

import java.sql.Types;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.StoredProcedure;

/**
 * 调用存储过程prc_get_key的示例
 */
public class StoreProcedureDemo 
{
	public static void main(String[] args)
	{
		Map map = StoredProcedure.getProcedureOutMap("prc_get_key",new SqlParameter[]{new SqlParameter("key_name",Types.VARCHAR,"dChnGroupInfo.relation_id"),new SqlParameter("key_num",Types.INTEGER,new Integer(1)),new SqlParameter("login_no",Types.VARCHAR,"demo_user")}	);
		System.out.println("map.size=" + map.size());
	}
}
