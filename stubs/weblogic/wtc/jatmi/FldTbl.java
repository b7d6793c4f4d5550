/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

/**
 * A field table: translates FML field ids and names both ways.
 */
public interface FldTbl {
    String Fldid_to_name(int fldid);

    int name_to_Fldid(String name);

    String[] getFldNames();
}
