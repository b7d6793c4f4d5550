/*
 * Tests the two pagers. PageController slices a list it already holds, while PageValueObject knows
 * only the total and the page size and asks a subclass's getPage(begin, end) for each window.
 */
package ralreno.www.frame.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PagingTest {

    private static List numbers(int count) {
        List list = new ArrayList();
        for (int i = 0; i < count; i++)
            list.add(Integer.valueOf(i));
        return list;
    }

    @Test
    public void pageControllerWalksForwardAndBack() {
        // Page 1 holds 20 items, so with a page size of 20 the 118 items fill six pages, and the
        // last page holds 100 to 117.
        PageController control = new PageController(numbers(118));
        assertEquals(6, control.getPageCount());
        int seen = 0;
        while (control.hasNextPage())
            seen += control.getNextPage().size();
        assertEquals(118, seen);
        assertEquals(Arrays.asList(100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117),
                     control.getPage(6));
        assertEquals(numbers(20).subList(0, 20), control.getPage(1));
        assertFalse(control.hasPreviousPage());
        assertNull(control.getPage(7));
        assertNull(control.getPage(0));
        assertEquals(2, new PageController(numbers(40), 20).getPageCount());
    }

    @Test
    public void pageValueObjectAsksForEachWindow() {
        final List asked = new ArrayList();
        PageValueObject pages = new PageValueObject(45, 20) {
            protected List getPage(int begin, int end) {
                asked.add(begin + "-" + end);
                return numbers(end).subList(begin, end);
            }
        };
        assertEquals(20, pages.getNextPage().size());
        assertEquals(20, pages.getNextPage().size());
        assertEquals(5, pages.getNextPage().size());
        assertNull(pages.getNextPage());
        assertEquals(20, pages.getPreviousPage().size());
        assertEquals(45, pages.getAllPage().size());
        // At 20 per page, the 45 rows are fetched as 0-20, 20-40 and 40-45. Stepping back from the
        // end asks for 20-40 again, and getAllPage asks once for 0-45.
        assertEquals(Arrays.asList("0-20", "20-40", "40-45", "20-40", "0-45"), asked);
    }
}
