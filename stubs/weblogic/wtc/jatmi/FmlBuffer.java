/* Stand-in for the WTC client API (weblogic.wtc.jatmi), not served by any registry. */
package weblogic.wtc.jatmi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuxedo.TuxedoDomain;

/**
 * What TypedFML and TypedFML32 share: fields held by id and occurrence, the ids checked against
 * the buffer's field table. toMap/fromMap give the fields by name, which is how the stand-in
 * domain reads a request and writes its reply.
 */
public abstract class FmlBuffer implements TypedBuffer {
    final FldTbl table;
    private final Map<Integer, List<Object>> fields = new LinkedHashMap<Integer, List<Object>>();

    FmlBuffer(FldTbl table) {
        this.table = table;
    }

    /** A new, empty buffer of the same type on the same field table. */
    abstract FmlBuffer newBuffer();

    /**
     * Sets occurrence oc of the field, adding empty occurrences before it where they are missing.
     */
    public void Fchg(int fldid, int oc, Object value) throws Ferror {
        if (table.Fldid_to_name(fldid) == null)
            throw new Ferror("FBADFLD: unknown field id " + fldid);
        if (oc < 0)
            throw new Ferror("FEINVAL: occurrence " + oc);
        TuxedoDomain.setOccurrence(fields, fldid, oc, value, "");
    }

    public Object Fget(int fldid, int oc) throws Ferror {
        List<Object> occurrences = fields.get(fldid);
        if (occurrences == null || oc < 0 || oc >= occurrences.size())
            throw new Ferror("FNOTPRES: field " + fldid + " occurrence " + oc);
        return occurrences.get(oc);
    }

    public int Foccur(int fldid) {
        List<Object> occurrences = fields.get(fldid);
        return occurrences == null ? 0 : occurrences.size();
    }

    /** The fields by name, each with its occurrences as strings. */
    public Map<String, List<String>> toMap() {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
            List<String> values = new ArrayList<String>();
            for (Object value : field.getValue())
                values.add(String.valueOf(value));
            map.put(table.Fldid_to_name(field.getKey()), values);
        }
        return map;
    }

    /** A buffer of the same type and field table holding the given fields by name. */
    public FmlBuffer fromMap(Map<String, List<String>> map) throws Ferror {
        FmlBuffer buffer = newBuffer();
        for (Map.Entry<String, List<String>> field : map.entrySet()) {
            int fldid = table.name_to_Fldid(field.getKey());
            for (int oc = 0; oc < field.getValue().size(); oc++)
                buffer.Fchg(fldid, oc, field.getValue().get(oc));
        }
        return buffer;
    }
}
