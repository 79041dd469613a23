package unnamed;

/**
 * Identifies one media period; events carry it by reference.
 */
public final class PeriodId {
}
