package unnamed;

/**
 * Common base of the position values.
 */
public abstract class PositionBase {
}
