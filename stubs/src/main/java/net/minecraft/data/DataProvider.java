// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataProvider (not shipped; see README).
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /** run: writes this provider's files. */
    CompletableFuture<?> m_213708_(CachedOutput output);

    /** getName */
    String m_6055_();
}
