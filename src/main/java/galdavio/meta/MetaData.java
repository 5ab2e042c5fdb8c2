package galdavio.meta;

/**
 * What a player manager knows about the list item whose video it plays.
 */
public interface MetaData {
}
