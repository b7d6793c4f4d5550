/*
 * Calls a stored procedure through SqlStaticMethod on a connection from a data source. It can be
 * called statically, with parameters the caller builds, on the default data source, or through an
 * instance that fills its declared parameters from an input map. Both routes end in the private
 * getProcedureOutMap, which closes the connection in finally and wraps any SQLException in
 * DataAccessException together with the procedure name and parameters.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import ralreno.www.frame.util.DataAccessException;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 存储过程. getSql()是过程名; 子类按过程参数的顺序声明参数, 输出参数用OutputParameter.
 * 返回的Map以输出参数的名字存放输出值.
 */
public abstract class StoredProcedure extends SqlOperation {

	/**
	 * 在默认数据源上调用过程, SqlParameter带输入值, OutputParameter表示输出.
	 */
	public static Map getProcedureOutMap(String procName, SqlParameter[] params) {
		return getProcedureOutMap(DataSourceUtils.getDataSource(), procName, params);
	}

	/**
	 * 以声明的参数调用过程, 输入值按参数名从in中取得.
	 */
	public Map execute(Map in) {
		// The array keeps the declaration order, and output declarations are passed on unchanged
		// so their names still key the returned map.
		SqlParameter[] params = new SqlParameter[declaredParameters.size()];
		for (int i = 0; i < params.length; i++) {
			SqlParameter declared = (SqlParameter) declaredParameters.get(i);
			if (declared instanceof OutputParameter) {
				params[i] = declared;
			} else {
				// A name missing from in gives null from Map.get, so that input is bound as null
				// rather than rejected.
				params[i] = new SqlParameter(declared.getName(), declared.getSqlType(), in.get(declared.getName()));
			}
		}
		// Uses this instance's dataSource field, not the default one, with getSql() as the
		// procedure name.
		return getProcedureOutMap(dataSource, getSql(), params);
	}

	/**
	 * Nothing to prepare beyond what compile has already done.
	 */
	protected void onCompileInternal() {
	}

	private static Map getProcedureOutMap(DataSource ds, String procName, SqlParameter[] params) {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			return SqlStaticMethod.getProcedureOutMap(conn, procName, params);
		} catch (SQLException ex) {
			throw new DataAccessException(JdbcUtils.toString(procName, params), ex);
		} finally {
			// conn is null only when getConnection itself failed, and then there is nothing to
			// close.
			if (conn != null)
				DataSourceUtils.closeConnection(conn);
		}
	}
}
