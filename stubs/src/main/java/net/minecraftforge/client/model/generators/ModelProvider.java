// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ModelProvider (not shipped; see README).
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Generates the models registerModels() builds, as assets/<ns>/models/<folder>/<name>.json under the pack output. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final Function<ResourceLocation, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** A path with no folder gets this provider's folder. */
    private ResourceLocation extendWithFolder(ResourceLocation loc) {
        return loc.m_135815_().contains("/") ? loc : new ResourceLocation(loc.m_135827_(), folder + "/" + loc.m_135815_());
    }

    /** The builder of model "path" (modid namespace unless given), made once per run. */
    public T getBuilder(String path) {
        ResourceLocation loc = extendWithFolder(path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path));
        existingFileHelper.trackGenerated(loc, ".json", "models");
        return generatedModels.computeIfAbsent(loc, factory);
    }

    /** Model "name" with the given parent, which must exist for the ExistingFileHelper. */
    public T withExistingParent(String name, ResourceLocation parent) {
        ResourceLocation parentLoc = extendWithFolder(parent);
        if (!existingFileHelper.exists(parentLoc, ".json", "models"))
            throw new IllegalStateException("Model at " + parentLoc + " does not exist");
        return getBuilder(name).parent(parentLoc);
    }

    /** run */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        try {
            // Writes each model at once and returns an already completed future, while Forge
            // passes each one to DataProvider.saveStable and returns their combined future; the
            // text written holds only the parent, unlike Forge's model JSON, which also carries
            // textures, elements and other properties.
            for (T model : generatedModels.values()) {
                ResourceLocation loc = model.getLocation();
                cache.writeIfNeeded(output.m_245114_().resolve("assets").resolve(loc.m_135827_()).resolve("models").resolve(loc.m_135815_() + ".json"),
                        model.toJson().getBytes(StandardCharsets.UTF_8));
            }
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
