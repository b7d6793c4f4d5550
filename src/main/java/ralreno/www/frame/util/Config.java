/*
 * Reads settings through SystemUtils.getConfig in static initializers when the class loads. A
 * missing or non-numeric value for any integer key, or a null DEFAULT_DB_CLASS, fails class
 * initialization.
 */
package ralreno.www.frame.util;

public class Config {
  public static final boolean JDBC_TUNING = Boolean.valueOf(SystemUtils.getConfig("JDBC_TUNING")).booleanValue();
  /**
   * Not final, so resetJdbcMaxRow can reload it from config at run time.
   */
  public static int JDBC_MAX_ROW = Integer.parseInt(SystemUtils.getConfig("JDBC_MAX_ROW"));
  public static final String EMPTY_STRING = "N/A";
  public static final int CACHE_KEYS = Integer.parseInt(SystemUtils.getConfig("CACHE_KEYS"));
  public static final int PAGE_SIZE = Integer.parseInt(SystemUtils.getConfig("PAGE_SIZE"));

  public static final String DEFAULT_DB_CLASS = SystemUtils.getConfig("DEFAULT_DB_CLASS");
  public static final String ORACLE = "oracle";
  public static final String SYBASE = "sybase";
  /**
   * Exact, case-sensitive match, so "Oracle" sets neither flag.
   */
  public static final boolean isOracleDefault = DEFAULT_DB_CLASS.equals(ORACLE);
  public static final boolean isSybaseDefault = DEFAULT_DB_CLASS.equals(SYBASE);

  public static final String SQLSERVEr="sqlserver";
  public static final String DB2="db2";
  public static final String MYSQL="mysql";

  public static final String DEFAULT_PROVIDER_URL = SystemUtils.getConfig("DEFAULT_PROVIDER_URL");
  public static final String INITIAL_CONTEXT_FACTORY = SystemUtils.getConfig("INITIAL_CONTEXT_FACTORY");

  public static void resetJdbcMaxRow() {
   JDBC_MAX_ROW= Integer.parseInt(SystemUtils.getConfig("JDBC_MAX_ROW"));
  }

  public static void main(String[] args) {
    System.out.println("test=" + Config.PAGE_SIZE);
  }
}
