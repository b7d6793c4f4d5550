/*
 * Keeps a fixed set of named integer field ids and translates between names and ids in both
 * directions through two static Hashtables that are built lazily on first use. The translation is
 * offered two ways: through the FldTbl instance methods, and through static helpers. The static
 * helpers build a table by constructing a throwaway instance and calling the matching instance
 * method, then read the shared static table directly. They throw on an unknown key, whereas the
 * instance methods return null or -1. Both maps and the array from getFldNames list the same 57
 * entries, so a new field must be added to the constants, both maps and the array.
 */
package ralreno.www.frame.wtc;

import java.util.Hashtable;

import weblogic.wtc.jatmi.FldTbl;

/**
 * Holds no instance state; every instance reads and fills the same two static tables, so any
 * instance sees a table another instance built, and creating one only to trigger a fill costs
 * nothing extra.
 */
public final class BossFieldTable32 implements FldTbl
{
  /**
   * Name-to-id map, null until name_to_Fldid first runs; volatile, so a thread that sees it
   * non-null also sees every entry put in before it was assigned.
   */
  private static volatile Hashtable nametofieldHashTable = null ; 
  /**
   * Id-to-name map with the same lazy, assign-once rule, filled only by Fldid_to_name.
   */
  private static volatile Hashtable fieldtonameHashTable = null ; 

  /**
   * GPARM32_0 through GPARM32_50 are 51 consecutive ids, so GPARM32_n equals GPARM32_0 + n; for
   * example GPARM32_12 is 167775360 + 12 = 167775372.
   */
  public	final static int GPARM32_0              = 167775360;
  public	final static int GPARM32_1              = 167775361;
  public	final static int GPARM32_2              = 167775362;
  public	final static int GPARM32_3              = 167775363;
  public	final static int GPARM32_4              = 167775364;
  public	final static int GPARM32_5              = 167775365;
  public	final static int GPARM32_6              = 167775366;
  public	final static int GPARM32_7              = 167775367;
  public	final static int GPARM32_8              = 167775368;
  public	final static int GPARM32_9              = 167775369;
  public	final static int GPARM32_10             = 167775370;
  public	final static int GPARM32_11             = 167775371;
  public	final static int GPARM32_12             = 167775372;
  public	final static int GPARM32_13             = 167775373;
  public	final static int GPARM32_14             = 167775374;
  public	final static int GPARM32_15             = 167775375;
  public	final static int GPARM32_16             = 167775376;
  public	final static int GPARM32_17             = 167775377;
  public	final static int GPARM32_18             = 167775378;
  public	final static int GPARM32_19             = 167775379;
  public	final static int GPARM32_20             = 167775380;
  public	final static int GPARM32_21             = 167775381;
  public	final static int GPARM32_22             = 167775382;
  public	final static int GPARM32_23             = 167775383;
  public	final static int GPARM32_24             = 167775384;
  public	final static int GPARM32_25             = 167775385;
  public	final static int GPARM32_26             = 167775386;
  public	final static int GPARM32_27             = 167775387;
  public	final static int GPARM32_28             = 167775388;
  public	final static int GPARM32_29             = 167775389;
  public	final static int GPARM32_30             = 167775390;
  public	final static int GPARM32_31             = 167775391;
  public	final static int GPARM32_32             = 167775392;
  public	final static int GPARM32_33             = 167775393;
  public	final static int GPARM32_34             = 167775394;
  public	final static int GPARM32_35             = 167775395;
  public	final static int GPARM32_36             = 167775396;
  public	final static int GPARM32_37             = 167775397;
  public	final static int GPARM32_38             = 167775398;
  public	final static int GPARM32_39             = 167775399;
  public	final static int GPARM32_40             = 167775400;
  public	final static int GPARM32_41             = 167775401;
  public	final static int GPARM32_42             = 167775402;
  public	final static int GPARM32_43             = 167775403;
  public	final static int GPARM32_44             = 167775404;
  public	final static int GPARM32_45             = 167775405;
  public	final static int GPARM32_46             = 167775406;
  public	final static int GPARM32_47             = 167775407;
  public	final static int GPARM32_48             = 167775408;
  public	final static int GPARM32_49             = 167775409;
  public	final static int GPARM32_50             = 167775410;
  /**
   * The last six ids do not continue the run: SEND_PARMS_NUM32 is 50 above GPARM32_50,
   * RECP_PARMS_NUM32 is 2 above that, and SVC_ERR_NO32 is 15 above F_RECV32, so none of them can
   * be reached by adding an index to GPARM32_0.
   */
  public	final static int SEND_PARMS_NUM32       = 167775460;
  public	final static int RECP_PARMS_NUM32       = 167775462;
  public	final static int F_SEND32               = 167775464;
  public	final static int F_RECV32               = 167775465;
  public	final static int SVC_ERR_NO32           = 167775480;
  public	final static int SVC_ERR_MSG32          = 167775481;

