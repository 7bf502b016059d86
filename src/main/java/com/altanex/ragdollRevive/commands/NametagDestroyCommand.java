/*
 * Adds an operator command that discards every health-bar armor stand within 1000 blocks of the
 * player running it, using RevivalAPI.isNameTagStand to tell those stands from ordinary ones.
 */
package com.altanex.ragdollRevive.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.altanex.ragdollRevive.RevivalAPI;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NametagDestroyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("sable_ragdoll_revival")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("destroy_all_nametags")
                                .executes(NametagDestroyCommand::execute)
                        )
        );
    }

    /**
     * Returns 1 in every case, including when no stand was found.
     */
    private static int execute(CommandContext<CommandSourceStack> command) {
        CommandSourceStack source = command.getSource();
        ServerLevel level = source.getLevel();

        ServerPlayer player = source.getPlayer();

        // A source without a player, such as the server console, has no position to search from,
        // so nothing is removed.
        if (player == null) {
            return 1;
        }

        Vec3 playerPos = player.position();

        List<ArmorStand> armorStands = level.getEntitiesOfClass(
                ArmorStand.class,
                new AABB(playerPos, playerPos).inflate(1000),
                RevivalAPI::isNameTagStand
        );

        for (ArmorStand armorStand : armorStands) {
            armorStand.discard();
        }
        return 1;
    }
}
