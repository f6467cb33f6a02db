package ca;

/**
 * The trade library's certificate side.
 */
public interface CaProvider {
}
