/*
 * Side-panel editor for a speaker's yaw, pitch, roll, XYZ offset and transform mode, or a
 * blinder's pitch alone. The constructor copies the entity's values into local fields; each slider
 * or button changes a field, snapping it when a snap step is chosen, and sendUpdates then sends
 * the whole state to the server in one packet. Resets and the transform toggle rerun m_7856_ so
 * every widget is rebuilt from the new fields.
 */
package dorberen.dev.sef.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.gui.widget.CustomSlider;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.network.UpdateBlinderPacket;
import dorberen.dev.sef.network.UpdateSpeakerPacket;

public class EditorScreen extends Screen {

    /**
     * Only a SpeakerBlockEntity or BlinderBlockEntity has any effect; any other object keeps zero
     * fields and sendUpdates sends nothing.
     */
    private final Object blockEntity;
    private final boolean isBlinder;

    private float yaw, pitch, roll;
    private double offX, offY, offZ;
    private boolean localTransform;
    /**
     * A snap of 0 means off; the snap sliders set these only to entries of the two tables below.
     */
    private float snapAngle = 0f;
    private double snapOffset = 0.0;
    private static final float[] ANGLE_SNAPS = {0, 1, 5, 15, 22.5f, 45, 90};
    private static final double[] OFFSET_SNAPS = {0, 0.0625, 0.125, 0.25, 0.5, 1.0};

    /**
     * Every widget is kept here too, because m_88315_ draws them itself under the sliding-panel
     * shift.
     */
    private final List<Renderable> elements = new ArrayList<>();
    private float panelAnimX;
    private boolean firstOpen = true;
    private final int panelW = 180;

    /**
     * A blinder only copies pitch, leaving yaw, roll and offsets at zero.
     */
    public EditorScreen(Object be) {
        super(Component.m_237113_("Block Editor"));
        this.blockEntity = be;
        this.isBlinder = be instanceof BlinderBlockEntity;

        if (be instanceof SpeakerBlockEntity s) {
            this.yaw = s.getYaw(); this.pitch = s.getPitch(); this.roll = s.getRoll();
            this.offX = s.getOffset().f_82479_; this.offY = s.getOffset().f_82480_; this.offZ = s.getOffset().f_82481_;
            this.localTransform = s.isLocalTransform();
        } else if (be instanceof BlinderBlockEntity b) {
            this.pitch = b.getPitch();
        }
    }

    /**
     * Rounds to the nearest multiple of the step: with a step of 15, 37 becomes round(2.47) times
     * 15, so 30; a step below 0.1 leaves the value as is.
     */
    private float snapAngle(float v) { return snapAngle < 0.1f ? v : Math.round(v / snapAngle) * snapAngle; }
    /**
     * With a step of 0.0625, 0.1 gives round(1.6) times 0.0625, so 0.125.
     */
    private double snapOffset(double v) { return snapOffset < 0.01 ? v : Math.round(v / snapOffset) * snapOffset; }

    /**
     * Finds the current step in the table so the snap slider starts on it, falling back to index
     * 0, shown as Off.
     */
    private int angleSnapIndex() {
        for (int i = 0; i < ANGLE_SNAPS.length; i++) if (ANGLE_SNAPS[i] == snapAngle) return i;
        return 0;
    }

    private int offsetSnapIndex() {
        for (int i = 0; i < OFFSET_SNAPS.length; i++) if (OFFSET_SNAPS[i] == snapOffset) return i;
        return 0;
    }

    /**
     * Sends every field at once, not just the changed one, keyed by the entity's m_58899_ value.
     */
    private void sendUpdates() {
        if (blockEntity instanceof SpeakerBlockEntity s) {
            PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(s.m_58899_(), yaw, pitch, roll, new Vec3(offX, offY, offZ), localTransform));
        } else if (blockEntity instanceof BlinderBlockEntity b) {
            PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(b.m_58899_(), pitch));
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_(); // Rimuove i widget precedenti
        this.elements.clear();

        // x sits 5 in from the panel's left edge; with f_96543_ at 480 it is 305, and rows step 25
        // down.
        int x = f_96543_ - panelW + 5, w = 170, y = 25, h = 20;

        // Rotazione (Angoli)
        boolean lockRot = isBlinder;
        addSlider(x, y, w, "§3Yaw", yaw, -180, 180, lockRot, v -> yaw = snapAngle(v.floatValue()), v -> String.format("%.1f°", snapAngle(v.floatValue())));
        y += h + 5;
        addSlider(x, y, w, "§3Pitch", pitch, -180, 180, false, v -> pitch = snapAngle(v.floatValue()), v -> String.format("%.1f°", snapAngle(v.floatValue())));
        y += h + 5;
        addSlider(x, y, w, "§3Roll", roll, -180, 180, lockRot, v -> roll = snapAngle(v.floatValue()), v -> String.format("%.1f°", snapAngle(v.floatValue())));
        y += h + 5;
        elements.add(this.m_142416_(Button.m_253074_(Component.m_237113_("Reset Rotations"), b -> onResetRotations()).m_252987_(x, y, w, h).m_253136_()));

