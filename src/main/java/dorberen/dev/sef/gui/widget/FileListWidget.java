/*
 * Scrollable list of audio file names from the music directory, loaded through FileUtils when the
 * widget is built and reloaded by refreshFiles. Rows are a fixed 12 px, and scrollAmount is a
 * pixel offset into the content that clampScroll keeps within range after every load and wheel
 * step. A click maps the mouse y plus the scroll offset to a row, highlights it and passes the
 * bare file name, not a path, to onSelect. Render clips rows to the box and draws a proportional
 * scrollbar when the content overflows.
 */
package dorberen.dev.sef.gui.widget;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import dorberen.dev.sef.utils.FileUtils;

public class FileListWidget extends AbstractWidget {
    private final List<String> fileNames = new ArrayList<>();
    private final Consumer<String> onSelect;
    private double scrollAmount = 0;
    private int selectedIndex = -1;
    /**
     * Set when loading throws, so the single error entry cannot be selected and sent on as a file
     * name.
     */
    private boolean loadFailed = false;
    private final int itemHeight = 12;

    public FileListWidget(int x, int y, int width, int height, Consumer<String> onSelect) {
        super(x, y, width, height, Component.m_237113_("Files"));
        this.onSelect = onSelect;
        refreshFiles();
    }

    public void refreshFiles() {
        fileNames.clear();
        // A new list starts with nothing selected, and the message entry of a failure is not a file.
        selectedIndex = -1;
        loadFailed = false;
        try {
            Path musicDir = FileUtils.getMusicDir();
            List<Path> paths = FileUtils.listAudioFiles(musicDir);
            for (Path p : paths) {
                fileNames.add(p.getFileName().toString());
            }
        } catch (Exception e) {
            // Any exception replaces the listing with a single message row that is shown but
            // ignored by clicks.
            fileNames.add("Error loading files");
            loadFailed = true;
        }
        clampScroll();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.m_5953_(mouseX, mouseY)) {
            // Each wheel step moves 10 px; a positive delta moves toward the top of the list.
            scrollAmount -= delta * 10;
            clampScroll();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.m_5953_(mouseX, mouseY)) {
            // Example with y = 40 and scroll 24: a click at mouseY 45 gives 29 / 12 = 2, the third
            // file.
            double relativeY = mouseY - this.m_252907_() + scrollAmount;
            int index = (int) (relativeY / itemHeight);
            // Clicks below the last row return false, and so do clicks on the error row.
            if (index >= 0 && index < fileNames.size() && !loadFailed) {
                selectedIndex = index;
                this.m_7435_(Minecraft.m_91087_().m_91106_());
                onSelect.accept(fileNames.get(index));
                return true;
            }
        }
        return false;
    }

    private void clampScroll() {
        int contentHeight = fileNames.size() * itemHeight;
        // Example: 20 files give 240 px of content, so with a 145 px box scrolling stops at 95;
        // lists shorter than the box get 0.
        int maxScroll = Math.max(0, contentHeight - this.f_93619_);
        scrollAmount = Mth.m_14008_(scrollAmount, 0, maxScroll);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        
        // Background
        g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0xFF101010);
        g.m_280637_(this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, 0xFF505050);

        // Title
        g.m_280137_(mc.f_91062_, "Audio Files", this.m_252754_() + this.f_93618_ / 2, this.m_252907_() - 10, 0xFFAAAAAA);

        // Returning early here comes before the scissor is enabled, so no scissor is left on.
        if (fileNames.isEmpty()) {
            g.m_280137_(mc.f_91062_, "No files found", this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + this.f_93619_ / 2 - 4, 0xFF777777);
            return;
        }

        // Scissor for clipping
        g.m_280588_(this.m_252754_() + 1, this.m_252907_() + 1, this.m_252754_() + this.f_93618_ - 1, this.m_252907_() + this.f_93619_ - 1);

        int listY = this.m_252907_() - (int) scrollAmount;
        for (int i = 0; i < fileNames.size(); i++) {
            int entryY = listY + i * itemHeight;
            
            // Check if entry is visible
            if (entryY + itemHeight >= this.m_252907_() && entryY <= this.m_252907_() + this.f_93619_) {
                // The extra bounds test stops a row that hangs past the clipped area from showing
                // a hover while the pointer is outside the box.
                boolean isHovered = mouseX >= this.m_252754_() && mouseX < this.m_252754_() + this.f_93618_ &&
                                   mouseY >= entryY && mouseY < entryY + itemHeight &&
                                   mouseY >= this.m_252907_() && mouseY <= this.m_252907_() + this.f_93619_;
                
                boolean isSelected = i == selectedIndex;
                
                if (isSelected) {
                    g.m_280509_(this.m_252754_() + 1, entryY, this.m_252754_() + this.f_93618_ - 1, entryY + itemHeight, 0xFF0055AA);
                } else if (isHovered) {
                    g.m_280509_(this.m_252754_() + 1, entryY, this.m_252754_() + this.f_93618_ - 1, entryY + itemHeight, 0xFF303030);
                }
                
                String name = fileNames.get(i);
                int textColor = isSelected ? 0xFFFFFFFF : 0xFFCCCCCC;
                
                // Truncate name if too long
                if (mc.f_91062_.m_92895_(name) > this.f_93618_ - 6) {
                    name = mc.f_91062_.m_92854_(Component.m_237113_(name), this.f_93618_ - 10).getString() + "..";
                }
                
                g.m_280488_(mc.f_91062_, name, this.m_252754_() + 4, entryY + 2, textColor);
            }
        }

        // The scissor is turned off before the scrollbar, which sits on the 2 px right edge,
        // outside the clipped area.
        g.m_280618_();

        // Simple scrollbar
        int contentHeight = fileNames.size() * itemHeight;
        if (contentHeight > this.f_93619_) {
            // Example: 145 / 240 × 145 gives an 87 px thumb; at the maximum scroll of 95 its top
            // is y + 58, so it ends at the bottom edge.
            int barHeight = (int) ((float) this.f_93619_ / contentHeight * this.f_93619_);
            int barTop = this.m_252907_() + (int) (scrollAmount / (contentHeight - this.f_93619_) * (this.f_93619_ - barHeight));
            g.m_280509_(this.m_252754_() + this.f_93618_ - 2, barTop, this.m_252754_() + this.f_93618_, barTop + barHeight, 0xFF808080);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
    }
}
