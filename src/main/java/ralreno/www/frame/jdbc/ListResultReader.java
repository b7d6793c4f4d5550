/*
 * A RowCallbackHandler that also exposes a List of results through getResults.
 */
package ralreno.www.frame.jdbc;

import java.util.List;

public interface ListResultReader extends RowCallbackHandler {

	List getResults();
}
