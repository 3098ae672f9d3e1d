// Stand-in for Forge 47's data-generation run (runData); not shipped; see README.
package standin;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Loads the mod, posts GatherDataEvent on its bus and runs the providers it added. */
public final class DataRun {
    private DataRun() { }

    /** Arguments: the output folder, then the resource folders whose files count as existing. */
    public static void main(String[] args) {
        Loader.LoadedMod mod = Game.mod != null ? Game.mod : Loader.load();
        run(mod.modBus(), Path.of(args[0]), Arrays.stream(args).skip(1).map(Path::of).toList());
    }

    public static void run(IEventBus modBus, Path output, List<Path> existing) {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(existing), true));
        generator.run();
    }
}
