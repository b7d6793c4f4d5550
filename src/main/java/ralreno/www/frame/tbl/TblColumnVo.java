/*
 * Holds one column's row from dUtlTblCfg as plain strings; findTblVo fills every field except
 * tblId. TblCfgOperation reads only a few of them: columnName, columnType, isPk, isView and
 * columnDscrb.
 */
package ralreno.www.frame.tbl;

public class TblColumnVo {
  private String tblName;
  private String columnName;
  /**
   * Must be "string", "int", "long" or "float" for insert and update, which throw
   * DataAccessException on any other value.
   */
  private String columnType;
  private String columnIndex;
  private String columnLen;
  private String hasNull;
  private String hasDefault;
  private String defaultValue;
  private String sqlText;
  /**
   * Not set by findTblVo, so it stays null for columns loaded from dUtlTblCfg.
   */
  private String tblId;
  private String srcType;
  private String columnDscrb;
  /**
   * Compared with "Y" to choose the WHERE columns in update; a null value here makes that
   * comparison throw NullPointerException.
   */
  private String isPk;
  /**
   * Compared with "Y" in findTblViewVo to choose the selected columns; null throws in the same
   * way.
   */
  private String isView;

  public TblColumnVo() {
  }

  public String getTblName() {
    return tblName;
  }

  public void setTblName(String tblName) {
    this.tblName = tblName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnType() {
    return columnType;
  }

  public void setColumnType(String columnType) {
    this.columnType = columnType;
  }

  public String getColumnIndex() {
    return columnIndex;
  }

  public void setColumnIndex(String columnIndex) {
    this.columnIndex = columnIndex;
  }

  public String getColumnLen() {
    return columnLen;
  }

  public void setColumnLen(String columnLen) {
    this.columnLen = columnLen;
  }

  public String getHasNull() {
    return hasNull;
  }

  public void setHasNull(String hasNull) {
    this.hasNull = hasNull;
  }

  public String getHasDefault() {
    return hasDefault;
  }

  public void setHasDefault(String hasDefault) {
    this.hasDefault = hasDefault;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getSqlText() {
    return sqlText;
  }

  public void setSqlText(String sqlText) {
    this.sqlText = sqlText;
  }

  public String getTblId() {
    return tblId;
  }

  public void setTblId(String tblId) {
    this.tblId = tblId;
  }

  public String getSrcType() {
    return srcType;
  }

  public void setSrcType(String srcType) {
    this.srcType = srcType;
  }

  public String getColumnDscrb() {
    return columnDscrb;
  }

  public void setColumnDscrb(String columnDscrb) {
    this.columnDscrb = columnDscrb;
  }

  public String getIsPk() {
    return isPk;
  }

  public void setIsPk(String isPk) {
    this.isPk = isPk;
  }

  public String getIsView() {
    return isView;
  }

  public void setIsView(String isView) {
    this.isView = isView;
  }

}
