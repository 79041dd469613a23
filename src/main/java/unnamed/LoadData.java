package unnamed;

/**
 * Describes the media a load was for; passed through to listeners unchanged.
 */
public final class LoadData {
}
