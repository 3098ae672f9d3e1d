// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget (not shipped; see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** A rectangle with a message that takes left clicks (button 0) while active and visible. */
public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement, NarratableEntry {
    private int x;
    private int y;
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    protected boolean isHovered;
    private boolean focused;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** render: updates the hover state and draws while visible. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = inside(mouseX, mouseY);
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** updateWidgetNarration */
    protected abstract void m_168797_(NarrationElementOutput out);

    /** Draws the message centred in the box; a message too wide is drawn from the left, clipped. */
    protected void drawLabel(GuiGraphics g, int color) {
        Font font = Minecraft.m_91087_().f_91062_;
        int textY = y + (f_93619_ - 8) / 2;
        if (font.width(message) <= f_93618_ - 4) {
            g.drawCenteredString(font, message, x + f_93618_ / 2, textY, color);
        } else {
            // A message too wide for the box is clipped here and stays still, whereas Minecraft
            // 1.20.1 scrolls such a label back and forth.
            g.m_280588_(x + 2, y, x + f_93618_ - 2, y + f_93619_);
            g.drawString(font, message, x + 2, textY, color, true);
            g.m_280618_();
        }
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /** mouseClicked: a left click inside an active, visible widget plays the click and calls onClick. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && button == 0 && inside(mouseX, mouseY)) {
            m_7435_(Minecraft.m_91087_().m_91106_());
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        onRelease(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 0) return false;
        m_7212_(mouseX, mouseY, dragX, dragY);
        return true;
    }

    /** isMouseOver */
    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && inside(mouseX, mouseY);
    }

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {
    }

    public void onRelease(double mouseX, double mouseY) {
    }

    /** onDrag */
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    /** playDownSound: the UI button click. */
    public void m_7435_(SoundManager soundManager) {
        soundManager.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.get(), 1.0F, 0.25F));
    }

    public boolean isHoveredOrFocused() { return isHovered || focused; }

    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public boolean isFocused() { return focused; }

    @Override public int m_252754_() { return x; }
    @Override public int m_252907_() { return y; }
    @Override public void setX(int x) { this.x = x; }
    @Override public void setY(int y) { this.y = y; }
    @Override public int getWidth() { return f_93618_; }
    @Override public int m_93694_() { return f_93619_; }

    /** setMessage */
    public void m_93666_(Component message) { this.message = message; }

    public Component getMessage() { return message; }
}
