/*
 * Holds a fixed field table for typed Tuxedo buffers and maps each field name to its numeric id
 * and back. Two static Hashtables, shared by all instances, hold the two directions and stay null
 * until the first lookup fills them. The instance lookups build the table they need and return
 * null or -1 for an unknown entry. The static getFieldName and getFieldId call them only to fill
 * the table, then throw IllegalArgumentException instead. getFldNames lists the same fields as a
 * plain array.
 */
package ralreno.www.frame.wtc;

import java.util.Hashtable;

import weblogic.wtc.jatmi.FldTbl;

public final class BossFieldTable
  implements FldTbl
{
  /**
   * Id-to-name and name-to-id maps, volatile so that a table one thread assigns in full is seen in
   * full by others. Two threads that both find a table null each build an identical one, and the
   * last assignment stays, which changes no lookup result.
   */
  static volatile Hashtable nametofieldHashTable;
  static volatile Hashtable fieldtonameHashTable;
  /**
   * GPARM_n is 41160 + n for n from 0 to 50, so GPARM_37 is 41197. Every id here must also appear
   * in both tables and in getFldNames, or a lookup by one route succeeds while another fails.
   */
  public static final int GPARM_0 = 41160;

  public static final int GPARM_1 = 41161;

  public static final int GPARM_2 = 41162;

  public static final int GPARM_3 = 41163;

  public static final int GPARM_4 = 41164;

  public static final int GPARM_5 = 41165;

  public static final int GPARM_6 = 41166;

  public static final int GPARM_7 = 41167;

  public static final int GPARM_8 = 41168;

  public static final int GPARM_9 = 41169;

  public static final int GPARM_10 = 41170;

  public static final int GPARM_11 = 41171;

  public static final int GPARM_12 = 41172;

  public static final int GPARM_13 = 41173;

  public static final int GPARM_14 = 41174;

  public static final int GPARM_15 = 41175;

  public static final int GPARM_16 = 41176;

  public static final int GPARM_17 = 41177;

  public static final int GPARM_18 = 41178;

  public static final int GPARM_19 = 41179;

  public static final int GPARM_20 = 41180;

  public static final int GPARM_21 = 41181;

  public static final int GPARM_22 = 41182;

  public static final int GPARM_23 = 41183;

  public static final int GPARM_24 = 41184;

  public static final int GPARM_25 = 41185;

  public static final int GPARM_26 = 41186;

  public static final int GPARM_27 = 41187;

  public static final int GPARM_28 = 41188;

  public static final int GPARM_29 = 41189;

  public static final int GPARM_30 = 41190;

  public static final int GPARM_31 = 41191;

  public static final int GPARM_32 = 41192;

  public static final int GPARM_33 = 41193;

  public static final int GPARM_34 = 41194;

  public static final int GPARM_35 = 41195;

  public static final int GPARM_36 = 41196;

  public static final int GPARM_37 = 41197;

  public static final int GPARM_38 = 41198;

  public static final int GPARM_39 = 41199;

  public static final int GPARM_40 = 41200;

  public static final int GPARM_41 = 41201;

  public static final int GPARM_42 = 41202;

  public static final int GPARM_43 = 41203;

  public static final int GPARM_44 = 41204;

  public static final int GPARM_45 = 41205;

  public static final int GPARM_46 = 41206;

  public static final int GPARM_47 = 41207;

  public static final int GPARM_48 = 41208;

  public static final int GPARM_49 = 41209;

  public static final int GPARM_50 = 41210;
  /**
   * The remaining ids are not consecutive: 41211 to 41259, 41261 and 41263 belong to no field and
   * look up as unknown.
   */
  public static final int SEND_PARMS_NUM = 41260;
  public static final int RECP_PARMS_NUM = 41262;
  public static final int F_SEND = 41264;
  public static final int F_RECV = 41265;
  /**
   * These two are the last entries, 15 past F_RECV, so ids 41266 through 41279 are unknown too.
   */
  public static final int SVC_ERR_NO = 41280;
  public static final int SVC_ERR_MSG = 41281;

  /**
   * Strict id-to-name lookup: getFieldName(41162) gives "GPARM_2", while an id outside the table,
   * such as 41261, throws IllegalArgumentException, where Fldid_to_name would return null.
   */
  public static String getFieldName(int fieldId)
  {
    // the lookup table is filled on first use
    if (fieldtonameHashTable == null) {
      // A throwaway instance is needed because the fill code lives in instance methods; the class
      // has no instance state of its own.
      BossFieldTable fieldTable = new BossFieldTable();
      // Called only to fill the shared table; its return value is unused, and the read below goes
      // to the static field.
      fieldTable.Fldid_to_name(fieldId);
    }
    // A fresh Integer works as the key because Hashtable compares keys with equals, not identity.
    String fieldName = (String)fieldtonameHashTable.get(new Integer(fieldId));
    if (fieldName == null) {
      // The fixed message ends with the rejected id, so a log shows which id failed.
      throw new IllegalArgumentException("\u53c2\u6570\u7f16\u53f7\u4e0d\u5b58\u5728\uff0c\u53c2\u6570\u7f16\u53f7\uff1a" + fieldId);
    }
    return fieldName;
  }

  /**
   * Strict, case-sensitive name-to-id lookup: getFieldId("F_RECV") gives 41265, "f_recv" throws
   * IllegalArgumentException, and a null name makes Hashtable.get throw NullPointerException.
   */
  public static int getFieldId(String fieldName) {
    // the lookup table is filled on first use
    if (nametofieldHashTable == null) {
      BossFieldTable fieldTable = new BossFieldTable();
      // The -1 that name_to_Fldid returns for an unknown name is ignored here; the null check
      // below catches that case instead.
      fieldTable.name_to_Fldid(fieldName);
    }
    Integer fieldId = (Integer)nametofieldHashTable.get(fieldName);
    if (fieldId == null) {
      // Same pattern as getFieldName: the rejected name is appended to the fixed message.
      throw new IllegalArgumentException("\u53c2\u6570\u540d\u4e0d\u5b58\u5728\uff0c\u53c2\u6570\u540d\uff1a" + fieldName);
    }
    return fieldId.intValue();
  }

  /**
   * Builds the id-to-name table if it is still null, then answers from it: Fldid_to_name(41280)
   * gives "SVC_ERR_NO", and an id not in the table gives null.
   */
  public String Fldid_to_name(int fldid)
  {
    // The fill runs once per loaded class; later calls on any instance skip straight to the
    // lookup.
    if (fieldtonameHashTable == null) {
      // filled under a local of the same name and published whole, so no thread sees it part-filled
      Hashtable fieldtonameHashTable = new Hashtable();
      // Each name string matches its constant's identifier and its entry in the name-to-id table,
      // so a name got from one table always finds its id again in the other.
      fieldtonameHashTable.put(new Integer(GPARM_0), 
        "GPARM_0");
      fieldtonameHashTable.put(new Integer(GPARM_1), 
        "GPARM_1");
      fieldtonameHashTable.put(new Integer(GPARM_2), 
        "GPARM_2");
      fieldtonameHashTable.put(new Integer(GPARM_3), 
        "GPARM_3");
      fieldtonameHashTable.put(new Integer(GPARM_4), 
        "GPARM_4");
      fieldtonameHashTable.put(new Integer(GPARM_5), 
        "GPARM_5");
      fieldtonameHashTable.put(new Integer(GPARM_6), 
        "GPARM_6");
      fieldtonameHashTable.put(new Integer(GPARM_7), 
        "GPARM_7");
      fieldtonameHashTable.put(new Integer(GPARM_8), 
        "GPARM_8");
      fieldtonameHashTable.put(new Integer(GPARM_9), 
        "GPARM_9");
      fieldtonameHashTable.put(new Integer(GPARM_10), 
        "GPARM_10");
      fieldtonameHashTable.put(new Integer(GPARM_11), 
        "GPARM_11");
      fieldtonameHashTable.put(new Integer(GPARM_12), 
        "GPARM_12");
      fieldtonameHashTable.put(new Integer(GPARM_13), 
        "GPARM_13");
      fieldtonameHashTable.put(new Integer(GPARM_14), 
        "GPARM_14");
      fieldtonameHashTable.put(new Integer(GPARM_15), 
        "GPARM_15");
      fieldtonameHashTable.put(new Integer(GPARM_16), 
        "GPARM_16");
      fieldtonameHashTable.put(new Integer(GPARM_17), 
        "GPARM_17");
      fieldtonameHashTable.put(new Integer(GPARM_18), 
        "GPARM_18");
      fieldtonameHashTable.put(new Integer(GPARM_19), 
        "GPARM_19");
      fieldtonameHashTable.put(new Integer(GPARM_20), 
        "GPARM_20");
      fieldtonameHashTable.put(new Integer(GPARM_21), 
        "GPARM_21");
      fieldtonameHashTable.put(new Integer(GPARM_22), 
        "GPARM_22");
      fieldtonameHashTable.put(new Integer(GPARM_23), 
        "GPARM_23");
      fieldtonameHashTable.put(new Integer(GPARM_24), 
        "GPARM_24");
      fieldtonameHashTable.put(new Integer(GPARM_25), 
        "GPARM_25");
      fieldtonameHashTable.put(new Integer(GPARM_26), 
        "GPARM_26");
      fieldtonameHashTable.put(new Integer(GPARM_27), 
        "GPARM_27");
      fieldtonameHashTable.put(new Integer(GPARM_28), 
        "GPARM_28");
      fieldtonameHashTable.put(new Integer(GPARM_29), 
        "GPARM_29");
      fieldtonameHashTable.put(new Integer(GPARM_30), 
        "GPARM_30");
      fieldtonameHashTable.put(new Integer(GPARM_31), 
        "GPARM_31");
      fieldtonameHashTable.put(new Integer(GPARM_32), 
        "GPARM_32");
      fieldtonameHashTable.put(new Integer(GPARM_33), 
        "GPARM_33");
      fieldtonameHashTable.put(new Integer(GPARM_34), 
        "GPARM_34");
      fieldtonameHashTable.put(new Integer(GPARM_35), 
        "GPARM_35");
      fieldtonameHashTable.put(new Integer(GPARM_36), 
        "GPARM_36");
      fieldtonameHashTable.put(new Integer(GPARM_37), 
        "GPARM_37");
      fieldtonameHashTable.put(new Integer(GPARM_38), 
        "GPARM_38");
      fieldtonameHashTable.put(new Integer(GPARM_39), 
        "GPARM_39");
      fieldtonameHashTable.put(new Integer(GPARM_40), 
        "GPARM_40");
      fieldtonameHashTable.put(new Integer(GPARM_41), 
        "GPARM_41");
      fieldtonameHashTable.put(new Integer(GPARM_42), 
        "GPARM_42");
      fieldtonameHashTable.put(new Integer(GPARM_43), 
        "GPARM_43");
      fieldtonameHashTable.put(new Integer(GPARM_44), 
        "GPARM_44");
      fieldtonameHashTable.put(new Integer(GPARM_45), 
        "GPARM_45");
      fieldtonameHashTable.put(new Integer(GPARM_46), 
        "GPARM_46");
      fieldtonameHashTable.put(new Integer(GPARM_47), 
        "GPARM_47");
      fieldtonameHashTable.put(new Integer(GPARM_48), 
        "GPARM_48");
      fieldtonameHashTable.put(new Integer(GPARM_49), 
        "GPARM_49");
      fieldtonameHashTable.put(new Integer(GPARM_50), 
        "GPARM_50");
      // The six non-GPARM fields go in after the 51 GPARM ones, 57 entries in all, the same count
      // getFldNames returns.
      fieldtonameHashTable.put(new Integer(SEND_PARMS_NUM), 
        "SEND_PARMS_NUM");
      fieldtonameHashTable.put(new Integer(RECP_PARMS_NUM), 
        "RECP_PARMS_NUM");
      fieldtonameHashTable.put(new Integer(F_SEND), 
        "F_SEND");
      fieldtonameHashTable.put(new Integer(F_RECV), 
        "F_RECV");
      fieldtonameHashTable.put(new Integer(SVC_ERR_NO), 
        "SVC_ERR_NO");
      fieldtonameHashTable.put(new Integer(SVC_ERR_MSG), 
        "SVC_ERR_MSG");
      BossFieldTable.fieldtonameHashTable = fieldtonameHashTable;
    }

    // The local declared in the if block is out of scope here, so this reads the static table,
    // whether this call built it or an earlier one did.
    return (String)fieldtonameHashTable.get(new Integer(fldid));
  }

  /**
   * Builds the name-to-id table if it is still null; unlike getFieldId, an unknown name gives -1
   * rather than an exception.
   */
  public int name_to_Fldid(String name) {
    // Same lazy fill as Fldid_to_name, for the other direction; each table is built on its own, so
    // filling one leaves the other null.
    if (nametofieldHashTable == null) {
      // filled under a local of the same name and published whole, so no thread sees it part-filled
      Hashtable nametofieldHashTable = new Hashtable();
      nametofieldHashTable.put("GPARM_0", new Integer(
        GPARM_0));
      nametofieldHashTable.put("GPARM_1", new Integer(
        GPARM_1));
      nametofieldHashTable.put("GPARM_2", new Integer(
        GPARM_2));
      nametofieldHashTable.put("GPARM_3", new Integer(
        GPARM_3));
      nametofieldHashTable.put("GPARM_4", new Integer(
        GPARM_4));
      nametofieldHashTable.put("GPARM_5", new Integer(
        GPARM_5));
      nametofieldHashTable.put("GPARM_6", new Integer(
        GPARM_6));
      nametofieldHashTable.put("GPARM_7", new Integer(
        GPARM_7));
      nametofieldHashTable.put("GPARM_8", new Integer(
        GPARM_8));
      nametofieldHashTable.put("GPARM_9", new Integer(
        GPARM_9));
      nametofieldHashTable.put("GPARM_10", new Integer(
        GPARM_10));
      nametofieldHashTable.put("GPARM_11", new Integer(
        GPARM_11));
      nametofieldHashTable.put("GPARM_12", new Integer(
        GPARM_12));
      nametofieldHashTable.put("GPARM_13", new Integer(
        GPARM_13));
      nametofieldHashTable.put("GPARM_14", new Integer(
        GPARM_14));
      nametofieldHashTable.put("GPARM_15", new Integer(
        GPARM_15));
      nametofieldHashTable.put("GPARM_16", new Integer(
        GPARM_16));
      nametofieldHashTable.put("GPARM_17", new Integer(
        GPARM_17));
      nametofieldHashTable.put("GPARM_18", new Integer(
        GPARM_18));
      nametofieldHashTable.put("GPARM_19", new Integer(
        GPARM_19));
      nametofieldHashTable.put("GPARM_20", new Integer(
        GPARM_20));
      nametofieldHashTable.put("GPARM_21", new Integer(
        GPARM_21));
      nametofieldHashTable.put("GPARM_22", new Integer(
        GPARM_22));
      nametofieldHashTable.put("GPARM_23", new Integer(
        GPARM_23));
      nametofieldHashTable.put("GPARM_24", new Integer(
        GPARM_24));
      nametofieldHashTable.put("GPARM_25", new Integer(
        GPARM_25));
      nametofieldHashTable.put("GPARM_26", new Integer(
        GPARM_26));
      nametofieldHashTable.put("GPARM_27", new Integer(
        GPARM_27));
      nametofieldHashTable.put("GPARM_28", new Integer(
        GPARM_28));
      nametofieldHashTable.put("GPARM_29", new Integer(
        GPARM_29));
      nametofieldHashTable.put("GPARM_30", new Integer(
        GPARM_30));
      nametofieldHashTable.put("GPARM_31", new Integer(
        GPARM_31));
      nametofieldHashTable.put("GPARM_32", new Integer(
        GPARM_32));
      nametofieldHashTable.put("GPARM_33", new Integer(
        GPARM_33));
      nametofieldHashTable.put("GPARM_34", new Integer(
        GPARM_34));
      nametofieldHashTable.put("GPARM_35", new Integer(
        GPARM_35));
      nametofieldHashTable.put("GPARM_36", new Integer(
        GPARM_36));
      nametofieldHashTable.put("GPARM_37", new Integer(
        GPARM_37));
      nametofieldHashTable.put("GPARM_38", new Integer(
        GPARM_38));
      nametofieldHashTable.put("GPARM_39", new Integer(
        GPARM_39));
      nametofieldHashTable.put("GPARM_40", new Integer(
        GPARM_40));
      nametofieldHashTable.put("GPARM_41", new Integer(
        GPARM_41));
      nametofieldHashTable.put("GPARM_42", new Integer(
        GPARM_42));
      nametofieldHashTable.put("GPARM_43", new Integer(
        GPARM_43));
      nametofieldHashTable.put("GPARM_44", new Integer(
        GPARM_44));
      nametofieldHashTable.put("GPARM_45", new Integer(
        GPARM_45));
      nametofieldHashTable.put("GPARM_46", new Integer(
        GPARM_46));
      nametofieldHashTable.put("GPARM_47", new Integer(
        GPARM_47));
      nametofieldHashTable.put("GPARM_48", new Integer(
        GPARM_48));
      nametofieldHashTable.put("GPARM_49", new Integer(
        GPARM_49));
      nametofieldHashTable.put("GPARM_50", new Integer(
        GPARM_50));
      nametofieldHashTable.put("SEND_PARMS_NUM", 
        new Integer(SEND_PARMS_NUM));
      nametofieldHashTable.put("RECP_PARMS_NUM", 
        new Integer(RECP_PARMS_NUM));
      nametofieldHashTable.put("F_SEND", new Integer(
        F_SEND));
      nametofieldHashTable.put("F_RECV", new Integer(
        F_RECV));
      nametofieldHashTable.put("SVC_ERR_NO", new Integer(
        SVC_ERR_NO));
      nametofieldHashTable.put("SVC_ERR_MSG", 
        new Integer(SVC_ERR_MSG));
      BossFieldTable.nametofieldHashTable = nametofieldHashTable;
    }
    // As in Fldid_to_name, the block's local is gone here, so this reads the static table; a null
    // name makes Hashtable.get throw NullPointerException.
    Integer fld = (Integer)nametofieldHashTable.get(name);

    if (fld == null) {
      // -1 marks a name missing from the table; no field here has a negative id, so it cannot be
      // mistaken for one.
      return -1;
    }
    return fld.intValue();
  }

  /**
   * Returns a new array on each call, so a caller may change it without touching the tables;
   * indexes 0 to 50 hold GPARM_0 to GPARM_50, and 51 to 56 hold the other six fields.
   */
  public String[] getFldNames()
  {
    // 57 is 51 GPARM fields plus 6 others; a field added to the tables needs this size raised and
    // a new slot filled too.
    String[] retval = new String[57];

    retval[0] = new String("GPARM_0");
    retval[1] = new String("GPARM_1");
    retval[2] = new String("GPARM_2");
    retval[3] = new String("GPARM_3");
    retval[4] = new String("GPARM_4");
    retval[5] = new String("GPARM_5");
    retval[6] = new String("GPARM_6");
    retval[7] = new String("GPARM_7");
    retval[8] = new String("GPARM_8");
    retval[9] = new String("GPARM_9");
    retval[10] = new String("GPARM_10");
    retval[11] = new String("GPARM_11");
    retval[12] = new String("GPARM_12");
    retval[13] = new String("GPARM_13");
    retval[14] = new String("GPARM_14");
    retval[15] = new String("GPARM_15");
    retval[16] = new String("GPARM_16");
    retval[17] = new String("GPARM_17");
    retval[18] = new String("GPARM_18");
    retval[19] = new String("GPARM_19");
    retval[20] = new String("GPARM_20");
    retval[21] = new String("GPARM_21");
    retval[22] = new String("GPARM_22");
    retval[23] = new String("GPARM_23");
    retval[24] = new String("GPARM_24");
    retval[25] = new String("GPARM_25");
    retval[26] = new String("GPARM_26");
    retval[27] = new String("GPARM_27");
    retval[28] = new String("GPARM_28");
    retval[29] = new String("GPARM_29");
    retval[30] = new String("GPARM_30");
    retval[31] = new String("GPARM_31");
    retval[32] = new String("GPARM_32");
    retval[33] = new String("GPARM_33");
    retval[34] = new String("GPARM_34");
    retval[35] = new String("GPARM_35");
    retval[36] = new String("GPARM_36");
    retval[37] = new String("GPARM_37");
    retval[38] = new String("GPARM_38");
    retval[39] = new String("GPARM_39");
    retval[40] = new String("GPARM_40");
    retval[41] = new String("GPARM_41");
    retval[42] = new String("GPARM_42");
    retval[43] = new String("GPARM_43");
    retval[44] = new String("GPARM_44");
    retval[45] = new String("GPARM_45");
    retval[46] = new String("GPARM_46");
    retval[47] = new String("GPARM_47");
    retval[48] = new String("GPARM_48");
    retval[49] = new String("GPARM_49");
    retval[50] = new String("GPARM_50");
    // Order follows the constants' declaration order, so retval[55] is "SVC_ERR_NO", whose id is
    // 41280.
    retval[51] = new String("SEND_PARMS_NUM");
    retval[52] = new String("RECP_PARMS_NUM");
    retval[53] = new String("F_SEND");
    retval[54] = new String("F_RECV");
    retval[55] = new String("SVC_ERR_NO");
    // SVC_ERR_MSG fills the last slot, index 56, so the array holds no null entries.
    retval[56] = new String("SVC_ERR_MSG");

    return retval;
  }
}
