/*
 * Streams an audio capture device into an OpenAL source as an IAudioObj. The constructor allocates
 * the source and four buffers. play starts a daemon thread that opens the device, reads mono
 * 16-bit 44.1 kHz chunks, keeps a smoothed RMS level, and cycles the chunks through the buffer
 * queue. pause, resume and stop only flip atomic flags that this loop polls, and the loop frees
 * the device, source, buffers and filter when it ends. Gain is recomputed per tick by
 * updatePositionWithPan.
 */
package dorberen.dev.sef.audio;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC11;
import org.lwjgl.openal.ALCCapabilities;
import org.lwjgl.openal.EXTEfx;
import org.lwjgl.system.MemoryUtil;

public class SimpleAudioInput implements IAudioObj {
    
    private static final int SAMPLE_RATE = 44100;
    private static final int FORMAT = AL10.AL_FORMAT_MONO16; 
    /**
     * Chunk size in samples: 4410 mono 16-bit samples at 44100 Hz is 0.1 s of audio, or 8820
     * bytes.
     */
    private static final int BUFFER_SIZE = 4410; 
    /**
     * The capture ring opened in captureLoop holds BUFFER_SIZE * NUM_BUFFERS = 17640 samples, and
     * these four buffers rotate through the source queue.
     */
    private static final int NUM_BUFFERS = 4;

    private final UUID id = UUID.randomUUID();
    private int sourceId; 
    private final int[] buffers = new int[NUM_BUFFERS];
    
    /**
     * 0 means no filter object exists yet; filterActive records whether the filter is attached to
     * the source.
     */
    private int filterId = 0;
    private boolean filterActive = false;

    private long captureDevice = 0;
    private final String deviceSpecifier;
    private Thread thread;

