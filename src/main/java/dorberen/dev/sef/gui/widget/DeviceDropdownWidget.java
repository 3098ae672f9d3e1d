/*
 * Dropdown that shows one selected name from a list of device names and opens to list every entry
 * beneath itself. The collapsed cell is drawn in the widget's own render. The open list lies
 * outside the widget's bounds, so it appears only when the owner calls renderOverlay after drawing
 * everything else. m_6375_ checks clicks on that open list before clicks on the header. Choosing
 * an entry stores its index, collapses the list and reports the index to the IntConsumer.
 */
package dorberen.dev.sef.gui.widget;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class DeviceDropdownWidget extends AbstractWidget {
    private final List<String> devices;
    private final IntConsumer onSelect;

    private boolean expanded = false;
    private int selectedIndex;

    // Colori Stile Vanilla Dark
    private static final int BG_COLOR = 0xFF202020;
    private static final int HOVER_COLOR = 0xFF404040;
    private static final int BORDER_COLOR = 0xFF000000;
    private static final int TEXT_COLOR = 0xFFE0E0E0;

    public DeviceDropdownWidget(int x, int y, int width, int height, List<String> devices, int selected, IntConsumer callback) {
        super(x, y, width, height, Component.m_237119_());
        this.devices = devices;
        // Example: selected 5 with three devices becomes 2; an empty list clamps to 0, which
        // render guards with its isEmpty check.
        this.selectedIndex = Mth.m_14045_(selected, 0, Math.max(0, devices.size() - 1));
        this.onSelect = callback;
    }

    public boolean isExpanded() {
        return expanded;
    }

    // Lo lasciamo vuoto nell'interfaccia, ma gestiamo i click manualmente
    @Override
    public void m_5716_(double mouseX, double mouseY) {}

    // Gestione manuale dei click (lista e intestazione)
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // When either flag is off, clicks pass through unconsumed and the open state is left
        // unchanged.
        if (!this.f_93623_ || !this.f_93624_) return false;

        // 1. SE È APERTO: Controlla se il click è sulla lista sotto
        if (expanded) {
            int listHeight = devices.size() * f_93619_;
            if (mouseX >= m_252754_() && mouseX <= m_252754_() + f_93618_ &&
                    mouseY >= m_252907_() + f_93619_ && mouseY <= m_252907_() + f_93619_ + listHeight) {

                // Example with a height of 20 and y = 112: a click at mouseY 155 gives (155 - 132)
                // / 20 = 1, the second entry; the inclusive bottom edge can yield size, which the
                // next check rejects.
                int index = (int) ((mouseY - (m_252907_() + f_93619_)) / f_93619_);
                if (index >= 0 && index < devices.size()) {
                    setSelectedIndex(index);
                    expanded = false;
                    this.m_7435_(Minecraft.m_91087_().m_91106_()); // Aggiunge il rumore "click!"
                    return true; // Evento consumato
                }
            }

            // Chiudi menu se clicchi fuori dai limiti
            if (!this.m_5953_(mouseX, mouseY)) {
                expanded = false;
                return false;
            }
        }

        // 2. CONTROLLO CLICK IN ALTO (Apri/Chiudi la tendina)
        if (this.m_5953_(mouseX, mouseY)) {
            expanded = !expanded;
            this.m_7435_(Minecraft.m_91087_().m_91106_());
            return true; // Evento consumato
        }

        return false;
    }

    /**
     * Out-of-range indexes are ignored without calling back; re-selecting the current index still
     * fires the callback.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < devices.size()) {
            this.selectedIndex = index;
            onSelect.accept(index);
        }
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();

        // 1. Sfondo e bordo della cella fissa
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, BG_COLOR);
        g.m_280637_(m_252754_(), m_252907_(), f_93618_, f_93619_, BORDER_COLOR);

        // 2. Testo (scorre se troppo lungo)
        if (!devices.isEmpty()) {
            // selectedIndex is clamped in the constructor and range-checked in setSelectedIndex,
            // so it stays valid as long as the list is not shrunk.
            String text = devices.get(selectedIndex);
            // (height - 8) / 2 centres 8 px text vertically; width - 15 leaves room for the arrow
            // drawn 10 px from the right edge.
            renderScrollingString(g, mc, text, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, f_93618_ - 15, TEXT_COLOR);
        } else {
            g.m_280488_(mc.f_91062_, "No Devices", m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xFF5555);
        }

        // 3. Freccia
        String arrow = expanded ? "▲" : "▼";
        g.m_280056_(mc.f_91062_, arrow, m_252754_() + f_93618_ - 10, m_252907_() + (f_93619_ - 8) / 2, TEXT_COLOR, false);
    }

    /**
     * Renderizza l'overlay della lista. Da chiamare DOPO il render degli altri widget.
     */
    public void renderOverlay(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!expanded || devices.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        int itemHeight = f_93619_;
        int listY = m_252907_() + f_93619_;

        // Renderizza la lista in Z layer alto (300) per stare sopra GUI e slider
        g.m_280168_().m_85836_();
        // Raising z by 300 puts the list above widgets drawn earlier; the push above must be
        // matched by the pop after the loop.
        g.m_280168_().m_252880_(0.0F, 0.0F, 300.0F);

        for (int i = 0; i < devices.size(); i++) {
            int entryY = listY + (i * itemHeight);

            // The half-open vertical range makes a shared border row count as part of only one
            // entry.
            boolean isHovered = mouseX >= m_252754_() && mouseX <= m_252754_() + f_93618_ &&
                    mouseY >= entryY && mouseY < entryY + itemHeight;

            int color = isHovered ? HOVER_COLOR : BG_COLOR;

            g.m_280509_(m_252754_(), entryY, m_252754_() + f_93618_, entryY + itemHeight, color);
            g.m_280637_(m_252754_(), entryY, f_93618_, itemHeight, BORDER_COLOR);

            String text = devices.get(i);
            // Clipping basilare se testo troppo lungo
            if (mc.f_91062_.m_92895_(text) > f_93618_ - 5) {
                // The cut at width - 10 leaves room for the appended ".." inside the cell.
                text = mc.f_91062_.m_92854_(Component.m_237113_(text), f_93618_ - 10).getString() + "..";
            }

            int textColor = (i == selectedIndex) ? 0xFFFFFF : 0xAAAAAA;
            g.m_280056_(mc.f_91062_, text, m_252754_() + 4, entryY + (itemHeight - 8) / 2, textColor, false);
        }

        g.m_280168_().m_85849_();
    }

    private void renderScrollingString(GuiGraphics g, Minecraft mc, String text, int x, int y, int maxWidth, int color) {
        int textWidth = mc.f_91062_.m_92895_(text);
        if (textWidth <= maxWidth) {
            g.m_280056_(mc.f_91062_, text, x, y, color, false);
        } else {
            double time = System.currentTimeMillis() / 1000.0D;
            double speed = 20.0D;
            double totalScroll = textWidth + 20;
            // Example: text 300 px wide gives totalScroll 320; at 20 px per second the offset
            // cycles every 16 seconds.
            double offset = (time * speed) % totalScroll;

            int drawX = x - (int)offset;
            // A second copy follows one full cycle behind, so the text wraps around continuously
            // as the first copy slides out on the left.
            int drawX2 = drawX + (int)totalScroll;

            // Scissor per ritagliare il testo che scorre
            g.m_280588_(x, this.m_252907_(), x + maxWidth, this.m_252907_() + this.m_93694_());
            g.m_280056_(mc.f_91062_, text, drawX, y, color, false);
            if (drawX2 < x + maxWidth) {
                g.m_280056_(mc.f_91062_, text, drawX2, y, color, false);
            }
            // The scissor must be disabled here, or it would clip everything drawn afterwards.
            g.m_280618_();
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
    }
}
