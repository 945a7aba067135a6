// Stand-in for Minecraft: the options, the vanilla key mappings on their default keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    private static final String MOVEMENT = "key.categories.movement", GAMEPLAY = "key.categories.gameplay",
        INVENTORY = "key.categories.inventory", MULTIPLAYER = "key.categories.multiplayer", MISC = "key.categories.misc";
    /**
     * Holds only these sixteen mappings; Minecraft's options also list the other vanilla mappings,
     * such as pick block and the hotbar slots, plus any that mods register.
     */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, GAMEPLAY);
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, MOVEMENT);
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, MOVEMENT);
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, MOVEMENT);
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, MOVEMENT);
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, MOVEMENT);
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, MOVEMENT);
    public final KeyMapping keySprint = new KeyMapping("key.sprint", 341, MOVEMENT);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 81, GAMEPLAY);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, INVENTORY);
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", 70, INVENTORY);
    public final KeyMapping keyChat = new KeyMapping("key.chat", 84, MULTIPLAYER);
    public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", 258, MULTIPLAYER);
    public final KeyMapping keyScreenshot = new KeyMapping("key.screenshot", 291, MISC);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", 294, MISC);
    public KeyMapping[] f_92059_ = {keyAttack, keyUse, f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, keySprint,
        keyDrop, keyInventory, keySwapOffhand, keyChat, keyPlayerList, keyScreenshot, keyTogglePerspective};
}
