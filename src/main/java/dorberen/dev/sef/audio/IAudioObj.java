package dorberen.dev.sef.audio;

import java.util.UUID;

/**
 * Contract for sounds that AudioManager and AudioTickHandler can place, pause and dispose.
 */
public interface IAudioObj {

    UUID getID();
    void play();
    void stop();
    void pause();
    void resume();
    void set3DParameters(float refDistance, float maxDistance, float rolloff);
    void dispose();
    void setVolume(float volume);
    void setPosition(float x, float y, float z);

    boolean isPlaying();
    boolean isStopped();
    boolean isPaused();
    float getCurrentRMS();
    /**
     * Implementations take the source position and the listener position, set position and
     * gain, and return a pan value.
     */
    float updatePositionWithPan(float sourceX, float sourceY, float sourceZ, float playerX, float playerY, float playerZ);
}
