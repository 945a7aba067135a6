/*
 * Drives the virtual pad against chest, pause, creative, recording and settings screens and checks
 * what the mod does with each input: cursor moves, scroll steps, slot clicks, grid navigation,
 * page changes and server messages. All tests share one booted client from @BeforeAll. After each
 * test the screen, settings and bindings are put back and the creative server player is restored,
 * because creativeInventory swaps in a survival one.
 */
package nimble.gamepad_plus;

import static nimble.gamepad_plus.Host.axis;
import static nimble.gamepad_plus.Host.click;
import static nimble.gamepad_plus.Host.drawn;
import static nimble.gamepad_plus.Host.during;
import static nimble.gamepad_plus.Host.hold;
import static nimble.gamepad_plus.Host.mc;
import static nimble.gamepad_plus.Host.mouseAt;
import static nimble.gamepad_plus.Host.tap;
import static nimble.gamepad_plus.Host.waitFor;
import static nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode.Click;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.gui.CreativeTabsScreenPage;
import net.minecraftforge.network.NetworkEvent;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.gamepad_plus.Mod;
import nimble.gamepad_plus.keymaps.ControllerSettingsMessage;
import nimble.gamepad_plus.network.CtoS_CreativeItemQuickMove;
import nimble.gamepad_plus.network.PacketHandler;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MenusTest {
    /**
     * Shared across tests; putBack reinstates it after creativeInventory replaces it.
     */
    static final ServerPlayer creative = new ServerPlayer(true);

    /** A chest of 27 slots; it counts the scroll steps it gets. */
    static class ChestScreen extends AbstractContainerScreen<AbstractContainerMenu> {
        /**
         * The compound assignment narrows each delta to int, so only whole steps add up; the wheel
         * test waits for exactly 3.
         */
        int scrolled;

        ChestScreen(AbstractContainerMenu menu) {
            super(menu, new Inventory(), Component.m_237113_("Chest"));
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            scrolled += delta;
            return true;
        }
    }

    /** A screen that lists the mouse events it gets. */
    static class RecordingScreen extends Screen {
        /**
         * The tests compare the whole list with equals, so the order and count of events both
         * matter.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        RecordingScreen() {
            super(Component.m_237113_("Recording"));
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // add always returns true here, so every event is reported as handled.
            return events.add("press " + (int) mouseX + "," + (int) mouseY);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            return events.add("release");
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            return events.add("scroll " + (int) delta);
        }
    }

    @BeforeAll
    static void boot() throws Exception {
        Host.boot(true);
    }

    @AfterEach
    void putBack() {
        Host.putBack();
        mc.serverPlayer = creative;
    }

    static ChestScreen openChest() {
        // Container id 7 is the first field every expected Click in containerScreens carries.
        AbstractContainerMenu menu = new AbstractContainerMenu(7) {};
        Inventory chest = new Inventory();
        // A 9 × 3 grid of 18-unit cells, so the test's points step by 18: slot 0 at 141,63, slot 1
        // at 159,63, slot 10 at 159,81.
        for (int i = 0; i < 27; i++) menu.addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        mc.f_91074_.f_36096_ = menu;
        ChestScreen screen = new ChestScreen(menu);
        mc.m_91152_(screen);
        return screen;
    }

    /** Where the cursor stands, in GUI units. */
    static String cursor() {
        // mouseAt doubles GUI units into window pixels, so halving gives GUI units back,
        // truncated.
        return (int) (GLFW.cursorX() / 2) + "," + (int) (GLFW.cursorY() / 2);
    }

    @Test
    void containerScreens() {
        ChestScreen chest = openChest();
        ControllerConfigManager.controllerConfig.joystick_gui_sensitivity = 5;
        mouseAt(100, 100);
        axis(0, 1f);
        waitFor("cursor at the right edge", () -> GLFW.cursorX() == 853);
        axis(0, 0f);
        // 200 window pixels is GUI 100, the height set before: the horizontal stick left the
        // vertical position alone.
        assertEquals(200, GLFW.cursorY());
        axis(0, -0.5f);
        waitFor("cursor moving left", () -> GLFW.cursorX() < 853);
        // Each poll moves the cursor by stick × 10 × sensitivity: -0.5 × 10 × 5 = -25 pixels, so
        // the distance from the right edge is always a multiple of 25.
        assertEquals(0, (853 - GLFW.cursorX()) % 25, 0.001, "stick × 10 × sensitivity a poll");
        axis(0, 0f);

        long start = System.currentTimeMillis();
        axis(3, -1f);
        waitFor("three scroll steps up", () -> chest.scrolled == 3);
        axis(3, 0f);
        // Three steps spaced 100 ms apart need about 200 ms; 190 leaves room for timing slack.
        assertTrue(System.currentTimeMillis() - start >= 190, "at most one step every 100 ms");

        List<Click> clicks = mc.f_91072_.clicks;
        mouseAt(141, 63);
        tap(A);
        // A maps to a left-button pickup, X to a right-button pickup (button 1), and Y to a quick
        // move, all on the slot under the cursor.
        waitFor("A clicks slot 0", () -> clicks.contains(new Click(7, 0, 0, ClickType.PICKUP)));
        mouseAt(159, 81);
        tap(X);
        waitFor("X picks half of slot 10", () -> clicks.contains(new Click(7, 10, 1, ClickType.PICKUP)));
        tap(Y);
        waitFor("Y quick-moves slot 10", () -> clicks.contains(new Click(7, 10, 0, ClickType.QUICK_MOVE)));
        tap(B);
        waitFor("B closes the container", () -> mc.f_91080_ == null);
        // After B closes the container, both menu fields on the player point to the same menu
        // object again.
        assertSame(mc.f_91074_.f_36095_, mc.f_91074_.f_36096_);
    }

    @Test
    void quickNavigation() {
        openChest();
        mouseAt(141, 63);
        hold(DPAD_RIGHT, true);
        waitFor("slot 1", () -> cursor().equals("159,63"));
        long first = System.currentTimeMillis();
        waitFor("slot 2", () -> cursor().equals("177,63"));
        // While held, the pad repeats at most every 150 ms; 140 allows slack in the measurement.
        assertTrue(System.currentTimeMillis() - first >= 140, "at most every 150 ms");
        hold(DPAD_RIGHT, false);
        // Waiting past the repeat interval lets the next tap count as a fresh move.
        during(160);
        tap(DPAD_DOWN);
        waitFor("slot 11", () -> cursor().equals("177,81"));
        during(160);
        mouseAt(141, 63);
        tap(DPAD_UP);
        during(160);
        assertEquals("141,63", cursor(), "nothing above the top row");
        mouseAt(159, 63);
        // Both buttons go down together; the check below expects the horizontal move alone, not a
        // diagonal.
        synchronized (GLFW.class) {
            GLFW.setGamepadButton(0, Host.BUTTONS.indexOf(DPAD_RIGHT), true);
            GLFW.setGamepadButton(0, Host.BUTTONS.indexOf(DPAD_DOWN), true);
        }
        waitFor("a move from slot 1", () -> !cursor().equals("159,63"));
        assertEquals("177,63", cursor(), "right + down held lands where right alone does");
        hold(DPAD_RIGHT, false);
        hold(DPAD_DOWN, false);
        during(160);
        // From a point left of the grid, a right move goes to slot 0.
        mouseAt(50, 63);
        tap(DPAD_RIGHT);
        waitFor("from the cursor to slot 0", () -> cursor().equals("141,63"));
        during(160);

        mc.m_91152_(new PauseScreen(true));
        AbstractWidget lan = (AbstractWidget) mc.f_91080_.m_6702_().get(2);
        mouseAt(160, 102);
        tap(DPAD_RIGHT);
        waitFor("Open to LAN", () -> cursor().equals("266,102"));
        during(160);
        // Once the widget is inactive, the same move from the same point must pass over it to the
        // next button.
        lan.f_93623_ = false;
        mouseAt(160, 102);
        tap(DPAD_RIGHT);
        waitFor("Back to Game, past the inactive button", () -> cursor().equals("213,78"));
    }

    @Test
    void creativeInventory() {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(mc.f_91074_);
        mc.m_91152_(screen);
        Inventory server = creative.m_150109_();
        List<NetworkEvent.Context> delivered = Mod.PACKET_HANDLER.delivered;
        // Per the checks below, the point is over an ender pearl in the creative grid, and Y sends
        // one quick-move message.
        mouseAt(151, 78);
        tap(Y);
        waitFor("a full stack in the first empty hotbar slot", () -> server.m_8020_(0).m_41613_() == 16);
        assertEquals(Items.ENDER_PEARL, server.m_8020_(0).m_41720_());
        server.m_6836_(0, ItemStack.f_41583_);
        // An existing partial stack of 3 in slot 4 is topped up to 16 before the emptied slot 0 is
        // used.
        server.m_6836_(4, new ItemStack(Items.ENDER_PEARL, 3));
        tap(Y);
        waitFor("the hotbar stack topped up", () -> server.m_8020_(4).m_41613_() == 16);
        assertTrue(server.m_8020_(0).m_41619_());
        // With all nine hotbar slots full, the stack ends up carried by the player's menu instead.
        for (int i = 0; i < 9; i++) server.m_6836_(i, new ItemStack(Items.STONE, 64));
        tap(Y);
        waitFor("carried when the hotbar is full", () -> creative.f_36096_.getCarried().m_41613_() == 16);

        int sent = delivered.size();
        // A survival player still receives the message (the delivered count grows by one) but gets
        // no items.
        mc.serverPlayer = new ServerPlayer(false);
        tap(Y);
        waitFor("delivered", () -> delivered.size() == sent + 1);
        assertTrue(mc.serverPlayer.m_150109_().m_8020_(0).m_41619_(), "a survival player gets nothing");
        mc.f_91074_.m_150109_().m_6836_(0, new ItemStack(Items.STONE));
        mouseAt(116 + 9 + 8, 52 + 112 + 8);
        tap(Y);
        // Neither the tap on the hotbar slot above nor this one in the inventory tab adds a
        // delivery.
        screen.inventoryTab = true;
        mouseAt(151, 78);
        tap(Y);
        during(50);
        assertEquals(sent + 1, delivered.size(), "hotbar slots and the inventory tab send nothing");

        CreativeTabsScreenPage first = screen.getCurrentPage();
        tap(RB);
        waitFor("next page", () -> screen.getCurrentPage() != first);
        tap(RB);
        // RB once reaches page 2; two more wrap back to the first page, so three pages are in use.
        tap(RB);
        waitFor("wrapped to the first page", () -> screen.getCurrentPage() == first);
        tap(LB);
        waitFor("wrapped back to the last page", () -> screen.getCurrentPage() != first);
        CreativeTabsScreenPage last = screen.getCurrentPage();
        tap(LB);
        // LB from the first page wraps to the last; one more LB reaches the middle page, which is
        // neither first nor last.
        waitFor("previous page", () -> screen.getCurrentPage() != last && screen.getCurrentPage() != first);
    }

    @Test
    void otherScreens() {
        RecordingScreen screen = new RecordingScreen();
        mc.m_91152_(screen);
        mouseAt(100, 50);
        hold(A, true);
        // A down gives a press at the cursor, and A up gives a release.
        waitFor("a press on A down", () -> screen.events.equals(List.of("press 100,50")));
        hold(A, false);
        waitFor("a release on A up", () -> screen.events.equals(List.of("press 100,50", "release")));
        int inventory = mc.f_91066_.keyInventory.clicks();
        tap(Y);
        waitFor("key.inventory clicked", () -> mc.f_91066_.keyInventory.clicks() == inventory + 1);
        axis(3, 1f);
        // Axis 3 at +1 gives a scroll of -1, the opposite sign of the stick.
        waitFor("scrolled down", () -> screen.events.contains("scroll -1"));
        axis(3, 0f);
        axis(1, 1f);
        waitFor("cursor moved down", () -> GLFW.cursorY() > 100);
        axis(1, 0f);
        tap(B);
        waitFor("B closes the screen", () -> mc.f_91080_ == null);
    }

    @Test
    void settingsScreenPagesWithRbLbButNotWhileCapturing() {
        mc.m_91152_(new ControllerSettingsScreen());
        tap(RB);
        waitFor("page 2", () -> drawn("text Select Controller"));
        tap(LB);
        waitFor("page 1", () -> drawn("text Key Bindings"));
        click(200, 75);
        // After the click the screen is waiting for a key to bind, and while it waits RB must not
        // change the page.
        waitFor("capture waiting", () -> ((ControllerSettingsScreen) mc.f_91080_).getInputKeySet());
        tap(RB);
        during(50);
        assertTrue(drawn("text Key Bindings"));
        assertFalse(drawn("text Select Controller"));
    }

    @Test
    void bothMessagesReachTheirHandlersOnTheServer() {
        List<NetworkEvent.Context> delivered = Mod.PACKET_HANDLER.delivered;
        Mod.PACKET_HANDLER.sendToServer(new ControllerSettingsMessage(0, 5));
        NetworkEvent.Context context = delivered.get(delivered.size() - 1);
        // The settings message's context is marked handled once delivery returns.
        assertTrue(context.message instanceof ControllerSettingsMessage && context.getPacketHandled());
        creative.m_150109_().m_6836_(3, new ItemStack(Items.STONE));
        PacketHandler.sendToServer(new CtoS_CreativeItemQuickMove(3));
        assertTrue(creative.m_150109_().m_8020_(3).m_41619_(), "the slot is cleared");
        // The quick move delivers through a new context rather than reusing the previous one.
        assertNotSame(context, delivered.get(delivered.size() - 1));
    }
}
