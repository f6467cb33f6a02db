package datastore;

/**
 * Borrowed minimal version (IFunction names the type only); the owner's class replaces it.
 */
public class StockDataRepository {
}
