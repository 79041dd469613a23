package unnamed;

/**
 * Describes one load; passed through to listeners unchanged.
 */
public final class LoadInfo {
}
