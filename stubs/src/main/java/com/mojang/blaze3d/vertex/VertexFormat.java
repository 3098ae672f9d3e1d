// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat (not shipped; see README).
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A vertex format as the ordered names of its elements. */
public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = List.of(elements);
    }

    public List<String> elements() {
        return elements;
    }

    @Override
    public String toString() {
        return "format" + elements;
    }

    public enum Mode {
        LINES(2), QUADS(4);

        /** Vertices per primitive. */
        public final int primitiveLength;

        Mode(int primitiveLength) {
            this.primitiveLength = primitiveLength;
        }
    }
}
