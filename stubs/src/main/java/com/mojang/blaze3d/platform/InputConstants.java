// Stand-in for the game's input constants: a key is a keyboard key or a mouse button, one object each.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Component m_84875_() {
            // Space gives key.keyboard.32 here, key.keyboard.space in the game.
            String name = type == Type.MOUSE ? "key.mouse." + (value + 1)
                : "key.keyboard." + (Character.isLetterOrDigit(value) ? String.valueOf((char) Character.toLowerCase(value)) : value);
            return Component.m_237115_(name);
        }
    }
}
