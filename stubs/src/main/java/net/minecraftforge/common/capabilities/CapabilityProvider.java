// Stand-in for Forge 1.20.1's CapabilityProvider: only the members tetrawear calls.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Base of anything capabilities can be attached to; the subclass calls gatherCapabilities at the
 * end of its constructor.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final List<ICapabilityProvider> providers = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.getCapabilities().values());
        listeners.addAll(event.getListeners());
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (valid) {
            for (ICapabilityProvider provider : providers) {
                LazyOptional<T> result = provider.getCapability(cap, side);
                if (result.isPresent()) {
                    return result;
                }
            }
        }
        return LazyOptional.empty();
    }

    /**
     * When the object is gone: runs the listeners attached with the capabilities, after which no
     * capability is found.
     */
    public void invalidateCaps() {
        valid = false;
        listeners.forEach(Runnable::run);
    }
}
