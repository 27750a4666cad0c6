/*
 * Registers name and description providers for the "trim" improvement. When a stack is given, each
 * provider decodes the stored trim against the client level's registries and builds its text from
 * the two registry entries the trim holds. When there is no stack or no readable trim, the
 * translated defaults are used instead. init has to run for either override to be registered.
 */
package se.fenmenix.tetrawear.trim;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import org.apache.commons.lang3.StringUtils;

import se.fenmenix.tetra.client.override.ImprovementOverride;

public class TrimImprovementOverrides {

    public static void init() {
        ImprovementOverride.names.register("trim", TrimImprovementOverrides::getName);
        ImprovementOverride.descriptions.register("trim", TrimImprovementOverrides::getDescription);
    }

    static String getName(String key, int level, @Nullable ItemStack itemStack) {
        if (itemStack != null) {
            RegistryAccess registry = Minecraft.m_91087_().f_91073_.m_9598_();
            final ArmorTrim trim = TrimHelper.getTrim(registry, itemStack);
            if (trim != null) {
                // The two display strings are joined with a space, lowercased and then
                // capitalized, so "Gold" and "Ward Armor Trim" would read "Gold ward armor trim".
                final String name = trim.m_266210_().m_203334_().f_266021_().getString() + " " + trim.m_266429_().m_203334_().f_265850_().getString();

                return StringUtils.capitalize(name.toLowerCase());
            }
        }
        // This is reached for a null stack, a stack without the key, or a trim that fails to
        // decode.
        return I18n.m_118938_("tetra.improvement.trim.name");
    }

    static String getDescription(String key, int level, @Nullable ItemStack itemStack) {
        if (itemStack != null) {
            RegistryAccess registry = Minecraft.m_91087_().f_91073_.m_9598_();
            final ArmorTrim trim = TrimHelper.getTrim(registry, itemStack);
            if (trim != null) {
                // The arguments are in the reverse order of the name: the name's second part fills
                // the first placeholder here.
                return "Embellished with %s, made from %s".formatted(
                        trim.m_266429_().m_203334_().f_265850_().getString(),
                        trim.m_266210_().m_203334_().f_266021_().getString());
            }
        }

        return I18n.m_118938_("tetra.improvement.trim.description");
    }
}
