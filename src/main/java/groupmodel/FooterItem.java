package groupmodel;

/**
 * A group row that closes its children (the list's own rows, as opposed to child rows).
 */
public class FooterItem extends ListItem {
}