        // Offsets (Solo Speaker)
        y += h + 10;
        if (!isBlinder) {
            String[] labels = {"X", "Y", "Z"};
            String[] colors = {"§c", "§a", "§9"};
            for (int i = 0; i < 3; i++) {
                final int axis = i;
                double val = (i == 0) ? offX : (i == 1) ? offY : offZ;
                addSlider(x, y, w, colors[i]+"Offset "+labels[i], val, -1.5, 1.5, false, v -> {
                    if (axis == 0) offX = snapOffset(v); else if (axis == 1) offY = snapOffset(v); else offZ = snapOffset(v);
                    sendUpdates();
                }, v -> String.format("%.3fm", snapOffset(v)));
                y += h + 5;
            }
            elements.add(this.m_142416_(Button.m_253074_(Component.m_237113_("Reset Offsets"), b -> onResetOffsets()).m_252987_(x, y, w, h).m_253136_()));
            y += h + 10;
        }

        // The range is table indices 0 to 6, and intValue truncates the slider value to the index
        // it looks up.
        addSlider(x, y, w, "§3Snap Angle", angleSnapIndex(), 0, ANGLE_SNAPS.length - 1, false, v -> snapAngle = ANGLE_SNAPS[v.intValue()], v -> ANGLE_SNAPS[v.intValue()] == 0 ? "Off" : ANGLE_SNAPS[v.intValue()] + "°");
        y += h + 5;
        if (!isBlinder) {
            // The label shows the step as a fraction: 0.0625 reads 1/16 and 1.0 reads 1/1.
            addSlider(x, y, w, "§3Snap Offset", offsetSnapIndex(), 0, OFFSET_SNAPS.length - 1, false, v -> snapOffset = OFFSET_SNAPS[v.intValue()], v -> OFFSET_SNAPS[v.intValue()] == 0 ? "Off" : String.format("1/%d", (int) (1.0 / OFFSET_SNAPS[v.intValue()])));
            y += h + 5;
        }

        if (!isBlinder) {
            // Transform Toggle Button
            Component toggleText = Component.m_237113_("Transform: ").m_7220_(localTransform ?
                    Component.m_237113_("Local").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD) :
                    Component.m_237113_("Global").m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.BOLD));
            // After flipping and sending, m_7856_ is rerun so the button text shows the new mode.
            elements.add(this.m_142416_(Button.m_253074_(toggleText, b -> {
                localTransform = !localTransform;
                sendUpdates();
                this.m_7856_();
            }).m_252987_(x, y, w, h).m_253136_()));
        }

        // On first open the panel starts at the right edge and m_88315_ eases it in; later
        // rebuilds place it at once.
        panelAnimX = firstOpen ? f_96543_ : f_96543_ - panelW;
        firstOpen = false;
    }

    private void addSlider(int x, int y, int w, String label, double init, double min, double max, boolean locked, Consumer<Double> onChange, Function<Double, String> text) {
        // A locked slider gets a grey (Locked) label, shows N/A and ignores changes; an unlocked
        // one calls sendUpdates after onChange on every move.
        CustomSlider s = new CustomSlider(x, y, w, 20, locked ? "§7"+label+" (Locked)" : label, init, min, max, locked ? v -> {} : v -> { onChange.accept(v); sendUpdates(); }, locked ? v -> "§7N/A" : text);
        s.setLocked(locked);
        elements.add(this.m_142416_(s));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        float targetX = f_96543_ - panelW;
        // Each frame closes 4% of the gap: with f_96543_ at 400 the target is 220, so a panel at
        // 400 moves to 392.8.
        panelAnimX += (targetX - panelAnimX) * 0.04f;
        g.m_280509_((int)panelAnimX, 0, (int)(panelAnimX + panelW), f_96544_, 0x90202020);
        g.m_280137_(f_96547_, isBlinder ? "§6§lBlinder Editor" : "§6§lSpeaker Editor", (int)(panelAnimX + panelW/2f), 10, 0xFFFFFF);

        g.m_280168_().m_85836_();
        // Widgets are laid out at the final position, so shifting by the panel's distance from it
        // moves them with the panel until that distance reaches zero.
        g.m_280168_().m_252880_(panelAnimX - (f_96543_ - panelW), 0, 0);

        elements.forEach(e -> e.m_88315_(g, mx, my, pt));

        g.m_280168_().m_85849_();
    }

    private void onResetRotations() { yaw = pitch = roll = 0; sendUpdates(); m_7856_(); }
    private void onResetOffsets() { offX = offY = offZ = 0; sendUpdates(); m_7856_(); }

    @Override public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
    @Override public boolean m_7043_() { return false; }
}
