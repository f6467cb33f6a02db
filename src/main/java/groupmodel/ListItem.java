package groupmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A group row of a GroupListAdapter and the child rows shown under it.
 */
public class ListItem {
    protected List<Object> children = new ArrayList<>();

    public List<Object> getChildren() {
        return children;
    }
}
