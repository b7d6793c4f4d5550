/*
 * Holds the settings that SQL operation objects share: the data source, the SQL text, an ordered
 * list of declared parameters and a begin/end row window. compile builds a
 * PreparedStatementCreatorFactory from the SQL and the declared list, and
 * newPreparedStatementCreator depends on that factory. validateParameters checks the argument
 * count of a call against the declarations. getJdbcTemplate copies the current row window into a
 * new template on every call.
 */
package ralreno.www.frame.jdbc;

import java.util.LinkedList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreno.www.frame.dao.InvalidDataAccessApiUsageException;

/**
 * 可重用的SQL操作对象的基类: 保存数据源, SQL, 声明的参数和查询的行窗口.
 * 子类先声明参数, 再调用compile(), compile()最后调用子类的onCompileInternal().
 */
public abstract class SqlOperation {
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Package-private so that subclasses in this package, such as StoredProcedure, read it
	 * directly.
	 */
	DataSource dataSource;

	private String sql;

	/** 声明的参数(SqlParameter), 顺序与SQL中的占位符一致 */
	List declaredParameters = new LinkedList();

	private PreparedStatementCreatorFactory preparedStatementFactory;

	/** 行窗口, 1和65535表示不分页, 与JdbcTemplate的默认值相同 */
	private int beginRow = 1;

	private int endRow = 65535;

	public void setDataSource(DataSource ds) {
		this.dataSource = ds;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	public void declareParameter(SqlParameter param) {
		declaredParameters.add(param);
	}

	/**
	 * 以SQL和已声明的参数准备语句的创建, 然后调用子类的onCompileInternal().
	 */
	public void compile() {
		// Without SQL the factory cannot be built, so compile fails at once instead of at the
		// first execution.
		if (sql == null) {
			throw new InvalidDataAccessApiUsageException("sql is required");
		}
		preparedStatementFactory = new PreparedStatementCreatorFactory(sql, declaredParameters);
		onCompileInternal();
	}

	protected abstract void onCompileInternal();

	/**
	 * 传入的参数个数必须与声明的参数个数相同, null表示没有参数.
	 */
	protected void validateParameters(Object[] parameters) {
		// Example with one declared parameter: null counts as 0 and fails, {"W%"} counts as 1 and
		// passes, {"W%","extra"} counts as 2 and fails.
		int count = (parameters == null) ? 0 : parameters.length;
		if (count != declaredParameters.size()) {
			throw new InvalidDataAccessApiUsageException("SQL '" + sql + "': given " + count
				+ " parameters but expected " + declaredParameters.size());
		}
	}

	/**
	 * 数据源上的JdbcTemplate, 带当前的行窗口.
	 */
	public JdbcTemplate getJdbcTemplate() {
		// Each call makes a new template, so a later setBeginRow or setEndRow affects only
		// templates obtained after it, not ones already handed out.
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.setBeginRow(beginRow);
		jdbcTemplate.setEndRow(endRow);
		return jdbcTemplate;
	}

	protected PreparedStatementCreator newPreparedStatementCreator(Object[] parameters) {
		// Requires compile to have run; until then the factory field is null.
		return preparedStatementFactory.newPreparedStatementCreator(parameters);
	}

	public void setBeginRow(int beginRow) {
		this.beginRow = beginRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}
}
