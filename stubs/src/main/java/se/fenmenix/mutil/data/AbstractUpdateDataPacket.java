// Stand-in for mutil's AbstractUpdateDataPacket: only the members tetrawear calls.
package se.fenmenix.mutil.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import se.fenmenix.mutil.network.AbstractPacket;

/**
 * Carries one data directory's JSON entries: the directory, the entry count, then each id and its
 * JSON text.
 */
public abstract class AbstractUpdateDataPacket extends AbstractPacket {
    /**
     * fromBytes must read fields in the same order toBytes writes them, and it rebuilds data as a
     * LinkedHashMap, so entries keep the order they were written in.
     */
    protected String directory;
    protected Map<ResourceLocation, JsonElement> data;

    public AbstractUpdateDataPacket() {
    }

    public AbstractUpdateDataPacket(String directory, Map<ResourceLocation, JsonElement> data) {
        this.directory = directory;
        this.data = data;
    }

    @Override
    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130070_(directory);
        buffer.writeInt(data.size());
        data.forEach((id, json) -> {
            buffer.m_130085_(id);
            buffer.m_130070_(json.toString());
        });
    }

    @Override
    public void fromBytes(FriendlyByteBuf buffer) {
        directory = buffer.m_130277_();
        int count = buffer.readInt();
        data = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            ResourceLocation id = buffer.m_130281_();
            data.put(id, JsonParser.parseString(buffer.m_130277_()));
        }
    }
}
