/*
 * Client-side control panel for the DevicePlayerBlockEntity at blockPos. Setup reads the block
 * entity's volume, distance, loop flag and URL, then lays out a file list, URL box, loop toggle,
 * two sliders, four playback buttons and a device dropdown. The file list and the dropdown only
 * write into the URL box, while buttons and sliders go through sendAction, which packs the URL
 * text, volume, distance and loop into a SpeakerControlPacket for the server. Slider updates are
 * throttled to one per 100 ms, and m_86600_ sends any held-back one. Rendering adds status text
 * and a smoothed level meter fed by the first running track.
 */
package dorberen.dev.sef.gui;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;

import dorberen.dev.sef.audio.AudioManager;
import dorberen.dev.sef.audio.IAudioObj;
import dorberen.dev.sef.audio.InputDeviceSelector;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.gui.widget.DeviceDropdownWidget;
import dorberen.dev.sef.gui.widget.FileListWidget;
import dorberen.dev.sef.gui.widget.SimpleSlider;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.network.SpeakerControlPacket;

public class MusicPlayerScreen extends Screen {
    private final BlockPos blockPos;
    /**
     * Stays null when the lookup finds no matching block entity; rendering and the meter check for
     * null before reading it.
     */
    private DevicePlayerBlockEntity blockEntity;

    // Controlli
    private EditBox urlField;
    private DeviceDropdownWidget deviceDropdown;
    private FileListWidget fileListWidget;

    // Dati locali
    private float volume = 1.0f;
    /**
     * These defaults apply only when no block entity is found; otherwise setup overwrites them
     * with the block's stored values.
     */
    private float distance = 64.0f;
    private boolean loop = false;
    private List<String> devices;
    /**
     * Changed only by the dropdown callback, and passed back as the starting selection whenever
     * the dropdown is rebuilt by this same screen instance.
     */
    private int deviceIndex = 0;

    // Limitatore pacchetti (10 pacchetti max al secondo)
    private long lastPacketTime = 0;
    // Un aggiornamento scartato dal limitatore, inviato al prossimo tick utile
    private boolean pendingUpdate = false;

    // --- VARIABILI METER ---
    private float currentMeterLevel = 0.0f;

    public MusicPlayerScreen(BlockPos pos) {
        super(Component.m_237113_("Music Player"));
        this.blockPos = pos;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // With either reference null, the block lookup is skipped and the local defaults above are
        // sent with the first packet.
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            BlockEntity be = this.f_96541_.f_91073_.m_7702_(blockPos);
            if (be instanceof DevicePlayerBlockEntity mp) {
                blockEntity = mp;
                volume = mp.getVolume();
                distance = mp.getMaxDistance();
                loop = mp.isLoop();
            }
        }

        // The device list is refreshed before its names are read, so the dropdown reflects the
        // devices present at the moment the screen is built.
        InputDeviceSelector.refresh();
        devices = InputDeviceSelector.getDeviceNames();
        if (devices.isEmpty()) {
            devices.add("No devices.");
        }

        // --- LAYOUT CENTRATO ---
        int cx = this.f_96543_ / 2 + 30;

        // Example with a screen 400 wide: cx = 230 and startX = 120, so the 220-wide column spans
        // 120..340 and the 100-wide file list at startX - 110 spans 10..110, leaving a 10 px gap.
        int startY = 40;
        int spacing = 24;
        int widgetWidth = 220;
        int startX = cx - (widgetWidth / 2);

        // 0. File List Widget (Left side, outside the main panel)
        this.fileListWidget = new FileListWidget(startX - 110, startY, 100, 145, selectedFile -> {
            // urlField is assigned further down, but this lambda runs only on a later click, so
            // the field is set by then; the chosen bare file name becomes the URL sent with the
            // next packet.
            this.urlField.m_94144_(selectedFile);
        });
        this.m_142416_(this.fileListWidget);

