package datastore;

/**
 * The watch-list groups store that IFunction.getPresenter hands out.
 */
public class GroupStore {
}
