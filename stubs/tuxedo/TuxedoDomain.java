/*
 * Stand-in for a Tuxedo domain (no Tuxedo server can be had here). It runs in process: no socket
 * is opened and no address is dialled. WTC connections and Jolt pools and sessions call it.
 */
package tuxedo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Advertises two query services on the sample database, under every WTC server id (the service
 * name followed by the id, as "spubqry32_A") and at every Jolt address, until a place is taken
 * down:
 * <ul>
 * <li>spubqry32: SQL in GPARM32_0; reply: return code in GPARM32_0, column j of each row in
 * GPARM32_(j+1), one occurrence a row, and SVC_ERR_NO32 / SVC_ERR_MSG32.</li>
 * <li>sPubSelect: operation ("dbquery") in GPARM32_0, SQL in GPARM32_1; reply: error code in
 * GPARM32_0, message in GPARM32_1, column j in GPARM32_(j+2).</li>
 * </ul>
 * An FML (16-bit) request gets the same layout in the GPARM_ / SVC_ERR_NO / SVC_ERR_MSG fields.
 * Jolt strings travel one char a byte and are read and written as GBK, as the server side would.
 */
public final class TuxedoDomain {
    /** rows in each send of a conversation, small so that the sample tables come in several */
    public static final int CONVERSATION_BATCH_ROWS = 2;

    private static final Charset GBK = Charset.forName("GBK");

    private static final Set<String> down = Collections.synchronizedSet(new HashSet<String>());

    private TuxedoDomain() {
    }

    /**
     * Takes a service down at one place: a WTC service name with its server id ("spubqry32_A"),
     * or a Jolt address and service ("//127.0.0.1:7002/sPubSelect").
     */
    public static void takeDown(String place) {
        down.add(place);
    }

    public static void bringUp(String place) {
        down.remove(place);
    }

    /**
     * Runs a WTC service on a request by field name. Returns the reply buffers, the rows split
     * batchRows a buffer (at least one buffer), or null when the service is not advertised.
     */
    public static List<Map<String, List<String>>> callWtc(String service, Map<String, List<String>> request,
                                                          boolean fml32, int batchRows) {
        return run(service, service, request, fml32, batchRows);
    }

    /**
     * Runs a Jolt service at an address on a request whose strings are carried one char a byte.
     * Returns the reply the same way, or null when the service is not advertised there.
     */
    public static Map<String, List<String>> callJolt(String address, String service, Map<String, List<String>> request) {
        Map<String, List<String>> decoded = new LinkedHashMap<String, List<String>>();
        boolean fml32 = true;
        for (Map.Entry<String, List<String>> item : request.entrySet()) {
            decoded.put(item.getKey(), recode(item.getValue(), StandardCharsets.ISO_8859_1, GBK));
            fml32 &= !item.getKey().startsWith("GPARM_");
        }
        List<Map<String, List<String>>> replies = run(address + "/" + service, service, decoded, fml32, Integer.MAX_VALUE);
        if (replies == null)
            return null;
        Map<String, List<String>> reply = replies.get(0);
        for (Map.Entry<String, List<String>> item : reply.entrySet())
            item.setValue(recode(item.getValue(), GBK, StandardCharsets.ISO_8859_1));
        return reply;
    }

    /**
     * Sets occurrence index of a named field, adding empty occurrences before it where they are
     * missing: how FML buffers, Jolt data sets and Jolt service items hold their values.
     */
    public static <K, V> void setOccurrence(Map<K, List<V>> fields, K name, int index, V value, V empty) {
        List<V> occurrences = fields.get(name);
        if (occurrences == null) {
            occurrences = new ArrayList<V>();
            fields.put(name, occurrences);
        }
        while (occurrences.size() <= index)
            occurrences.add(empty);
        occurrences.set(index, value);
    }

    private static List<String> recode(List<String> values, Charset from, Charset to) {
        List<String> recoded = new ArrayList<String>();
        for (String value : values)
            recoded.add(new String(value.getBytes(from), to));
        return recoded;
    }

    private static List<Map<String, List<String>>> run(String place, String service, Map<String, List<String>> request,
                                                       boolean fml32, int batchRows) {
        if (down.contains(place))
            return null;
        String parm = fml32 ? "GPARM32_" : "GPARM_";
        String err = fml32 ? "32" : "";
        boolean select = service.startsWith("sPubSelect");
        if (!select && !service.startsWith("spubqry32"))
            return null;
        String code = "0";
        String message = "OK";
        List rows = Collections.EMPTY_LIST;
        if (select && !"dbquery".equals(first(request, parm + "0"))) {
            code = "-1";
            message = "unsupported operation " + first(request, parm + "0");
        } else {
            try {
                rows = SqlQuery.findList(first(request, parm + (select ? "1" : "0")));
            } catch (RuntimeException ex) {
                code = ex.getCause() instanceof SQLException ? String.valueOf(((SQLException) ex.getCause()).getErrorCode()) : "-1";
                message = String.valueOf(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
            }
        }
        int firstColumn = select ? 2 : 1;
        List<Map<String, List<String>>> replies = new ArrayList<Map<String, List<String>>>();
        int start = 0;
        do {
            Map<String, List<String>> reply = new LinkedHashMap<String, List<String>>();
            reply.put(parm + "0", Collections.singletonList(code));
            if (select) {
                reply.put(parm + "1", Collections.singletonList(message));
            } else {
                reply.put("SVC_ERR_NO" + err, Collections.singletonList(code));
                reply.put("SVC_ERR_MSG" + err, Collections.singletonList(message));
            }
            int end = (int) Math.min((long) start + batchRows, rows.size());
            for (int i = start; i < end; i++) {
                String[] row = (String[]) rows.get(i);
                for (int j = 0; j < row.length; j++)
                    setOccurrence(reply, parm + (firstColumn + j), i - start, row[j] == null ? "" : row[j], "");
            }
            replies.add(reply);
            start = end;
        } while (start < rows.size());
        return replies;
    }

    private static String first(Map<String, List<String>> request, String name) {
        List<String> values = request.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
