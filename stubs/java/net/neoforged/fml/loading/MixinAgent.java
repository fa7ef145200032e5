// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Java agent that applies the mods' mixins (named in their neoforge.mods.toml) to the game's and
 * Cuffed's classes as they load, through the real Mixin library. A mixin that fails to apply prints
 * its error and leaves its target unloadable.
 */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                List<Config> mixins = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getOrElse("mixins", List.of());
                for (Config mixin : mixins) Mixins.addConfiguration(mixin.get("config"));
            }
        }
        // Cuffed's own mixins (its stand-in's), which make players restrainable.
        Mixins.addConfiguration("cuffed.mixins.json");
        // The side is always CLIENT here, even when FMLEnvironment.dist is DEDICATED_SERVER,
        // whereas NeoForge sets the Mixin side from the running dist.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = ((Service) MixinService.getService()).internal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under these two package prefixes reach Mixin here, so a mixin aimed
                // at any other class is never applied, whereas NeoForge applies mixins to any game
                // or mod class.
                if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("com/lazrproductions/")) return null;
                try {
                    return transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return new byte[0];
                }
            }
        });
    }

    /** The Mixin service of this host: classes and their bytes come from the application class path. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        @Override public String getName() { return "StandInLoader"; }

        @Override public boolean isValid() { return true; }

        @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }

        @Override public IClassProvider getClassProvider() { return this; }

        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }

        @Override public ITransformerProvider getTransformerProvider() { return null; }

        @Override public IClassTracker getClassTracker() { return null; }

        @Override public IMixinAuditTrail getAuditTrail() { return null; }

        @Override public Collection<String> getPlatformAgents() { return List.of(); }

        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

        @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

        @Override public URL[] getClassPath() { return new URL[0]; }

        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
        }

        @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        /**
         * runTransformers is ignored: the node always holds the raw bytes from the class path,
         * whereas NeoForge's Mixin service can first run the loader's other transformers.
         */
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, flags);
                return node;
            }
        }

        <T extends org.spongepowered.asm.service.IMixinInternal> T internal(Class<T> type) { return getInternal(type); }
    }

    /** Mixin's global properties: a map. */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }

        @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(((Key) key).name(), fallback); }

        @Override
        public String getPropertyString(IPropertyKey key, String fallback) {
            Object value = values.get(((Key) key).name());
            return value == null ? fallback : value.toString();
        }
    }
}
