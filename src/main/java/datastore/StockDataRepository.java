package datastore;

/**
 * The stock data store that IFunction.getDataModel hands out.
 */
public class StockDataRepository {
}
