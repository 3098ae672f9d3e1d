// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (not shipped; see README).
package net.minecraft.client.renderer;

/** A shader program, known here only by its name. */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
