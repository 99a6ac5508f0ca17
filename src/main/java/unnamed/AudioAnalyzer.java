package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Sits in the audio sink's processor chain and hands the decoded audio on unchanged. A failure
 * while copying is reported to the player callback instead of stopping playback.
 */
public class AudioAnalyzer extends BaseAudioProcessor {

    @Nullable
    private final StreamMetadata.PlayerCallback callback;

    public AudioAnalyzer(@Nullable StreamMetadata.PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        // Returning the input format unchanged keeps the processor active, so every buffer passes
        // through queueInput.
        return inputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // An empty buffer produces no output buffer.
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        try {
            // Copies all remaining bytes into a fresh output buffer and flips it for reading. This
            // also consumes the input.
            replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip();
        } catch (Exception e) {
            // Marks the input as consumed, so the sink doesn't offer the same bytes again.
            inputBuffer.position(inputBuffer.limit());
            if (callback != null) {
                callback.onException(e);
            }
        }
    }
}
