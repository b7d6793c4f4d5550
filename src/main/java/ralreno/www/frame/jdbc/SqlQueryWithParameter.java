package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.sql.DataSource;

import ralreno.www.frame.dao.DataAccessException;
import ralreno.www.frame.dao.InvalidDataAccessApiUsageException;

/**
 * Reusable operation object representing a SQL query.
 * Subclasses must implement the extract method to extract results from a ResultSet
 */
public abstract class SqlQueryWithParameter extends SqlOperation {
	/**
	 * Number of rows to expect. 0 means unknown and no limit; a positive value
	 * sizes the result list and limits the number of rows read.
	 */
	private int rowsExpected;
		
	/** 
	 * Default constructor for SqlQuery
	 */
	public SqlQueryWithParameter() {		
	}
	
	/**
	 * Convenient constructor with DataSource, SQL string.
	 * @param ds DataSource to create a connection, may be null
	 * @param sql SQL, containing declared parameters. Can be null
	 */
	public SqlQueryWithParameter(DataSource ds, String sql) {
        setDataSource(ds);
        setSql(sql);
	}

	/**
	 * Number of rows expected for this query. 0 means unknown.
	 */
	public int getRowsExpected() { return rowsExpected;  }
	/**
	 * Takes effect on the next execute call, because each call builds a fresh reader from the
	 * current value.
	 */
	public void setRowsExpected(int iRowsExpected) { this.rowsExpected = iRowsExpected;  }
	
	/**
	* Execute SQL query with a generic set of parameters.
	* @param parameters array of parameters of any type.
	* @return List of results with one entry for each row returned by
	* 	the query. Each entry is created by the extract method.
	* @see extract
	* @throws DataAccessException if there is any problem executing the query.
	*/
	public final List execute(Object[] parameters) throws DataAccessException {
	   // Parameters are validated before any statement is created or run.
	   this.validateParameters(parameters);	   
	   // A new reader per call, so results from earlier calls are never mixed in.
	   ListResultReader rr = new ListResultReaderImpl(rowsExpected, parameters);
	   this.getJdbcTemplate().query( newPreparedStatementCreator(parameters), rr );
	   return rr.getResults();
	}
	
	/**
	* Execute SQL query with a generic set of parameters.
	* @param parameters array of parameters of any type.
	* @return List of results with one entry for each row returned by
	* 	the query. Each entry is created by the extract method.
	* @see extract
	* @throws SQLException if there is any problem executing the query.
	*/
	public final List executeWithTran(Connection conn,Object[] parameters) 
	   throws SQLException
	{
	   this.validateParameters(parameters);	   
	   ListResultReader rr = new ListResultReaderImpl(rowsExpected, parameters);
	   // Runs on the caller's connection and reports failures as SQLException rather than
	   // DataAccessException.
	   this.getJdbcTemplate().query( conn,newPreparedStatementCreator(parameters), rr );
	   return rr.getResults();
	}
	
	/**
	 * Implementations are required to implement this method.
	 * This callback method will be called by execute method to perform the work of
	 * extracting the result of the SQL execution that this object is wrapping.
	 * @param rs ResultSet to extract the results from.
	 * The ResultSet will be handled by SqlQuery so implementations of this method 
	 * are responsible for picking out the appropriate objects.
	 * @param iRowNum index of the current row.
	 * @param parameters for the query.
	 * @return an object representing the information of the current line.
	 * @throws SQLException in case of an error getting results
	 */
	protected abstract Object extract(ResultSet rs, int iRowNum,Object[] parameters) throws SQLException;
	
	/** 
	 * Default method to execute an list of results for a query without any predefined
	 * parameter values.
	 * @return List of results with one entry for each row returned by
	 *	the query.
	 * @see extract
	 * @throws DataAccessException if there is any problem executing the query.
	 */
	public final List execute() {
		// The cast picks the Object[] overload. A bare null would be ambiguous with
		// execute(String).
		return this.execute((Object []) null);
	}
	
	/**
	 * Default method to execute an list of results for a query without any predefined
	 * parameter values.
	 * @param conn
	 * @return List of results with one entry for each row returned by
	 *	the query.
	 * @see extract
	 * @throws SQLException if there is any problem executing the query.
	 */
	public final List executeWithTran(Connection conn) throws SQLException{
	   // Unlike the other execute methods, this skips validateParameters and queries with getSql()
	   // directly instead of a prepared statement creator.
	   ListResultReader rr = new ListResultReaderImpl(rowsExpected, null);
	   this.getJdbcTemplate().query(conn,this.getSql(), rr );
	   return rr.getResults();
	}

