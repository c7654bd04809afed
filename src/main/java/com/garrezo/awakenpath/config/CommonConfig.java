/*
 * Builds the Forge config spec for the mod's common settings, grouping the options declared in
 * UnlockConfig into Unlock, Progress and Effects sections; the static block runs the constructor
 * once through the builder and keeps both the built spec and the instance.
 */
package com.garrezo.awakenpath.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.Pair;

@Mod.EventBusSubscriber(modid = "mineminenomiawakenpath", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonConfig {

    public static final ForgeConfigSpec SPEC;
    public static final CommonConfig INSTANCE;

    static {
        // configure calls the constructor with the builder and then builds the spec from what it
        // defined, so SPEC holds only the entries created in that constructor.
        final Pair<CommonConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        SPEC = pair.getRight();
        INSTANCE = pair.getLeft();
    }

    public CommonConfig(ForgeConfigSpec.Builder builder) {
        // Each push opens a section and the matching pop closes it, so an option created between
        // them is nested under that section.
        builder.push("Unlock");
        {
            UnlockConfig.UNLOCK_WITH_DORIKI.createValue(builder);
            UnlockConfig.UNLOCK_DORIKI_THRESHOLD.createValue(builder);
            UnlockConfig.UNLOCK_TIME_WITH_FRUIT.createValue(builder);
            UnlockConfig.IDLE_LIMIT.createValue(builder);
            UnlockConfig.FORCE_AWAKENINGS.createValue(builder);
        }
        builder.pop();

        builder.push("Progress");
        {
            UnlockConfig.PROGRESS_MESSAGES.createValue(builder);
        }
        builder.pop();

        builder.push("Effects");
        {
            UnlockConfig.AWAKENING_HEARTBEAT.createValue(builder);
            UnlockConfig.AWAKENING_SOUND.createValue(builder);
            UnlockConfig.AWAKENING_PARTICLES.createValue(builder);
            UnlockConfig.AWAKENING_SHOCKWAVE.createValue(builder);
            UnlockConfig.AWAKENING_ADVANCEMENT.createValue(builder);
            UnlockConfig.AWAKENING_CHAT.createValue(builder);
        }
        builder.pop();
    }
}