    /**
     * Shared between the caller's thread and the capture thread: running keeps the loop going,
     * stopped is what isStopped reports, and paused is a request the loop acts on.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);

    private float baseVolume = 1.0f;
    private float refDistance = 5.0f; 
    private float maxDistance = 64.0f;
    private float rolloff = 1.0f;
    private float lastRMS = 0.0f;

    public SimpleAudioInput(int deviceIndex) {
        this(InputDeviceSelector.getDeviceSpecifier(deviceIndex));
    }
    
    private SimpleAudioInput(String deviceSpecifier) {
        this.deviceSpecifier = deviceSpecifier;
        initializeOutputSource();
    }
    
    private void initializeOutputSource() {
        // The source and buffers are created here on the constructing thread and deleted by the
        // capture thread in cleanup.
        this.sourceId = AL10.alGenSources();
        for (int i = 0; i < NUM_BUFFERS; i++) buffers[i] = AL10.alGenBuffers();

        apply3DParams();
        AL10.alSourcef(sourceId, AL10.AL_GAIN, baseVolume);
        AL10.alSourcef(sourceId, AL10.AL_PITCH, 1.0f); 
        AL10.alSourcei(sourceId, AL10.AL_LOOPING, AL10.AL_FALSE); 
    }

    // Maps 20 Hz..20 kHz onto 0..1 on a logarithmic scale
    private float calculateLogarithmicGain(float hz) {
        if (hz <= 20.0f) return 0.0f;
        if (hz >= 20000.0f) return 1.0f;
        
        // Example: 632 Hz gives (2.80 - 1.30) / (4.30 - 1.30) = 0.5.
        double minLog = Math.log10(20.0);
        double maxLog = Math.log10(20000.0);
        double valLog = Math.log10(hz);
        
        return (float) ((valLog - minLog) / (maxLog - minLog));
    }

    public void setLowPassFilter(float cutoffHz) {
        initFilter();
        // The HF gain runs 0..0.5, so even a 20 kHz cutoff keeps high frequencies at half gain;
        // 632 Hz gives 0.25.
        float gainHF = calculateLogarithmicGain(cutoffHz) * 0.5f; 
        
        EXTEfx.alFilteri(filterId, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
        EXTEfx.alFilterf(filterId, EXTEfx.AL_LOWPASS_GAIN, 1.0f);
        EXTEfx.alFilterf(filterId, EXTEfx.AL_LOWPASS_GAINHF, gainHF);
        
        applyFilterToSource();
    }

    public void setHighPassFilter(float cutoffHz) {
        initFilter();
        float gainLF = calculateLogarithmicGain(cutoffHz) * 3.5f;
        // The LF gain falls to 0 once the log fraction reaches 1/3.5, about 144 Hz. A cutoff of 20
        // Hz or less keeps it at 1, and 632 Hz clamps from 1 - 1.75 to 0.
        gainLF = Math.max(0.0f, 1.0f - gainLF);
        
        EXTEfx.alFilteri(filterId, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_HIGHPASS);
        EXTEfx.alFilterf(filterId, EXTEfx.AL_HIGHPASS_GAIN, 1.0f);
        EXTEfx.alFilterf(filterId, EXTEfx.AL_HIGHPASS_GAINLF, gainLF);
        
        applyFilterToSource();
    }

    public void removeFilter() {
        // Only detaches the filter; the filter object stays and is reused by setLowPassFilter or
        // setHighPassFilter.
        if (filterId != 0 && filterActive) {
            AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, EXTEfx.AL_FILTER_NULL);
            filterActive = false;
        }
    }

    private void initFilter() {
        if (filterId == 0) {
            filterId = EXTEfx.alGenFilters();
            if (AL10.alGetError() != AL10.AL_NO_ERROR) return;
        }
    }

    private void applyFilterToSource() {
        if (filterId != 0) {
            AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, filterId);
            filterActive = true;
        }
    }

    @Override public void play() {
        if (running.get()) return;
        running.set(true);
        stopped.set(false);
        paused.set(false);

        // ALC capabilities for the current context's device are built on the calling thread and
        // passed to the capture thread. That thread creates its AL capabilities from them before
        // its first AL call.
        long currentContext = ALC11.alcGetCurrentContext();
        long currentDevice = ALC11.alcGetContextsDevice(currentContext);
        ALCCapabilities caps = ALC.createCapabilities(currentDevice);

        thread = new Thread(() -> captureLoop(caps), "AudioInput-" + id);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void pause() { if (running.get()) paused.set(true); }

    @Override
    public void resume() { if (running.get()) paused.set(false); }

    @Override
    public boolean isPaused() { return paused.get(); }

    @Override
    public void stop() {
        running.set(false);
        stopped.set(true);
        paused.set(false);
    }

    @Override public float getCurrentRMS() { return lastRMS; }

    private void calculateRMS(ByteBuffer data, int samples) {
        // With no samples, the level decays by 10% per call instead of dropping to zero.
        if (samples <= 0) { lastRMS *= 0.9f; return; }

        ShortBuffer sBuf = data.asShortBuffer();
        long sumSq = 0;
        int count = Math.min(samples, sBuf.limit());

        for (int i = 0; i < count; i++) {
            short s = sBuf.get(i);
            sumSq += (long) s * s;
        }

        // Example: a steady sample of 16384 gives rawRMS 16384 and normalized 0.5; starting from
        // 0, the level reads 0.15, then 0.255.
        double rawRMS = Math.sqrt((double) sumSq / count);
        float normalized = (float) (rawRMS / 32768.0);
        
        // Smoothed so the level does not jump between reads
        lastRMS = (lastRMS * 0.7f) + (normalized * 0.3f);
        if (lastRMS > 1.0f) lastRMS = 1.0f;
    }
    
    private void captureLoop(ALCCapabilities caps) {
        AL.createCapabilities(caps);
        
        // The ring size is given in samples; on failure the device handle is 0.
        this.captureDevice = ALC11.alcCaptureOpenDevice(deviceSpecifier, SAMPLE_RATE, FORMAT, BUFFER_SIZE * NUM_BUFFERS);
        
        if (captureDevice == 0) {
            System.err.println("Unable to open input device: " + deviceSpecifier);
            running.set(false);
            stopped.set(true);
            cleanup();
            return;
        }

        ALC11.alcCaptureStart(captureDevice);
        ByteBuffer dataBuffer = MemoryUtil.memAlloc(BUFFER_SIZE * 2); 

        try {
            AL10.alSourcePlay(sourceId);
            boolean wasPaused = false;

            while (running.get()) {
                boolean requestPause = paused.get();

                if (requestPause) {
                    // Runs once on entering a pause: the source pauses, capture stops and the
                    // level is zeroed. The 50 ms sleep below then polls for resume or stop.
                    if (!wasPaused) {
                        AL10.alSourcePause(sourceId);
                        ALC11.alcCaptureStop(captureDevice);
                        
                        // Drop whatever was captured before the pause
                        int samplesLeft = ALC11.alcGetInteger(captureDevice, ALC11.ALC_CAPTURE_SAMPLES);
                        if (samplesLeft > 0) {
                            ByteBuffer trash = MemoryUtil.memAlloc(samplesLeft * 2);
                            ALC11.alcCaptureSamples(captureDevice, trash, samplesLeft);
                            MemoryUtil.memFree(trash);
                        }
                        
                        lastRMS = 0.0f; 
                        wasPaused = true;
                    }
                    Thread.sleep(50); 
                    continue;
                } else {
                    if (wasPaused) {
                        // Resuming restarts capture and the source, which plays on from the
                        // buffers still queued.
                        ALC11.alcCaptureStart(captureDevice);
                        AL10.alSourcePlay(sourceId); 
                        wasPaused = false;
                    }
                }

                int samples = ALC11.alcGetInteger(captureDevice, ALC11.ALC_CAPTURE_SAMPLES);
                // Reads wait for at least 4410 / 4 = 1102 samples, about 25 ms, and take at most
                // 4410.
                if (samples >= BUFFER_SIZE / 4) {
                    int toRead = Math.min(samples, BUFFER_SIZE);
                    dataBuffer.clear();
                    
                    ALC11.alcCaptureSamples(captureDevice, dataBuffer, toRead);
                    
                    dataBuffer.position(0);
                    // The limit trims the buffer to the bytes captured, so RMS and alBufferData
                    // see only this chunk; 2000 samples give a limit of 4000 bytes.
                    dataBuffer.limit(toRead * 2);
                    
                    calculateRMS(dataBuffer, toRead);
                    dataBuffer.position(0);

                    // Reuse a processed buffer, or fill one that was never queued
                    int bufId;
                    int processed = AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_PROCESSED);
                    // A source that ran dry has played its whole queue: all of it is unqueued, so the
                    // restart below plays only the new chunk instead of replaying stale ones.
                    if (processed > 0 && AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED) {
                        // The array only sizes the unqueue; the returned ids are not needed,
                        // because refilling then starts from buffers[0].
                        AL10.alSourceUnqueueBuffers(sourceId, new int[processed]);
                        processed = 0;
                    }
                    
                    if (processed > 0) {
                        bufId = AL10.alSourceUnqueueBuffers(sourceId);
                    } else {
                        int queued = AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_QUEUED);
                        if (queued < NUM_BUFFERS) {
                            // Until all four buffers have been queued once, and again after a
                            // drained queue was emptied, the queued count indexes the next unused
                            // one (0..3).
                            bufId = buffers[queued];
                        } else {
                            // With all four buffers queued and none processed, the chunk just read
                            // is dropped and the loop reads again.
                            Thread.sleep(1);
                            continue;
                        }
                    }

                    AL10.alBufferData(bufId, FORMAT, dataBuffer, SAMPLE_RATE);
                    AL10.alSourceQueueBuffers(sourceId, bufId);

                    // Restarts the source whenever it is not playing, as after the first chunk or
                    // once it ran dry.
                    if (AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) {
                        AL10.alSourcePlay(sourceId);
                    }
                } else {
                    Thread.sleep(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The track ends, so the tick handler disposes it.
            running.set(false);
            stopped.set(true);
        } finally {
            cleanup();
            MemoryUtil.memFree(dataBuffer);
        }
    }

    private void cleanup() {
        if (captureDevice != 0) {
            ALC11.alcCaptureStop(captureDevice);
            ALC11.alcCaptureCloseDevice(captureDevice);
            captureDevice = 0;
        }
        
        // The source is stopped and its filter detached before anything is deleted. The source is
        // deleted before its buffers because OpenAL does not delete buffers still queued on a
        // source.
        AL10.alSourceStop(sourceId);
        
        if (filterId != 0) {
            AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, EXTEfx.AL_FILTER_NULL);
            EXTEfx.alDeleteFilters(filterId);
            filterId = 0;
        }
        
        AL10.alDeleteSources(sourceId);
        AL10.alDeleteBuffers(buffers);
    }

    /**
     * Resources are released only when the capture loop exits, not here.
     */
    @Override public void dispose() { stop(); }
    @Override public UUID getID() { return id; }
    @Override public boolean isPlaying() { return running.get(); }
    @Override public boolean isStopped() { return stopped.get(); }
    
