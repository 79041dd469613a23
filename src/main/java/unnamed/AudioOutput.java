package unnamed;

/**
 * Where decoded audio goes; AudioTrackOutput writes it to a platform AudioTrack.
 */
public interface AudioOutput {
}
