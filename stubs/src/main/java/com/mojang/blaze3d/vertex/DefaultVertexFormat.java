// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat (not shipped; see README).
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {
    }

    /** PARTICLE */
    public static final VertexFormat f_85813_ = new VertexFormat("Position", "UV0", "Color", "UV2");
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
    /** The line format of RenderType.lines(). */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("Position", "Color", "Normal");
}