    /**
     * updatePositionWithPan overwrites this gain on each tick, scaled from baseVolume.
     */
    @Override public void setVolume(float v) { baseVolume = v; AL10.alSourcef(sourceId, AL10.AL_GAIN, v); }
    @Override public void setPosition(float x, float y, float z) { AL10.alSource3f(sourceId, AL10.AL_POSITION, x, y, z); }
    /**
     * These values go to the source and also drive the manual falloff in updatePositionWithPan.
     */
    @Override public void set3DParameters(float ref, float max, float rolloff) {
        this.refDistance = ref; this.maxDistance = max; this.rolloff = rolloff;
        apply3DParams();
    }
    
    private void apply3DParams() {
        AL10.alSourcef(sourceId, AL10.AL_REFERENCE_DISTANCE, refDistance);
        AL10.alSourcef(sourceId, AL10.AL_MAX_DISTANCE, maxDistance);
        AL10.alSourcef(sourceId, AL10.AL_ROLLOFF_FACTOR, rolloff);
    }

    @Override
    public float updatePositionWithPan(float x, float y, float z, float playerX, float playerY, float playerZ) {
        AL10.alSource3f(sourceId, AL10.AL_POSITION, x, y, z);

        float dx = x - playerX;
        float dy = y - playerY;
        float dz = z - playerZ;
        float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        
        float finalVolume = 0.0f;

        // Full volume up to the reference distance, then linear falloff to the max distance
        if (distance < maxDistance) {
            if (distance <= refDistance) {
                finalVolume = baseVolume; 
            } else {
                // Example: ref 5, max 64, base 1 and distance 34.5 give 1 - 29.5 / 59 = 0.5; at or
                // beyond 64, the gain is 0.
                float range = maxDistance - refDistance;
                float progress = (distance - refDistance);
                float factor = 1.0f - (progress / range);
                finalVolume = baseVolume * factor;
            }
        }

        AL10.alSourcef(sourceId, AL10.AL_GAIN, Math.max(0.0f, finalVolume));

        // Pan comes from world axes only, not the player's facing: a source on +x gives atan2(1,
        // 0) = π/2 and pan 1, and one on -z gives 0.
        float angle = (float) Math.atan2(dx, -dz); 
        return (float) Math.sin(angle); 
    }
}
