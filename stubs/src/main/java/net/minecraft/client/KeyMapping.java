// Stand-in for Minecraft: a named key binding; set and click reach every mapping bound to the key.
package net.minecraft.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /**
     * Minecraft keeps one mapping per key, the last one registered; here each key keeps a list of
     * every mapping bound to it.
     */
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new ConcurrentHashMap<>();
    private final String name, category;
    private final InputConstants.Key key;
    private volatile boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        MAP.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(this);
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.m_7249_(down);
    }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
            synchronized (mapping) {
                mapping.clickCount++;
            }
        }
    }

    public String m_90860_() { return name; }
    public String m_90858_() { return category; }
    public InputConstants.Key getKey() { return key; }
    public void m_7249_(boolean down) { isDown = down; }
    public boolean m_90857_() { return isDown; }

    public synchronized boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The clicks not consumed yet. */
    public synchronized int clicks() { return clickCount; }
}