        // 1. Campo URL + Loop
        this.urlField = new EditBox(this.f_96547_, startX, startY, 170, 20, Component.m_237113_("URL"));
        this.urlField.m_94199_(32767);
        if (blockEntity != null) this.urlField.m_94144_(blockEntity.getCurrentUrl());
        this.m_142416_(this.urlField);

        // The toggle changes only the local flag and its label and sends nothing, so the new loop
        // value reaches the server with the next button press or slider change.
        this.m_142416_(Button.m_253074_(Component.m_237113_(loop ? "Loop: ON" : "Loop: OFF"), b -> {
            loop = !loop;
            b.m_93666_(Component.m_237113_(loop ? "Loop: ON" : "Loop: OFF"));
        }).m_252987_(startX + 175, startY, 45, 20).m_253136_());

        // 2. Slider
        this.m_142416_(new SimpleSlider(startX, startY + spacing, widgetWidth, 20, "Volume", 0.0, 2.0, volume, val -> {
            // Range 0..2, so 1.0 is the midpoint; anything below 0.01 (say 0.004) is snapped to
            // exactly 0, the same threshold the meter uses to show silence.
            this.volume = (float) val;
            if (this.volume < 0.01f) {
                this.volume = 0.0f;
            }
            sendAction(SpeakerControlPacket.Action.UPDATE_SETTINGS);
        }));
        this.m_142416_(new SimpleSlider(startX, startY + (spacing * 2), widgetWidth, 20, "Max Dist", 5.0, 256.0, distance, val -> {
            distance = (float) val;
            sendAction(SpeakerControlPacket.Action.UPDATE_SETTINGS);
        }));

        // 3. Bottoni Playback
        int btnW = 53;
        int btnGap = 2;
        // rowY = 40 + 48 = 88 here; four 53 px buttons with three 2 px gaps take 218 px, fitting
        // inside the 220 px column.
        int rowY = startY + (spacing * 3);

        // Playback actions skip the throttle in sendAction and go out on every click, carrying the
        // current URL and settings with them.
        this.m_142416_(Button.m_253074_(Component.m_237113_("▶"), b -> sendAction(SpeakerControlPacket.Action.PLAY)).m_252987_(startX, rowY, btnW, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("II"), b -> sendAction(SpeakerControlPacket.Action.PAUSE)).m_252987_(startX + btnW + btnGap, rowY, btnW, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("⟳"), b -> sendAction(SpeakerControlPacket.Action.RESUME)).m_252987_(startX + (btnW + btnGap) * 2, rowY, btnW, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("■"), b -> sendAction(SpeakerControlPacket.Action.STOP)).m_252987_(startX + (btnW + btnGap) * 3, rowY, btnW, 20).m_253136_());

