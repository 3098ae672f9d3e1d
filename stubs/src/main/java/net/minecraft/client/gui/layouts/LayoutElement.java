// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.layouts.LayoutElement (not shipped; see README).
package net.minecraft.client.gui.layouts;

/** A positioned rectangle. */
public interface LayoutElement {
    /** getX */
    int m_252754_();

    /** getY */
    int m_252907_();

    int getWidth();

    /** getHeight */
    int m_93694_();

    void setX(int x);

    void setY(int y);
}