  /**
   * Returns the name for an id, or throws IllegalArgumentException whose message includes the id;
   * unlike Fldid_to_name it never returns null.
   */
  public static String getFieldName (int fieldID){
	String fieldName = null;
	// On first use the table is filled as a side effect of Fldid_to_name; the name that call
	// returns is discarded and the lookup is repeated below against the now-assigned static field.
	if(fieldtonameHashTable==null) {
		BossFieldTable32 FT32 = new BossFieldTable32();
		FT32.Fldid_to_name(fieldID);
	}
	// The boxed Integer key matches the stored Integer keys by value, so getFieldName(167775481)
	// returns "SVC_ERR_MSG32".
	fieldName=(String)fieldtonameHashTable.get(new Integer(fieldID));
	// An id that falls in a gap, such as 167775411 between GPARM32_50 and SEND_PARMS_NUM32, ends
	// up here.
	if(fieldName == null) throw new IllegalArgumentException("参数编号不存在，参数编号："+fieldID);
	return fieldName;
  }
  
  /**
   * Reverse of getFieldName: it returns the id for a name, or throws IllegalArgumentException
   * naming the input where name_to_Fldid would return -1. Matching is exact and case-sensitive, so
   * "gparm32_1" fails, and a null name makes Hashtable.get throw NullPointerException before this
   * check.
   */
  public static int getFieldId(String fieldName){
  	// Same first-use trigger, through name_to_Fldid this time; the two tables are built
  	// independently, so filling one leaves the other null.
  	if(nametofieldHashTable==null) {
		BossFieldTable32 FT32 = new BossFieldTable32();
		FT32.name_to_Fldid(fieldName);
  		}
	Integer fieldID = (Integer)nametofieldHashTable.get(fieldName);
	if(fieldID == null) throw new IllegalArgumentException("参数名不存在，参数名："+fieldName);
	return fieldID.intValue();
  }

