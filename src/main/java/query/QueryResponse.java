package query;

/**
 * The answer to an account query.
 */
public class QueryResponse {
}