        // 4. Device Dropdown
        rowY += 25;
        deviceDropdown = new DeviceDropdownWidget(startX, rowY, widgetWidth, 20, devices, deviceIndex, idx -> {
            this.deviceIndex = idx;
            this.urlField.m_94144_("device://" + deviceIndex);
        });
        this.m_142416_(deviceDropdown);
    }

    /**
     * Every packet carries the full current state, so any action also syncs the URL, volume,
     * distance and loop alongside it.
     */
    private void sendAction(SpeakerControlPacket.Action action) {
        // Se è un aggiornamento settaggi, controlliamo il tempo
        if (action == SpeakerControlPacket.Action.UPDATE_SETTINGS) {
            // Updates arriving within 100 ms of the last sent update are held back, so at most
            // about 10 go out per second; the screen's tick sends the latest one afterwards.
            long now = System.currentTimeMillis();
            // Se è passato meno di 100ms dall'ultimo pacchetto, rimanda l'invio al tick
            pendingUpdate = now - lastPacketTime < 100;
            if (pendingUpdate) return;
            // Only sent settings updates move the timestamp; playback actions leave it alone, so a
            // PLAY right after a slider drag is never delayed.
            lastPacketTime = now;
        }

        PacketHandler.INSTANCE.sendToServer(new SpeakerControlPacket(blockPos, urlField.m_94155_(), volume, distance, loop, action));
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Example: an update goes out at t=0 and another at t=50 is held; a call at t=120 resends
        // with the latest slider values, and sendAction clears pendingUpdate because 120 ms have
        // passed.
        if (pendingUpdate && System.currentTimeMillis() - lastPacketTime >= 100) sendAction(SpeakerControlPacket.Action.UPDATE_SETTINGS);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // RENDER STANDARD
        this.m_280273_(g);
        // Widgets are drawn before the dropdown overlay so the expanded list paints over the
        // sliders and buttons beneath it.
        super.m_88315_(g, mx, my, pt);

        // Render Dropdown List on TOP if expanded
        if (deviceDropdown != null && deviceDropdown.isExpanded()) {
            deviceDropdown.renderOverlay(g, mx, my, pt);
        }

        g.m_280137_(this.f_96547_, "Music Player Control", this.f_96543_ / 2, 15, 0xFFFFFF);
        if (blockEntity != null) {
            // §a and §c are Minecraft formatting codes that colour the word green or red.
            String status = blockEntity.isPlaying() ? "§aPLAYING" : "§cSTOPPED";
            int centerControls = this.f_96543_ / 2 + 30;
            g.m_280137_(this.f_96547_, "Status: " + status, centerControls, 195, 0xFFFFFF);
        }

        // --- RENDER PFL METER (si sposta da solo) ---
        renderPFLMeter(g, this.f_96543_ / 2 + 145, 40, 10, 120);
    }

    /**
     * Runs once per render call, so the rise and fall steps below are per frame, not per unit of
     * time.
     */
    private void renderPFLMeter(GuiGraphics g, int x, int y, int w, int h) {
        // 1. Sfondo e Bordo
        g.m_280509_(x, y, x + w, y + h, 0xFF000000); // Nero
        g.m_280637_(x - 1, y - 1, w + 2, h + 2, 0xFF555555); // Grigio

        // 2. Calcolo Livello
        float targetLevel = 0.0f;
        if (blockEntity != null && blockEntity.isPlaying()) {
            List<UUID> ids = blockEntity.getRunningTrackIds();
            if (!ids.isEmpty()) {
                // Only the first running track feeds the meter; a missing track leaves the target
                // at 0.
                IAudioObj track = AudioManager.get().getTrack(ids.get(0));

                if (track != null) {
                    // Nessun livello se la traccia è in pausa o il volume è a zero
                    if (track.isPaused() || volume < 0.01f) {
                        targetLevel = 0.0f;
                    } else {
                        // Legge l'RMS reale della traccia
                        // Moltiplica * volume UI
                        targetLevel = (track.getCurrentRMS() * volume) * 1.5f;
                    }
                }
            }
        }
        if (targetLevel > 1.0f) targetLevel = 1.0f;

        // 3. Smorzamento (Inerzia)
        if (targetLevel > currentMeterLevel) {
            currentMeterLevel = Math.min(targetLevel, currentMeterLevel + 0.20f); // Salita
        } else {
            currentMeterLevel -= 0.05f; // Discesa
        }
        // This also catches values pushed below zero by the fall step.
        if (currentMeterLevel < 0.01f) currentMeterLevel = 0.0f;

        // 4. Disegno Barra
        int barHeight = (int) (h * currentMeterLevel);
        int barY = y + h - barHeight;

        int color = 0xFF00FF00; // Verde
        // Above 0.6 the bar turns yellow and above 0.85 red; the second check overrides the first.
        if (currentMeterLevel > 0.6f) color = 0xFFFFFF00; // Giallo
        if (currentMeterLevel > 0.85f) color = 0xFFFF0000; // Rosso

        if (barHeight > 0) {
            g.m_280509_(x + 1, barY, x + w - 1, y + h - 1, color);
        }

        g.m_280137_(this.f_96547_, "PFL", x + w / 2, y + h + 4, 0xAAAAAA);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
