/*
 * A SqlParameter with only a name and a type; createCallableStatement registers it as an out
 * parameter.
 */
package ralreno.www.frame.jdbc;

public class OutputParameter extends SqlParameter {
	public OutputParameter(String name, int sqlType) {
		super(name,sqlType);
	}
}
