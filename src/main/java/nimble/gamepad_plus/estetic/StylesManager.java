/*
 * Maps gamepad keys to icon regions in one shared texture and draws them in a normal or a pressed
 * look. loadStyle reads the bundled default style JSON into currentStyle through Gson. It then
 * rebuilds the sixteen per-key IconData entries from that style. getIconData and
 * getDoubleKeyIconByKey return those entries, and any other key gets a NULL icon whose regions are
 * all zero. Each IconData draws from TEXTURE through ScreenOperazioni.renderIMGResize, and
 * renderDynamic chooses the state from ControllerKeyEvent.isSingleKeyPressed.
 */
package nimble.gamepad_plus.estetic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;

import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.gamepad_plus.Mod;
import nimble.gamepad_plus.robautile.ScreenOperazioni;

public class StylesManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Reassigned by loadStyle to the styles texture before the style file is even checked, so a
     * missing JSON still switches the atlas.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("gamepad_plus", "textures/gui/default_icons.png");
    /**
     * A freshly constructed IconStyle has every Data field null, so the IconData entries below
     * start with null regions. Rendering them before loadStyle has run would dereference null.
     */
    public static IconStyle currentStyle = new IconStyle();

    /**
     * These are reassigned rather than mutated by loadStyle, so an IconData fetched before loading
     * keeps the regions it was built with.
     */
    private static IconData A = new IconData(currentStyle.A, currentStyle.A_PRESSED, ControllerKey.A);
    private static IconData B = new IconData(currentStyle.B, currentStyle.B_PRESSED, ControllerKey.B);
    private static IconData X = new IconData(currentStyle.X, currentStyle.X_PRESSED, ControllerKey.X);
    private static IconData Y = new IconData(currentStyle.Y, currentStyle.Y_PRESSED, ControllerKey.Y);
    private static IconData BACK = new IconData(currentStyle.BACK, currentStyle.BACK_PRESSED, ControllerKey.BACK);
    private static IconData L3 = new IconData(currentStyle.L3, currentStyle.L3_PRESSED, ControllerKey.L3);
    private static IconData LB = new IconData(currentStyle.LB, currentStyle.LB_PRESSED, ControllerKey.LB);
    private static IconData LT = new IconData(currentStyle.LT, currentStyle.LT_PRESSED, ControllerKey.LT);
    private static IconData RB = new IconData(currentStyle.RB, currentStyle.RB_PRESSED, ControllerKey.RB);
    private static IconData RT = new IconData(currentStyle.RT, currentStyle.RT_PRESSED, ControllerKey.RT);
    private static IconData DPAD_LEFT = new IconData(currentStyle.DPAD_LEFT, currentStyle.DPAD_LEFT_PRESSED, ControllerKey.DPAD_LEFT);
    private static IconData DPAD_RIGHT = new IconData(currentStyle.DPAD_RIGHT, currentStyle.DPAD_RIGHT_PRESSED, ControllerKey.DPAD_RIGHT);
    private static IconData DPAD_DOWN = new IconData(currentStyle.DPAD_DOWN, currentStyle.DPAD_DOWN_PRESSED, ControllerKey.DPAD_DOWN);
    private static IconData DPAD_UP = new IconData(currentStyle.DPAD_UP, currentStyle.DPAD_UP_PRESSED, ControllerKey.DPAD_UP);
    private static IconData START = new IconData(currentStyle.START, currentStyle.START_PRESSED, ControllerKey.START);
    private static IconData R3 = new IconData(currentStyle.R3, currentStyle.R3_PRESSED, ControllerKey.R3);

    /**
     * Built from fresh Data objects, so both states use offset 0 and size 0. Rendering it normally
     * draws an empty region.
     */
    private static final IconData NULL = new IconData(new IconStyle.Data(), new IconStyle.Data(), ControllerKey.NULL);

    /**
     * Looks up each of the tuple's two keys independently, so either or both halves may resolve to
     * the NULL icon.
     */
    public static DoubleKeyIcon getDoubleKeyIconByKey(Tuple<ControllerKey, ControllerKey> KEY) {
        return new DoubleKeyIcon(getIconData(KEY.m_14418_()), getIconData(KEY.m_14419_()));
    }

    public static IconData getIconData(ControllerKey KEY) {
        // Keys without a listed case fall to default and share the NULL icon, just like
        // ControllerKey.NULL itself.
        return switch (KEY) {
            case A -> A;
            case B -> B;
            case X -> X;
            case Y -> Y;
            case BACK -> BACK;
            case L3 -> L3;
            case LB -> LB;
            case LT -> LT;
            case RB -> RB;
            case RT -> RT;
            case DPAD_LEFT -> DPAD_LEFT;
            case DPAD_RIGHT -> DPAD_RIGHT;
            case DPAD_DOWN -> DPAD_DOWN;
            case DPAD_UP -> DPAD_UP;
            case START -> START;
            case R3 -> R3;
            case NULL -> NULL;
            default -> NULL;
        };
    }

    /**
     * Pairs two icons for a two-key binding; a half whose key is NULL stands for a missing key.
     */
    public static class DoubleKeyIcon{
        public final IconData KeyOne, KeyTwo;

        public DoubleKeyIcon(IconData keyOne, IconData keyTwo) {
            KeyOne = keyOne;
            KeyTwo = keyTwo;
        }

        /**
         * True only when neither half is the NULL key. A pair like (A, NULL) counts as single.
         */
        public boolean isDouble(){
            return !KeyOne.KEY.equals(ControllerKey.NULL) && !KeyTwo.KEY.equals(ControllerKey.NULL);
        }

        /**
         * Prefers KeyOne and falls back to KeyTwo only when KeyOne is NULL. If both are NULL, the
         * returned icon is the NULL one.
         */
        public IconData getNotNull(){
            if(KeyOne.KEY.equals(ControllerKey.NULL)){
                return KeyTwo;
            }
            return KeyOne;
        }

    }

    /**
     * Holds the atlas regions for one key's two states, plus the key used to query its pressed
     * state.
     */
    public static class IconData {

        final IconStyle.Data NormalData;
        final IconStyle.Data PressedData;
        final ControllerKey KEY;

        public IconData(IconStyle.Data normalData, IconStyle.Data pressedData, ControllerKey KEY) {
            NormalData = normalData;
            PressedData = pressedData;
            this.KEY = KEY;
        }

        /**
         * Draws at the region's own size, so the icon is not scaled.
         */
        public void renderNormal(GuiGraphics gg, int posX, int posY) {
            renderNormalResize(gg, posX, posY, NormalData.width, NormalData.height);
        }

        /**
         * The region's offset and size are always taken from NormalData, and only the drawn size
         * changes, e.g. a 16x16 region drawn at 32x32 is doubled.
         */
        public void renderNormalResize(GuiGraphics gg, int posX, int posY, int newWidth, int newHeight) {
            ScreenOperazioni.renderIMGResize(gg, TEXTURE, posX, posY, NormalData.offsetX, NormalData.offsetY, NormalData.width, NormalData.height, newWidth, newHeight);
        }

        public void renderPressed(GuiGraphics gg, int posX, int posY) {
            renderPressedResize(gg, posX, posY, PressedData.width, PressedData.height);
        }

        public void renderPressedResize(GuiGraphics gg, int posX, int posY, int newWidth, int newHeight) {
            ScreenOperazioni.renderIMGResize(gg, TEXTURE, posX, posY, PressedData.offsetX, PressedData.offsetY, PressedData.width, PressedData.height, newWidth, newHeight);
        }

        /**
         * -1 asks renderDynamicResize to use the size of whichever state is drawn.
         */
        public void renderDynamic(GuiGraphics gg, int posX, int posY) {
            renderDynamicResize(gg, posX, posY, -1, -1);
        }

        // A size of -1 means the icon's own size for the current state
        public void renderDynamicResize(GuiGraphics gg, int posX, int posY, int newWidth, int newHeight) {
            // The lookup result is unboxed, so the map must hold an entry for KEY. Both the size
            // fallback and the drawn region follow whichever state this picks.
            if (ControllerKeyEvent.isSingleKeyPressed.get(KEY)) {
                // Each dimension falls back on its own, e.g. pressed with (-1, 24) draws
                // PressedData.width wide and 24 high.
                if(newWidth == -1){
                    newWidth = PressedData.width;
                }
                if(newHeight == -1){
                    newHeight = PressedData.height;
                }
                renderPressedResize(gg, posX, posY, newWidth, newHeight);
            } else {
                if(newWidth == -1){
                    newWidth = NormalData.width;
                }
                if(newHeight == -1){
                    newHeight = NormalData.height;
                }
                renderNormalResize(gg, posX, posY, newWidth, newHeight);
            }
        }

    }

    public static void loadStyle() {
        // The resource is read from the classpath, not from a file on disk, and try-with-resources
        // closes the stream on every path.
        try (InputStream in = IconStyle.class.getResourceAsStream("/assets/gamepad_plus/styles/default.json")) {
            TEXTURE = new ResourceLocation("gamepad_plus", "textures/styles/default_icons.png");

            // Thrown before the IconData rebuild, so on a missing file the outer catch logs it and
            // the old entries stay while TEXTURE has already changed.
            if (in == null) {
                throw new IOException("Internal Default Style File not found!");
            }

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                // JSON keys bind to IconStyle fields by name; keys absent from the file leave
                // those fields null. Pretty printing on GSON affects only output, not this parse.
                currentStyle = GSON.fromJson(reader, IconStyle.class);
                System.out.println(currentStyle);
                System.out.println(currentStyle.StyleName);
                System.out.println(currentStyle.A.width);
            } catch (Exception e) {
                e.printStackTrace();
                Mod.LOGGER.error("[Gamepad Plus] -> Internal Default Style File not found!");
                Mod.LOGGER.error(e.getMessage());
            }

            // Runs after the parse so every entry picks up the new regions; getIconData returns
            // these new objects from now on.
            A = new IconData(currentStyle.A, currentStyle.A_PRESSED, ControllerKey.A);
            B = new IconData(currentStyle.B, currentStyle.B_PRESSED, ControllerKey.B);
            X = new IconData(currentStyle.X, currentStyle.X_PRESSED, ControllerKey.X);
            Y = new IconData(currentStyle.Y, currentStyle.Y_PRESSED, ControllerKey.Y);
            BACK = new IconData(currentStyle.BACK, currentStyle.BACK_PRESSED, ControllerKey.BACK);
            L3 = new IconData(currentStyle.L3, currentStyle.L3_PRESSED, ControllerKey.L3);
            LB = new IconData(currentStyle.LB, currentStyle.LB_PRESSED, ControllerKey.LB);
            LT = new IconData(currentStyle.LT, currentStyle.LT_PRESSED, ControllerKey.LT);
            RB = new IconData(currentStyle.RB, currentStyle.RB_PRESSED, ControllerKey.RB);
            RT = new IconData(currentStyle.RT, currentStyle.RT_PRESSED, ControllerKey.RT);
            DPAD_LEFT = new IconData(currentStyle.DPAD_LEFT, currentStyle.DPAD_LEFT_PRESSED, ControllerKey.DPAD_LEFT);
            DPAD_RIGHT = new IconData(currentStyle.DPAD_RIGHT, currentStyle.DPAD_RIGHT_PRESSED, ControllerKey.DPAD_RIGHT);
            DPAD_DOWN = new IconData(currentStyle.DPAD_DOWN, currentStyle.DPAD_DOWN_PRESSED, ControllerKey.DPAD_DOWN);
            DPAD_UP = new IconData(currentStyle.DPAD_UP, currentStyle.DPAD_UP_PRESSED, ControllerKey.DPAD_UP);
            START = new IconData(currentStyle.START, currentStyle.START_PRESSED, ControllerKey.START);
            R3 = new IconData(currentStyle.R3, currentStyle.R3_PRESSED, ControllerKey.R3);

        } catch (Exception e) {
            e.printStackTrace();
            Mod.LOGGER.error("[Gamepad Plus] -> Internal Default Style File not found!");
            Mod.LOGGER.error(e.getMessage());
        }
    }

    /**
     * Gson fills this by field name, so the field names double as the JSON keys. Each key has a
     * normal Data and a _PRESSED Data.
     */
    public static class IconStyle {
        public String StyleName = "";

        public Data A;
        public Data B;
        public Data X;
        public Data Y;
        public Data RB;
        public Data LB;
        public Data RT;
        public Data LT;
        public Data R3;
        public Data L3;
        public Data DPAD_DOWN;
        public Data DPAD_UP;
        public Data DPAD_LEFT;
        public Data DPAD_RIGHT;
        public Data START;
        public Data BACK;

        public Data A_PRESSED;
        public Data B_PRESSED;
        public Data X_PRESSED;
        public Data Y_PRESSED;
        public Data RB_PRESSED;
        public Data LB_PRESSED;
        public Data RT_PRESSED;
        public Data LT_PRESSED;
        public Data R3_PRESSED;
        public Data L3_PRESSED;
        public Data DPAD_DOWN_PRESSED;
        public Data DPAD_UP_PRESSED;
        public Data DPAD_LEFT_PRESSED;
        public Data DPAD_RIGHT_PRESSED;
        public Data START_PRESSED;
        public Data BACK_PRESSED;

        /**
         * One rectangle in the atlas: offsetX and offsetY are its top-left corner in the texture,
         * and width and height are its size. Values the JSON omits stay 0.
         */
        public static class Data {
            public int offsetX = 0;
            public int offsetY = 0;
            public int width = 0;
            public int height = 0;
        }
    }

}
