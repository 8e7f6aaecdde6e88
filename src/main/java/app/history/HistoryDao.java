/*
 * Declares no methods; callers cast it to HistoryDaoImpl to reach the database.
 */
package app.history;

public interface HistoryDao {

}
