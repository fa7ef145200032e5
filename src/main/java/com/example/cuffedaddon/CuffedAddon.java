/*
 * Boots the mod. The loader calls the constructor once with the mod event bus. It hands that bus
 * to each deferred register so blocks, items, block entities, loot modifiers and attachment types
 * get registered, and it registers the server and client config specs. Work that needs registered
 * objects is left to listeners: common setup binds the restraint timer's dispenser behaviour, and
 * on a client the timer HUD layer is added.
 */
package com.example.cuffedaddon;

import com.example.cuffedaddon.client.CuffedAddonClientConfig;
import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModBlockEntities;
import com.example.cuffedaddon.init.ModBlocks;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.init.ModLootModifiers;
import com.example.cuffedaddon.trap.RestraintTimerDispenseBehavior;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * The mod's entry point: registers its content and configs on the mod bus, the restraint timer's
 * dispenser behaviour at common setup and, on the client, the timer HUD layer.
 */
@Mod("cuffedaddon")
public class CuffedAddon {
    public CuffedAddon(IEventBus modBus, ModContainer container) {
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModLootModifiers.register(modBus);
        ModAttachments.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, CuffedAddonServerConfig.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, CuffedAddonClientConfig.SPEC);

        // Common setup runs after registration, so RESTRAINT_TIMER.get() resolves here, and
        // enqueueWork moves the dispenser-map change onto the main thread.
        modBus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(() ->
                DispenserBlock.registerBehavior(ModItems.RESTRAINT_TIMER.get(), new RestraintTimerDispenseBehavior())));
        // On a dedicated server this listener is never added, so the client-only HUD code is not
        // referenced there.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // registerAboveAll draws the timer HUD over the other GUI layers, under the id
            // cuffedaddon plus OVERLAY_ID.
            modBus.addListener(RegisterGuiLayersEvent.class, event -> event.registerAboveAll(
                    ResourceLocation.fromNamespaceAndPath("cuffedaddon", RestraintTimerClient.OVERLAY_ID),
                    RestraintTimerClient::renderHud));
        }
    }
}
