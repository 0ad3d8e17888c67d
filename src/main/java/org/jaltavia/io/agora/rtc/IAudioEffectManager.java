package org.jaltavia.io.agora.rtc;

/**
 * The audio effect part of the Agora-style engine.
 */
public interface IAudioEffectManager {
}
