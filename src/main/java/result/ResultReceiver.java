package result;

/**
 * A host that takes the text of an order result.
 */
public interface ResultReceiver {
    void onResult(String text);
}
