/*
 * Server-side round logic for the item rush. Each player's lives, rerolls, target block and
 * survived flag are kept in their persistent NBT under a per-world key. startSequence and
 * onPlayerJoin hand out starting values from RushConfigSave. checkForItem sets the survived flag
 * once a player holds their target, and checkForSurvival then closes the round, taking a life from
 * anyone left unmarked. checkForWinner tells whether the game is over. Changes a player should see
 * are pushed to them through sendPacket, and the data is copied onto the new player entity after a
 * death.
 */
package com.LanviNor.lanvinor.util;

import com.LanviNor.lanvinor.util.payloads.PayloadInit;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "lanvinor")
public class RandomItemHandler {

    /**
     * The payload carries the stored lives, rerolls and block; the block is null when the stored
     * id names no registered block.
     */
    public static void sendPacket(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new PayloadInit.PlayerDataPayload(
                RandomItemHandler.PlayerData.getLives(player),
                RandomItemHandler.PlayerData.getRerolls(player),
                RandomItemHandler.PlayerData.getBlock(player)
        ));
    }

    public static void startSequence(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Block newBlock = RandomItemPicker.getRandomBlock();
            // Config is always read from the overworld's saved data, whatever dimension the player
            // is in.
            RandomItemHandler.PlayerData.setLives(player, RushConfigSave.get(server.overworld()).getLives());
            RandomItemHandler.PlayerData.setRerolls(player, RushConfigSave.get(server.overworld()).getRerolls());
            RandomItemHandler.PlayerData.setBlock(player, newBlock);
            sendPacket(player);
        }
    }

    /**
     * Only the target changes here; lives, rerolls and the survived flag are left as they are.
     */
    public static void newRandBlock(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Block newBlock = RandomItemPicker.getRandomBlock();
            RandomItemHandler.PlayerData.setBlock(player, newBlock);
            sendPacket(player);
        }
    }

    public static void checkForItem(ServerLevel level) {
        // level.players() covers only players in this level, and those with no lives left are
        // skipped.
        List<ServerPlayer> players = level.players().stream().filter(p -> RandomItemHandler.PlayerData.getLives(p) > 0).toList();

        for (ServerPlayer player : players) {
            Block target = RandomItemHandler.PlayerData.getBlock(player);
            // A null target with the flag already set still enters, but the inventory test below
            // is false for every stack because of its null guard. The else branch then leaves the
            // flag true, since it only writes when the flag is unset.
            if(target != null || RandomItemHandler.PlayerData.getSurvived(player)) {

                // hasAnyMatching：遍历 inventory 中的物品，查找满足条件的 ItemStack，用于检查物品是否存在
                if (player.getInventory().hasAnyMatching(stack -> target != null && stack.getItem() == target.asItem())) {
                    // The flag turns true on the first match, so the broadcast is sent once per
                    // round rather than on every check.
                    if(!RandomItemHandler.PlayerData.getSurvived(player)) {
                        RandomItemHandler.PlayerData.setSurvived(player, true);

                        Component msg = Component.literal(player.getName().getString() + " survived with: " + target.getName().getString());
                        level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
                    }
                }
                else {
                    // Once set, the flag stays true even if the item later leaves the inventory,
                    // because this branch only writes when the flag is already false.
                    if(!RandomItemHandler.PlayerData.getSurvived(player)) {
                        RandomItemHandler.PlayerData.setSurvived(player, false);
                    }
                }
            } else {
                // A player with no resolvable target and no flag is marked not survived.
                RandomItemHandler.PlayerData.setSurvived(player, false);
            }
        }
    }

    /**
     * Ends a round: anyone with lives left but without the survived flag loses a life and is
     * punished. The flag is then cleared for them, so the next round starts unset.
     */
    public static void checkForSurvival(ServerLevel level) {
        // Players already at zero lives are skipped, so they are never punished again.
        List<ServerPlayer> players = level.players().stream().filter(p -> RandomItemHandler.PlayerData.getLives(p) > 0).toList();

        for (ServerPlayer player : players) {
            Block target = RandomItemHandler.PlayerData.getBlock(player);
            // An unmarked player loses one life, e.g. 3 becomes 2. The payload goes out before the
            // punishment, so the HUD shows the new count right away.
            if(!RandomItemHandler.PlayerData.getSurvived(player)) {
                RandomItemHandler.PlayerData.setLives(player, RandomItemHandler.PlayerData.getLives(player)-1);
                sendPacket(player);

                punishPlayer(player);
            }
            else if (RandomItemHandler.PlayerData.getSurvived(player)){
                // If the stored id no longer resolves to a block, the raw id string from the tag
                // is shown instead.
                Component msg = Component.literal(player.getName().getString() + " got their item: " + (target != null ? target.getName().getString() : RandomItemHandler.PlayerData.get(player).getString("Block")));
                level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
            } else  {
                RandomItemHandler.PlayerData.setLives(player, RandomItemHandler.PlayerData.getLives(player)-1);
                sendPacket(player);

                punishPlayer(player);
            }


            // At zero lives the player becomes a spectator, and the lives filters keep them out of
            // later rounds.
            if(RandomItemHandler.PlayerData.getLives(player) < 1) {player.setGameMode(GameType.SPECTATOR);}
            // Every player still in the game starts the next round unmarked, whether or not they
            // survived this one.
            RandomItemHandler.PlayerData.setSurvived(player, false);
        }
    }

    /**
     * Adds 50 to the upward velocity. hurtMarked makes the server send the new motion to the
     * client. Wither at amplifier 3 (level IV) runs for 20 × 20 = 400 ticks, i.e. 20 seconds.
     */
    public static void punishPlayer(Player player) {
        // 发射（上移）
        player.setDeltaMovement(player.getDeltaMovement().add(0, 50, 0));
        player.hurtMarked = true;

        // 凋零效果
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 20 * 20, 3));
    }

    /**
     * Returns true when the game is over. A level with exactly one player never ends, and two or
     * more alive players keep it going. Example: three players with one alive shows the win title,
     * sets everyone to spectator and returns true. With none alive it returns true with no title,
     * as it also does for an empty level.
     */
    public static boolean checkForWinner(ServerLevel level) {
        List<ServerPlayer> players = level.players();
        List<ServerPlayer> alivePlayers = level.players().stream().filter(p -> RandomItemHandler.PlayerData.getLives(p) > 0).toList();

        if (players.size() == 1) { return false; }
        if (alivePlayers.size() >= 2) { return false; }

        if (alivePlayers.size() == 1) {
            ServerPlayer winner = alivePlayers.get(0);

            Component title = Component.literal("🏆 YOU WIN 🏆");
            Component subtitle = Component.literal(winner.getName().getString());

            for (ServerPlayer player : level.players()) {
                // Any title already on screen is cleared before the new title and subtitle are
                // sent.
                player.connection.send(new ClientboundClearTitlesPacket(true));
                player.connection.send(new ClientboundSetTitleTextPacket(title));
                player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            }

            // The winner is switched to spectator as well, freezing the finished game for
            // everyone.
            level.players().forEach(p -> p.setGameMode(GameType.SPECTATOR));
        }

        return true;
    }

    public static void reSurvivalSpecs(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Every online player not in survival is set to survival, including those in creative.
            if(!player.gameMode.isSurvival()) player.setGameMode(GameType.SURVIVAL);
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        // A missing block is read as "never set up in this world", so returning players keep their
        // lives and rerolls across logins. The payload is sent every time so the client HUD is
        // filled on join.
        if (RandomItemHandler.PlayerData.getBlock(player) == null) {
            RandomItemHandler.PlayerData.setLives(player, RushConfigSave.get(player.server.overworld()).getLives());
            RandomItemHandler.PlayerData.setRerolls(player, RushConfigSave.get(player.server.overworld()).getRerolls());
            RandomItemHandler.PlayerData.setBlock(player, RandomItemPicker.getRandomBlock());
        }

        sendPacket(player);
    }

    /**
     * Static accessors over one CompoundTag per player and world. Missing keys read as 0 or false,
     * so a player with no data has 0 lives and counts as out until set up.
     */
    public static class PlayerData {
        // 世界ID
        private static String getWorldKey(Player player) {
            // The cast only succeeds for server-side players.
            // The level name is part of the key, so each world keeps separate state inside the
            // same player data.
            return "LanviNor_" + ((ServerPlayer) player).server.getWorldData().getLevelName();
        }

        /**
         * The sub-tag is created on first use. Setters write straight into the returned tag, so
         * those writes land in the player's persistent data.
         */
        public static CompoundTag get(Player player) {
            String key = getWorldKey(player);
            CompoundTag data = player.getPersistentData();
            if (!data.contains(key)) {
                data.put(key, new CompoundTag());
            }
            return data.getCompound(key);
        }

        public static void setBlock(Player player, Block block) {
            get(player).putString("Block", BuiltInRegistries.BLOCK.getKey(block).toString());
        }

        /**
         * Null means no registered block matches the stored id, which callers treat as having no
         * target.
         */
        public static Block getBlock(Player player) {
            String id = get(player).getString("Block");

            // 用于直接获取 Block 方块
            return BuiltInRegistries.BLOCK.getOptional(ResourceLocation.tryParse(id)).orElse(null);
        }

        public static int getLives(Player player) {
            return get(player).getInt("Lives");
        }

        public static void setLives(Player player, int lives) {
            get(player).putInt("Lives", lives);
        }

        public static int getRerolls(Player player) {
            return get(player).getInt("Rerolls");
        }

        public static void setRerolls(Player player, int rerolls) {
            get(player).putInt("Rerolls", rerolls);
        }

        public static void setSurvived(Player player, boolean survived) {
            get(player).putBoolean("Survived", survived);
        }

        public static boolean getSurvived(Player player) {
            return get(player).getBoolean("Survived");
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only deaths are handled; other clones are skipped.
        if (!event.isWasDeath()) { return; }

        ServerPlayer newPlayer = (ServerPlayer) event.getEntity();
        ServerPlayer oldPlayer = (ServerPlayer) event.getOriginal();

        // The key is built from the old entity. On the same server it matches the key the new
        // entity will look up.
        String key = RandomItemHandler.PlayerData.getWorldKey(oldPlayer);
        CompoundTag oldData = oldPlayer.getPersistentData().getCompound(key);

        // A copy is stored, so the new entity owns its own tag and not the old entity's.
        newPlayer.getPersistentData().put(key, oldData.copy());

        // The data is resent so the client HUD matches after respawn.
        sendPacket(newPlayer);
    }
}
