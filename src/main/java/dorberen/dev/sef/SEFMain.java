/*
 * Mod entry point for the id "sef". The constructor takes the mod event bus from the loading
 * context and hands it to each registry class. It then attaches client setup to that bus and
 * subscribes this instance to the global Forge bus for command registration and server start.
 * Client setup pushes render setup onto the main-thread work queue and logs once it has run.
 */
package dorberen.dev.sef;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dorberen.dev.sef.client.SetupClientRenders;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterEntities;
import dorberen.dev.sef.registry.RegisterItems;
import dorberen.dev.sef.registry.RegisterParticles;
import dorberen.dev.sef.registry.RegisterSounds;
import dorberen.dev.sef.registry.RegisterTabs;

@Mod(SEFMain.MODID)
public class SEFMain {
    
    public static final String MODID = "sef";
    public static final Logger LOGGER = LogManager.getLogger(MODID.toLowerCase());

    public SEFMain(FMLJavaModLoadingContext context) {
        IEventBus bus = context.getModEventBus();
        loadRegisters(bus);
        // FMLClientSetupEvent is a mod-bus lifecycle event, so this listener goes on the mod bus
        // rather than on MinecraftForge.EVENT_BUS.
        bus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
        // Registering the instance lets the non-static @SubscribeEvent method onServerStarting
        // receive ServerStartingEvent from the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);
        ConfigManager.register();
        PacketHandler.register();
    }

    private void commonSetup(FMLCommonSetupEvent event) {

    }

    private void loadRegisters(IEventBus bus) {
        RegisterSounds.register(bus);
        RegisterParticles.register(bus);
        RegisterEntities.register(bus);
        RegisterBlocks.register(bus);
        RegisterItems.register(bus);
        RegisterTabs.register(bus);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {

    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Setup events can run off the main thread, so enqueueWork defers the render setup and the
        // log line to the main thread after the event.
        event.enqueueWork(() -> {
            SetupClientRenders.setup();
            LOGGER.info("[sef]: Client setup completed!");
        });
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("[sef]: Server setup -> idk wtf i need to do here.");
    }
}
