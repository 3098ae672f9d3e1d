// Stand-in for Forge 47's net.minecraftforge.fml.config.IConfigSpec (not shipped; see README).
package net.minecraftforge.fml.config;

/** A config layout that a mod registers through ModLoadingContext.registerConfig. */
public interface IConfigSpec<T extends IConfigSpec<T>> {
}
