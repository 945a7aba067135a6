/*
 * Polls a GLFW gamepad every 10 ms on one background thread and turns its buttons, triggers and
 * sticks into Minecraft input. getInput stores each button's held state, a one-poll "just pressed"
 * flag and the deadzoned stick and trigger values in shared static maps, and vanillaInput reads
 * them through named key mappings. vanillaInput handles three cases: playing with no screen open,
 * a container screen, and any other screen. onInput, a Forge movement-input handler on the game's
 * own thread, reads the same maps for walking, jumping, sneaking and boats. start must run first,
 * because it fills the maps that getInput reads and starts the polling, and the Cooldown timers
 * limit how often repeated actions can fire.
 */
package nimble.gamepad_plus.controller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.util.Mth;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.gui.CreativeTabsScreenPage;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerValue;
import nimble.gamepad_plus.gamepad_plus.Config;
import nimble.gamepad_plus.network.CtoS_CreativeItemQuickMove;
import nimble.gamepad_plus.network.PacketHandler;
import nimble.gamepad_plus.robautile.Operazioni;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

import org.joml.Vector2f;
import org.joml.Vector2i;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWGamepadState;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "gamepad_plus")
public class ControllerKeyEvent {

    /**
     * Held state of each button from the latest poll. After start it has one entry per
     * ControllerKey except NULL.
     */
    public static Map<ControllerKey, Boolean> isSingleKeyPressed = new HashMap<>();
    /**
     * First value: held at the latest poll. Second: true only on the poll where the button went
     * from released to held. Polls released, held, held, released give clicked false, true, false,
     * false.
     */
    public static Map<ControllerKey, Tuple<Boolean, Boolean>> isSingleKeyClicked = new HashMap<>();
    /**
     * The sticks are stored as (vertical, horizontal) after inversion and deadzone, with the left
     * stick negated so that pushing up gives a positive first value. The triggers are stored as
     * (raw axis, 0).
     */
    public static Map<ControllerValue, Tuple<Float, Float>> ControllerValues = new HashMap<>();
    /**
     * The same stick pairs as ControllerValues, taken after the per-axis inversion but before the
     * deadzone and before the joystick_inverted swap.
     */
    public static Map<ControllerValue, Tuple<Float, Float>> NoDEADZONEControllerValue = new HashMap<>();
    /**
     * A single thread, so getInput and vanillaInput never overlap, while onInput runs on the
     * game's thread and reads the same maps.
     */
    public static ScheduledExecutorService ControllerExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Sneak state from the pad, either following the held button or toggled per press. onInput
     * uses it for the sneak flag and the 0.3 speed factor, and vanillaInput clears it whenever
     * there is no player or a screen is open.
     */
    private static boolean ShiftOn = false;

    /**
     * The select key's held state at the last change on non-container screens, so each press and
     * each release is forwarded once.
     */
    private static boolean isLeftClickSelectPressed = false;

    /**
     * The state the pad last gave each key mapping that it holds down (use, attack, a boat's
     * movement keys).
     */
    private static final Map<KeyMapping, Boolean> isPadKeyPressed = new ConcurrentHashMap<>();