  /**
   * FldTbl lookup from id to name; it builds the id-to-name table on the first call and returns
   * null for an id that is not in it.
   */
  public String Fldid_to_name(int fldid)
  {
    // Two threads may both see null and each build a full table; both tables hold identical
    // entries, so whichever one stays in the field gives the same answers.
    if (fieldtonameHashTable == null) {
      // filled under a local of the same name and published whole, so no thread sees it part-filled
      Hashtable fieldtonameHashTable = new Hashtable(); 
      // Each key is a boxed constant, so later lookups with a new Integer of the same value find
      // it.
      fieldtonameHashTable.put (new Integer(GPARM32_0), "GPARM32_0");
      fieldtonameHashTable.put (new Integer(GPARM32_1), "GPARM32_1");
      fieldtonameHashTable.put (new Integer(GPARM32_2), "GPARM32_2");
      fieldtonameHashTable.put (new Integer(GPARM32_3), "GPARM32_3");
      fieldtonameHashTable.put (new Integer(GPARM32_4), "GPARM32_4");
      fieldtonameHashTable.put (new Integer(GPARM32_5), "GPARM32_5");
      fieldtonameHashTable.put (new Integer(GPARM32_6), "GPARM32_6");
      fieldtonameHashTable.put (new Integer(GPARM32_7), "GPARM32_7");
      fieldtonameHashTable.put (new Integer(GPARM32_8), "GPARM32_8");
      fieldtonameHashTable.put (new Integer(GPARM32_9), "GPARM32_9");
      fieldtonameHashTable.put (new Integer(GPARM32_10), "GPARM32_10");
      fieldtonameHashTable.put (new Integer(GPARM32_11), "GPARM32_11");
      fieldtonameHashTable.put (new Integer(GPARM32_12), "GPARM32_12");
      fieldtonameHashTable.put (new Integer(GPARM32_13), "GPARM32_13");
      fieldtonameHashTable.put (new Integer(GPARM32_14), "GPARM32_14");
      fieldtonameHashTable.put (new Integer(GPARM32_15), "GPARM32_15");
      fieldtonameHashTable.put (new Integer(GPARM32_16), "GPARM32_16");
      fieldtonameHashTable.put (new Integer(GPARM32_17), "GPARM32_17");
      fieldtonameHashTable.put (new Integer(GPARM32_18), "GPARM32_18");
      fieldtonameHashTable.put (new Integer(GPARM32_19), "GPARM32_19");
      fieldtonameHashTable.put (new Integer(GPARM32_20), "GPARM32_20");
      fieldtonameHashTable.put (new Integer(GPARM32_21), "GPARM32_21");
      fieldtonameHashTable.put (new Integer(GPARM32_22), "GPARM32_22");
      fieldtonameHashTable.put (new Integer(GPARM32_23), "GPARM32_23");
      fieldtonameHashTable.put (new Integer(GPARM32_24), "GPARM32_24");
      fieldtonameHashTable.put (new Integer(GPARM32_25), "GPARM32_25");
      fieldtonameHashTable.put (new Integer(GPARM32_26), "GPARM32_26");
      fieldtonameHashTable.put (new Integer(GPARM32_27), "GPARM32_27");
      fieldtonameHashTable.put (new Integer(GPARM32_28), "GPARM32_28");
      fieldtonameHashTable.put (new Integer(GPARM32_29), "GPARM32_29");
      fieldtonameHashTable.put (new Integer(GPARM32_30), "GPARM32_30");
      fieldtonameHashTable.put (new Integer(GPARM32_31), "GPARM32_31");
      fieldtonameHashTable.put (new Integer(GPARM32_32), "GPARM32_32");
      fieldtonameHashTable.put (new Integer(GPARM32_33), "GPARM32_33");
      fieldtonameHashTable.put (new Integer(GPARM32_34), "GPARM32_34");
      fieldtonameHashTable.put (new Integer(GPARM32_35), "GPARM32_35");
      fieldtonameHashTable.put (new Integer(GPARM32_36), "GPARM32_36");
      fieldtonameHashTable.put (new Integer(GPARM32_37), "GPARM32_37");
      fieldtonameHashTable.put (new Integer(GPARM32_38), "GPARM32_38");
      fieldtonameHashTable.put (new Integer(GPARM32_39), "GPARM32_39");
      fieldtonameHashTable.put (new Integer(GPARM32_40), "GPARM32_40");
      fieldtonameHashTable.put (new Integer(GPARM32_41), "GPARM32_41");
      fieldtonameHashTable.put (new Integer(GPARM32_42), "GPARM32_42");
      fieldtonameHashTable.put (new Integer(GPARM32_43), "GPARM32_43");
      fieldtonameHashTable.put (new Integer(GPARM32_44), "GPARM32_44");
      fieldtonameHashTable.put (new Integer(GPARM32_45), "GPARM32_45");
      fieldtonameHashTable.put (new Integer(GPARM32_46), "GPARM32_46");
      fieldtonameHashTable.put (new Integer(GPARM32_47), "GPARM32_47");
      fieldtonameHashTable.put (new Integer(GPARM32_48), "GPARM32_48");
      fieldtonameHashTable.put (new Integer(GPARM32_49), "GPARM32_49");
      fieldtonameHashTable.put (new Integer(GPARM32_50), "GPARM32_50");
      fieldtonameHashTable.put (new Integer(SEND_PARMS_NUM32), "SEND_PARMS_NUM32");
      fieldtonameHashTable.put (new Integer(RECP_PARMS_NUM32), "RECP_PARMS_NUM32");
      fieldtonameHashTable.put (new Integer(F_SEND32), "F_SEND32");
      fieldtonameHashTable.put (new Integer(F_RECV32), "F_RECV32");
      fieldtonameHashTable.put (new Integer(SVC_ERR_NO32), "SVC_ERR_NO32");
      fieldtonameHashTable.put (new Integer(SVC_ERR_MSG32), "SVC_ERR_MSG32");
      BossFieldTable32.fieldtonameHashTable = fieldtonameHashTable;
   } 
    // This reads the static field, not the local, which is out of scope here; on the first call
    // both refer to the same table.
    return (String)fieldtonameHashTable.get(new Integer(fldid));
  }

