/*
 * Holds a name, a java.sql.Types code and a value, none of which can change; the two shorter
 * constructors delegate to the full one and leave the missing name or value null.
 */
package ralreno.www.frame.jdbc;

/**
 * 一个SQL参数: 参数名, java.sql.Types中的SQL类型和参数值.
 * 只有类型时用于声明参数, 带值时用于绑定.
 */
public class SqlParameter {
	private String name;
	private int sqlType;
	private Object value;

	public SqlParameter(int sqlType) {
		this(null, sqlType, null);
	}

	public SqlParameter(String name, int sqlType) {
		this(name, sqlType, null);
	}

	/**
	 * The value is stored as given, with no check against sqlType.
	 */
	public SqlParameter(String name, int sqlType, Object value) {
		this.name = name;
		this.sqlType = sqlType;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getSqlType() {
		return sqlType;
	}

	public Object getValue() {
		return value;
	}
}
