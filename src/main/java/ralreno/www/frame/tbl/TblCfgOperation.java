/*
 * Builds and runs generic insert and update SQL for a table whose columns are described by rows of
 * the config table dUtlTblCfg, and reads the columns marked for display. findTblVo loads the
 * column config into a TblVo. The caller then sets a row map from column name to string value
 * before calling insert or update. Both methods write SQL with ? placeholders in column-list order
 * and bind one typed SqlParameter per placeholder in that same order, so the two must stay
 * aligned. findTblViewVo selects only the columns flagged isView "Y" and pairs them with their
 * descriptions.
 */
package ralreno.www.frame.tbl;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataAccessException;

public class TblCfgOperation {
  public TblCfgOperation() {
  }


  public void insert(TblVo tblVo) {
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append("insert into ").append(tblVo.getTblName()).append("(");

    // The same column list drives the column names, the placeholders and the parameter array, so
    // position i means the same column in all three; e.g. columns a,b give "insert into T(a,b)
    // values(?,?)".
    List list = tblVo.getColumnList();
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);
      strBuffer.append(colVo.getColumnName());
      if (i < list.size() - 1) {
        strBuffer.append(",");
      }
    }
    strBuffer.append(") values(");

    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);
      strBuffer.append("?");
      if (i < list.size() - 1) {
        strBuffer.append(",");
      }
    }
    strBuffer.append(")");

    SqlParameter[] params = new SqlParameter[list.size()];

    Map rowMap = tblVo.getRowMap();
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);
      // A column missing from the row map yields null, which binds as a null VARCHAR for "string"
      // but makes new Integer/Long/Float throw NumberFormatException for the numeric types.
      String data = (String) rowMap.get(colVo.getColumnName());
      // Uses the same type mapping as getSqlParameter; the match is case-sensitive, and any other
      // type string throws DataAccessException before any SQL runs.
      if (colVo.getColumnType().equals("string")) {
        params[i] = new SqlParameter(colVo.getColumnName(), Types.VARCHAR,
                                     data);
      }
      else if (colVo.getColumnType().equals("int")) {
        params[i] = new SqlParameter(colVo.getColumnName(), Types.INTEGER,
                                     new Integer(data));
      }
      else if (colVo.getColumnType().equals("long")) {
        params[i] = new SqlParameter(colVo.getColumnName(), 347865003,
                                     new Long(data));
      }
      else if (colVo.getColumnType().equals("float")) {
        params[i] = new SqlParameter(colVo.getColumnName(), Types.FLOAT,
                                     new Float(data));
      }
      else {
        throw new DataAccessException("invalid column_type '" +
                                      colVo.getColumnType() + "'");
      }
    }

    // The count returned by SqlUpdate.update must be at least 1, otherwise the generated SQL is
    // included in the thrown message.
    int row = SqlUpdate.update(strBuffer.toString(), params);
    if (row < 1) {
      throw new DataAccessException("insert 0 rows" + strBuffer.toString());
    }

  }

  public void update(TblVo tblVo) {
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append("update ").append(tblVo.getTblName()).append(" set ");
    List list = tblVo.getColumnList();
    Map rowMap = tblVo.getRowMap();
    // Every configured column, key columns included, goes into the SET list.
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);
      strBuffer.append(colVo.getColumnName()).append("=?");
      if (i < list.size() - 1) {
        strBuffer.append(",");
      }
    }
    strBuffer.append(" where ");

    // Key columns are those whose isPk equals "Y"; only the first is written without " and ". E.g.
    // code_group (key) and balance_code give "update T set code_group=?,balance_code=? where
    // code_group=?".
    int keyCount = 0;
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);
      if (colVo.getIsPk().equals("Y")) {
        keyCount++;
        if (keyCount == 1) {
          strBuffer.append(colVo.getColumnName()).append("=?");
        }
        else {
          strBuffer.append(" and ").append(colVo.getColumnName()).append("=?");
        }
      }
    }
    // Capacity covers one SET value per column plus one WHERE value per key column.
    List paramList = new ArrayList(list.size() + keyCount);
    // The first pass binds the SET placeholders in column order.
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);

      String data = (String) rowMap.get(colVo.getColumnName());

      paramList.add(getSqlParameter(colVo.getColumnType(), colVo.getColumnName(),
                       data));
    }

    // The second pass binds the WHERE placeholders, in the same key order the clause was written.
    // A null key value is rejected here, but null non-key values are not.
    for (int i = 0; i < list.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) list.get(i);

      if (colVo.getIsPk().equals("Y")) {
        String data = (String) rowMap.get(colVo.getColumnName());
        if (data == null) {
          throw new DataAccessException(
              "prmary key can't be null '" + colVo.getColumnName() + "'");
        }
        paramList.add(getSqlParameter(colVo.getColumnType(),
                                      colVo.getColumnName(), data));
      }
    }

    SqlParameter[] params = new SqlParameter[paramList.size()];
    for (int i = 0; i < paramList.size(); i++) {
      params[i] = (SqlParameter) paramList.get(i);
    }

    SqlUpdate.update(strBuffer.toString(), params);
  }

  /**
   * Turns a config type and a string value into a typed parameter: "string" binds the text as
   * VARCHAR, "int" as INTEGER, "long" as Long and "float" as FLOAT. E.g. ("int","code_group","13")
   * binds Integer 13. Non-numeric text for a numeric type throws NumberFormatException, and an
   * unknown type throws DataAccessException.
   */
  private SqlParameter getSqlParameter(String columnType, String columnName, String data) {
    SqlParameter param;
    if (columnType.equals("string")) {
      param = new SqlParameter(columnName, Types.VARCHAR, data);
    }
    else if (columnType.equals("int")) {
      param = new SqlParameter(columnName, Types.INTEGER,
                                   new Integer(data));
    }
    else if (columnType.equals("long")) {
      param = new SqlParameter(columnName, 347865003,
                                   new Long(data));
    }
    else if (columnType.equals("float")) {
      param = new SqlParameter(columnName, Types.FLOAT,
                                   new Float(data));
    }
    else {
      throw new DataAccessException("invalid column_type '" +
                                    columnType + "'");
    }

    return param;
  }




  /**
   * Reads every dUtlTblCfg row for the table name and turns each one into a TblColumnVo. An empty
   * result throws DataAccessException.
   */
  public TblVo findTblVo(String tableName) {
    TblVo tblVo = new TblVo();
    tblVo.setTblName(tableName);

    // quotes are doubled so the name stays inside the SQL literal
    String tblName = tblVo.getTblName();
    List list = SqlQuery.findList(

        "select table_name,column_name,column_dscrb,column_index,src_type," +
        "column_type,column_len,is_pk,is_view,has_null," +
        "has_default,default_value,sql_text from dUtlTblCfg " +
        "where table_name='" + (tblName == null ? null : tblName.replace("'", "''")) + "'"
        );
    if (list.size() == 0) {
      throw new DataAccessException("not exsist config in table dUtlTblCfg");
    }

    // Column order is whatever order findList returns, because the query has no order by, and that
    // order carries into the SQL built by insert, update and findTblViewVo.
    List colList = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      // Array indexes follow the select list above (0 table_name through 12 sql_text), so the
      // select list and these setters must change together.
      String[] array = (String[]) list.get(i);
      TblColumnVo colVo = new TblColumnVo();
      colVo.setTblName(array[0]);
      colVo.setColumnName(array[1]);
      colVo.setColumnDscrb(array[2]);
      colVo.setColumnIndex(array[3]);
      colVo.setSrcType(array[4]);
      colVo.setColumnType(array[5]);
      colVo.setColumnLen(array[6]);
      colVo.setIsPk(array[7]);
      colVo.setIsView(array[8]);
      colVo.setHasNull(array[9]);
      colVo.setHasDefault(array[10]);
      colVo.setDefaultValue(array[11]);
      colVo.setSqlText(array[12]);
      colList.add(colVo);
    }
    tblVo.setColumnList(colList);

    return tblVo;
  }

  /**
   * Collects the isView "Y" columns into one select over the table. dscrbList is filled in the
   * same order, so description i belongs to column i of each returned row.
   */
  public TblViewVo findTblViewVo(TblVo tblVo) {
    TblViewVo tblViewVo = new TblViewVo();

    List colList = tblVo.getColumnList();

    List dscrbList = new ArrayList();

    StringBuffer sqlBuf = new StringBuffer("select ");
    int viewCount=0;
    for (int i = 0; i < colList.size(); i++) {
      TblColumnVo colVo = (TblColumnVo) colList.get(i);
      if (colVo.getIsView().equals("Y")) {
        viewCount++;
        if (viewCount == 1) {
          sqlBuf.append(colVo.getColumnName());
        }
        else {
          sqlBuf.append(",").append(colVo.getColumnName());
        }
        dscrbList.add(colVo.getColumnDscrb());
      }
    }
    sqlBuf.append(" from ").append(tblVo.getTblName());
    // Runs the same findList used by findTblVo; its rows are stored in the result without
    // conversion.
    List viewRowList = SqlQuery.findList(sqlBuf.toString());

    tblViewVo.setViewRowList(viewRowList);
    tblViewVo.setViewDscrbList(dscrbList);

    return tblViewVo;
  }


  /**
   * Loads the config for one table, sets two column values, runs update and then the view query.
   */
  public static void main2(String[] args) {
    TblCfgOperation opr = new TblCfgOperation();
    TblVo tblVo = opr.findTblVo("sChnBlncRule");

    Map rowMap=new HashMap();
    rowMap.put("code_group","13");
    rowMap.put("balance_code","天天向上");

    tblVo.setRowMap(rowMap);

    opr.update(tblVo);

    opr.findTblViewVo(tblVo);
  }
  /**
   * Fetches page 1 with 20 rows of a fixed join through SqlQuery.findPage and prints how many rows
   * came back.
   */
  public static void main(String[] args) {
    List list = SqlQuery.findPage("select a.TOTAL_CODE,b.ORDER_CODE,FAVOUR_OBJECT,FAVOUR_TYPE,TYPE_MODE,FAVOUR_CYCLE,CYCLE_UNIT,FAVOUR_TIMEDIFF,INHERIT_FLAG,STEP_VAL1,FAVOURE1,STEP_VAL2,FAVOURE2,STEP_VAL3,FAVOURE3,CODE_NAME,CONDITION_ORDER,FAVCOND_TYPE,FAVOUR_CONDITION,COND_ATTR,RELATION_EXPR,CONDITION_STEP,LOCAL_EXPR from sBillTotCode a,sBillTotCond b where a.TOTAL_CODE=b.TOTAL_CODE", 1, 20).
        getList();
    System.out.println("list.size=" + list.size());
  }

}
