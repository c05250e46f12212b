// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where its answers go.
package net.minecraft.commands;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * allowLogging is ignored here, and successes and failures reach the output alike, unlike
 * Minecraft, which colours failures red and may tell operators of successes.
 */
public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final ServerPlayer player;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, @Nullable ServerPlayer player,
                              Consumer<Component> output) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.player = player;
        this.output = output;
    }

    /** A player's source: its level, position and permission; answers reach its chat. */
    public CommandSourceStack(ServerPlayer player) {
        this((ServerLevel) player.m_9236_(), player.m_20182_(), player.permissionLevel, player, player::m_213846_);
    }

    /** hasPermission(level) */
    public boolean m_6761_(int required) { return permissionLevel >= required; }

    /** sendFailure(message) */
    public void m_81352_(Component message) { output.accept(message); }

    /** sendSuccess(message, allowLogging) */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }

    /** getPosition() */
    public Vec3 m_81371_() { return position; }

    /** getLevel() */
    public ServerLevel m_81372_() { return level; }

    /** getPlayer() */
    @Nullable
    public ServerPlayer m_230896_() { return player; }
}
