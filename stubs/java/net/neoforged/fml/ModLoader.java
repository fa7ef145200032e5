// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod found beside META-INF/neoforge.mods.toml on the class path, as NeoForge does at game
 * start: constructs its @Mod class, registers its @EventBusSubscriber classes, fires the registration
 * and setup events, loads its client config and its data (enchantments, tags, block loot tables, loot modifiers, lang).
 */
public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {}

    /** {@code client}: a client runs too; {@code curios}: Curios counts as loaded. Returns the mod's container. */
    @SuppressWarnings("unchecked")
    public static ModContainer load(boolean client, boolean curios, Path gameDir) throws Exception {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ClassLoader loader = ModLoader.class.getClassLoader();
        URI toml = loader.getResource("META-INF/neoforge.mods.toml").toURI();
        if ("jar".equals(toml.getScheme())) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened before
            }
        }
        Path root = Path.of(toml).getParent().getParent();
        // Only the first [[mods]] entry is read; NeoForge loads every mod the file declares.
        Config info = ((List<Config>) new TomlParser().parse(Files.readString(root.resolve("META-INF/neoforge.mods.toml"))).get("mods")).get(0);
        String modId = info.get("modId");
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(new ModContainer.ModInfo(modId, info.get("version")));
        Set<String> hosts = new HashSet<>(Set.of("minecraft", "neoforge", "cuffed"));
        if (curios) hosts.add("curios");
        ModList.get().setLoaded(hosts, container);

        List<String> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).sorted().toList();
        }
        // The game's own entries and NeoForge's registries exist before the mod's registry events.
        List.of(Items.AIR, NeoForgeRegistries.ATTACHMENT_TYPES);
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String file : files) {
            if (!file.endsWith(".class")) continue;
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(root.resolve(file))).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations == null) continue;
            for (AnnotationNode a : node.visibleAnnotations) {
                if (!a.desc.equals(MOD) && !a.desc.equals(SUBSCRIBER)) continue;
                Class<?> c = Class.forName(node.name.replace('/', '.'), false, loader);
                Mod mod = c.getAnnotation(Mod.class);
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(client ? Dist.CLIENT : Dist.DEDICATED_SERVER)) {
                    subscribers.add(c);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
        // Needs a public constructor taking exactly (IEventBus, ModContainer); NeoForge also
        // accepts other mixes of these and Dist, or no arguments.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Class<?> c : subscribers) {
            (c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.all())) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (client) modBus.post(new RegisterGuiLayersEvent());
        // No FMLClientSetupEvent, FMLDedicatedServerSetupEvent or FMLLoadCompleteEvent follows
        // here, though NeoForge posts them after common setup.
        modBus.post(new FMLCommonSetupEvent());
        // SERVER configs are never loaded here; NeoForge reads them for each world as its server
        // starts.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, gameDir.resolve("config"));
        if (client) ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        loadData(loader, files);
        return container;
    }

    private static void loadData(ClassLoader loader, List<String> files) throws IOException {
        for (String file : files) {
            String[] parts = file.split("/");
            if (file.startsWith("assets/") && file.endsWith("/lang/en_us.json")) {
                Language.add(new Gson().fromJson(read(loader.getResource(file)), Map.class));
            } else if (parts.length == 4 && parts[0].equals("data") && parts[2].equals("enchantment")) {
                JsonObject json = read(loader.getResource(file)).getAsJsonObject();
                JsonElement description = json.get("description");
                // Only description and max_level are taken; the game's enchantment also carries
                // supported items, costs, slots and effects.
                BuiltInRegistries.ENCHANTMENT.register(id(parts[1], parts[3]), new Enchantment(description.isJsonObject()
                        ? Component.translatable(description.getAsJsonObject().get("translate").getAsString())
                        : Component.literal(description.getAsString()), json.get("max_level").getAsInt()));
            } else if (parts.length >= 5 && parts[0].equals("data") && parts[2].equals("tags")) {
                TagKey<?> tag = TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(parts[3])),
                        id(parts[1], String.join("/", List.of(parts).subList(4, parts.length))));
                for (URL copy : Collections.list(loader.getResources(file))) {
                    // A "replace": true file does not clear values gathered from earlier copies,
                    // as it does in the game.
                    for (JsonElement value : read(copy).getAsJsonObject().getAsJsonArray("values")) {
                        tag.add(ResourceLocation.parse(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString()));
                    }
                }
            } else if (parts.length == 5 && parts[0].equals("data") && parts[2].equals("loot_table") && parts[3].equals("blocks")) {
                LootTable.addBlockTable(BuiltInRegistries.BLOCK.get(id(parts[1], parts[4])), blockEntries(read(loader.getResource(file)).getAsJsonObject()));
            }
        }
        // Only the first copy on the class path is read; NeoForge merges the entries of every
        // pack's copy.
        URL modifiers = loader.getResource("data/neoforge/loot_modifiers/global_loot_modifiers.json");
        if (modifiers == null) return;
        for (JsonElement entry : read(modifiers).getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonObject json = read(loader.getResource("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json")).getAsJsonObject();
            LootModifierManager.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(json.get("type").getAsString())).decode(json));
        }
    }

    /** A block loot table's item entries and their copy_components functions, which is all the stand-in reads. */
    private static List<LootTable.BlockEntry> blockEntries(JsonObject table) {
        List<LootTable.BlockEntry> entries = new ArrayList<>();
        // Pool rolls and conditions are not read, so each entry yields one stack per roll of the
        // table; the game rolls each pool and checks its conditions.
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                expect(entry, "type", "minecraft:item");
                List<DataComponentType<?>> copied = new ArrayList<>();
                for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
                    expect(function.getAsJsonObject(), "function", "minecraft:copy_components");
                    for (JsonElement name : function.getAsJsonObject().getAsJsonArray("include")) {
                        copied.add(DataComponents.SAVED.stream().filter(t -> ResourceLocation.withDefaultNamespace(t.toString())
                                .equals(ResourceLocation.parse(name.getAsString()))).findFirst().orElseThrow());
                    }
                }
                entries.add(new LootTable.BlockEntry(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())), copied));
            }
        }
        return entries;
    }

    private static void expect(JsonObject json, String key, String value) {
        if (!json.get(key).getAsString().equals(value)) throw new IllegalStateException("The stand-in reads no loot " + key + " " + json.get(key));
    }

    private static ResourceLocation id(String namespace, String file) {
        return ResourceLocation.fromNamespaceAndPath(namespace, file.substring(0, file.length() - ".json".length()));
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }
}
