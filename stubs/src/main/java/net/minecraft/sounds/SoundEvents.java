// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (not shipped; see README).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * These are not entered in any registry, unlike the game's, which the sound event registry
     * holds.
     */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(event("ui.button.click"));
    public static final SoundEvent f_12491_ = event("ui.loom.select_pattern");
    public static final SoundEvent f_11745_ = event("block.chain.place");
    public static final SoundEvent f_11871_ = event("entity.experience_orb.pickup");
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(event("block.note_block.pling"));
    public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(event("block.note_block.bass"));

    private static SoundEvent event(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
