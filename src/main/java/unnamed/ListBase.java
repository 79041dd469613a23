package unnamed;

/**
 * Common base of the list-like values.
 */
public abstract class ListBase {
}
