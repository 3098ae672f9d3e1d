/*
 * Plays one audio file as a streamed OpenAL source on a daemon thread, decoding Ogg Vorbis with
 * stb_vorbis or 8/16-bit PCM WAV into mono 16-bit chunks. A constructor allocates the source and
 * four buffers, opens the decoder, and then sets the default source state. play() starts
 * streamLoop, which keeps the buffers filled and queued, rewinding when looping is on. The control
 * methods only flip three atomic flags (playing, paused, stopped), and the stream thread acts on
 * them. Optional low/high-pass filters use the EFX extension, and dispose() frees every OpenAL and
 * native handle.
 */
package dorberen.dev.sef.audio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;
import org.lwjgl.openal.EXTEfx;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.stb.STBVorbisInfo;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class SimpleAudioTrack implements IAudioObj {

  // Config
  private static final int NUM_BUFFERS = 4;
  /**
   * Frames decoded per chunk; at 44100 Hz, 4096 frames last about 93 ms, so the four buffers keep
   * roughly 0.37 s queued ahead.
   */
  private static final int CHUNK_SAMPLES = 4096;

  // OpenAL
  private final UUID id = UUID.randomUUID();
  private int sourceId;
  /**
   * These buffers are recycled by streamLoop: once OpenAL marks one processed, it is unqueued,
   * refilled and queued again.
   */
  private final int[] buffers = new int[NUM_BUFFERS];

  // Filters
  private int filterId = 0;
  private boolean filterActive = false;

  // 3DParams
  private float refDistance = 1.0f;
  private float maxDistance = 64.0f;
  private float rolloff = 1.0f;

  // Audio Tweaks
  private float baseVolume = 1.0f;
  /**
   * Only ever lowered by normalizeAndUpload, and it persists across chunks and rewinds; it scales
   * samples only once it is below 1.
   */
  private float normalizationGain = 2.5f;
  private boolean looping = false;

  // Threading
  private Thread thread;
  /**
   * These flags are shared between the caller's thread and the stream thread, hence atomics;
   * streamLoop polls them every 10 ms.
   */
  private final AtomicBoolean playing = new AtomicBoolean(false);
  private final AtomicBoolean paused = new AtomicBoolean(false);
  private final AtomicBoolean stopped = new AtomicBoolean(false);

  // Decoders
  private long oggDecoder = 0;
  private STBVorbisInfo oggInfo;
  /**
   * Holds the whole compressed file in native memory for the life of the decoder opened on it, and
   * is freed in cleanup.
   */
  private ByteBuffer oggDataBuffer = null;

  private InputStream wavStream;
  private int wavChannels;
  private int wavSampleRate;
  private int wavBitsPerSample;
  private long wavDataLeft; // byte rimasti nel chunk data

  // Analysis
  private float lastRMS = 0f;

  //tempfile
  private File tempFileToDelete = null;

  //Source file
  private File sourceFile = null;

  private boolean isOgg = false;
  private boolean isWav = false;

  /**
   * The source and buffers exist before decoding starts, so a load failure goes through cleanup to
   * release them before rethrowing.
   */
  public SimpleAudioTrack(File f) throws Exception {
    this.sourceFile = f;
    initializeSource();
    try {
      loadFromFile(f);
    } catch (Exception e) {
      cleanup();
      throw e;
    }
    finalizeInit();
  }

  /**
   * The download goes to a temporary file that becomes both the decode source and the file cleanup
   * deletes; a failed download or decode also cleans up.
   */
  public SimpleAudioTrack(URL u) throws Exception {
    initializeSource();
    try {
      File tmp = downloadUrlToTempFile(u);
      this.tempFileToDelete = tmp;
      this.sourceFile = tmp;
      loadFromFile(tmp);
    } catch (Exception e) {
      cleanup();
      throw e;
    }
    finalizeInit();
  }

  /**
   * Only source generation is checked with alGetError; buffer generation is not checked.
   */
  private void initializeSource() {
    sourceId = AL10.alGenSources();
    if (AL10.alGetError() != AL10.AL_NO_ERROR) throw new RuntimeException("Impossibile generare Source OpenAL.");
    for (int i = 0; i < NUM_BUFFERS; i++) {
      buffers[i] = AL10.alGenBuffers();
    }
  }

  /**
   * The extension picks the decoder; otherwise the first 12 bytes are read, and anything not
   * starting with "RIFF" is tried as Ogg.
   */
  private void loadFromFile(File f) throws Exception {
    String nameLower = f.getName().toLowerCase();
    if (nameLower.endsWith(".ogg")) {
      isOgg = true;
      initOggFromFile(f);
    } else if (nameLower.endsWith(".wav")) {
      isWav = true;
      initWavFromFile(f);
    } else {
      try (InputStream is = new FileInputStream(f)) {
        byte[] hdr = new byte[12];
        int r = is.read(hdr);
        String s = new String(hdr, 0, Math.min(r, 12), StandardCharsets.US_ASCII);
        if (s.startsWith("RIFF")) {
          isWav = true;
          initWavFromFile(f);
        } else {
          isOgg = true;
          initOggFromFile(f);
        }
      }
    }
  }

  /**
   * Runs only after a successful load, giving a world-positioned (not listener-relative),
   * non-looping source; looping is done by streamLoop through rewind instead of AL_LOOPING.
   */
  private void finalizeInit() {
    apply3DParamsToSource();
    AL10.alSourcei(sourceId, AL10.AL_SOURCE_RELATIVE, AL10.AL_FALSE);
    AL10.alSourcef(sourceId, AL10.AL_GAIN, baseVolume);
    AL10.alSourcef(sourceId, AL10.AL_PITCH, 1.0f);
    AL10.alSource3f(sourceId, AL10.AL_VELOCITY, 0f, 0f, 0f);
    AL10.alSourcei(sourceId, AL10.AL_LOOPING, AL10.AL_FALSE);
  }

  //Filter frequency
  private float calculateLogarithmicGain(float hz) {
    // Clamp
    if (hz <= 20.0f) return 0.0f;
    // max
    if (hz >= 20000.0f) return 1.0f;

    // The cutoff is mapped on a log scale between 20 Hz and 20 kHz: 200 Hz gives (2.301 - 1.301) /
    // 3 ≈ 0.333.
    double minLog = Math.log10(20.0);
    double maxLog = Math.log10(20000.0);
    double valLog = Math.log10(hz);

    // Normalized
    return (float) ((valLog - minLog) / (maxLog - minLog));
  }

  //Low-Pass filter
  public void setLowPassFilter(float cutoffHz) {
    initFilter();

    float logPos = calculateLogarithmicGain(cutoffHz);

    // The high-frequency gain is capped at 0.5, so a 200 Hz cutoff gives 0.333 × 0.5 ≈ 0.167, and
    // even 20 kHz only reaches 0.5.
    float gainHF = logPos * 0.5f;

    EXTEfx.alFilteri(filterId, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
    EXTEfx.alFilterf(filterId, EXTEfx.AL_LOWPASS_GAIN, 1.0f);
    EXTEfx.alFilterf(filterId, EXTEfx.AL_LOWPASS_GAINHF, gainHF);
    applyFilterToSource();
  }

  //Hi-Pass filter
  public void setHighPassFilter(float cutoffHz) {
    initFilter();

    // 1. Calcoliamo la "potenza" logaritmica (0.0 - 1.0) rispetto alle frequenze
    float logPos = calculateLogarithmicGain(cutoffHz);

    // 2. Mappiamo questo valore sull'intervallo OpenAL (0.8 -> 0.0)
    // A Hz bassi (logPos=0) -> Gain 0.8 (L'effetto è leggero, si sente il basso)
    // A Hz alti (logPos=1) -> Gain 0.0 (L'effetto è fortissimo, il basso sparisce)
    float gainLF = 0.8f - (logPos * 1.5f);

    // Sicurezza per non andare sotto 0
    if (gainLF < 0.0f) gainLF = 0.0f;

    // With the clamp above, a 200 Hz cutoff gives 0.8 - 0.333 × 1.5 = 0.3, and any cutoff from
    // about 800 Hz up (logPos ≥ 0.533) gives 0.
    EXTEfx.alFilteri(filterId, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_HIGHPASS);
    EXTEfx.alFilterf(filterId, EXTEfx.AL_HIGHPASS_GAIN, 0.95f); // Volume complessivo
    EXTEfx.alFilterf(filterId, EXTEfx.AL_HIGHPASS_GAINLF, gainLF);
    applyFilterToSource();
  }

  /**
   * Detaches the filter from the source but keeps the filter object, so a later set*Filter call
   * reuses the same id.
   */
  public void removeFilter() {
    if (filterId != 0 && filterActive) {
      AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, EXTEfx.AL_FILTER_NULL);
      filterActive = false;
    }
  }

  /**
   * The filter is generated once per track; the alGetError call clears any pending error so
   * applyFilterToSource reports only its own.
   */
  private void initFilter() {
    if (filterId == 0) {
      filterId = EXTEfx.alGenFilters();
      AL10.alGetError();
    }
  }

  /**
   * Low-pass and high-pass share one filter object, so setting one replaces the other on the
   * source.
   */
  private void applyFilterToSource() {
    if (filterId != 0) {
      AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, filterId);
      filterActive = true;
      int err = AL10.alGetError();
      if (err != AL10.AL_NO_ERROR) System.err.println("Errore applicazione filtro: " + err);
    }
  }

  // --- IAudioObj Implementation ---
  @Override
  public void play() {
    // A second play() while running is ignored. Waiting up to 500 ms lets the previous stream
    // thread finish its finally block, which stops, unqueues and rewinds, before a new thread
    // reuses the same source and buffers.
    if (playing.get()) return;
    try {
      if (thread != null) thread.join(500); // Il thread precedente finisce di fermare e riavvolgere
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    stopped.set(false);
    paused.set(false);
    playing.set(true);

    // The context current on the calling thread is captured here, because the new thread must
    // create its own AL capabilities for that device.
    final long currentContext = ALC10.alcGetCurrentContext();
    final long currentDevice = ALC10.alcGetContextsDevice(currentContext);

    thread = new Thread(() -> streamLoop(currentDevice), "SimpleAudioTrack-Stream-" + id);
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void pause() {
    // Only the flag changes; the stream thread notices it within about 10 ms and calls
    // alSourcePause itself.
    if (!playing.get() || paused.get()) return;
    paused.set(true);
  }

  @Override
  public void resume() {
    if (!playing.get() || !paused.get()) return;
    paused.set(false);
  }

  @Override
  public void stop() {
    // Sets stopped first so the stream loop exits on its next check; its finally block then stops
    // the source and rewinds.
    stopped.set(true);
    playing.set(false);
    paused.set(false);
  }

  @Override
  public UUID getID() {
    return id;
  }

  @Override
  public boolean isPlaying() {
    // True only between play() and the end of playback while not paused; after natural end without
    // looping, streamLoop clears playing and sets stopped.
    return this.playing.get() && !this.paused.get() && !this.stopped.get();
  }

  @Override
  public boolean isStopped() {
    return this.stopped.get();
  }

  @Override
  public boolean isPaused() {
    return this.paused.get();
  }

  @Override
  public float getCurrentRMS() {
    return this.lastRMS;
  }

  @Override
  public void setVolume(float v) {
    this.baseVolume = v;
    // This gain is also the base that updatePositionWithPan scales, and that method overwrites
    // AL_GAIN on every call.
    AL10.alSourcef(sourceId, AL10.AL_GAIN, v);
  }

  public void setLooping(boolean loop) {
    // Read by the stream thread each time it runs out of data, so changing it during playback
    // takes effect at the end of the track.
    this.looping = loop;
  }

  public boolean isLooping() {
    return this.looping;
  }

  public void setPitch(float pitch) {
    AL10.alSourcef(sourceId, AL10.AL_PITCH, pitch);
  }

  @Override
  public void setPosition(float x, float y, float z) {
    AL10.alSource3f(sourceId, AL10.AL_POSITION, x, y, z);
  }

  @Override
  public void set3DParameters(float refDistance, float maxDistance, float rolloff) {
    this.refDistance = refDistance;
    this.maxDistance = maxDistance;
    this.rolloff = rolloff;
    apply3DParamsToSource();
  }

  private void apply3DParamsToSource() {
    AL10.alSourcef(sourceId, AL10.AL_REFERENCE_DISTANCE, this.refDistance);
    AL10.alSourcef(sourceId, AL10.AL_MAX_DISTANCE, maxDistance);
    AL10.alSourcef(sourceId, AL10.AL_ROLLOFF_FACTOR, this.rolloff);
  }

  @Override
  public float updatePositionWithPan(float sourceX, float sourceY, float sourceZ, float playerX, float playerY, float playerZ) {
    // Besides setting the position, this applies its own linear distance fade to AL_GAIN from
    // baseVolume and returns a left/right pan value in -1..1.
    AL10.alSource3f(sourceId, AL10.AL_POSITION, sourceX, sourceY, sourceZ); //Aggiorna pos di OpenAL
    float dx = sourceX - playerX;
    float dy = sourceY - playerY;
    float dz = sourceZ - playerZ;
    float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz); //Compute distanza
    float finalVolume = 0.0f;
    if (distance < maxDistance) {
      if (distance <= refDistance) {
        finalVolume = baseVolume;
      } else {
        // Example: with refDistance 1 and maxDistance 64, a distance of 32.5 gives progress 31.5
        // over range 63, factor 0.5, so half of baseVolume; at 64 or beyond the gain is 0.
        float range = maxDistance - refDistance;
        float progress = distance - refDistance;
        float factor = 1.0f - (progress / range);
        finalVolume = baseVolume * factor;
      }
    }
    if (finalVolume < 0) finalVolume = 0;
    AL10.alSourcef(sourceId, AL10.AL_GAIN, finalVolume);
    //compute panning
    float angle = (float) Math.atan2(dx, -dz);
    // The pan is the sine of the horizontal angle, with -z taken as straight ahead: a source at dx
    // = 1, dz = 0 gives 1, and one at dx = 0, dz = -1 gives 0.
    return (float) Math.sin(angle);
  }

  /**
   * Ogg seeks its decoder to the start; WAV reopens the file and reparses the header, which resets
   * wavDataLeft. If that fails, the track is stopped.
   */
  public void rewind() {
    try {
      if (isOgg && oggDecoder != 0) {
        STBVorbis.stb_vorbis_seek_start(oggDecoder);
      } else if (isWav && sourceFile != null) {
        if (wavStream != null) {
          try {
            wavStream.close();
          } catch (IOException e) {
          } // Ignora errori chiusura
        }
        initWavFromFile(sourceFile);
      }
    } catch (Exception e) {
      e.printStackTrace();
      stop(); // Senza riavvolgimento la traccia finisce
    }
  }

  private void streamLoop(long deviceId) {
    // Creates AL capabilities for this thread, because LWJGL capabilities are per thread and the
    // AL calls below need them.
    ALCCapabilities deviceCaps = ALC.createCapabilities(deviceId);
    AL.createCapabilities(deviceCaps);

    boolean wasPaused = false;

    try {
      // Fill buffers iniziali, accoda solo quelli riempiti
      int filled = 0;
      // A short file may fill fewer than four buffers; only the filled ones are queued, so empty
      // buffers never reach the source.
      for (int i = 0; i < NUM_BUFFERS; i++) {
        if (!fillBuffer(buffers[i])) break;
        filled++;
      }
      AL10.alSourceQueueBuffers(sourceId, java.util.Arrays.copyOf(buffers, filled));
      AL10.alSourcePlay(sourceId);

      while (!stopped.get()) {
        boolean requestPause = paused.get();

        // wasPaused ensures alSourcePause and the later alSourcePlay are each issued once per
        // pause/resume transition.
        if (requestPause) {
          if (!wasPaused) {
            AL10.alSourcePause(sourceId);
            wasPaused = true;
          }
          Thread.sleep(10);
          continue;
        }

        if (wasPaused) {
          AL10.alSourcePlay(sourceId);
          wasPaused = false;
        }

        // Processa buffers
        int processed = AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_PROCESSED);
        // Each unqueued buffer is refilled with the next chunk; one with no data left is not
        // requeued, so the queue shrinks to empty near the end of the track.
        while (processed-- > 0) {
          IntBuffer ib = MemoryUtil.memAllocInt(1);
          AL10.alSourceUnqueueBuffers(sourceId, ib);
          int bufId = ib.get(0);
          MemoryUtil.memFree(ib);

          boolean more = fillBuffer(bufId);

          // When looping, the decoder is rewound and the same buffer is refilled at once, so the
          // end joins the start without a gap in the queue.
          if (!more && looping) {
            rewind();
            more = fillBuffer(bufId);
          }

          if (more) {
            AL10.alSourceQueueBuffers(sourceId, bufId);
          }
        }

        int state = AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE);
        // A source that stops while buffers are still queued (an underrun) is restarted. With
        // nothing queued and no looping, the track has ended, and the flags are updated so
        // isStopped reports it.
        if (state != AL10.AL_PLAYING && !stopped.get() && !requestPause) {
          if (AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_QUEUED) > 0) {
            AL10.alSourcePlay(sourceId);
          } else {
            if (!looping) {
              stopped.set(true);
              playing.set(false);
              break;
            }
          }
        }
        Thread.sleep(10);
      }
    } catch (InterruptedException e) {
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Source, buffer e decoder restano per un nuovo play(): dispose() li libera
      AL10.alSourceStop(sourceId);
      // Leaves the source empty and the decoder at the start, so a later play() can refill the
      // same buffers from the beginning.
      int queued = AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_QUEUED);
      if (queued > 0) AL10.alSourceUnqueueBuffers(sourceId, new int[queued]);
      rewind();
    }
  }

  /**
   * Returns false at end of data and also on any decode error, so an error ends the stream as if
   * the file had finished.
   */
  private boolean fillBuffer(int bufferId) {
    try {
      if (isOgg) {
        return fillBufferOgg(bufferId);
      } else if (isWav) {
        return fillBufferWav(bufferId);
      }
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * The peak is scanned first so the persistent gain can be cut before scaling. The chunk is then
   * RMS-measured after scaling and uploaded as mono 16-bit.
   */
  private void normalizeAndUpload(int bufferId, ShortBuffer pcm, int sampleRate) {
    int len = pcm.limit();
    short maxVal = 0;

    // Scansione picco
    for (int i = 0; i < len; i++) {
      short val = pcm.get(i);
      if (Math.abs(val) > maxVal) maxVal = (short) Math.abs(val);
    }

    // Logica Anti-Clipping
    if (maxVal > 32000) {
      // Example: a chunk peaking at 32767 gives 32000 / 32767 ≈ 0.977, and the gain drops from 2.5
      // to 0.977 for this and every later chunk.
      float reduction = 32000.0f / maxVal;
      normalizationGain = Math.min(normalizationGain, reduction);
    }

    // Applica Gain se necessario
    if (normalizationGain < 1.0f) {
      for (int i = 0; i < len; i++) {
        short val = pcm.get(i);
        pcm.put(i, (short) (val * normalizationGain));
      }
    }

    // Calculate RMS
    calculateRMS(pcm);

    // Upload
    AL10.alBufferData(bufferId, AL10.AL_FORMAT_MONO16, pcm, sampleRate);
  }

  /**
   * Each call decodes up to CHUNK_SAMPLES frames; got counts frames per channel, and 0 means end
   * of stream.
   */
  private boolean fillBufferOgg(int bufferId) {
    if (oggDecoder == 0) return false;
    int channels = oggInfo.channels();
    ShortBuffer interleaved = MemoryUtil.memAllocShort(CHUNK_SAMPLES * channels);
    int got = STBVorbis.stb_vorbis_get_samples_short_interleaved(oggDecoder, channels, interleaved);

    if (got == 0) {
      MemoryUtil.memFree(interleaved);
      return false;
    }

    ShortBuffer mono = MemoryUtil.memAllocShort(got);

    // Channels are summed, not averaged, into one mono sample and clamped to 16 bits: stereo 20000
    // + 20000 becomes 32767.
    for (int frame = 0; frame < got; frame++) {
      int sum = 0;

      for (int c = 0; c < channels; c++) {
        sum += interleaved.get((frame * channels) + c);
      }

      if (sum > Short.MAX_VALUE) sum = Short.MAX_VALUE;
      if (sum < Short.MIN_VALUE) sum = Short.MIN_VALUE;

      mono.put((short) sum);
    }

    mono.flip();
    normalizeAndUpload(bufferId, mono, oggInfo.sample_rate());

    MemoryUtil.memFree(interleaved);
    MemoryUtil.memFree(mono);
    return true;
  }

  private boolean fillBufferWav(int bufferId) throws IOException {
    if (wavStream == null) return false;
    int bytesPerSample = wavBitsPerSample / 8;
    int channels = wavChannels;
    // Bytes for one chunk, capped by what remains of the data chunk: stereo 16-bit asks for 4096 ×
    // 2 × 2 = 16384 bytes, or 4096 frames.
    int req = (int) Math.min(CHUNK_SAMPLES * channels * bytesPerSample, wavDataLeft);
    byte[] raw = new byte[req];
    int totalRead = 0;
    int r;
    while (totalRead < req && (r = wavStream.read(raw, totalRead, req - totalRead)) != -1) {
      totalRead += r;
    }
    wavDataLeft -= totalRead;
    if (totalRead == 0) return false;

    int frames = totalRead / (bytesPerSample * channels);
    ShortBuffer monoBuf = MemoryUtil.memAllocShort(frames);

    for (int f = 0; f < frames; f++) {
      int sum = 0;
      for (int c = 0; c < channels; c++) {
        int idx = (f * channels + c) * bytesPerSample;
        int val;
        if (bytesPerSample == 1) {
          // 8-bit WAV is unsigned around 128, so a byte of 200 becomes (200 - 128) << 8 = 18432.
          val = ((raw[idx] & 0xff) - 128) << 8; // 8 bit senza segno -> 16 bit
        } else {
          // 16-bit little-endian: the low byte is masked, and the high byte keeps its sign, so
          // bytes 0x00 0x80 give -32768.
          val = (raw[idx] & 0xff) | ((raw[idx + 1]) << 8);
        }
        sum += val;
      }
      if (sum > Short.MAX_VALUE) sum = Short.MAX_VALUE;
      if (sum < Short.MIN_VALUE) sum = Short.MIN_VALUE;
      monoBuf.put((short) sum);
    }

    monoBuf.flip();

    // Usa il metodo condiviso per upload e calcolo Gain
    normalizeAndUpload(bufferId, monoBuf, wavSampleRate);

    MemoryUtil.memFree(monoBuf);
    return true;
  }

  /**
   * An exponentially smoothed RMS in 0..1, read by getCurrentRMS from other threads through the
   * lastRMS field.
   */
  private void calculateRMS(ShortBuffer buffer) {
    long sumSq = 0;
    int len = buffer.limit(); // Usa il limit del buffer, non CHUNK_SAMPLES fisso

    if (len == 0) {
      lastRMS *= 0.9f; // Se c'è silenzio, fai scendere lentamente
      return;
    }

    for (int i = 0; i < len; i++) {
      short s = buffer.get(i);
      sumSq += (long) s * s;
    }

    // Dividing by 32768 normalises to full scale; then the 0.7/0.3 smoothing means a chunk RMS of
    // 0.5 after a value of 0 yields 0.15.
    double rawRMS = Math.sqrt((double) sumSq / len);
    float normalizedRMS = (float) (rawRMS / 32768.0);

    // SMOOTHING DINAMICO
    lastRMS = (lastRMS * 0.7f) + (normalizedRMS * 0.3f);

    if (lastRMS > 1.0f) lastRMS = 1.0f;
  }

  @Override
  public void dispose() {
    // Stops the stream and waits up to 500 ms so the thread's finally block runs before the source
    // and buffers are deleted.
    stop();
    try {
      if (thread != null && thread.isAlive()) thread.join(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    if (sourceId != 0) cleanup(); // Una volta sola: un secondo dispose non tocca handle gia' liberati
  }

  private void cleanup() {
    // The filter is detached from the source before it is deleted, and queued buffers are unqueued
    // so none are attached when the buffers are deleted.
    AL10.alSourceStop(sourceId);
    if (filterId != 0) {
      AL10.alSourcei(sourceId, EXTEfx.AL_DIRECT_FILTER, EXTEfx.AL_FILTER_NULL);
      EXTEfx.alDeleteFilters(filterId);
      filterId = 0;
    }
    try {
      int queued = AL10.alGetSourcei(sourceId, AL10.AL_BUFFERS_QUEUED);
      if (queued > 0) {
        IntBuffer ib = MemoryUtil.memAllocInt(queued);
        AL10.alSourceUnqueueBuffers(sourceId, ib);
        MemoryUtil.memFree(ib);
      }
    } catch (Exception ignored) {
    }
    // Setting sourceId to 0 marks the handles as freed, which is what dispose checks.
    AL10.alDeleteSources(sourceId);
    AL10.alDeleteBuffers(buffers);
    sourceId = 0;
    if (oggDecoder != 0) {
      STBVorbis.stb_vorbis_close(oggDecoder);
      oggDecoder = 0;
      if (oggInfo != null) oggInfo.free();
    }
    if (oggDataBuffer != null) {
      MemoryUtil.memFree(oggDataBuffer);
      oggDataBuffer = null;
    }
    if (wavStream != null) {
      try {
        wavStream.close();
      } catch (IOException ignored) {
      }
    }
    if (tempFileToDelete != null && tempFileToDelete.exists()) {
      tempFileToDelete.delete();
    }
  }

  /**
   * The whole file is copied into native memory because stb_vorbis_open_memory decodes from that
   * buffer; the info struct gives the channel count and sample rate used for every chunk.
   */
  private void initOggFromFile(File f) throws IOException {
    byte[] data = readAllBytes(f);
    oggDataBuffer = MemoryUtil.memAlloc(data.length);
    oggDataBuffer.put(data).flip();
    try (MemoryStack stack = MemoryStack.stackPush()) {
      IntBuffer err = stack.mallocInt(1);
      oggDecoder = STBVorbis.stb_vorbis_open_memory(oggDataBuffer, err, null);
      if (oggDecoder == 0) throw new RuntimeException("Errore OGG: " + err.get(0));
      oggInfo = STBVorbisInfo.malloc();
      STBVorbis.stb_vorbis_get_info(oggDecoder, oggInfo);
    }
  }

  /**
   * Leaves wavStream positioned at the first byte of sample data once the header is parsed.
   */
  private void initWavFromFile(File f) throws Exception {
    FileInputStream fis = new FileInputStream(f);
    this.wavStream = new BufferedInputStream(fis); // Usa il Buffer!
    parseWavHeader(wavStream);
  }

  /**
   * DataInputStream reads big-endian, so each RIFF field is passed through reverseBytes to get its
   * little-endian value. Chunks are walked until "data"; a file with no data chunk ends in an
   * EOFException.
   */
  private void parseWavHeader(InputStream in) throws Exception {
    DataInputStream dis = new DataInputStream(in);
    byte[] riff = new byte[4];
    dis.readFully(riff);
    if (!"RIFF".equals(new String(riff, StandardCharsets.US_ASCII)))
      throw new IllegalArgumentException("Not RIFF");

    dis.readInt();
    byte[] wave = new byte[4];
    dis.readFully(wave);
    if (!"WAVE".equals(new String(wave, StandardCharsets.US_ASCII)))
      throw new IllegalArgumentException("Not WAVE");
    boolean fmtFound = false;
    boolean dataFound = false;

    // Ciclo sui chunk per trovare fmt e data
    while (!dataFound) {
      // Leggi ID Chunk (4 byte)
      byte[] chunkIdB = new byte[4];
      dis.readFully(chunkIdB);
      String chunkId = new String(chunkIdB, StandardCharsets.US_ASCII);

      // Leggi Lunghezza Chunk (4 byte, little-endian)
      int chunkSize = Integer.reverseBytes(dis.readInt());

      if ("fmt ".equals(chunkId)) {
        fmtFound = true;
        int audioFormat = Short.reverseBytes(dis.readShort()) & 0xFFFF;
        wavChannels = Short.reverseBytes(dis.readShort());
        wavSampleRate = Integer.reverseBytes(dis.readInt());
        dis.readInt();
        dis.readShort();
        wavBitsPerSample = Short.reverseBytes(dis.readShort());

        if (wavChannels < 1 || (wavBitsPerSample != 8 && wavBitsPerSample != 16))
          throw new IllegalArgumentException("Unsupported WAV format");

        // The fmt fields read so far take 16 bytes; any extension bytes are skipped so the next
        // chunk id lines up.
        if (chunkSize > 16) {
          dis.skipBytes(chunkSize - 16);
        }
      } else if ("data".equals(chunkId)) {
        // The size is masked to an unsigned 32-bit value, so sizes above 2 GB do not turn
        // negative.
        wavDataLeft = chunkSize & 0xFFFFFFFFL;
        dataFound = true;
        break;
      } else {
        // Unknown chunks such as LIST are skipped by their declared size.
        dis.skipBytes(chunkSize);
      }
    }
  }

  private static byte[] readAllBytes(File f) throws IOException {
    try (FileInputStream fis = new FileInputStream(f)) {
      return fis.readAllBytes();
    }
  }

  /**
   * Connect and read time out after 15 s and 30 s. The temp file is also marked deleteOnExit in
   * case cleanup never runs.
   */
  private static File downloadUrlToTempFile(URL url) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("User-Agent", "MCModAudio/1.0");
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(30000);
    conn.connect();
    File tmp = File.createTempFile("maudio", ".tmp");
    try (InputStream in = conn.getInputStream();
         FileOutputStream fos = new FileOutputStream(tmp)) {
      byte[] buf = new byte[8192];
      int r;
      while ((r = in.read(buf)) != -1) fos.write(buf, 0, r);
    }
    tmp.deleteOnExit();
    return tmp;
  }
}
