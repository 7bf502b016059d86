/*
 * Runs the revival mod end to end on stubbed game classes. Each test gets a fresh server with two
 * players and points the shared client at Alex. It then hurts, kills, heals, moves or relogs
 * players, ticks the server or client, and asserts on the results. The Minecraft singleton and
 * ModList are shared across tests, so each test rebinds the client, and the void test puts back
 * the mod it removes.
 */
package com.altanex.ragdollRevive;

import static org.junit.jupiter.api.Assertions.*;

import dev.leo.ragdollcorpse.corpse.CorpseDeathHandler;
import dev.leo.sableplayerragdoll.api.*;
import dev.leo.sableplayerragdoll.entity.RagdollSeatEntity;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class RevivalTest {
    // Each test has a server with Alex, on this client, and Steve
    MinecraftServer server = new MinecraftServer();
    /**
     * Field initializers run in declaration order, so server must stay above these two; JUnit
     * builds a new instance, and so new players, for every test.
     */
    ServerPlayer alex = join(server.overworld, "Alex");
    ServerPlayer steve = join(server.overworld, "Steve");

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load("aeronautics", ModLoader.CORPSE_MOD);
    }

    @BeforeEach
    void joinClient() {
        // The singleton client outlives test instances, so without this it would still hold the
        // previous test's server and player.
        Minecraft.getInstance().join(server, alex);
    }

    ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static boolean downed(ServerPlayer player) {
        return player.getData(ModAttachTypes.IS_DOWNED);
    }

    static void hurt(ServerPlayer player, String damageType, float amount) {
        player.hurt(new DamageSource(damageType, null), amount);
    }

    // A zombie's lethal hit
    static void knockDown(ServerPlayer player) {
        // A full-health player has 20 health, so 25 would kill unless the mod steps in.
        hurt(player, "mob_attack", 25);
    }

    // With one heart left below the world's floor, the next tick's void damage is lethal
    void fallIntoVoid(ServerPlayer player) {
        player.setHealth(1);
        player.teleportTo(0, -200, 0);
        server.tick();
    }

    static List<ArmorStand> nameTags(ServerPlayer player) {
        // Takes every live armor stand in the player's level, not only that player's tag, so
        // stands a test adds itself are counted too.
        return player.serverLevel().entities.stream().filter(entity -> entity instanceof ArmorStand && !entity.isRemoved()).map(ArmorStand.class::cast).toList();
    }

    // The config screen, as the mods list opens it
    static ConfigurationScreen configScreen() {
        ModContainer mod = ModList.get().mods.get("sable_ragdoll_revival");
        // orElseThrow fails the test when the mod registers no screen factory, and the cast fails
        // if the screen is some other type.
        return (ConfigurationScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
    }

    static void saveOptions(boolean downedBlindness, boolean singleplayerEnabled) {
        // Options go by position: 0 is darkness while downed and 1 is downed when alone, the order
        // configScreenShowsBothOptionsTranslated checks.
        List<ModConfigSpec.ConfigValue<Boolean>> options = configScreen().options;
        options.get(0).set(downedBlindness);
        options.get(1).set(singleplayerEnabled);
        options.get(1).save();
    }

    void steveHits(String heldItem, float amount) {
        // The item goes in Steve's hand before the hit, since which item he holds decides whether
        // a downed Alex takes the damage.
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(heldItem));
        alex.hurt(new DamageSource("player_attack", steve), amount);
    }

    // The rest of what loading registers shows in the other tests
    @Test
    void loadAppliesTheMixins() {
        for (Class<?> target : List.of(ArmorStand.class, CorpseDeathHandler.class, LivingEntity.class, RagdollSeatEntity.class)) {
            // Mixin marks each method it merges into a target with MixinMerged, so every listed
            // class needs at least one such method.
            assertTrue(Stream.of(target.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)));
        }
    }

    // And the player is a hidden ragdoll source while downed
    @Test
    void lethalDamageKnocksDown() {
        assertFalse(alex.isHiddenRagdollSource());
        knockDown(alex);
        // Worked: Alex at 20 takes 25 and is left at 1 health with 0 food instead of dying.
        assertEquals(1, alex.getHealth());
        assertEquals(0, alex.getFoodData().getFoodLevel());
        assertTrue(Minecraft.getInstance().player.getData(ModAttachTypes.IS_DOWNED));
        assertTrue(RagdollAPI.activeSession(alex).dismountLocked);
        assertEquals(1, nameTags(alex).size());
        assertTrue(alex.hasEffect(MobEffects.DARKNESS));
        assertEquals(ChatFormatting.DARK_RED, alex.chat.get(0).getStyle());
        assertTrue(alex.chat.get(0).getString().startsWith("You are downed!"));
        assertTrue(alex.isHiddenRagdollSource());
    }

    @Test
    void voidKnocksDownOnlyInTheEndWithAeronautics() {
        ServerPlayer ender = join(server.end, "Ender");
        ServerPlayer lost = join(server.end, "Lost");
        // Ender falls in the End with aeronautics loaded and is downed; Alex's overworld fall and
        // Lost's End fall without aeronautics both kill.
        fallIntoVoid(ender);
        fallIntoVoid(alex);
        ModContainer aeronautics = ModList.get().mods.remove("aeronautics"); // as in a game without it
        fallIntoVoid(lost);
        // ModList is shared by every test, so aeronautics goes back before any assert can fail and
        // leave it out.
        ModList.get().mods.put("aeronautics", aeronautics);
        assertTrue(downed(ender));
        assertTrue(alex.isDeadOrDying());
        assertTrue(lost.isDeadOrDying());
    }

    // With the rules on lone players and /kill; the two options differ, so a swap in ConfigPayload shows
    @Test
    void savedConfigReachesTheServerAndSurvivesDeath() {
        // With Steve gone Alex is alone, and under the starting options a lone player's lethal hit
        // kills.
        server.getPlayerList().remove(steve);
        knockDown(alex);
        assertTrue(alex.isDeadOrDying());
        ServerPlayer respawned = server.getPlayerList().respawn(alex);
        saveOptions(false, true);
        respawned.kill();
        assertFalse(downed(respawned));
        respawned = server.getPlayerList().respawn(respawned);
        // Alone again, but with lone downing on this hit downs, and with darkness off none is
        // applied; the later save changes neither.
        knockDown(respawned);
        saveOptions(true, false);
        assertTrue(downed(respawned));
        assertFalse(respawned.hasEffect(MobEffects.DARKNESS));
    }

    @Test
    void downedPlayerIsSafeFromMobsHarmingMagicAndTeleports() {
        knockDown(alex);
        // Each of the next three would hurt or move a standing player; downed, Alex keeps 1 health
        // and stays at the origin.
        hurt(alex, "mob_attack", 0.5f);
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack("splash_potion"));
        alex.hurt(new DamageSource("indirect_magic", steve), 0.5f);
        alex.teleportByRequest(100, 64, 100);
        assertEquals(1, alex.getHealth());
        assertEquals(new Vec3(0, 0, 0), alex.position());
    }

    @Test
    void onlyPoisonAndPlayersWeaponsHurtTheDowned() {
        knockDown(alex);
        steveHits("air", 0.25f);
        steveHits("bread", 0.25f);
        assertEquals(1, alex.getHealth());
        hurt(alex, "poison", 0.25f);
        steveHits("iron_sword", 0.25f);
        // Worked: air and bread leave 1; poison and the sword take 0.25 each, so 1 - 0.25 - 0.25 =
        // 0.5.
        assertEquals(0.5f, alex.getHealth());
    }

    // And the name tag is a hidden ragdoll source
    @Test
    void nameTagFollowsWithHealthBarAndEndedRagdollRelaunches() {
        knockDown(alex);
        alex.teleportTo(5, 70, 5);
        RagdollAPI.activeSession(alex).release();
        // One tick is enough for the tag to follow Alex to his new spot and for the released
        // ragdoll to be launched again.
        server.tick();
        ArmorStand nameTag = nameTags(alex).get(0);
        assertEquals(alex.position(), nameTag.position());
        // Worked: 1 of 20 health gives one green bar and nineteen white ones, then the closing
        // bracket in red.
        assertEquals("Alex [§a|" + "§f|".repeat(19) + "§c]", nameTag.getCustomName().getString());
        assertTrue(nameTag.isHiddenRagdollSource());
        assertTrue(RagdollAPI.isRagdolled(alex));
    }

    @Test
    void healedToFullIsRevivedOnTheNextTick() {
        // Steve, finished and not yet respawned, comes first in DOWNED
        steve.setUUID(new UUID(0, 1));
        alex.setUUID(new UUID(0, 2));
        // Rejoining copies Alex's new UUID to the client player, which the client-side assert
        // below depends on.
        Minecraft.getInstance().join(server, alex);
        knockDown(steve);
        hurt(steve, "poison", 1);
        knockDown(alex);
        alex.heal(alex.getMaxHealth());
        server.tick();
        assertEquals(1, alex.sounds.size());
        assertFalse(alex.hasEffect(MobEffects.DARKNESS));
        assertEquals(List.of(), nameTags(alex));
        assertFalse(RagdollAPI.isRagdolled(alex));
        assertFalse(Minecraft.getInstance().player.getData(ModAttachTypes.IS_DOWNED));
    }

    // The corpse mod's handler is skipped while the player is downed, and runs for the real death
    @Test
    void lethalDamageWhileDownedKillsWithACorpse() {
        knockDown(alex);
        assertFalse(CorpseDeathHandler.CORPSES.contains(alex));
        steveHits("iron_sword", 7);
        assertTrue(alex.isDeadOrDying());
        assertEquals(List.of(), nameTags(alex));
        assertTrue(CorpseDeathHandler.CORPSES.contains(alex));
        server.tick();
        assertTrue(RevivalDataManager.DOWNED.get(alex.getUUID()).originalDeath().isEmpty());
    }

    @Test
    void holdingSpaceGivesUp() {
        Minecraft minecraft = Minecraft.getInstance();
        // The set the stub InputConstants.isKeyDown reads.
        Set<Integer> keys = minecraft.getWindow().heldKeys;
        knockDown(alex);
        keys.add(GLFW.GLFW_KEY_SPACE);
        minecraft.tick();
        keys.clear();
        minecraft.tick();
        // Releasing SPACE after one held tick sets the timer back to 0.
        assertEquals(0, minecraft.player.getData(ModAttachTypes.DEATH_TIMER));
        keys.add(GLFW.GLFW_KEY_SPACE);
        // Revived while holding SPACE and downed again: the hold starts over
        minecraft.tick();
        alex.heal(alex.getMaxHealth());
        server.tick();
        minecraft.tick();
        minecraft.render();
        assertEquals(1f, minecraft.fov);
        knockDown(alex);
        // SPACE is still held; these 49 ticks after the new knockdown don't kill and the next one
        // does, so the held tick before the revive was not counted.
        for (int tick = 1; tick < 50; tick++) minecraft.tick();
        assertFalse(alex.isDeadOrDying());
        minecraft.tick();
        keys.clear();
        // After giving up the overlay fills exactly once and the FOV modifier is halved.
        assertEquals(List.of(0xFF000000), minecraft.render().fills());
        assertEquals(0.5f, minecraft.fov);
        assertTrue(CorpseDeathHandler.CORPSES.contains(alex));
    }

    @Test
    void respawnClearsDownedAndReleasesRagdollsForTenTicks() {
        knockDown(alex);
        alex.kill();
        ServerPlayer respawned = server.getPlayerList().respawn(alex);
        assertFalse(downed(respawned));
        for (int tick = 1; tick <= 11; tick++) {
            RagdollAPI.launch(respawned, null, null, null);
            server.tick();
            // Launches in the first ten ticks after respawn are undone by the tick; the eleventh
            // stays.
            assertEquals(tick > 10, RagdollAPI.isRagdolled(respawned));
        }
    }

    @Test
    void relogKeepsTheDownedStateOrRevivesWithoutData() {
        knockDown(steve);
        RagdollSession ragdoll = RagdollAPI.activeSession(steve);
        server.getPlayerList().remove(steve);
        // Logging out removes the tag; logging back in brings a new tag and a new ragdoll session
        // instead of the old one.
        assertEquals(List.of(), nameTags(steve));
        server.getPlayerList().placeNewPlayer(steve);
        assertEquals(1, nameTags(steve).size());
        assertNotSame(ragdoll, RagdollAPI.activeSession(steve));
        server.getPlayerList().remove(steve);
        RevivalDataManager.DOWNED.remove(steve.getUUID()); // as a server restart would
        server.getPlayerList().placeNewPlayer(steve);
        assertFalse(downed(steve));
    }

    // With the name-tag rule: 20 bars and 2 brackets
    @Test
    void destroyAllNametagsNeedsLevelTwoAndTakesOnlyHealthBars() {
        knockDown(steve);
        server.tick();
        ArmorStand nameTag = nameTags(steve).get(0);
        List<ArmorStand> others = List.of(new ArmorStand(server.overworld, 0, 0, 0), new ArmorStand(server.overworld, 0, 0, 0));
        others.get(0).setCustomName(Component.literal("Shop [" + "|".repeat(19) + "]"));
        // Worked: the first decoy has 19 bars and the second has 20 but four brackets, so neither
        // fits the rule and both stay.
        others.get(1).setCustomName(Component.literal("[Shop] [" + "|".repeat(20) + "]"));
        others.forEach(server.overworld::addFreshEntity);
        String command = "sable_ragdoll_revival destroy_all_nametags";
        alex.permissionLevel = 1;
        assertEquals(0, server.commands.execute(command, new CommandSourceStack(alex)));
        assertFalse(nameTag.isRemoved());
        alex.permissionLevel = 2;
        server.commands.execute(command, new CommandSourceStack(alex));
        assertEquals(others, nameTags(steve));
    }

    @Test
    void removedStandsIgnoreDamageAndTheEndSeaKeepsNameTagsAndSeats() {
        ArmorStand removed = new ArmorStand(server.overworld, 0, 0, 0);
        removed.discard();
        assertFalse(removed.hurt(new DamageSource("mob_attack", null), 1));
        ServerPlayer ender = join(server.end, "Ender");
        knockDown(ender);
        knockDown(steve);
        ArmorStand nameTag = nameTags(ender).get(0);
        RagdollSeatEntity endSeat = RagdollAPI.activeSession(ender).seat;
        RagdollSeatEntity seat = RagdollAPI.activeSession(steve).seat;
        for (var entity : List.of(nameTag, endSeat, seat)) entity.teleportTo(0, -200, 0);
        // All three sit at -200 for one tick: the End tag ends at full health, the End seat is
        // kept and the overworld seat removed.
        server.tick();
        assertEquals(nameTag.getMaxHealth(), nameTag.getHealth());
        assertFalse(endSeat.isRemoved());
        assertTrue(seat.isRemoved());
    }

    // And the CLIENT config that loading registers
    @Test
    void configScreenShowsBothOptionsTranslated() {
        // Each key is looked up through the Component stub, which reads the loaded mods'
        // en_us.json files.
        List<String> labels = configScreen().options.stream().map(option -> Component.translatable(option.translationKey).getString()).toList();
        assertEquals(List.of("Darkness while downed", "Downed when alone on the server"), labels);
    }
}
