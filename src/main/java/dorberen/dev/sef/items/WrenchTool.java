/*
 * Implements a single-stack, epic-rarity wrench with two modes kept as an int in its stack tag:
 * Editor (0) and Linker (1). Sneak-using it in the air flips the mode on the server. Using it on a
 * block branches on that mode. In Editor mode it opens editor screens on the client for blinder
 * and speaker blocks, resets speaker block states when sneaking, and cycles a line array's angle
 * when not sneaking. In Linker mode it first remembers a music-player device position in the tag,
 * and each later use on a speaker toggles that speaker's link on the remembered device, so a
 * device must be picked before any speaker.
 */
package dorberen.dev.sef.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.DevicePlayerBlock;
import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.client.ClientHooks;

public class WrenchTool extends Item {

    public WrenchTool(Properties properties) {
        // Stack size is capped at 1, so each wrench carries its own mode and selected controller
        // in its own tag.
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC));
    }

    // Metodi per gestire le modalità
    private int getMode(ItemStack stack) {
        // A stack with no Mode key reads as 0, so a fresh wrench starts in Editor mode.
        return stack.m_41784_().m_128451_("Mode");
    }
    private void setMode(ItemStack stack, int mode) {
        stack.m_41784_().m_128405_("Mode", mode);
    }
    private void toggleMode(ItemStack stack) {
        // Any value other than 0 becomes 0: a stored 1 goes to 0, and an unexpected 2 also goes to
        // 0 rather than to 1.
        setMode(stack, getMode(stack) == 0 ? 1 : 0);
    }

    // --- GESTIONE TARGET ---
    private void setSelectedController(ItemStack stack, BlockPos pos) {
        // Passing null removes the key, which is how a selection that no longer resolves to a
        // device is forgotten.
        CompoundTag tag = stack.m_41784_();
        if (pos == null) {
            tag.m_128473_("SelectedController");
        } else {
            tag.m_128365_("SelectedController", NbtUtils.m_129224_(pos));
        }
    }

    /**
     * Returns null when no controller has been chosen, so callers must check before looking the
     * position up.
     */
    private BlockPos getSelectedController(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("SelectedController")) {
            return NbtUtils.m_129239_(tag.m_128469_("SelectedController"));
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // TOOLTIP
    // -------------------------------------------------------------------------
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Runs on the client; the key names in the hints are read from the client's current key
        // mappings, so they follow any rebinding.
        super.m_7373_(stack, level, tooltip, flag);

        int mode = getMode(stack);
        // Every mode other than 0 is labelled Linker here, while the switch below gives its own
        // fallback line for values other than 0 and 1.
        String modeName = mode == 0 ? "§aEditor" : "§bLinker";

        tooltip.add(Component.m_237113_("§7Mode: " + modeName));

        switch (mode) {
            case 0: // EDITOR MODE
                tooltip.add(Component.m_237113_("§7-----------------------------------"));

                tooltip.add(Component.m_237113_("§7Press §e" + Minecraft.m_91087_().f_91066_.f_92095_.m_90863_().getString() + "§7 to adjust angle"));
                tooltip.add(Component.m_237113_("§7-----------------------------------"));
                tooltip.add(Component.m_237113_("§7Hold on the Block §e" + Minecraft.m_91087_().f_91066_.f_92090_.m_90863_().getString() + "§r + §e" + Minecraft.m_91087_().f_91066_.f_92095_.m_90863_().getString() + "§7 to open the editor."));
                tooltip.add(Component.m_237113_("§7-----------------------------------"));
                tooltip.add(Component.m_237113_("§7Hold in the air §e" + Minecraft.m_91087_().f_91066_.f_92090_.m_90863_().getString() + "§r + §e" + Minecraft.m_91087_().f_91066_.f_92095_.m_90863_().getString() + "§7 to switch mode."));
                break;

            case 1: // LINKER MODE
                tooltip.add(Component.m_237113_("§7-----------------------------------"));
                tooltip.add(Component.m_237113_("§7Press §e" + Minecraft.m_91087_().f_91066_.f_92095_.m_90863_().getString() + "§7 to link the Speaker to the selected Music Player Device."));
                break;

            default:
                tooltip.add(Component.m_237113_("-How is this possible?-"));
                break;
        }
    }

    // -------------------------------------------------------------------------
    // AZIONE A VUOTO (CAMBIO MODALITÀ)
    // -------------------------------------------------------------------------
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only a sneaking use in the air does anything. The mode is flipped on the server side
        // only, so it changes once rather than once per side.
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6047_()) {
            if (!level.m_5776_()) {
                toggleMode(stack);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 0.5f, 1.5f);
                player.m_5661_(Component.m_237113_("§7Wrench mode: " + (getMode(stack) == 0 ? "§aEditor" : "§bLinker")), true);
            }
            // Success consumes the use; the pass below leaves a non-sneaking use unhandled.
            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    // -------------------------------------------------------------------------
    // AZIONE SUI BLOCCHI
    // -------------------------------------------------------------------------
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Contexts with no player are passed on untouched.
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;

        ItemStack stack = context.m_43722_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        boolean isCrouching = player.m_6047_();
        int mode = getMode(stack);

        // --- LOGICA EDITOR SPEAKER (EDITOR MODE) ---
        if (mode == 0) {
            // A non-sneaking use on a blinder opens the editor with that block's entity on the
            // client and plays a click on the server. Both sides report success.
            if (!isCrouching && block instanceof BlinderBlock) {
                if (level.m_5776_()) {
                    ClientHooks.openEditorScreen(level.m_7702_(pos));
                } else {
                    level.m_5594_(null, pos, SoundEvents.f_12491_, SoundSource.BLOCKS, 0.5f, 1.5f);
                }
                return InteractionResult.SUCCESS;
            }
            else if (block instanceof SpeakerBlock | block instanceof SpeakerLineArrayBlock) {
                if (isCrouching) {
                    if (level.m_5776_()) {
                        ClientHooks.openEditorScreen(level.m_7702_(pos));
                    } else {
                        if (block instanceof SpeakerLineArrayBlock) {
                            // Flag 3 notifies neighbours and sends the new state to clients.
                            level.m_7731_(pos, state.m_61124_(SpeakerLineArrayBlock.ANGLE, 3), 3);
                        } else if (block instanceof SpeakerBlock) {
                            level.m_7731_(pos, state.m_61124_(SpeakerBlock.STATE, 1), 3);
                        }
                        level.m_5594_(null, pos, SoundEvents.f_12491_, SoundSource.BLOCKS, 0.6f, 1.5f);
                    }
                    return InteractionResult.SUCCESS;
                } else {
                    // Cycles a line array's angle through 0, 1 and 2 on the server: for example, 2
                    // becomes (2 + 1) % 3 = 0. Plain speakers and client-side calls fall through
                    // to PASS.
                    if (block instanceof SpeakerLineArrayBlock && !level.m_5776_()) {
                        int currentAngle = state.m_61143_(SpeakerLineArrayBlock.ANGLE);
                        int nextAngle = (currentAngle + 1) % 3;
                        level.m_7731_(pos, state.m_61124_(SpeakerLineArrayBlock.ANGLE, nextAngle), 3);
                        level.m_5594_(null, pos, SoundEvents.f_11745_, SoundSource.BLOCKS, 1.0f, 1.2f);
                        return InteractionResult.SUCCESS;
                    }
                }
            }
            // Any other block in Editor mode is passed on.
            return InteractionResult.PASS;
        }
        else if (mode == 1) {
            // Linker mode does all its work on the server; the client reports success without
            // acting.
            if (level.m_5776_()) return InteractionResult.SUCCESS;

            if (block instanceof DevicePlayerBlock) {
                // Selecting a device overwrites any earlier selection.
                setSelectedController(stack, pos);
                player.m_5661_(Component.m_237113_("§aController Selected at: §f" + pos.m_123344_()), true);
                level.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.0f);
                return InteractionResult.SUCCESS;
            }
            else if (block instanceof SpeakerBlock || block instanceof SpeakerLineArrayBlock) {
                // Linking needs a selected controller. Without one, the use fails with a message.
                BlockPos controllerPos = getSelectedController(stack);

                // Controllo esplicito prima di usare l'oggetto
                if (controllerPos == null) {
                    player.m_5661_(Component.m_237113_("§cNo Controller selected! Right click a Music Player first."), true);
                    return InteractionResult.FAIL;
                }

                // The stored position is looked up on every use, so a device broken or replaced
                // since it was selected is caught here.
                BlockEntity be = level.m_7702_(controllerPos);
                if (be instanceof DevicePlayerBlockEntity musicPlayer) {

                    // A true result is reported as a new link and false as an unlink. The totals
                    // are read afterwards, so they include this change.
                    boolean added = musicPlayer.toggleSpeaker(pos);

                    if (added) {
                        player.m_5661_(Component.m_237113_("§aSpeaker Linked! §7(Total: " + musicPlayer.getConnectedSpeakers().size() + ")"), true);
                        level.m_5594_(null, pos, SoundEvents.f_12216_.get(), SoundSource.BLOCKS, 0.5F, 2.0F);
                    } else {
                        player.m_5661_(Component.m_237113_("§eSpeaker Unlinked. §7(Total: " + musicPlayer.getConnectedSpeakers().size() + ")"), true);
                        level.m_5594_(null, pos, SoundEvents.f_12209_.get(), SoundSource.BLOCKS, 0.5F, 0.5F);
                    }
                } else {
                    player.m_5661_(Component.m_237113_("§cError: Selected Controller not found or invalid."), true);
                    // Clearing a stale selection makes the next speaker use ask for a new
                    // controller.
                    setSelectedController(stack, null); // Reset pos errata
                }
                return InteractionResult.SUCCESS;
            }
        }

        // Reached in Linker mode for blocks that are neither device nor speaker, and for any mode
        // other than 0 or 1. Both cases report success.
        return InteractionResult.SUCCESS;
    }
}
