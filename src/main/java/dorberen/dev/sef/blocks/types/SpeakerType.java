/*
 * Lists three speaker kinds, FULL, MID and SUB, each of which returns its lowercase name from
 * m_7912_.
 */
package dorberen.dev.sef.blocks.types;

import net.minecraft.util.StringRepresentable;

public enum SpeakerType implements StringRepresentable {
    FULL("full"),
    MID("mid"),
    SUB("sub");

    private final String name;

    SpeakerType(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
