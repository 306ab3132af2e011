/*
 * Registers the mod's chat commands with Brigadier whenever the server builds its command tree.
 * Commands needing permission level 2 start, pause, reset and set the timer held in TimerSave, and
 * they edit the world's RushConfigSave: starting lives, rerolls and which rarities may be picked.
 * /reroll is open to every player. Reset hands out fresh lives, rerolls and targets to everyone
 * online and puts them back in survival. Changing a rarity rebuilds RandomItemPicker's block list.
 * Each handler returns 1 on success and 0 after sending a failure message.
 */
package com.LanviNor.lanvinor.util;

import com.LanviNor.lanvinor.util.payloads.PayloadInit;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "lanvinor")
public class Commands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // /rushStart（op）
        dispatcher.register(net.minecraft.commands.Commands.literal("rushStart")
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> {
            // Timer state comes from the saved data of the level the command source stands in.
            ServerLevel level = ctx.getSource().getLevel();
            TimerSave.get(level).start();
            ctx.getSource().sendSuccess(() -> Component.literal("Random Item Rush started!"), true);
            return 1;
        }));

        // /rushPause（op）
        dispatcher.register(net.minecraft.commands.Commands.literal("rushPause")
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> {
            ServerLevel level = ctx.getSource().getLevel();
            TimerSave.get(level).pause();
            ctx.getSource().sendSuccess(() -> Component.literal("Random Item Rush paused!"), true);
            return 1;
        }));

        // /rushReset（op）
        dispatcher.register(net.minecraft.commands.Commands.literal("rushReset")
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> {
            ServerLevel level = ctx.getSource().getLevel();
            TimerSave.get(level).reset();
            // Order matters: the timer is reset first. Then startSequence gives every online
            // player the configured lives and rerolls plus a new block and sends it to them. Last,
            // reSurvivalSpecs brings back players who were switched to spectator when they ran out
            // of lives or when a winner was found.
            RandomItemHandler.startSequence(level.getServer());
            RandomItemHandler.reSurvivalSpecs(level.getServer());

            ctx.getSource().sendSuccess(() -> Component.literal("Random Item Rush reset!"), true);
            return 1;
        }));

        // /rushStartTime <time> <s|m|h>（op）
        dispatcher.register(net.minecraft.commands.Commands.literal("rushStartTime").requires(src -> src.hasPermission(2))
                .then(net.minecraft.commands.Commands.argument("time", IntegerArgumentType.integer(1))
                        .then(net.minecraft.commands.Commands.literal("s").executes(ctx -> {
                            // The argument is bounded to at least 1, and the "s" unit passes it
                            // through unchanged as seconds.
                            int time = IntegerArgumentType.getInteger(ctx, "time");
                            ServerLevel level = ctx.getSource().getLevel();
                            TimerSave.get(level).setStartTimeInSec(time);
                            ctx.getSource().sendSuccess(() -> Component.literal("Item Rush target time set."), true);
                            return 1;
                        }))
                        .then(net.minecraft.commands.Commands.literal("m").executes(ctx -> {
                            int time = IntegerArgumentType.getInteger(ctx, "time");
                            ServerLevel level = ctx.getSource().getLevel();
                            // Minutes are converted to seconds, e.g. "/rushStartTime 5 m" stores
                            // 300.
                            TimerSave.get(level).setStartTimeInSec(time * 60);
                            ctx.getSource().sendSuccess(() -> Component.literal("Item Rush target time set."), true);
                            return 1;
                        }))
                        .then(net.minecraft.commands.Commands.literal("h").executes(ctx -> {
                            int time = IntegerArgumentType.getInteger(ctx, "time");
                            ServerLevel level = ctx.getSource().getLevel();
                            // Hours are converted to seconds, e.g. "/rushStartTime 2 h" stores
                            // 7200.
                            TimerSave.get(level).setStartTimeInSec(time * 3600);
                            ctx.getSource().sendSuccess(() -> Component.literal("Item Rush target time set."), true);
                            return 1;
                        }))
                ));

        // /reroll
        dispatcher.register(net.minecraft.commands.Commands.literal("reroll").requires(src -> src.hasPermission(0))
                .executes(ctx -> {
            // A source that is not a player, such as the server console, makes this throw, and
            // Brigadier reports that as a command error.
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            int rerolls = RandomItemHandler.PlayerData.getRerolls(player);

            // Zero or negative counts are rejected before any state changes, so a failed reroll
            // costs nothing.
            if (rerolls <= 0) {
                ctx.getSource().sendFailure(Component.literal("No rerolls left!"));
                return 0;
            }

            // The decrement is stored before the payload is built, so the client receives the
            // reduced count, e.g. 2 becomes 1.
            RandomItemHandler.PlayerData.setRerolls(player, rerolls - 1);

            Block newBlock = RandomItemPicker.getRandomBlock();
            RandomItemHandler.PlayerData.setBlock(player, newBlock);

            // Only the rerolling player gets the update, carrying their current lives, new reroll
            // count and new block, which refreshes their HUD.
            PacketDistributor.sendToPlayer(player, new PayloadInit.PlayerDataPayload(RandomItemHandler.PlayerData.getLives(player), RandomItemHandler.PlayerData.getRerolls(player), newBlock));

            ctx.getSource().sendSuccess(() -> Component.literal("Rerolled to: " + newBlock.asItem().getDefaultInstance().getHoverName().getString()), true);
            // The survived flag is cleared because holding the previous target no longer counts.
            // checkForItem must find the new block in the inventory to set it again before
            // checkForSurvival ends the round.
            RandomItemHandler.PlayerData.setSurvived(player, false);

            return 1;
        }));

        // 配置子命令（op）
        dispatcher.register(net.minecraft.commands.Commands.literal("rushConfig")
                .requires(src -> src.hasPermission(2))

                // LIVES
                .then(net.minecraft.commands.Commands.literal("lives")
                        .then(net.minecraft.commands.Commands.argument("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    // Lives must be at least 1. The value only changes the config;
                                    // players receive it on a reset, or on first join when they
                                    // have no target yet.
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    ServerLevel level = ctx.getSource().getLevel();
                                    RushConfigSave config = RushConfigSave.get(level);
                                    config.setLives(value);
                                    ctx.getSource().sendSuccess(() -> Component.literal("Lives set to " + value), true);
                                    return 1;
                                })))

                // REROLLS
                .then(net.minecraft.commands.Commands.literal("rerolls")
                        .then(net.minecraft.commands.Commands.argument("value", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    // Rerolls may be 0, which turns rerolling off for players set
                                    // up afterwards; a player with 0 rerolls also has no rerolls
                                    // row in the client overlay.
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    ServerLevel level = ctx.getSource().getLevel();
                                    RushConfigSave config = RushConfigSave.get(level);
                                    config.setRerolls(value);
                                    ctx.getSource().sendSuccess(() -> Component.literal("Rerolls set to " + value), true);
                                    return 1;
                                })))

                // RARITY <Option> <Bool> - Opt: common, uncommon, rare, epic
                .then(net.minecraft.commands.Commands.literal("rarity")
                        .then(net.minecraft.commands.Commands.argument("type", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Suggestions are the enum constants in lower case, matching
                                    // the words the execute handlers accept.
                                    for (Rarity r : Rarity.values()) {
                                        builder.suggest(r.name().toLowerCase());
                                    }
                                    return builder.buildFuture();
                                })

                                // 查询
                                .executes(ctx -> {
                                    ServerLevel level = ctx.getSource().getLevel();
                                    RushConfigSave config = RushConfigSave.get(level);
                                    // The input is upper-cased so "rare" or "Rare" matches RARE.
                                    // An unknown word makes valueOf throw, which is turned into a
                                    // failure message.
                                    String input = StringArgumentType.getString(ctx, "type").toUpperCase();

                                    Rarity rarity;
                                    try { rarity = Rarity.valueOf(input); }
                                    catch (IllegalArgumentException e) {
                                        ctx.getSource().sendFailure(Component.literal("Invalid rarity."));
                                        return 0;
                                    }

                                    // Without a value argument this branch only reports the
                                    // current flag. sendSuccess with false keeps the reply from
                                    // being broadcast to other operators.
                                    boolean value = getRarity(config, rarity);

                                    ctx.getSource().sendSuccess(() -> Component.literal(rarity.name().toLowerCase() + " allowed: " + value), false);
                                    return 1;
                                })

                                // 设置
                                .then(net.minecraft.commands.Commands.argument("value", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            ServerLevel level = ctx.getSource().getLevel();
                                            RushConfigSave config = RushConfigSave.get(level);
                                            String input = StringArgumentType.getString(ctx, "type").toUpperCase();

                                            Rarity rarity;
                                            try { rarity = Rarity.valueOf(input); }
                                            catch (IllegalArgumentException e) {
                                                ctx.getSource().sendFailure(Component.literal("Invalid rarity."));
                                                return 0;
                                            }

                                            boolean allowed = BoolArgumentType.getBool(ctx, "value");
                                            setRarity(config, rarity, allowed);

                                            // The valid-block list is rebuilt after the flag
                                            // changes so later picks follow the new rarity
                                            // setting. Targets players already hold stay as they
                                            // are.
                                            RandomItemPicker.buildValidBlocksList(level);

                                            ctx.getSource().sendSuccess(() -> Component.literal(rarity.name().toLowerCase() + " set to " + allowed), true);
                                            return 1;
                                        }))))
        );

    }

    /**
     * The constant names double as the command words (lower-cased) and as the keys that the two
     * switches map onto RushConfigSave's four flags.
     */
    public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }

    /**
     * The switch expression covers all four constants, so each rarity maps to exactly one config
     * getter.
     */
    private static boolean getRarity(RushConfigSave config, Rarity rarity) {
        return switch (rarity) {
            case COMMON -> config.isAllowCommon();
            case UNCOMMON -> config.isAllowUncommon();
            case RARE -> config.isAllowRare();
            case EPIC -> config.isAllowEpic();
        };
    }

    private static void setRarity(RushConfigSave config, Rarity rarity, boolean value) {
        switch (rarity) {
            case COMMON -> config.setAllowCommon(value);
            case UNCOMMON -> config.setAllowUncommon(value);
            case RARE -> config.setAllowRare(value);
            case EPIC -> config.setAllowEpic(value);
        }
    }

}