  /**
   * FldTbl lookup from name to id, with the same lazy build; it returns -1 for an unknown name
   * instead of throwing.
   */
  public int name_to_Fldid(String name)
  {
    // Same duplicate-build case as in Fldid_to_name: concurrent first calls may each build an
    // identical table.
    if (nametofieldHashTable == null) {
      // filled under a local of the same name and published whole, so no thread sees it part-filled
      Hashtable nametofieldHashTable = new Hashtable(); 
      // Keys are the exact constant names, so these strings must match what getFieldId callers
      // pass, character for character.
      nametofieldHashTable.put("GPARM32_0", new Integer(GPARM32_0));
      nametofieldHashTable.put("GPARM32_1", new Integer(GPARM32_1));
      nametofieldHashTable.put("GPARM32_2", new Integer(GPARM32_2));
      nametofieldHashTable.put("GPARM32_3", new Integer(GPARM32_3));
      nametofieldHashTable.put("GPARM32_4", new Integer(GPARM32_4));
      nametofieldHashTable.put("GPARM32_5", new Integer(GPARM32_5));
      nametofieldHashTable.put("GPARM32_6", new Integer(GPARM32_6));
      nametofieldHashTable.put("GPARM32_7", new Integer(GPARM32_7));
      nametofieldHashTable.put("GPARM32_8", new Integer(GPARM32_8));
      nametofieldHashTable.put("GPARM32_9", new Integer(GPARM32_9));
      nametofieldHashTable.put("GPARM32_10", new Integer(GPARM32_10));
      nametofieldHashTable.put("GPARM32_11", new Integer(GPARM32_11));
      nametofieldHashTable.put("GPARM32_12", new Integer(GPARM32_12));
      nametofieldHashTable.put("GPARM32_13", new Integer(GPARM32_13));
      nametofieldHashTable.put("GPARM32_14", new Integer(GPARM32_14));
      nametofieldHashTable.put("GPARM32_15", new Integer(GPARM32_15));
      nametofieldHashTable.put("GPARM32_16", new Integer(GPARM32_16));
      nametofieldHashTable.put("GPARM32_17", new Integer(GPARM32_17));
      nametofieldHashTable.put("GPARM32_18", new Integer(GPARM32_18));
      nametofieldHashTable.put("GPARM32_19", new Integer(GPARM32_19));
      nametofieldHashTable.put("GPARM32_20", new Integer(GPARM32_20));
      nametofieldHashTable.put("GPARM32_21", new Integer(GPARM32_21));
      nametofieldHashTable.put("GPARM32_22", new Integer(GPARM32_22));
      nametofieldHashTable.put("GPARM32_23", new Integer(GPARM32_23));
      nametofieldHashTable.put("GPARM32_24", new Integer(GPARM32_24));
      nametofieldHashTable.put("GPARM32_25", new Integer(GPARM32_25));
      nametofieldHashTable.put("GPARM32_26", new Integer(GPARM32_26));
      nametofieldHashTable.put("GPARM32_27", new Integer(GPARM32_27));
      nametofieldHashTable.put("GPARM32_28", new Integer(GPARM32_28));
      nametofieldHashTable.put("GPARM32_29", new Integer(GPARM32_29));
      nametofieldHashTable.put("GPARM32_30", new Integer(GPARM32_30));
      nametofieldHashTable.put("GPARM32_31", new Integer(GPARM32_31));
      nametofieldHashTable.put("GPARM32_32", new Integer(GPARM32_32));
      nametofieldHashTable.put("GPARM32_33", new Integer(GPARM32_33));
      nametofieldHashTable.put("GPARM32_34", new Integer(GPARM32_34));
      nametofieldHashTable.put("GPARM32_35", new Integer(GPARM32_35));
      nametofieldHashTable.put("GPARM32_36", new Integer(GPARM32_36));
      nametofieldHashTable.put("GPARM32_37", new Integer(GPARM32_37));
      nametofieldHashTable.put("GPARM32_38", new Integer(GPARM32_38));
      nametofieldHashTable.put("GPARM32_39", new Integer(GPARM32_39));
      nametofieldHashTable.put("GPARM32_40", new Integer(GPARM32_40));
      nametofieldHashTable.put("GPARM32_41", new Integer(GPARM32_41));
      nametofieldHashTable.put("GPARM32_42", new Integer(GPARM32_42));
      nametofieldHashTable.put("GPARM32_43", new Integer(GPARM32_43));
      nametofieldHashTable.put("GPARM32_44", new Integer(GPARM32_44));
      nametofieldHashTable.put("GPARM32_45", new Integer(GPARM32_45));
      nametofieldHashTable.put("GPARM32_46", new Integer(GPARM32_46));
      nametofieldHashTable.put("GPARM32_47", new Integer(GPARM32_47));
      nametofieldHashTable.put("GPARM32_48", new Integer(GPARM32_48));
      nametofieldHashTable.put("GPARM32_49", new Integer(GPARM32_49));
      nametofieldHashTable.put("GPARM32_50", new Integer(GPARM32_50));
      nametofieldHashTable.put("SEND_PARMS_NUM32", new Integer(SEND_PARMS_NUM32));
      nametofieldHashTable.put("RECP_PARMS_NUM32", new Integer(RECP_PARMS_NUM32));
      nametofieldHashTable.put("F_SEND32", new Integer(F_SEND32));
      nametofieldHashTable.put("F_RECV32", new Integer(F_RECV32));
      nametofieldHashTable.put("SVC_ERR_NO32", new Integer(SVC_ERR_NO32));
      nametofieldHashTable.put("SVC_ERR_MSG32", new Integer(SVC_ERR_MSG32));
      BossFieldTable32.nametofieldHashTable = nametofieldHashTable;
   } 
    // As in Fldid_to_name, this reads the static table that was just assigned or was built
    // earlier.
    Integer fld = (Integer)nametofieldHashTable.get(name);
    // Every id in the table is positive, so -1 cannot be confused with a real field.
    if (fld == null)
      return -1;
    else
      return fld.intValue();
  }