	/**
	* Execute a query given one parameter value.
	* @param parameterValue the single <code>int</code> parameter value.
	* @return List of results with one entry for each row returned by
	* 	the query. Each entry is created by the extract method.
	* @see extract
	* @throws DataAccessException if there is any problem executing the query.
	*/
	public final List execute(int parameterValue) throws DataAccessException {
		return this.execute(new Object[] { new Integer(parameterValue)});
	}

	/**
	* Execute a query given one parameter value.
	* @param parameterValue the single <code>String</code> parameter value.
	* @return List of results with one entry for each row returned by
	* 	the query. Each entry is created by the extract method.
	* @see extract
	* @throws DataAccessException if there is any problem executing the query.
	*/
	public final List execute(String parameterValue) throws DataAccessException {
	 	return this.execute(new Object[] { parameterValue });
	}
	
	/**
	 * Execute a single query with a generic set of parameters.
	 * @param parameters array of parameters of any type.
	 * @return An Object representing the result of the query.
	 *	If there are no rows, it will return a null object.  If there are more than one 
	 *	rows in the list, it will throw a <code>DataAccessException</code>.
	 * @see execute
	 * @throws DataAccessException if there is any problem executing the query.
	 */
	public final Object findObject(Object[] parameters) throws DataAccessException {
		List results = this.execute(parameters);
		// Null is returned both for no rows and for a single row whose extract produced null.
		if (results.size() == 0) return null;
		// The check only sees rows that were kept. With rowsExpected set to 1 the list never
		// exceeds one entry, so this cannot fire.
		if (results.size() > 1) {
			throw new InvalidDataAccessApiUsageException(
				"Result is not unique. Found " + results.size());
		}
		return results.get(0);
	}
	
	/**
	 * Execute a single query with one int parameter.
	 * @param parameterValue the single <code>int</code> parameter value.
	 * @return An Object representing the result of the query.
	 *	If there are no rows, it will return a null object.  If there are more than one 
	 *	rows in the list, it will throw a <code>DataAccessException</code>.
	 * @see execute
	 * @throws DataAccessException if there is any problem executing the query.
	 */
	public final Object findObject(int parameterValue) throws DataAccessException {
		return this.findObject(new Object[] { new Integer(parameterValue)});
	}

	/**
	 * Execute a single query with one String parameter.
	 * @param parameterValue the single <code>String</code> parameter value.
	 * @return An Object representing the result of the query.
	 *	If there are no rows, it will return a null object.  If there are more than one
	 * rows in the list, it will throw a <code>DataAccessException</code>.
	 * @see execute
	 * @throws DataAccessException if there is any problem executing the query.
	 */
	public final Object findObject(String parameterValue) throws DataAccessException {
	 	return this.findObject(new Object[] { parameterValue });
	}
	
	/** 
	 * No-op.
	 */
	protected void onCompileInternal(){
        if (log.isDebugEnabled())
            log.debug("NOP onCompileInternal");
	}
	
	/**
	 * Inner class to match rows returned from an SQL query
	 * into a list of result objects. 
	 */
	class ListResultReaderImpl implements ListResultReader {
		
		/** 
		 * Where we'll accumulate results
		 */
		private List results;
	
		/**
		 * parameters
		 */
		private Object[] params;
		
		/**
		 * Row number.
		 */
		private int rowNum=0;
		
		/**
		 * Maximum row number. Zero means no restriction.
		 */
		private int rowLimit=0;	
			
		/**
		 * Creates the result reader to use to accumulate and return objects.
		 * @param iRowsExpected if greater than 0, the initial size of the ArrayList
		 * that holds the results and the maximum number of rows read; otherwise a
		 * LinkedList is used.
         * @param parameters parameters to be passed to extract
		 */
		public ListResultReaderImpl(int iRowsExpected, Object[] parameters) {
			// An ArrayList is presized when the row count is known. Otherwise a LinkedList avoids
			// resizing.
			results = (iRowsExpected > 0) ? new ArrayList(iRowsExpected) : new LinkedList();
			
			rowLimit = iRowsExpected;
			params = parameters;
		}

		/**
		 * Calls extract() to match each row to an object, stopping once
		 * the row limit is reached.
		 */
		public void processRow(ResultSet rs) throws SQLException {
		    // rowNum is zero-based and counts only kept rows. With rowLimit 3, rows 0, 1 and 2 are
		    // extracted and later rows are passed over without calling extract.
		    if((rowLimit == 0) || (rowNum < rowLimit))
		        results.add(extract(rs, rowNum++, params));
		}
		
		/**
		 * Answer the results set as accumulated from all the call to processRow.
		 * @return List with the matched objects
		 */
		public List getResults() {
			// The live list is returned, not a copy.
			return results;
		}
	}
}
