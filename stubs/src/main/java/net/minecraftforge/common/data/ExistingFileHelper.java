// Stand-in for Forge 47's net.minecraftforge.common.data.ExistingFileHelper (not shipped; see README).
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Tells data providers which client resources exist: in the given resource roots, or generated in this run. */
public class ExistingFileHelper {
    private final List<Path> roots;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> resourceRoots) { this.roots = List.copyOf(resourceRoots); }

    private static String path(ResourceLocation loc, String pathSuffix, String pathPrefix) {
        return "assets/" + loc.m_135827_() + "/" + pathPrefix + "/" + loc.m_135815_() + pathSuffix;
    }

    /** Whether e.g. assets/ns/models/path.json (prefix "models", suffix ".json") is under a root or was generated. */
    public boolean exists(ResourceLocation loc, String pathSuffix, String pathPrefix) {
        String path = path(loc, pathSuffix, pathPrefix);
        return generated.contains(path) || roots.stream().anyMatch(root -> Files.isRegularFile(root.resolve(path)));
    }

    /** Counts a file a provider generates as existing. */
    public void trackGenerated(ResourceLocation loc, String pathSuffix, String pathPrefix) {
        generated.add(path(loc, pathSuffix, pathPrefix));
    }
}