  /**
   * Returns every field name in declaration order: GPARM32_0 to GPARM32_50 at indexes 0 to 50 and
   * the other six at 51 to 56. A new array is built on each call, so a caller that changes it
   * affects neither other callers nor the maps.
   */
  public String[] getFldNames() {
    // The size is 57, that is 51 GPARM32 entries plus 6 others; it must grow with any added field,
    // or the extra index throws ArrayIndexOutOfBoundsException.
    String retval[] = new String[57];
    retval[0] = new String("GPARM32_0");
    retval[1] = new String("GPARM32_1");
    retval[2] = new String("GPARM32_2");
    retval[3] = new String("GPARM32_3");
    retval[4] = new String("GPARM32_4");
    retval[5] = new String("GPARM32_5");
    retval[6] = new String("GPARM32_6");
    retval[7] = new String("GPARM32_7");
    retval[8] = new String("GPARM32_8");
    retval[9] = new String("GPARM32_9");
    retval[10] = new String("GPARM32_10");
    retval[11] = new String("GPARM32_11");
    retval[12] = new String("GPARM32_12");
    retval[13] = new String("GPARM32_13");
    retval[14] = new String("GPARM32_14");
    retval[15] = new String("GPARM32_15");
    retval[16] = new String("GPARM32_16");
    retval[17] = new String("GPARM32_17");
    retval[18] = new String("GPARM32_18");
    retval[19] = new String("GPARM32_19");
    retval[20] = new String("GPARM32_20");
    retval[21] = new String("GPARM32_21");
    retval[22] = new String("GPARM32_22");
    retval[23] = new String("GPARM32_23");
    retval[24] = new String("GPARM32_24");
    retval[25] = new String("GPARM32_25");
    retval[26] = new String("GPARM32_26");
    retval[27] = new String("GPARM32_27");
    retval[28] = new String("GPARM32_28");
    retval[29] = new String("GPARM32_29");
    retval[30] = new String("GPARM32_30");
    retval[31] = new String("GPARM32_31");
    retval[32] = new String("GPARM32_32");
    retval[33] = new String("GPARM32_33");
    retval[34] = new String("GPARM32_34");
    retval[35] = new String("GPARM32_35");
    retval[36] = new String("GPARM32_36");
    retval[37] = new String("GPARM32_37");
    retval[38] = new String("GPARM32_38");
    retval[39] = new String("GPARM32_39");
    retval[40] = new String("GPARM32_40");
    retval[41] = new String("GPARM32_41");
    retval[42] = new String("GPARM32_42");
    retval[43] = new String("GPARM32_43");
    retval[44] = new String("GPARM32_44");
    retval[45] = new String("GPARM32_45");
    retval[46] = new String("GPARM32_46");
    retval[47] = new String("GPARM32_47");
    retval[48] = new String("GPARM32_48");
    retval[49] = new String("GPARM32_49");
    retval[50] = new String("GPARM32_50");
    // From index 51 the order follows the constant declarations, not the size of the gaps between
    // ids.
    retval[51] = new String("SEND_PARMS_NUM32");
    retval[52] = new String("RECP_PARMS_NUM32");
    retval[53] = new String("F_SEND32");
    retval[54] = new String("F_RECV32");
    retval[55] = new String("SVC_ERR_NO32");
    retval[56] = new String("SVC_ERR_MSG32");
    return retval;
  }

}
