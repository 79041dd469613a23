/*
 * Declares one audio processing stage: configure maps an input format to an output format, input
 * buffers are queued and output drained, and state is flushed or reset.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {

  static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

  boolean isActive();

  ByteBuffer getOutput();

  AudioFormatInfo configure(AudioFormatInfo inputFormat) throws UnhandledFormatException;

  void queueEndOfStream();

  boolean isEnded();

  void queueInput(ByteBuffer inputBuffer);

  void flush();

  void reset();
}
