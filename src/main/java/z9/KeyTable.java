package z9;

/**
 * The auth client's name for KeyProvider: the same slots.
 */
public class KeyTable extends KeyProvider {
}
