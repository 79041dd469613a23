package unnamed;

/**
 * Marks a set that callers may change in place.
 */
public interface MutableSetBase {
}
