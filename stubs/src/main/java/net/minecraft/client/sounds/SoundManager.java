// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager (not shipped; see README).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/**
 * Keeps the sounds it is given. The stand-in has no sound files, so a sound that does not loop
 * has no length and ends at the next sound tick; a looping one plays until stopped.
 */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        played.add(sound);
        active.add(sound);
    }

    public void m_120399_(SoundInstance sound) { active.remove(sound); }

    public boolean m_120403_(SoundInstance sound) { return active.contains(sound); }

    /** Every sound given to play, oldest first. */
    public List<SoundInstance> played() { return played; }

    public List<SoundInstance> active() { return List.copyOf(active); }

    /** One client tick of the sound engine. */
    public void tick() {
        for (SoundInstance s : List.copyOf(active)) {
            if (s instanceof TickableSoundInstance t && !t.m_7801_())
                t.m_7788_();
            boolean stopped = s instanceof TickableSoundInstance t && t.m_7801_();
            if (stopped || !s.m_7775_())
                active.remove(s);
        }
    }
}
