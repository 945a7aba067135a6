// Stand-in for Minecraft: chat text. Translation keys read the mods' assets/<modid>/lang/en_us.json, else stay the key.
package net.minecraft.network.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface Component {
    /** The loaded mods' en_us.json entries. */
    Map<String, String> LANG = new ConcurrentHashMap<>();

    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237115_(String key) {
        // Looked up once here, not on display.
        return new MutableComponent(LANG.getOrDefault(key, key));
    }
}
