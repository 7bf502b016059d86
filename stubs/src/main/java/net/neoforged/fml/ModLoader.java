// Stand-in for FML loading the mod of META-INF/neoforge.mods.toml on a client with its integrated server; main() is the start
package net.neoforged.fml;

import dev.leo.ragdollcorpse.corpse.CorpseDeathHandler;

import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModLoader {
    public static final String CORPSE_MOD = "ragdollcorpse";

    // The other mods named are loaded first: "aeronautics" by its id only, the Ragdoll Corpse mod with its death handler
    public static void load(String... otherMods) throws Exception {
        for (String otherMod : otherMods) ModList.get().mods.put(otherMod, new ModContainer(BusBuilder.builder().build()));
        if (ModList.get().isLoaded(CORPSE_MOD)) NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, CorpseDeathHandler::onPlayerDeath);

        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("(?m)^modId\\s*=\\s*\"(.+)\"").matcher(new String(toml.openStream().readAllBytes()));
        modId.find();
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modBus);
        ModList.get().mods.put(modId.group(1), container);

        Method subscribe = EventBus.class.getDeclaredMethod("registerListener", Object.class, Method.class);
        subscribe.setAccessible(true);
        Path root = Path.of(toml.toURI()).resolve("../..").normalize();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                if (MixinAgent.MIXIN_PACKAGES.stream().anyMatch(name::startsWith)) continue;
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                    Constructor<?> constructor = type.getConstructors()[0];
                    // Any parameter that is not an IEventBus gets the container, while FML also
                    // accepts a Dist parameter.
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(parameter -> parameter == IEventBus.class ? modBus : container).toArray());
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                for (Method method : type.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
                    // The bus is picked from the event type, while FML 21.1 takes it from the
                    // annotation's bus setting.
                    boolean modBusEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                    subscribe.invoke(modBusEvent ? modBus : NeoForge.EVENT_BUS, type, method);
                }
            }
        }
        // Only these two mod-bus events are posted, while FML also posts its setup events.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().guiLayers));
    }

    // One round: Alex, on this client, is knocked down by a zombie; Steve heals Alex back to full
    public static void main(String[] args) throws Exception {
        load(CORPSE_MOD);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alex = new ServerPlayer(server.overworld, "Alex");
        server.getPlayerList().placeNewPlayer(alex);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld, "Steve"));
        Minecraft.getInstance().join(server, alex);
        alex.hurt(new DamageSource("mob_attack", null), 25);
        report("A zombie hits Alex", alex);
        server.tick();
        report("The server ticks", alex);
        alex.heal(alex.getMaxHealth());
        server.tick();
        report("Steve heals Alex to full, the server ticks", alex);
    }

    private static void report(String step, ServerPlayer player) {
        Object downed = player.getData(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath("sable_ragdoll_revival", "is_downed")));
        Stream<Object> nameTags = player.serverLevel().entities.stream().filter(entity -> entity instanceof ArmorStand && !entity.isRemoved()).map(Entity::getCustomName);
        System.out.println(step + "\n  chat: " + player.chat + "\n  name tag: " + nameTags.toList() + "\n  downed: " + downed);
    }
}
