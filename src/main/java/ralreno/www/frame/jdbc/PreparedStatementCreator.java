package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * JdbcTemplate sets the row window before calling createPreparedStatement. On Oracle it expects
 * the statement itself to return only that window.
 */
public interface PreparedStatementCreator {
	/**
	 * 设置起始行
	 * @param beginRow
	 */
	public void setBeginRow(int beginRow);
	/**
	 * 设置终止行，不设置表示trim到结尾
	 * @param endRow
	 */
	public void setEndRow(int endRow);
	/**
	 * 设置数据库类型
	 * @param dbClass
	 */
	public void setDbClass(String dbClass);

	/**
	 * 根据给定的Connection 创建一个PrepareStatement
	 * 
	 * @param con
	 * @throws SQLException
	 * @return PreparedStatement
	 */
	public PreparedStatement createPreparedStatement(Connection con)
			throws SQLException;
}
