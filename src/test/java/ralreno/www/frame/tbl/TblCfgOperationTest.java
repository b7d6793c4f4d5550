/*
 * Drives TblCfgOperation, which reads a table's column configuration into a TblVo and then
 * inserts, updates or lists rows of that table from a map of column name to string value. column
 * and row build that configuration and row map by hand. The @After hook deletes every sChnBlncRule
 * row except code group 13, which main2 is expected to write, so each test starts from the same
 * table.
 */
package ralreno.www.frame.tbl;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.util.DataAccessException;

public class TblCfgOperationTest {
    private final TblCfgOperation opr = new TblCfgOperation();

    @After
    public void cleanUp() {
        SqlDelete.delete("delete from sChnBlncRule where code_group <> 13");
    }

    private static TblColumnVo column(String name, String type, String isPk) {
        TblColumnVo col = new TblColumnVo();
        col.setColumnName(name);
        col.setColumnType(type);
        col.setIsPk(isPk);
        col.setIsView("Y");
        return col;
    }

    /**
     * Takes alternating name and value arguments, so row("a", "1", "b", null) maps a to 1 and b to
     * null; an odd count throws ArrayIndexOutOfBoundsException on the last pair.
     */
    private static Map row(String... pairs) {
        Map row = new HashMap();
        for (int i = 0; i < pairs.length; i += 2)
            row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    @Test
    public void updatesAndViewsTheConfiguredTable() {
        TblCfgOperation.main2(new String[0]);
        assertEquals("天天向上", SqlFunction.findString("select balance_code from sChnBlncRule where code_group=13"));

        TblVo tblVo = opr.findTblVo("sChnBlncRule");
        assertEquals(2, tblVo.getColumnList().size());
        tblVo.setRowMap(row("code_group", "14", "balance_code", "十四"));
        opr.insert(tblVo);
        TblViewVo view = opr.findTblViewVo(tblVo);
        assertEquals(2, view.getViewRowList().size());
        assertEquals(2, view.getViewDscrbList().size());
        assertTrue(view.getViewDscrbList().contains("代码组"));
    }

    @Test
    public void bindsEachColumnType() {
        TblVo tblVo = new TblVo();
        tblVo.setTblName("sChnBlncRule");
        // Uses one column of each type name the operation binds here, so a single insert and
        // update pass through every binding. The limit_value of 9000000000 is above the int range
        // and needs the long binding.
        tblVo.setColumnList(new ArrayList(Arrays.asList(column("code_group", "int", "Y"), column("balance_code", "string", "N"),
            column("limit_value", "long", "N"), column("rate", "float", "N"))));
        tblVo.setRowMap(row("code_group", "15", "balance_code", null, "limit_value", "9000000000", "rate", "0.5"));
        opr.insert(tblVo);
        tblVo.setRowMap(row("code_group", "15", "balance_code", "x", "limit_value", "9000000001", "rate", "1.25"));
        opr.update(tblVo);
        assertArrayEquals(new String[] {"x", "9000000001", "1.25"},
                          SqlFunction.findRow("select balance_code, limit_value, rate from sChnBlncRule where code_group=15"));
    }

    @Test
    public void rejectsBadConfigurationAndRows() {
        try {
            opr.findTblVo("no_such_table");
            fail();
        } catch (DataAccessException expected) {
        }
        TblVo tblVo = new TblVo();
        tblVo.setTblName("sChnBlncRule");
        List cols = new ArrayList(Arrays.asList(column("code_group", "date", "Y")));
        tblVo.setColumnList(cols);
        tblVo.setRowMap(row("code_group", "16"));
        try {
            opr.insert(tblVo);
            fail("unknown column type");
        } catch (DataAccessException expected) {
        }
        // Swapping in a valid int key column leaves the empty row map as the only problem, so the
        // update has no value for its key column.
        cols.set(0, column("code_group", "int", "Y"));
        tblVo.setRowMap(row());
        try {
            opr.update(tblVo);
            fail("no key value");
        } catch (RuntimeException expected) {
        }
    }
}