    /**
     * Seeds every map and then schedules polling. Each call schedules another 10 ms task on the
     * same executor.
     */
    public static void start() {
        for (ControllerKey val : ControllerKey.values()) {
            // NULL gets no entry, so looking it up in these maps finds nothing, and
            // isDoubleKeyPressed and isDoubleKeyClicked rely on that to treat NULL as "no second
            // key".
            if (!val.equals(ControllerKey.NULL)) {
                isSingleKeyPressed.put(val, false);
                isSingleKeyClicked.put(val, new Tuple<>(false, false));
                System.out.println("key inserire: " + val);
            }
        }

        // Seeding all four values means ControllerValues.get never returns null for these keys
        // before the first successful poll.
        ControllerValues.put(ControllerValue.RIGHT_AXIS, new Tuple<>(0.0F, 0.0F));
        ControllerValues.put(ControllerValue.LEFT_AXIS, new Tuple<>(0.0F, 0.0F));
        ControllerValues.put(ControllerValue.RT, new Tuple<>(0.0F, 0.0F));
        ControllerValues.put(ControllerValue.LT, new Tuple<>(0.0F, 0.0F));
        NoDEADZONEControllerValue.put(ControllerValue.RIGHT_AXIS, new Tuple<>(0.0F, 0.0F));
        NoDEADZONEControllerValue.put(ControllerValue.LEFT_AXIS, new Tuple<>(0.0F, 0.0F));
        // The client instance is captured once and reused by every scheduled run.
        Minecraft mc = Minecraft.m_91087_();
            // Starts at once and repeats every 10 ms. Both called methods catch their own
            // exceptions, because an exception escaping a scheduleAtFixedRate task stops all later
            // runs.
            ControllerExecutor.scheduleAtFixedRate(() -> {
                getInput();
                vanillaInput(mc);
            }, 0, 10, TimeUnit.MILLISECONDS);
    }
    /**
     * Reads one gamepad snapshot and updates every map in this order: buttons, triggers, then
     * sticks. Nothing else in the class changes these maps, so the other methods see whatever the
     * latest poll wrote.
     */
    public static void getInput() {
        // With no controller at the configured id, the maps keep the values from the last
        // successful poll, including keys that were held at the time.
        if(!GLFW.glfwJoystickPresent(ControllerConfigManager.controllerConfig.controller_id)) return;
        // The state struct is allocated in native memory and released by try-with-resources at the
        // end of the block.
        try(GLFWGamepadState state = GLFWGamepadState.calloc();) {
        // GLFW returns false when the joystick has no gamepad mapping, and then nothing is
        // updated.
        if(!GLFW.glfwGetGamepadState(ControllerConfigManager.controllerConfig.controller_id, state)) {
           return;
            }
            // Walks every GLFW gamepad button index, which the switch maps onto the ControllerKey
            // with the same meaning.
            for(int x=0; x <= GLFW.GLFW_GAMEPAD_BUTTON_LAST; x++) {
                boolean pressed = state.buttons(x) == GLFW.GLFW_PRESS;
                ControllerKey valoreAttuale = switch (x) {
                    case GLFW.GLFW_GAMEPAD_BUTTON_A -> ControllerKey.A;
                    case GLFW.GLFW_GAMEPAD_BUTTON_B -> ControllerKey.B;
                    case GLFW.GLFW_GAMEPAD_BUTTON_X -> ControllerKey.X;
                    case GLFW.GLFW_GAMEPAD_BUTTON_Y -> ControllerKey.Y;
                    case GLFW.GLFW_GAMEPAD_BUTTON_LEFT_BUMPER -> ControllerKey.LB;
                    case GLFW.GLFW_GAMEPAD_BUTTON_RIGHT_BUMPER -> ControllerKey.RB;
                    case GLFW.GLFW_GAMEPAD_BUTTON_BACK -> ControllerKey.BACK;
                    case GLFW.GLFW_GAMEPAD_BUTTON_START -> ControllerKey.START;
                    case GLFW.GLFW_GAMEPAD_BUTTON_GUIDE -> ControllerKey.GUIDE;
                    case GLFW.GLFW_GAMEPAD_BUTTON_LEFT_THUMB -> ControllerKey.L3;
                    case GLFW.GLFW_GAMEPAD_BUTTON_RIGHT_THUMB -> ControllerKey.R3;

                    case GLFW.GLFW_GAMEPAD_BUTTON_DPAD_UP -> ControllerKey.DPAD_UP;
                    case GLFW.GLFW_GAMEPAD_BUTTON_DPAD_RIGHT -> ControllerKey.DPAD_RIGHT;
                    case GLFW.GLFW_GAMEPAD_BUTTON_DPAD_DOWN -> ControllerKey.DPAD_DOWN;
                    case GLFW.GLFW_GAMEPAD_BUTTON_DPAD_LEFT -> ControllerKey.DPAD_LEFT;
                    default -> null;
                };
            if(valoreAttuale != null) {
                isSingleKeyPressed.put(valoreAttuale , pressed);
                // Edge detection: if the button was already held at the previous poll, clicked is
                // false. Otherwise clicked equals pressed, so it is true only on the first held
                // poll.
                if(isSingleKeyClicked.get(valoreAttuale).m_14418_()) {
                    isSingleKeyClicked.put(valoreAttuale, new Tuple<>(pressed, false));
                }else {
                    isSingleKeyClicked.put(valoreAttuale, new Tuple<>(pressed,pressed));
                }
            }
            }
            // Triggers are read as axes 4 (LT) and 5 (RT)
            for(int x=GLFW.GLFW_GAMEPAD_AXIS_LEFT_TRIGGER; x <= GLFW.GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER; x++){
                // A trigger counts as pressed only at exactly full travel, 1.0. A partial pull
                // still updates ControllerValues but never sets the pressed or click flags.
                boolean pressed = state.axes(x) == 1.0F;
               // Axis 5 becomes RT and axis 4 becomes LT, for both the key maps and
               // ControllerValues.
               ControllerKey valoreAttuale = x == GLFW.GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER ? ControllerKey.RT :  ControllerKey.LT ;
               ControllerValues.put(x == GLFW.GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER ? ControllerValue.RT :  ControllerValue.LT , new Tuple<>(state.axes(x), 0.0F));
               isSingleKeyPressed.put(valoreAttuale , pressed);
               if(isSingleKeyClicked.get(valoreAttuale).m_14418_()) {
                isSingleKeyClicked.put(valoreAttuale, new Tuple<>(pressed, false));
               }else {
                isSingleKeyClicked.put(valoreAttuale, new Tuple<>(pressed, pressed));
               }
            }
            // Each stick has its own deadzone from the config. It is applied to each axis
            // separately, not to the stick's radius.
            double DEADZONERIGHT = ControllerConfigManager.controllerConfig.joystick_right_deadzone;
            double DEADZONELEFT = ControllerConfigManager.controllerConfig.joystick_left_deadzone;
            float rightX = state.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_X);
            float rightY = state.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_Y);
            if(ControllerConfigManager.controllerConfig.joystick_right_x_inverted){
                rightX = -rightX;
            }
            if(ControllerConfigManager.controllerConfig.joystick_right_y_inverted){
                rightY = -rightY;
            }
            float leftX = state.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_X);
            float leftY = state.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_Y);
            if(ControllerConfigManager.controllerConfig.joystick_left_x_inverted){
                leftX = -leftX;
            }
            if(ControllerConfigManager.controllerConfig.joystick_left_y_inverted){
                leftY = -leftY;
            }
            // Raw pairs are saved before the deadzone. The left pair gets the same negation as in
            // ControllerValues.
            NoDEADZONEControllerValue.put(ControllerValue.RIGHT_AXIS, new Tuple<>(rightY, rightX));
            NoDEADZONEControllerValue.put(ControllerValue.LEFT_AXIS, new Tuple<>(-leftY, -leftX));
         // A component whose magnitude is at most the deadzone becomes 0, and larger values pass
         // through unscaled. With a deadzone of 0.1, an input of 0.08 or -0.1 gives 0, while 0.15
         // stays 0.15.
         if((rightX > 0.0F && rightX <= DEADZONERIGHT) || (rightX < 0.0F && rightX >= -DEADZONERIGHT)){
          rightX = 0.0F;
          }
          if((rightY > 0.0F && rightY <= DEADZONERIGHT) || (rightY < 0.0F && rightY >= -DEADZONERIGHT)){
          rightY = 0.0F;
          }
          if((leftX > 0.0F && leftX <= DEADZONELEFT) || (leftX < 0.0F && leftX >= -DEADZONELEFT)){
          leftX = 0.0F;
          }
          if((leftY > 0.0F && leftY <= DEADZONELEFT) || (leftY < 0.0F && leftY >= -DEADZONELEFT)){
          leftY = 0.0F;
          }
          // With joystick_inverted the sticks swap roles: the left stick drives the camera pair
          // unnegated, and the right stick drives movement negated, so each role keeps its sign
          // convention.
          if(ControllerConfigManager.controllerConfig.joystick_inverted){
            ControllerValues.put(ControllerValue.RIGHT_AXIS, new Tuple<>(leftY, leftX));
            ControllerValues.put(ControllerValue.LEFT_AXIS, new Tuple<>(-rightY, -rightX));
            }else{
            ControllerValues.put(ControllerValue.RIGHT_AXIS, new Tuple<>(rightY, rightX));
            ControllerValues.put(ControllerValue.LEFT_AXIS, new Tuple<>(-leftY, -leftX));
          }
        }catch (Exception e) {
          // The exception is printed and swallowed so the scheduled polling keeps running.
          e.printStackTrace();
            }

    }

    /**
     * True when both keys of the pair are held. A pair like (A, NULL) means A alone, because NULL
     * has no map entry and so the first branch fails. A NULL first key, or any key never added by
     * start, gives false.
     */
    public static boolean isDoubleKeyPressed(Tuple<ControllerKey, ControllerKey> keys) {
       if(isSingleKeyPressed.containsKey(keys.m_14418_()) && isSingleKeyPressed.containsKey(keys.m_14419_())) {
        return isSingleKeyPressed.get(keys.m_14418_()) && isSingleKeyPressed.get(keys.m_14419_());
       }else if(keys.m_14419_().equals(ControllerKey.NULL) && isSingleKeyPressed.containsKey(keys.m_14418_())) {
        return isSingleKeyPressed.get(keys.m_14418_());
       }else {
        return false;
       }
    }
    /**
     * For a combo, the first key must already be held and the second must be just pressed this
     * poll. With (LB, A), holding LB and then pressing A fires, but pressing A and then LB does
     * not. For (X, NULL) it is X's press edge.
     */
    public static boolean isDoubleKeyClicked(Tuple<ControllerKey, ControllerKey> keys) {
        if(isSingleKeyPressed.containsKey(keys.m_14418_()) && isSingleKeyClicked.containsKey(keys.m_14419_())) {
            return isSingleKeyPressed.get(keys.m_14418_()) && isSingleKeyClicked.get(keys.m_14419_()).m_14419_();
        }else if(keys.m_14419_().equals(ControllerKey.NULL) && isSingleKeyClicked.containsKey(keys.m_14418_())) {
            return isSingleKeyClicked.get(keys.m_14418_()).m_14419_();
        }else {
            return false;
        }
    }
    /**
     * Runs on the polling thread after getInput. It first handles the two global shortcuts and
     * then picks one branch: a player with no screen, a container screen with a player, or any
     * other screen. Actions that open screens, click or move the cursor are queued with mc.execute
     * to run on the client's thread.
     */
    public static void vanillaInput(Minecraft mc) {
        // Sneak from the pad ends whenever there is no player or a screen is open, so a held or
        // toggled sneak never survives a menu.
        if(mc.f_91074_ == null || mc.f_91080_ != null) ShiftOn = false;
        try {
           if(ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey("gamepad_plus.key.screen.open_settings")) {
                if(ControllerKeyMapping.keyMappings.containsKey("gamepad_plus.key.screen.open_settings")) {
                    // Opens the settings screen on the poll where the combo's last key goes down.
                    if(isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.open_settings")) && isDoubleKeyClicked(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.open_settings"))) {
                        mc.execute(() -> mc.m_91152_(new ControllerSettingsScreen()));
                    }
                }
            }
            // Takes a screenshot on the press edge and shows the result message in chat, with the
            // work queued to the client thread.
            if(ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey("key.screenshot")) {
                if(isDoubleKeyClicked(ControllerKeyMapping.keyMappings.get("key.screenshot"))) {
                   mc.execute(() -> Screenshot.m_92289_(mc.f_91069_, mc.m_91385_(), (msg)-> mc.f_91065_.m_93076_().m_93785_(msg)));
                }
            }
         // In-game branch: every named mapping is checked in turn against the pad state, and then
         // the right stick turns the camera.
         if(mc.f_91074_ != null && mc.f_91080_ == null){
                LocalPlayer player = mc.f_91074_;
                    for(String keyName : ControllerKeyMapping.keyMappings.keySet()) {
                        if(ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey(keyName)) {
                        if(ControllerKeyMapping.keyMappings.containsKey(keyName)) {
                            boolean isClicked = isDoubleKeyClicked(ControllerKeyMapping.keyMappings.get(keyName));
                            boolean isPressed = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get(keyName));

                            if(keyName.equals("key.use") || keyName.equals("key.attack")) {
                                if(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName) != null) {
                                    // Use and attack follow the button's held state, so
                                    // holding the button keeps using or attacking.
                                    setKeyOnChange(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName), isPressed);
                                }
                            }
                           // Without toggle sneak, ShiftOn simply mirrors the held button on every
                           // poll.
                           if(keyName.equals("key.sneak") && !Config.toggleSneak) {
                            ShiftOn = isPressed;
                           }
                            // "Held but not the press poll": the hotbar keys only act here, so the
                            // press poll itself takes the click path below, and afterwards the
                            // slot steps while the key is held.
                            if(isPressed && !isClicked) {
                                if(keyName.equals("gamepad_plus.key.hotbar.scrollright") || keyName.equals("gamepad_plus.key.hotbar.scrollleft")){
                                    // The shared 150 ms cooldown limits hotbar stepping to about 6
                                    // slots per second while a key is held.
                                    if(Cooldown.terminato("changeSlotHotbar")) {
                                    final int currentSlot = player.m_150109_().f_35977_;
                                        if(keyName.equals("gamepad_plus.key.hotbar.scrollright")) {
                                            // Wraps across the nine hotbar slots: from slot 8,
                                            // right gives 0. Adding 8 is the same as stepping back
                                            // one, so from slot 0, left gives 8.
                                            player.m_150109_().f_35977_ = (currentSlot + 1) % 9;
                                            Cooldown.crea("changeSlotHotbar", Cooldown.CooldownChangeSlotHotbarTime);
                                        }else{
                                            player.m_150109_().f_35977_ = (currentSlot + 8) % 9;
                                            Cooldown.crea("changeSlotHotbar", Cooldown.CooldownChangeSlotHotbarTime);
                                        }
                                    }
                                }
                            }else if(isClicked) {
                            // Press-edge actions: the first matching name wins, and any other
                            // mapping with a key binding gets one click passed to
                            // KeyMapping.m_90835_. This includes use and attack, which were also
                            // set held above.
                            if(keyName.equals("gamepad_plus.key.pause_screen")) {
                                mc.execute(() -> mc.m_91152_(new PauseScreen(true)));
                            }else if(keyName.equals("key.sneak") && Config.toggleSneak) {
                                ShiftOn = !ShiftOn;
                            }else if(keyName.equals("key.sprint")) {
                                // Sprint is only ever turned on here. Nothing in this method turns
                                // it off.
                                player.m_6858_(true);
                            }else if(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName) != null)  {
                                KeyMapping.m_90835_(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName).getKey());
                           }
                        }
                        }
                    }
                }
                // Camera: only the right-stick pair is read here, already deadzoned by getInput.
                Tuple<Float, Float> RightValues = ControllerValues.get(ControllerValue.RIGHT_AXIS);
                boolean aggiornato = false;
                float sensibility = (float) ControllerConfigManager.controllerConfig.joystick_camera_sensitivity;
                if(RightValues != null){
                    // Values below 0.01 in magnitude are ignored so the camera does not drift.
                    // Each poll adds stick times sensitivity in degrees, about 100 times per
                    // second. The pitch stays within straight down and straight up, as the mouse's.
                    if(RightValues.m_14418_() >= 0.01F || RightValues.m_14418_() <= -0.01F){
                        // With a stick value of 0.5 and a sensitivity of 2, the pitch changes by 1
                        // degree per poll, about 100 degrees per second, clamped to the range -90
                        // to 90.
                        player.m_146926_((float) Mth.m_14008_(player.m_146909_() + RightValues.m_14418_() * sensibility, -90.0F, 90.0F));
                        aggiornato = true;
                    }
                    if(RightValues.m_14419_() >= 0.01F || RightValues.m_14419_() <= -0.01F){
                        player.m_146922_(player.m_146908_() + RightValues.m_14419_() * sensibility);
                        aggiornato = true;
                    }
                }
                // A rotation packet with the new yaw and pitch is sent only on polls that changed
                // one of them.
                if(aggiornato){
                player.f_108617_.m_104955_(new ServerboundMovePlayerPacket.Rot(
                           player.m_146908_(),
                           player.m_146909_(),
                           player.m_20096_()
                        ));
                }
         }else if(mc.f_91074_ != null && mc.f_91080_ != null && mc.f_91080_ instanceof AbstractContainerScreen<?> containerScreen) {
                // The raw cursor position is scaled by a ratio of window dimensions into screen
                // coordinates, which are then used for clicks and for hit tests in
                // quickNavigation.
                double mouseX = mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / mc.m_91268_().m_85443_();
                        double mouseY = mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / mc.m_91268_().m_85444_();
                        // -1 stands for "no slot under the cursor". Both the slot id and the
                        // container id are fixed now, so the queued lambdas below use this poll's
                        // values.
                        int slotId = containerScreen.getSlotUnderMouse() == null ? -1 : containerScreen.getSlotUnderMouse().f_40219_;
                        int containerId = mc.f_91074_.f_36096_.f_38840_;
                    for(String keyName : ControllerKeyMapping.keyMappings.keySet()) {
                        if(ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey(keyName)) {
                        if(ControllerKeyMapping.keyMappings.containsKey(keyName)) {
                            // Only keys held this poll are handled, so the press-edge checks below
                            // only run while the key is down.
                            if(isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get(keyName))) {
                                boolean isClicked = isDoubleKeyClicked(ControllerKeyMapping.keyMappings.get(keyName));
                                boolean isPressed = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get(keyName));
                            boolean isCreativeScreen = mc.f_91080_ instanceof CreativeModeInventoryScreen;
                            if(mc.f_91080_ instanceof CreativeModeInventoryScreen creativeScreen) {
                                // Creative actions fire once per press.
                                if(isClicked) {
                                    if(keyName.equals("gamepad_plus.key.screen.quick_move") && containerScreen.getSlotUnderMouse() != null) {
                                        Slot hovered = creativeScreen.getSlotUnderMouse();
                                        if (hovered != null && hovered.m_6657_()) {
                                            if (!(hovered.f_40219_ >= 45 && hovered.f_40219_ <= 53)) {
                                                if (!creativeScreen.m_258017_()) {
                                                    PacketHandler.sendToServer(new CtoS_CreativeItemQuickMove(hovered.m_7993_().m_41720_()));
                                                }
                                            }
                                        }
                                    }else if(keyName.equals("gamepad_plus.key.screen.creative.next_page") || keyName.equals("gamepad_plus.key.screen.creative.previous_page")){
                                        // The creative screen's private page list is read by
                                        // reflection. If the field is not found, the exception
                                        // jumps to the method's catch and the rest of this poll is
                                        // skipped.
                                        Field pagesField = CreativeModeInventoryScreen.class.getDeclaredField("pages");
                                        pagesField.setAccessible(true);
                                        List<CreativeTabsScreenPage> pages = (List<CreativeTabsScreenPage>) pagesField.get(creativeScreen);
                                        int direzione = keyName.equals("gamepad_plus.key.screen.creative.next_page") ? 1 : -1;
                                        int result = pages.indexOf(creativeScreen.getCurrentPage()) + direzione;
                                        // Page stepping wraps around: with 3 pages, next from
                                        // index 2 gives 3, which becomes 0, and previous from 0
                                        // gives -1, which becomes 2.
                                        if (result >= pages.size()) {
                                            result = 0;
                                        } else if (result < 0) {
                                            result = pages.size() - 1;
                                        }
                                        CreativeTabsScreenPage nextPage = pages.get(result);
                                        creativeScreen.setCurrentPage(nextPage);
                                    }

                                }
                            }

                            // Held after the press poll: nothing more happens for this key.
                            if(isPressed && !isClicked) {
                               continue;
                            }
                            if(isClicked) {
                            if(keyName.equals("gamepad_plus.key.screen.close")) {
                                   // Closing goes through the player rather than the screen, on
                                   // the client thread.
                                   mc.execute(() -> mc.f_91074_.m_6915_());
                            }else if(keyName.equals("gamepad_plus.key.screen.select")) {
                              mc.execute(() -> {
                                    // Sends a button-0 press and then a release at the cursor,
                                    // making one full click on the screen.
                                    mc.f_91080_.m_6375_(mouseX, mouseY, 0);
                                    mc.f_91080_.m_6348_(mouseX, mouseY, 0);
                                });
                            }else if(!isCreativeScreen && keyName.equals("gamepad_plus.key.screen.pick_half") && containerScreen.getSlotUnderMouse() != null) {
                                   // Button 1 with PICKUP on the hovered slot. Skipped in
                                   // creative, where the slot clicks are not sent this way.
                                   mc.execute(() -> mc.f_91072_.m_171799_(containerId, slotId, 1, ClickType.PICKUP, mc.f_91074_));
                               }else if(!isCreativeScreen && keyName.equals("gamepad_plus.key.screen.quick_move") && containerScreen.getSlotUnderMouse() != null) {
                                        // Button 0 with QUICK_MOVE on the hovered slot. In
                                        // creative, quick_move uses the packet above instead.
                                        mc.execute(() -> mc.f_91072_.m_171799_(containerId, slotId, 0, ClickType.QUICK_MOVE, mc.f_91074_));
                                }
                            }
                            }
                        }
                      }
                    }
                    // Scrolls at most every 100 ms. The step is truncated toward zero, so only a
                    // value beyond about 0.91 scrolls: -1.0 gives 1.1, which becomes 1, 0.95 gives
                    // -1.045, which becomes -1, and 0.5 gives -0.55, which becomes 0.
                    if(Cooldown.terminato("CooldownScrollOnScreen") && ((ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() > 0.01F || ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() < -0.01F))) {
                            int steps = (int) (-ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() * 1.1F);
                            mc.execute(() -> {
                                fireScroll(mc, steps);
                            });
                            // The cooldown restarts even when the step came out as 0.
                            Cooldown.crea("CooldownScrollOnScreen", Cooldown.CooldownScrollOnScreenTime);
                        }
                        // Passes the horizontal value as the X movement and the vertical value as
                        // the Y movement, with a 0.01 threshold.
                        moveCursor(ControllerValues.get(ControllerValue.LEFT_AXIS).m_14419_(), ControllerValues.get(ControllerValue.LEFT_AXIS).m_14418_(), 0.01F);
                    // D-pad-style jumps between slots and widgets, with slots included.
                    quickNavigation(mc, mouseX, mouseY, true);
        }else if(mc.f_91080_ != null) {
                 double mouseX = mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / mc.m_91268_().m_85443_();
                        double mouseY = mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / mc.m_91268_().m_85444_();
            boolean isInputKeySetOn = false;
            if(mc.f_91080_ instanceof ControllerSettingsScreen controllerSettingsScreen) {
                // While the settings screen is waiting for a key to bind, all pad handling for
                // this screen is skipped, so the pressed button is not also used as an action.
                isInputKeySetOn = controllerSettingsScreen.getInputKeySet();
                 if(!isInputKeySetOn) {
                     if(isDoubleKeyClicked(new Tuple<>(ControllerKey.RB, ControllerKey.NULL))) {
                      controllerSettingsScreen.cambiaPagina(true);
                     }else if(isDoubleKeyClicked(new Tuple<>(ControllerKey.LB, ControllerKey.NULL))) {
                      controllerSettingsScreen.cambiaPagina(false);
                     }
                    }
                   }
            if(!isInputKeySetOn) {
            for(String keyName : ControllerKeyMapping.keyMappings.keySet()) {
                if(ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey(keyName)) {
                        if(ControllerKeyMapping.keyMappings.containsKey(keyName)) {
                        boolean isClicked = isDoubleKeyClicked(ControllerKeyMapping.keyMappings.get(keyName));
                        boolean isPressed = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get(keyName));
                                if(keyName.equals("gamepad_plus.key.screen.select") ) {
                                    // The select key mirrors its held state: a change to held
                                    // sends a mouse press, a change to released sends a release,
                                    // and no repeats are sent while the state stays the same.
                                    if(isPressed != isLeftClickSelectPressed) {
                                        isLeftClickSelectPressed = isPressed;
                                        simulateClick(mc, mouseX-mc.f_91080_.m_264198_().m_274563_(), mouseY-mc.f_91080_.m_264198_().m_274449_(), 0);
                                    }
                                }
                            // Held after the press poll: nothing more happens for this key.
                            if(isPressed && !isClicked) {
                               continue;
                            }
                            if(isClicked) {
                            if(keyName.equals("gamepad_plus.key.screen.close")) {
                                   // Closes the screen itself, on the client thread.
                                   mc.execute(() -> mc.f_91080_.m_7379_());
                            }else if(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName) != null)  {
                                KeyMapping.m_90835_(ControllerKeyMapping.ControllerKeyMappingKeyClass.get(keyName).getKey());
                                }
                            }
                        }
                    }
                  }
                    // The same scroll rule as on container screens: at most every 100 ms, and only
                    // values beyond about 0.91 give a non-zero step.
                    if(Cooldown.terminato("CooldownScrollOnScreen") && ((ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() > 0.01F || ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() < -0.01F))) {
                            int steps = (int) (-ControllerValues.get(ControllerValue.RIGHT_AXIS).m_14418_() * 1.1F);
                            mc.execute(() -> {
                                fireScroll(mc, steps);
                            });
                            Cooldown.crea("CooldownScrollOnScreen", Cooldown.CooldownScrollOnScreenTime);
                        }
                        moveCursor(ControllerValues.get(ControllerValue.LEFT_AXIS).m_14419_(), ControllerValues.get(ControllerValue.LEFT_AXIS).m_14418_(), 0.01F);
                    // Jumps between widgets only, since this is not a container screen.
                    quickNavigation(mc, mouseX, mouseY, false);
                }
        }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

       /**
        * Runs on the game's thread each time movement input is built. When in game with no screen
        * open, it applies the left stick to movement, the pad's jump and sneak, and the boat keys.
        */
       @SubscribeEvent
      public static void onInput(MovementInputUpdateEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if(mc != null){
        if(mc.f_91080_ == null && mc.f_91074_ != null){
        Tuple<Float, Float> LeftValues = ControllerValues.get(ControllerValue.LEFT_AXIS);
        if(LeftValues != null){
        // Each axis is written only when its magnitude is at least 0.01, so keyboard movement
        // stays in effect while the stick is at rest.
        if(LeftValues.m_14418_() >= 0.01F || LeftValues.m_14418_() <= -0.01F){
        // Sneaking scales the stick by 0.3, so a full push of 1.0 becomes 0.3.
        event.getInput().f_108567_ = LeftValues.m_14418_() * (ShiftOn ? 0.3F : 1.0F);
        }
        if(LeftValues.m_14419_() >= 0.01F || LeftValues.m_14419_() <= -0.01F){
        event.getInput().f_108566_ = LeftValues.m_14419_() * (ShiftOn ? 0.3F : 1.0F);
        }
        }
        // A keyboard key that is down for the mapping takes precedence. Otherwise jump follows the
        // pad's held state.
        if(!mc.f_91066_.f_92089_.m_90857_()){
            event.getInput().f_108572_ = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("key.jump"));
        }
       if(!mc.f_91066_.f_92090_.m_90857_()){
       event.getInput().f_108573_ = ShiftOn;
       }
       // While riding a boat, the stick also drives the four movement key mappings: the sign of
       // the forward value picks one key of the first pair, and the sign of the sideways value
       // picks one key of the second pair. Values of 0.01 or less count as 0.
       if(mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof Boat){
          Tuple<Float,Float> leftStick = ControllerValues.get(ControllerValue.LEFT_AXIS);
            if(leftStick != null){
             float forward = Math.abs(leftStick.m_14418_()) > 0.01F ? leftStick.m_14418_() : 0.0F;
             float strafe  = Math.abs(leftStick.m_14419_()) > 0.01F ? leftStick.m_14419_() : 0.0F;
             setKeyOnChange(mc.f_91066_.f_92085_,    forward > 0);
             setKeyOnChange(mc.f_91066_.f_92087_,  forward < 0);
             setKeyOnChange(mc.f_91066_.f_92086_,  strafe  > 0);
             setKeyOnChange(mc.f_91066_.f_92088_, strafe  < 0);
           }
       }
        }
              }

         }
    /**
     * Presses or releases the mapping's key only when the pad's state for it changes, so a key or
     * mouse button that the player holds for the same mapping is left alone.
     */
    private static void setKeyOnChange(KeyMapping mapping, boolean down) {
        // A mapping not yet seen counts as released, so the first call with false does nothing.
        if(down != isPadKeyPressed.getOrDefault(mapping, false)) {
            isPadKeyPressed.put(mapping, down);
            KeyMapping.m_90837_(mapping.getKey(), down);
        }
    }
    /**
     * Forwards one button event to the current screen on the client thread: a press while
     * isLeftClickSelectPressed is true, a release otherwise. The screen is checked for null again
     * inside the lambda, because it can close before the lambda runs.
     */
    private static void simulateClick(Minecraft mc, double mouseX, double mouseY, int button) {
     
        if(isLeftClickSelectPressed) {
        mc.execute(() -> {
            if(mc.f_91080_ != null) {
              mc.f_91080_.m_6375_(mouseX-mc.f_91080_.m_264198_().m_274563_(), mouseY-mc.f_91080_.m_264198_().m_274449_(), button);
            }
        });
        }else{
        mc.execute(() -> {
            if(mc.f_91080_ != null) {
              mc.f_91080_.m_6348_(mouseX-mc.f_91080_.m_264198_().m_274563_(), mouseY-mc.f_91080_.m_264198_().m_274449_(), button);
            }
        });
        }
    }
  /**
   * Moves the OS cursor in window pixels. Stick values strictly inside the deadzone count as 0,
   * and if both are 0 the cursor is left alone.
   */
  private static void moveCursor(float movX, float movY, double DEADZONE) {
        Minecraft mc = Minecraft.m_91087_();
        long window = mc.m_91268_().m_85439_();
        float sensibility = (float) ControllerConfigManager.controllerConfig.joystick_gui_sensitivity;

       if((movX>-DEADZONE && movX<DEADZONE)) {
          movX = 0;
       }
       if(movY>-DEADZONE && movY<DEADZONE) {
          movY = 0;
       }
            
        if(movX == 0 && movY == 0) {
            return;
        }
        // Each poll moves the cursor by up to 10 times the GUI sensitivity. With a sensitivity of
        // 1 and the stick fully right, it moves 10 pixels every 10 ms. The two negations undo the
        // ones applied in getInput, so the cursor follows the stick's direction.
        double sens = 10 * sensibility;
        double dx = -movX * sens;
        double dy = -movY * sens;
        double curX = mc.f_91067_.m_91589_();
        double curY = mc.f_91067_.m_91594_();

        // Keeps the cursor inside the window: 0 to size minus 1 on each axis.
        double maxX = mc.m_91268_().m_85441_() - 1;
        double maxY = mc.m_91268_().m_85442_() - 1;
        double newX = Mth.m_14008_(curX + dx, 0, maxX);
        double newY = Mth.m_14008_(curY + dy, 0, maxY);
        mc.execute(() -> {
           GLFW.glfwSetCursorPos(window, newX, newY);

        });

}

    /**
     * Sends the scroll to the current screen at the cursor position, scaled into the screen's own
     * size. Called through mc.execute, with the null check run at that time.
     */
    private static void fireScroll(Minecraft mc, int steps) {
        if(mc.f_91080_ != null) {
            double mouseX = mc.f_91067_.m_91589_() * mc.f_91080_.f_96543_ / mc.m_91268_().m_85443_();
            double mouseY = mc.f_91067_.m_91594_() * mc.f_91080_.f_96544_ / mc.m_91268_().m_85444_();
        mc.f_91080_.m_6050_(mouseX, mouseY, steps);
        }
    }

    /**
     * Jumps the cursor to the nearest widget or slot in the held direction, at most once per 150
     * ms. Each target is reduced to the point on its edge facing the move, and the start is the
     * matching edge of whatever is under the cursor. If several directions are held, right takes
     * precedence, then left, then down, then up, except that the start edge checks up before down.
     */
    private static void quickNavigation(Minecraft mc, double mouseX, double mouseY, boolean isContainerScreen) {
      if(Cooldown.terminato("CooldownChangeGEL") && ((isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_up")) 
        || isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_down"))
        || isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_left"))
        || isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_right"))))) {

        boolean premutoUP = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_up"));
        boolean premutoDOWN = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_down"));
        boolean premutoLEFT = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_left"));
        boolean premutoRIGHT = isDoubleKeyPressed(ControllerKeyMapping.keyMappings.get("gamepad_plus.key.screen.quick_navigate_right"));

        GuiEventListener gel = null;
        // The first child under the cursor is the start element, and it is left out of the
        // candidates.
        for(GuiEventListener g : mc.f_91080_.m_6702_()) {
            if(g.m_5953_(mouseX,mouseY)) {
              gel = g;
              break;
            }
        }
        float sX = (float) mouseX;
        float sY = (float) mouseY;
        AbstractContainerScreen<?> containerScreen = null;
        Slot slotAttivo = null;
        // A caller may pass true for a screen that is not a container, and then slots are simply
        // not used.
        if(isContainerScreen) {
         if(mc.f_91080_ instanceof AbstractContainerScreen<?> ) {
         containerScreen = (AbstractContainerScreen<?>) mc.f_91080_;
         slotAttivo = containerScreen.getSlotUnderMouse();
         }else{
            isContainerScreen = false;
         }
        }
        final int SLOT_PX = 16;
        // Candidate points: false -> widgets, true -> container slots
        Map<Boolean, List<Vector2i>> CoordinateSlotDisponibili = new HashMap<>();
        CoordinateSlotDisponibili.put(false, new ArrayList<>());
        CoordinateSlotDisponibili.put(true, new ArrayList<>());
        List<AbstractWidget> IndexAW = new ArrayList<>();
        List<Slot> IndexSlot = new ArrayList<>();
        for(GuiEventListener s : mc.f_91080_.m_6702_()) {
            // Buttons whose f_93623_ flag is false are skipped. Other widgets are candidates even
            // when not clickable.
            if(s instanceof AbstractWidget abstractWidget && s != gel) {
             if(s instanceof AbstractButton abstractButton && !abstractButton.f_93623_) continue;
             // The candidate point is the edge facing the move: moving right uses a widget's
             // left-edge middle, moving down uses its top-edge center, and so on.
             if(premutoRIGHT) {
               CoordinateSlotDisponibili.get(false).add(new Vector2i(abstractWidget.m_252754_(), (int) (abstractWidget.m_252907_() + abstractWidget.m_93694_() / 2.0F)));
             }else  if(premutoLEFT) {
               CoordinateSlotDisponibili.get(false).add(new Vector2i(abstractWidget.m_252754_() + abstractWidget.m_5711_(), (int) (abstractWidget.m_252907_() + abstractWidget.m_93694_() / 2.0F)));
             }else  if(premutoDOWN) {
               CoordinateSlotDisponibili.get(false).add(new Vector2i((int) (abstractWidget.m_252754_() + abstractWidget.m_5711_() / 2.0F), abstractWidget.m_252907_()));
             }else  if(premutoUP) {
               CoordinateSlotDisponibili.get(false).add(new Vector2i((int) (abstractWidget.m_252754_() + abstractWidget.m_5711_() / 2.0F), abstractWidget.m_252907_() + abstractWidget.m_93694_()));
             }
             // Candidate index i always matches IndexAW index i, since a direction is always held
             // here. The slot lists keep the same pairing.
             IndexAW.add(abstractWidget);
            }
        }
      if(isContainerScreen) {
        // Every slot in the menu except the hovered one is a candidate. Slot positions are
        // relative to the container, and a slot is 16 pixels with 8 as its half.
        for(Slot s : containerScreen.m_6262_().f_38839_) {
            if(s.equals(slotAttivo)){
                continue;
            }
            if(premutoRIGHT) {
               CoordinateSlotDisponibili.get(true).add(new Vector2i(s.f_40220_, (int) (s.f_40221_ + 8.0F)));
             }else if(premutoLEFT) {
               CoordinateSlotDisponibili.get(true).add(new Vector2i(s.f_40220_ + SLOT_PX, (int) (s.f_40221_ + 8.0F)));
             }else if(premutoDOWN) {
               CoordinateSlotDisponibili.get(true).add(new Vector2i((int) (s.f_40220_ + 8.0F), s.f_40221_));
             }else if(premutoUP) {
               CoordinateSlotDisponibili.get(true).add(new Vector2i((int) (s.f_40220_ + 8.0F), s.f_40221_ + SLOT_PX));
             }
            IndexSlot.add(s);
        }
        // Moved by the container's offset, to compare them with the cursor and the widgets.
        for(Vector2i v : CoordinateSlotDisponibili.get(true)) v.add(containerScreen.getGuiLeft(), containerScreen.getGuiTop());
      }
        // With nothing under the cursor, width and height stay 0, so the start is the cursor
        // itself.
        Vector2i coordinateIniziali = new Vector2i((int)sX, (int)sY);
        // A far-off starting "best" point, so that any real candidate nearer than it replaces it.
        Vector2i piuVicino = new Vector2i(5000,5000);
        int width = 0;
        int height = 0;
        // The start becomes the top-left of the hovered widget, or of the hovered slot in screen
        // coordinates, and is then moved to the edge facing the move.
        if(gel != null && gel instanceof AbstractWidget abstractWidget) {
          width = abstractWidget.m_5711_();
          height = abstractWidget.m_93694_();
          coordinateIniziali = new Vector2i(abstractWidget.m_252754_(),abstractWidget.m_252907_());
         } else if(slotAttivo != null){
          width = SLOT_PX;
          height = SLOT_PX;
          coordinateIniziali = new Vector2i(containerScreen.getGuiLeft() + slotAttivo.f_40220_, containerScreen.getGuiTop() + slotAttivo.f_40221_);
         }
          if(premutoRIGHT) {
            coordinateIniziali.add(width,height / 2);
          }else  if(premutoLEFT) {
            coordinateIniziali.add(0,height / 2);
          }else  if(premutoUP) {
            coordinateIniziali.add(width / 2,0);
          }else  if(premutoDOWN) {
            coordinateIniziali.add(width / 2,height);
          }
          boolean trovatoIsSlot = false;
          boolean trovato = false;
          // Widgets are scanned before slots. A candidate replaces the current best only if it is
          // strictly nearer, so ties keep the earlier one.
          for(int x=0; x < 2; x++) {
            for(Vector2i coordinateSlot : CoordinateSlotDisponibili.get(x == 1)) {
                 // Left and right accept candidates on either side, judged only by the distance
                 // from Operazioni.calculateDistance. Up and down also require the candidate to be
                 // strictly above or below the start.
                 if(premutoRIGHT && Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(coordinateSlot.x, coordinateSlot.y)) < Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(piuVicino.x, piuVicino.y))) {
                 piuVicino = coordinateSlot;
                  trovato = true;
                  trovatoIsSlot = x == 1;
                }else  if(premutoLEFT && Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(coordinateSlot.x, coordinateSlot.y)) < Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(piuVicino.x, piuVicino.y))) {
                  piuVicino = coordinateSlot;
                  trovato = true;
                  trovatoIsSlot = x == 1;
                }else  if(premutoDOWN && coordinateSlot.y > coordinateIniziali.y && Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(coordinateSlot.x, coordinateSlot.y)) < Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(piuVicino.x, piuVicino.y))) {
                  piuVicino = coordinateSlot;
                  trovato = true;
                  trovatoIsSlot = x == 1;
                }else  if(premutoUP && coordinateSlot.y < coordinateIniziali.y && Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(coordinateSlot.x, coordinateSlot.y)) < Operazioni.calculateDistance(new Vec2(coordinateIniziali.x, coordinateIniziali.y), new Vec2(piuVicino.x, piuVicino.y))) {
                  piuVicino = coordinateSlot;
                  trovato = true;
                  trovatoIsSlot = x == 1;
                }
            }
          }
       // JOML vectors compare by value, so indexOf finds the best point's position. When nothing
       // was found, the far-off point is not in the list and the result is -1.
       int index = CoordinateSlotDisponibili.get(trovatoIsSlot).indexOf(piuVicino);
       if(index == -1) {
        trovato = false;
       }else{
       if(trovatoIsSlot) {
        Slot scelto = IndexSlot.get(index);
        // For a slot, the container-relative top-left is kept, and the offset and half-slot are
        // added below.
        piuVicino = new Vector2i(scelto.f_40220_,scelto.f_40221_);
       }else{
        AbstractWidget scelto = IndexAW.get(index);
        piuVicino = new Vector2i(scelto.m_252754_() + (scelto.m_5711_() / 2), scelto.m_252907_() + (scelto.m_93694_() / 2));
        }
       }
       if(trovato) {
      if(trovatoIsSlot) {
        // The slot's center is multiplied by the window's scale factor. A slot at (8, 18) with a
        // gui left of 100, a gui top of 50 and a scale of 2 gives (232, 152).
        Vector2f finalPiuVicino = new Vector2f((float) ((piuVicino.x + containerScreen.getGuiLeft() + 8) * mc.m_91268_().m_85449_()), (float) ((piuVicino.y + containerScreen.getGuiTop() + 8) * mc.m_91268_().m_85449_()));
            mc.execute(() -> {
           GLFW.glfwSetCursorPos(mc.m_91268_().m_85439_(), finalPiuVicino.x, finalPiuVicino.y);
        });
         }else{
         // The widget's center in screen coordinates is multiplied by the same scale factor to get
         // window pixels.
         Vector2f finalPiuVicino = new Vector2f((float) (piuVicino.x * mc.m_91268_().m_85449_()), (float) (piuVicino.y * mc.m_91268_().m_85449_()));
            mc.execute(() -> {
           GLFW.glfwSetCursorPos(mc.m_91268_().m_85439_(), finalPiuVicino.x, finalPiuVicino.y);
            });
           }
       }

        // The cooldown restarts whether or not a target was found.
        Cooldown.crea("CooldownChangeGEL", Cooldown.CooldownChangeGELTime);
      }
    }
    /**
     * Named timers in milliseconds. A name that was never started counts as finished.
     */
    public static class Cooldown {
    private static Map<String, Long> COOLDOWN = new HashMap<>();
    public static final int CooldownChangeSlotHotbarTime = 150;
    public static final int CooldownScrollOnScreenTime = 100;
    public static final int CooldownChangeGELTime = 150;
        /**
         * Stores the expiry as now plus the duration, replacing any earlier expiry for that name.
         */
        public static void crea(String nome, int millisecondi) {
          COOLDOWN.put(nome, System.currentTimeMillis() + millisecondi);
        }
        /**
         * Finished only once the clock is strictly past the expiry. Started at 1000 with 150, it
         * reports false at 1150 and true at 1151.
         */
        public static boolean terminato(String nome) {
          if(!COOLDOWN.containsKey(nome)) return true;
          return System.currentTimeMillis() > COOLDOWN.get(nome);
        }
    }

}
