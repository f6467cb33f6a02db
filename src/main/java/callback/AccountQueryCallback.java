package callback;

/**
 * The account query (AccountDialog) that a parameter command is run for.
 */
public interface AccountQueryCallback {
}
