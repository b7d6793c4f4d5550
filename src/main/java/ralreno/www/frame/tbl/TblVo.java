/*
 * A mutable bean holding a table's name, its column list and one row map; the setters store the
 * references they are given without copying, and all three fields are null until set.
 */
package ralreno.www.frame.tbl;

import java.util.List;
import java.util.Map;

/**
 * 一个表的配置和一行数据: 表名, 列配置(TblColumnVo)的列表, 以及列名到字符串值的行数据.
 */
public class TblVo {
  private String tblName;
  private List columnList;
  private Map rowMap;

  public String getTblName() {
    return tblName;
  }

  public void setTblName(String tblName) {
    this.tblName = tblName;
  }

  public List getColumnList() {
    return columnList;
  }

  public void setColumnList(List columnList) {
    this.columnList = columnList;
  }

  public Map getRowMap() {
    return rowMap;
  }

  public void setRowMap(Map rowMap) {
    this.rowMap = rowMap;
  }
}
