/*
 * Builds a three-page controller settings screen: key bindings, choice of the active controller,
 * and joystick sensitivity, deadzone and inversion. The outer screen owns the layout centre, the
 * shared scroll bar and the page index. It passes draws, ticks and clicks to the area of the
 * visible page, and on a page change it drops its widgets and rebuilds them through m_7856_. The
 * pages edit ControllerConfigManager.controllerConfig and ControllerKeyMapping.keyMappings in
 * memory, and the save button writes both through their saveDataFile methods. Key capture runs on
 * background threads that poll ControllerKeyEvent state and signal the screen through volatile
 * flags.
 */
package nimble.gamepad_plus.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.world.phys.Vec2;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.estetic.StylesManager;
import nimble.gamepad_plus.robautile.AdvancedButton;
import nimble.gamepad_plus.robautile.AdvancedScrolling;
import nimble.gamepad_plus.robautile.Operazioni;
import nimble.gamepad_plus.robautile.RenderingMethods;
import nimble.gamepad_plus.robautile.RenderingMethods.PosizioneTesto;
import nimble.gamepad_plus.robautile.ScreenOperazioni;
import nimble.gamepad_plus.robautile.ScrollingText;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

import static nimble.gamepad_plus.robautile.RenderingMethods.GUITextAutoResize;
import static nimble.gamepad_plus.robautile.RenderingMethods.GuiGraphicsTestoScalato;
import static nimble.gamepad_plus.robautile.ScreenOperazioni.renderIMG;
import static nimble.gamepad_plus.robautile.ScreenOperazioni.renderIMGResize;

public class ControllerSettingsScreen extends Screen {

    /**
     * One texture atlas supplies every panel, row, button, slider and stick image; each draw call
     * picks its piece by u/v offset and size.
     */
    ResourceLocation TEXTURE = new ResourceLocation("gamepad_plus", "textures/gui/controller_settings_gui.png");
    /**
     * Set on every m_7856_ call from the screen size; all positions and hit boxes below are
     * offsets from CentroX and CentroY.
     */
    private int CentroX, CentroY, W, H;
    public final KeybindsArea keybindsArea;
    private final SelectControllerArea selectControllerArea;
    final JoysticksArea joysticksArea;

    private AdvancedButton buttonSave;
    private AdvancedScrolling advancedScrolling;

    /**
     * Translation keys that the constructor replaces with translated strings. The array length
     * sets the page count used for wrapping in cambiaPagina, and the array index is the page
     * number.
     */
    private String[] PagineTitle = new String[]{"gamepad_plus.gui.controllersettings.keybindings", "gamepad_plus.gui.controllersettings.select_controller", "gamepad_plus.gui.controllersettings.joysticks"};
    /**
     * Page index: 0 key bindings, 1 controller list, 2 joysticks. It is a field of the screen, so
     * it survives the widget rebuild that follows each page change.
     */
    private short paginaCorrente = 0;

    public ControllerSettingsScreen() {
        super(Component.m_237113_(""));

        // Titles are translated once, when the screen is built, so they keep the language that was
        // active at that moment.
        String[] tradotti = new String[PagineTitle.length];
        for (int x = 0; x < PagineTitle.length; x++) {
            tradotti[x] = Component.m_237115_(PagineTitle[x]).getString();
        }
        PagineTitle = tradotti;

        // The areas are built once per screen. KeybindsArea reads the mapping list in its
        // constructor, so its rows stay fixed for the life of this screen.
        this.keybindsArea = new KeybindsArea();
        this.selectControllerArea = new SelectControllerArea();
        this.joysticksArea = new JoysticksArea();
    }

    /**
     * Reports whether a key-binding row is armed for capture; the value is the volatile flag that
     * the capture threads also read.
     */
    public boolean getInputKeySet() {
        return keybindsArea.attesaInputKey;
    }

    @Override
    protected void m_7856_() {
        // Recomputes the centre from the inherited size fields and rebuilds the widgets.
        // cambiaPagina calls this again after removing every listener widget, so it must register
        // everything the current page needs.
        W = this.f_96543_;
        H = this.f_96544_;
        CentroX = (W / 2);
        CentroY = (H / 2);

        // Inizializza l'area keybinds
        for (AdvancedButton advancedButton : keybindsArea.init(CentroX, CentroY)) {
            // KeyBindItem.init always returns an empty list, so this loop registers nothing; its
            // effect is to store the centre coordinates in every key-binding row.
            m_142416_(advancedButton);
        }

        // A 15x15 save button sits left of the panel at (-95, +66), with normal, hover and pressed
        // images taken from atlas row v=225 at u=211, 226 and 241. A click writes both
        // configuration files.
        buttonSave = AdvancedButton.builder(Component.m_237113_(""), e -> {
            SaveData();
        }).pos(CentroX - 95, CentroY + 66).size(15, 15).defaultImage(new AdvancedButton.Image(TEXTURE, CentroX - 95, CentroY + 66, 211, 225, 15, 15)).hoverImage(new AdvancedButton.Image(TEXTURE, CentroX - 95, CentroY + 66, 226, 225, 15, 15)).pressedImageTick(new AdvancedButton.Image(TEXTURE, CentroX - 95, CentroY + 66, 241, 225, 15, 15), 15).tooltip(Tooltip.m_257550_(Component.m_237115_("gamepad_plus.gui.controllersettings.tooltip.save"))).build();
        m_142416_(buttonSave);


        // A new scroll bar is built on every init, which discards the old one; its 14x19 thumb is
        // given the range CentroY-76 to CentroY+45. Pages 0 and 1 both read it to work out their
        // list offsets.
        advancedScrolling = new AdvancedScrolling(CentroX - 94, CentroY - 82, 14, 19, new AdvancedScrolling.Image(TEXTURE, 0, 0, 242, 0, 14, 19), new AdvancedScrolling.Image(TEXTURE, 0, 0, 228, 0, 14, 19), CentroY - 76, CentroY + 45);


        // Page-specific setup. Page 0 calls init again and discards the empty result, page 1 only
        // stores the centre in its items, and page 2 is the only page whose buttons are
        // registered, so the joystick buttons exist only while that page is open.
        if (paginaCorrente == 0) {
            keybindsArea.init(CentroX, CentroY);

        } else if (paginaCorrente == 1) {
            selectControllerArea.init(CentroX, CentroY);
        } else if (paginaCorrente == 2) {
            for (AdvancedButton advancedButton : joysticksArea.init(CentroX, CentroY)) {
                m_142416_(advancedButton);
            }
        }
    }

    /**
     * The pages change controllerConfig and keyMappings in place; this writes both through their
     * saveDataFile methods, with the config file first and the key mappings second.
     */
    private void SaveData() {
        ControllerConfigManager.saveDataFile();
        ControllerKeyMapping.saveDataFile();

    }


    @Override
    public void m_88315_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);

        // The panel spans CentroX-81 to CentroX+82 and CentroY-86 to CentroY+86.
        renderIMG(gg, TEXTURE, CentroX - 81, CentroY - 86, 0, 0, 163, 172);


        // Pages 0 and 1 draw the full-height scroll track and the scroll bar. Page 2 has no list,
        // so it draws only the short strip and cap behind the save button.
        if (advancedScrolling != null && (paginaCorrente == 0 || paginaCorrente == 1)) {
            renderIMG(gg, TEXTURE, CentroX - 100, CentroY - 84, 236, 19, 20, 168);
            advancedScrolling.m_88315_(gg, mouseX, mouseY, partialTicks);
        } else {
            renderIMG(gg, TEXTURE, CentroX - 100, CentroY + 66, 236, 169, 20, 18);
            renderIMG(gg, TEXTURE, CentroX - 100, CentroY + 62, 236, 19, 20, 4);
        }

        // The page title is centred between the two page icons at CentroY+75, scaled by 1.25.
        GuiGraphicsTestoScalato(gg, PagineTitle[paginaCorrente], 1.25f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX, CentroY + 75), 0xFFFFFF, false, PosizioneTesto.CENTRO, true);


        // The icons cover CentroX+62..78 and CentroX-77..-61 at CentroY+67..83, which roughly
        // matches the click zones tested in m_6375_.
        StylesManager.getIconData(ControllerKeyMapping.ControllerKey.RB).renderDynamicResize(gg, CentroX + 62, CentroY + 67, 16, 16);//destra
        StylesManager.getIconData(ControllerKeyMapping.ControllerKey.LB).renderDynamicResize(gg, CentroX - 77, CentroY + 67, 16, 16);//sinistra


        if (paginaCorrente == 0) {
            keybindsArea.render(gg);

        } else if (paginaCorrente == 1) {
            selectControllerArea.render(gg);
        } else if (paginaCorrente == 2) {
            joysticksArea.render(gg, mouseX);
        }


        // Any exception thrown while super draws the registered widgets is swallowed, so the frame
        // still finishes.
        try {
            super.m_88315_(gg, mouseX, mouseY, partialTicks);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tick counter that cycles through 1..20. The areas use tick % 5 == 0 to scroll their titles
     * and tick == 20 to refresh the controller list.
     */
    short tick = 1;


    @Override
    public void m_86600_() {
        // Only the visible page is ticked. The joystick page is never ticked here, and the
        // controller list is refreshed only while page 1 is shown.
        if (paginaCorrente == 0) {
            this.keybindsArea.tick(tick);
        }
        if (paginaCorrente == 1) {
            this.selectControllerArea.tick(tick);
        }


        // The pre-increment wraps 20 to 1; for example 19 becomes 20 and is kept, then 20 becomes
        // 21 and is reset to 1, so tick == 20 comes up once every twenty ticks.
        if (++tick > 20) tick = 1;

        super.m_86600_();
    }


    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scroll input always reaches the scroll bar, whatever the page; before super handles it,
        // nothing is checked and the event is not consumed.
        if (advancedScrolling != null) {
            advancedScrolling._mouseScrolled(mouseX, mouseY, delta);
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Click dispatch order: the scroll bar first, then the area of the current page, then the
        // page arrows. Super still receives every click, and its result is returned.
        if (advancedScrolling != null) {
            advancedScrolling._mouseClicked(mouseX, mouseY, button);
        }
        if (keybindsArea != null && paginaCorrente == 0) {
            keybindsArea.mouseClick(mouseX, mouseY, button);
        }
        if (selectControllerArea != null && paginaCorrente == 1) {
            selectControllerArea.mouseClick(mouseX, mouseY, button);
        }
        if (joysticksArea != null && paginaCorrente == 2) {
            joysticksArea.mouseClick(mouseX, mouseY, button);
        }

        if (button == 0) {
            // Left button only. The 16x16 zone at CentroX+62..78, CentroY+67..83 goes to the next
            // page.
            if (mouseX >= CentroX + 62 && mouseX <= CentroX + 78 && mouseY >= CentroY + 67 && mouseY <= CentroY + 83) {
                cambiaPagina(true);
            }

            // The zone at CentroX-78..-62 over the same rows goes to the previous page.
            if (mouseX >= CentroX - 78 && mouseX <= CentroX - 62 && mouseY >= CentroY + 67 && mouseY <= CentroY + 83) {
                cambiaPagina(false);
            }
        }


        return super.m_6375_(mouseX, mouseY, button);
    }


    public void cambiaPagina(boolean successiva) {
        // Disarms any pending key capture first, so a capture started on page 0 cannot finish
        // after the user has left that page.
        keybindsArea.reset();

        if (successiva) {
            // Wraps around the PagineTitle length: from page 2 "next" goes to 0, and from page 0
            // "previous" goes to 2.
            if ((paginaCorrente + 1) > PagineTitle.length - 1) {
                paginaCorrente = 0;
            } else {
                paginaCorrente++;
            }
        } else {
            if ((paginaCorrente - 1) < 0) {
                paginaCorrente = (short) (PagineTitle.length - 1);
            } else {
                paginaCorrente--;
            }
        }
        // Each renderable that is also a GuiEventListener is passed to m_169411_. Iterating a copy
        // keeps the loop independent of any change that call makes to f_169369_.
        List<Renderable> renderables = new ArrayList<>(f_169369_);
        for (Renderable renderable : renderables) {
            if (renderable instanceof GuiEventListener guiEventListener) {
                m_169411_(guiEventListener);
            }
        }
        // Rebuilds the widgets for the new page index.
        m_7856_();
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Releases go to the scroll bar and, on page 2, to the sliders, which ends a drag on a
        // left-button release.
        if (advancedScrolling != null) {
            advancedScrolling._mouseReleased(mouseX, mouseY, button);
        }

        if (joysticksArea != null && paginaCorrente == 2) {
            joysticksArea.mouseRelease(mouseX, mouseY, button);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }


    @Override
    public boolean m_7043_() {
        return true;
    }


    /**
     * A flat list of rows, either category headers or key rows, each 20 px tall. They are drawn in
     * a clipped 147x140 window and shifted up by posYLista pixels.
     */
    private class KeybindsArea {
        /**
         * posYLista is the current pixel offset of the list; MaxPosYLista is the largest offset,
         * reached when the scroll bar is at its end.
         */
        int posYLista = 0;
        int MaxPosYLista = 0;
        private int CentroX, CentroY;
        List<KeyBindItem> keyBindItemList = new ArrayList<>();


        public KeybindsArea() {
            // Groups mapping paths by category. A path is kept only if
            // ControllerKeyMappingKeyClass has an entry for it; a null entry falls back to the
            // default category key, otherwise the category is that entry's m_90858_ value.
            Map<String, List<String>> CategorieKeyBind = new HashMap<>();

            for (String percorso_key : ControllerKeyMapping.ControllerKeyMappingList) {

                if (ControllerKeyMapping.ControllerKeyMappingKeyClass.containsKey(percorso_key)) {
                    String categoria = ControllerKeyMapping.ControllerKeyMappingKeyClass.get(percorso_key) == null ? "gamepad_plus.gui.controllersettings.category" : ControllerKeyMapping.ControllerKeyMappingKeyClass.get(percorso_key).m_90858_();
                    if (!CategorieKeyBind.containsKey(categoria)) {
                        CategorieKeyBind.put(categoria, new ArrayList<>());
                    }
                    CategorieKeyBind.get(categoria).add(percorso_key);
                }
            }


            // The TreeMap sorts categories by their key string, while paths inside a category keep
            // the order of ControllerKeyMappingList. posYLista serves here as a row counter that
            // gives each header and key row its index.
            for (String categoria : new TreeMap<>(CategorieKeyBind).keySet()) {
                keyBindItemList.add(new KeyBindItem(categoria, posYLista++));
                for (String percorso_key : CategorieKeyBind.get(categoria)) {
                    keyBindItemList.add(new KeyBindItem(percorso_key, ControllerKeyMapping.keyMappings.get(percorso_key), posYLista++));
                }
            }


            // The window shows 7 rows (140 / 20). With 10 rows the offset is (9 - 6) * 20 = 60,
            // which puts the last row at CentroY-74+180-60 = CentroY+46, ending on the window's
            // bottom edge. Seven rows or fewer give 0.
            MaxPosYLista = ((keyBindItemList.size() - 1) - 6) * 20;
            if (MaxPosYLista < 0) {
                MaxPosYLista = 0;
            }

        }


        /**
         * Stores the centre here and in every row. The returned list is always empty because rows
         * create no widgets.
         */
        public List<AdvancedButton> init(int CentroX, int CentroY) {
            this.CentroX = CentroX;
            this.CentroY = CentroY;

            List<AdvancedButton> renderableList = new ArrayList<>();
            for (KeyBindItem kbi : keyBindItemList)
                renderableList.addAll(kbi.init(CentroX, CentroY));

            return renderableList;
        }

        public void render(GuiGraphics gg) {
            // Clips drawing to the list window so that rows scrolled above or below it are not
            // shown; the scissor must be disabled at the end, or later drawing would be clipped as
            // well.
            ScreenOperazioni.enableScissorFromGui(Minecraft.m_91087_(), CentroX - 73, CentroY - 74, 147, 140);


            if (ControllerSettingsScreen.this.advancedScrolling != null) {
                // The offset is the scroll bar value scaled by MaxPosYLista; for example, a value
                // of 0.5 with a 60 px maximum gives 30.
                this.posYLista = (int) (ControllerSettingsScreen.this.advancedScrolling.getValue() * MaxPosYLista);
            }


            for (KeyBindItem kbi : keyBindItemList) {
                kbi.render(gg);
            }


            ScreenOperazioni.disableScissor();
        }

        private boolean controlloSecondoInput = false;

        public void tick(short tick) {
            // Every fifth tick advances the title text of every row.
            if (tick % 5 == 0) {
                for (KeyBindItem kbi : keyBindItemList)
                    kbi.Titolo.update();
            }
            // While no capture is running, every tick starts a new thread. If no row is armed,
            // that thread returns at once; if one is armed, controlloSecondoInput blocks further
            // threads until the capture ends.
            if (!controlloSecondoInput) {
                new Thread(() -> {
                    try {
                        ControllerKeyMapping.ControllerKey key1 = ControllerKeyMapping.ControllerKey.NULL;
                        ControllerKeyMapping.ControllerKey key2 = ControllerKeyMapping.ControllerKey.NULL;
                        if (attesaInputKey) {
                            controlloSecondoInput = true;
                            boolean nullKey = false;
                            // Polls every 25 ms until a key is pressed, the screen is closed, or
                            // capture is disarmed. Moving either stick off zero on any axis aborts
                            // the wait and clears the binding.
                            while (key1 == ControllerKeyMapping.ControllerKey.NULL && Minecraft.m_91087_().f_91080_ instanceof ControllerSettingsScreen && attesaInputKey) {
                                Tuple<Float, Float> RIGHT_AXIS = ControllerKeyEvent.ControllerValues.get(ControllerKeyMapping.ControllerValue.RIGHT_AXIS);
                                Tuple<Float, Float> LEFT_AXIS = ControllerKeyEvent.ControllerValues.get(ControllerKeyMapping.ControllerValue.LEFT_AXIS);
                                if (RIGHT_AXIS.m_14418_() != 0 || RIGHT_AXIS.m_14419_() != 0 || LEFT_AXIS.m_14418_() != 0 || LEFT_AXIS.m_14419_() != 0) {
                                    nullKey = true;
                                    break;
                                }
                                // The first pressed key found in the isSingleKeyPressed map
                                // becomes the main key.
                                for (ControllerKeyMapping.ControllerKey key : ControllerKeyEvent.isSingleKeyPressed.keySet()) {
                                    if (ControllerKeyEvent.isSingleKeyPressed.get(key)) {
                                        key1 = key;
                                        break;
                                    }
                                }
                                Thread.sleep(25);
                            }

                            // Every row is offered the result, and impostaNewKey applies it only
                            // to the armed row. A stick movement binds NULL to both keys.
                            if (nullKey) {
                                for (KeyBindItem kbi : keyBindItemList)
                                    kbi.impostaNewKey(ControllerKeyMapping.ControllerKey.NULL, ControllerKeyMapping.ControllerKey.NULL);
                            } else if (!key1.equals(ControllerKeyMapping.ControllerKey.NULL)) {
                                // While the main key stays held, any other key seen pressed
                                // becomes the second key, and each later one overwrites it. The
                                // binding is applied when the main key is released, so holding A
                                // and then tapping B binds the pair (A, B).
                                while (ControllerKeyEvent.isSingleKeyPressed.get(key1) && Minecraft.m_91087_().f_91080_ instanceof ControllerSettingsScreen && attesaInputKey) {
                                    for (ControllerKeyMapping.ControllerKey key : ControllerKeyEvent.isSingleKeyPressed.keySet())
                                        if (ControllerKeyEvent.isSingleKeyPressed.get(key) && !key.equals(key1)) {
                                            key2 = key;
                                            break;
                                        }
                                    Thread.sleep(25);
                                }
                                // The result is applied only if this screen is still open.
                                if (Minecraft.m_91087_().f_91080_ instanceof ControllerSettingsScreen) {
                                    for (KeyBindItem kbi : keyBindItemList)
                                        kbi.impostaNewKey(key1, key2);
                                }
                            }
                            // Clearing this lets the next tick start a new watcher thread. If the
                            // wait ended without a key, no row changes.
                            controlloSecondoInput = false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        controlloSecondoInput = false;
                    }
                }).start();
            }
        }

        /**
         * Each row does its own hit test.
         */
        public void mouseClick(double mouseX, double mouseY, int button) {
            for (KeyBindItem kbi : keyBindItemList) {
                kbi.mouseClick(mouseX, mouseY, button);
            }

        }


        /**
         * Disarms every row and the shared flag, which also ends any polling loop that checks
         * attesaInputKey.
         */
        public void reset() {
            for (KeyBindItem kbi : keyBindItemList)
                kbi.reset();
            attesaInputKey = false;
        }

        /**
         * Shared capture flag. It is written by the delayed thread in ChangeKey and by
         * impostaNewKey, and read by the capture threads and getInputKeySet, which is why it is
         * volatile.
         */
        public volatile boolean attesaInputKey = false;


        /**
         * A row whose IDKey is null is a category header; any other row shows a binding and can be
         * clicked to rebind it.
         */
        private class KeyBindItem {
            /**
             * Volatile because impostaNewKey, run from a capture thread, replaces it while render
             * reads it.
             */
            private volatile StylesManager.DoubleKeyIcon IDKey;
            private int n_elemento;
            public ScrollingText Titolo;
            public AdvancedButton Key_Button;
            private String percorso_key = "";
            int posX = 0, posY = 0;
            private int CentroX, CentroY;
            /**
             * Per-row armed state. At most one row is armed at a time, because arming one resets
             * all the others.
             */
            public volatile boolean inAttesaInputKey = false;

            public KeyBindItem(String percorso_key, Tuple<ControllerKeyMapping.ControllerKey, ControllerKeyMapping.ControllerKey> key, int n_elemento) {
                this.percorso_key = percorso_key;

                IDKey = StylesManager.getDoubleKeyIconByKey(key);
                this.n_elemento = n_elemento;

                // The title gets 18 instead of 24 when the binding has two keys, which leaves room
                // for the second key slot.
                this.Titolo = new ScrollingText(Component.m_237115_(percorso_key).getString(), (IDKey.isDouble() ? 18 : 24));
            }

            /**
             * Header constructor; percorso_key stays empty and the null IDKey marks the row as a
             * header.
             */
            public KeyBindItem(String categoria, int n_elemento) {
                IDKey = null;
                this.n_elemento = n_elemento;

                this.Titolo = new ScrollingText(Component.m_237115_(categoria).getString(), 30);

            }


            public List<AdvancedButton> init(int CentroX, int CentroY) {
                this.CentroX = CentroX;
                this.CentroY = CentroY;
                // Every row starts at the left edge of the list window.
                this.posX = CentroX - 73;
                return new ArrayList<>();
            }

            public void render(GuiGraphics gg) {
                // Row y comes from its index minus the scroll offset; for example, row 3 at offset
                // 0 sits at CentroY-14, and at offset 60 at CentroY-74.
                this.posY = CentroY - 74 + n_elemento * 20 - posYLista;

                renderIMG(gg, TEXTURE, posX, posY, 0, 236, 147, 20);

                if (IDKey != null) {
                    if (inAttesaInputKey) {
                        // An armed row gets the highlighted strip over its base strip.
                        renderIMG(gg, TEXTURE, posX, posY, 0, 198, 147, 20);
                    }
                    GuiGraphicsTestoScalato(gg, Titolo.TestoVisualizzabile, 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(posX + 2, posY + 10), 0xFFFFFF, false, RenderingMethods.PosizioneTesto.SINISTRA, true);

                    // A two-key binding uses two 18 px slots at +108 and +128, with each icon
                    // drawn 1 px inside its slot; a single key uses only the right slot.
                    if (IDKey.isDouble()) {

                        renderIMG(gg, TEXTURE, posX + 128, posY + 1, 0, 218, 18, 18);
                        renderIMG(gg, TEXTURE, posX + 108, posY + 1, 0, 218, 18, 18);

                        IDKey.KeyOne.renderNormalResize(gg, posX + 109, posY + 2, 16, 16);
                        IDKey.KeyTwo.renderNormalResize(gg, posX + 129, posY + 2, 16, 16);
                    } else {
                        renderIMG(gg, TEXTURE, posX + 128, posY + 1, 0, 218, 18, 18);

                        IDKey.getNotNull().renderNormalResize(gg, posX + 129, posY + 2, 16, 16);
                    }
                } else {
                    // Header text is auto-sized to fit 130x18 next to the row's left edge.
                    GUITextAutoResize(gg, Titolo.TestoVisualizzabile, Minecraft.m_91087_().f_91062_, 0xFFFFFF, posX + 7, posY + 2, 130, 18, false);
                }
                if (Key_Button != null) {
                    Key_Button.m_88315_(gg, 0, 0, 0);
                }
            }

            public void mouseClick(double mouseX, double mouseY, int button) {
                if (IDKey != null) {
                    // The click must fall both inside the visible list window and inside this row,
                    // so rows scrolled out behind the scissor cannot be clicked. Headers ignore
                    // clicks.
                    if (button == 0 && mouseX >= CentroX - 73 && mouseX <= CentroX + 74 && mouseY >= CentroY - 74 && mouseY <= CentroY + 66 && mouseX >= posX && mouseX <= posX + 147 && mouseY >= posY && mouseY <= posY + 20) {
                        ChangeKey();
                    }
                }
            }


            public void ChangeKey() {
                // Clicking an armed row again cancels capture for all rows.
                if (inAttesaInputKey) {
                    for (KeyBindItem kbi : keyBindItemList)
                        kbi.reset();
                    attesaInputKey = false;
                } else {
                    // Arms this row and disarms the others before the delayed thread sets the
                    // shared flag.
                    this.inAttesaInputKey = true;

                    for (KeyBindItem kbi : keyBindItemList) {
                        if (kbi.equals(this)) continue;

                        kbi.reset();
                    }

                    // The row shows the waiting state at once, but the shared attesaInputKey flag,
                    // which the capture thread checks, turns on only 100 ms later, and only if the
                    // row is still waiting then.
                    new Thread(() -> {
                        try {
                            Thread.sleep(100);
                            System.out.println("Thread avviato dopo 100 ms");
                            attesaInputKey = this.inAttesaInputKey;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            this.inAttesaInputKey = false;
                        }
                    }).start();
                }
            }

            public void reset() {
                this.inAttesaInputKey = false;
            }

            public void impostaNewKey(ControllerKeyMapping.ControllerKey newKey1, ControllerKeyMapping.ControllerKey newKey2) {
                // Only the armed row takes the new keys. It replaces its entry in keyMappings,
                // rebuilds its icons, and clears both flags, which lets the capture loops exit.
                if (inAttesaInputKey) {
                    ControllerKeyMapping.keyMappings.replace(percorso_key, new Tuple<>(newKey1, newKey2));
                    IDKey = StylesManager.getDoubleKeyIconByKey(new Tuple<>(newKey1, newKey2));
                    attesaInputKey = false;
                    inAttesaInputKey = false;
                }
            }


        }

    }

    /**
     * Lists every controller that GLFW reports as present and lets the user pick one. It shares
     * the outer scroll bar but draws without a scissor.
     */
    private class SelectControllerArea {
        List<ControllerItem> Controllers = new ArrayList<>();
        int posYLista = 0;
        int MaxPosYLista = 0;

        public SelectControllerArea() {
            loadListControllers();
        }


        /**
         * Only passes the centre to each item; the returned list is always empty.
         */
        public List<AdvancedButton> init(int CentroX, int CentroY) {
            for (ControllerItem ci : Controllers)
                ci.init(CentroX, CentroY);
            return new ArrayList<>();
        }

        public void render(GuiGraphics gg) {
            if (ControllerSettingsScreen.this.advancedScrolling != null) {
                this.posYLista = (int) (ControllerSettingsScreen.this.advancedScrolling.getValue() * MaxPosYLista);
            }

            for (ControllerItem ci : Controllers) {
                ci.render(gg);
            }
        }

        private boolean controlloSecondoInput = false;

        public void tick(short tick) {
            // Titles scroll on every fifth tick; on the twentieth the list is read again, so
            // controllers plugged in or out show up.
            if (tick % 5 == 0) {
                for (ControllerItem ci : Controllers)
                    ci.Titolo.update();
            }
            // The items are rebuilt, so init must run again to give the new items their centre
            // coordinates.
            if (tick == 20) {
                loadListControllers();
                init(ControllerSettingsScreen.this.CentroX, ControllerSettingsScreen.this.CentroY);
            }
        }

        public void loadListControllers() {
            // GLFW ids 0..GLFW_JOYSTICK_LAST are scanned. count gives consecutive row indexes, so
            // if ids 0 and 3 are present they take rows 0 and 1.
            Controllers.clear();
            int count = 0;
            for (int jid = 0; jid <= GLFW.GLFW_JOYSTICK_LAST; jid++)
                if (GLFW.glfwJoystickPresent(jid)) {
                    Controllers.add(new ControllerItem(count++, jid, GLFW.glfwGetJoystickName(jid)));
                }
            // Same seven-row window rule as the key list; for example, 9 controllers give (8 - 6)
            // * 20 = 40.
            this.MaxPosYLista = ((Controllers.size() - 1) - 6) * 20;
            if (MaxPosYLista < 0) {
                MaxPosYLista = 0;
            }
        }

        public void mouseClick(double mouseX, double mouseY, int button) {
            for (ControllerItem ci : Controllers) {
                ci.mouseClick(mouseX, mouseY, button);
            }
        }


        private class ControllerItem {
            final int n_elemento;
            final int idController;
            final String nome;
            int posX = 0, posY = 0;
            private int CentroX, CentroY;
            private ScrollingText Titolo;
            boolean isSelected = false;

            public ControllerItem(int n_elemento, int idController, String nome) {
                this.n_elemento = n_elemento;
                this.idController = idController;
                this.nome = nome;
                // An item starts selected when its GLFW id equals the configured controller_id, so
                // after each refresh the highlight follows the config.
                if (idController == ControllerConfigManager.controllerConfig.controller_id)
                    this.isSelected = true;

                Titolo = new ScrollingText(nome, 25);
            }

            public void render(GuiGraphics gg) {
                // Same row-position formula as the key list, driven by this area's own posYLista.
                posY = CentroY - 74 + n_elemento * 20 - posYLista;

                if (isSelected) {
                    renderIMG(gg, TEXTURE, posX, posY, 0, 198, 147, 20);
                } else {
                    renderIMG(gg, TEXTURE, posX, posY, 0, 236, 147, 20);
                }

                GuiGraphicsTestoScalato(gg, Titolo.TestoVisualizzabile, 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX, posY + 10), 0xFFFFFF, false, RenderingMethods.PosizioneTesto.CENTRO, true);

            }


            public List<AdvancedButton> init(int CentroX, int CentroY) {
                this.CentroX = CentroX;
                this.CentroY = CentroY;
                this.posX = CentroX - 73;
                return new ArrayList<>();
            }

            public void mouseClick(double mouseX, double mouseY, int button) {
                // Same window-and-row hit test as the key rows. A click stores the GLFW id in the
                // config and recomputes isSelected for every item, so exactly one item is
                // highlighted.
                if (button == 0 && mouseX >= CentroX - 73 && mouseX <= CentroX + 74 && mouseY >= CentroY - 74 && mouseY <= CentroY + 66 && mouseX >= posX && mouseX <= posX + 147 && mouseY >= posY && mouseY <= posY + 20) {
                    ControllerConfigManager.controllerConfig.controller_id = (short) idController;

                    for (ControllerItem ci : Controllers)
                        ci.isSelected = ci.idController == idController;
                }
            }
        }
    }

    /**
     * Has two views that jmenuisOpen switches between. The main view holds the sensitivity
     * sliders, the left and right stick buttons and the invert-stick toggle. The stick view holds
     * the deadzone slider, the X/Y invert toggles and a live stick preview. All six buttons stay
     * registered, and render sets their f_93624_ field each frame to show or hide them.
     */
    private class JoysticksArea {
        int posYLista = 0;
        int MaxPosYLista = 0;


        private AdvancedButton B_JoystickLEFT, B_JoystickRIGHT, B_BACK, B_X_INVERTED, B_Y_INVERTED, B_INVERT_JOYSTICK;
        /**
         * isJoystick_destro chooses which stick's config fields the stick view reads and writes:
         * right when true, left when false.
         */
        private boolean jmenuisOpen = false, isJoystick_destro = false;

        /**
         * The sliders are fields, so they keep their value across init calls; init only moves them
         * and sets the range used for their labels.
         */
        private Slider SliderSensibilityGui = new Slider();
        private Slider SliderSensibilityCamera = new Slider();
        private Slider SliderDEADZONE = new Slider();


        public JoysticksArea() {
        }


        /**
         * Layout: the stick buttons are stacked at CentroX-47, starting at CentroY-70 with a 20 px
         * step, and the back arrow sits at the top left. The toggles share column CentroX+56: X
         * invert at CentroY-50, Y invert at CentroY-20, and invert-stick at CentroY+43.
         */
        public List<AdvancedButton> init(int CentroX, int CentroY) {

            //Apri menu joystick laterali
            int bposx = CentroX - 47;
            int bposy = CentroY - 70;
            B_JoystickLEFT = AdvancedButton.builder(Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.left_joystick"), e -> openJoystickSettings(false)).pos(bposx + 1, bposy).size(95, 16).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 0, 181, 97, 17)).hoverImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 97, 181, 97, 17)).build();

            bposy = bposy + 20;
            B_JoystickRIGHT = AdvancedButton.builder(Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.right_joystick"), e -> openJoystickSettings(true)).pos(bposx + 1, bposy).size(95, 16).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 0, 181, 97, 17)).hoverImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 97, 181, 97, 17)).build();


            //Torna indietro (pulsante freccia)
            bposx = CentroX - 72;
            bposy = CentroY - 73;
            B_BACK = AdvancedButton.builder(Component.m_237113_(""), e -> back()).pos(bposx, bposy).size(14, 14).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 242, 242, 14, 14)).build();

            //Pulsante invert asse x
            bposx = CentroX + 56;
            bposy = CentroY - 50;
            B_X_INVERTED = AdvancedButton.builder(Component.m_237113_(""), e -> invert(true)).pos(bposx, bposy).size(14, 14).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 212, 241, 14, 14)).pressedImageCondition(new AdvancedButton.Image(TEXTURE, bposx, bposy, 226, 241, 14, 14)).build();

            //Pulsante invert asse y
            bposy += 30;
            B_Y_INVERTED = AdvancedButton.builder(Component.m_237113_(""), e -> invert(false)).pos(bposx, bposy).size(14, 14).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 212, 241, 14, 14)).pressedImageCondition(new AdvancedButton.Image(TEXTURE, bposx, bposy, 226, 241, 14, 14)).build();

            bposy += 63;
            //Pulsante invert joystick
            B_INVERT_JOYSTICK = AdvancedButton.builder(Component.m_237113_(""), e -> invertJoystick()).pos(bposx, bposy).size(14, 14).defaultImage(new AdvancedButton.Image(TEXTURE, bposx, bposy, 212, 241, 14, 14)).pressedImageCondition(new AdvancedButton.Image(TEXTURE, bposx, bposy, 226, 241, 14, 14)).build();


            //Slider sensibilità
            SliderSensibilityGui.init(CentroX - 40, CentroY - 10, 0.1f, 5);
            SliderSensibilityCamera.init(CentroX - 40, CentroY + 20, 0.1f, 5);
            // The config sensitivity range 0.1 to 5 maps to the slider's 0 to 1. For example, 2.55
            // becomes 0.5. Render writes back the value the slider shows every frame while the
            // main joystick page is shown.
            SliderSensibilityGui.setValue((ControllerConfigManager.controllerConfig.joystick_gui_sensitivity - 0.1) / (5 - 0.1));
            SliderSensibilityCamera.setValue((ControllerConfigManager.controllerConfig.joystick_camera_sensitivity - 0.1) / (5 - 0.1));

            // The deadzone range is 0.1 to 0.9. Its value is loaded in openJoystickSettings for
            // whichever stick is opened.
            SliderDEADZONE.init(CentroX - 65, CentroY + 54, 0.1f, 0.9f);


            // Returns all six buttons for registration; which ones are visible is decided in
            // render.
            return List.of(B_JoystickLEFT, B_JoystickRIGHT, B_BACK, B_X_INVERTED, B_Y_INVERTED, B_INVERT_JOYSTICK);
        }

        private void invertJoystick() {
            // Flips the config flag for the invert-stick toggle in the main view; render copies
            // that flag into the toggle's pressed image.
            ControllerConfigManager.controllerConfig.joystick_inverted = !ControllerConfigManager.controllerConfig.joystick_inverted;
        }

        /**
         * asse_x chooses the X or Y flag, and isJoystick_destro chooses the right or left stick,
         * giving four possible config fields.
         */
        private void invert(boolean asse_x) {
            if (asse_x) {
                if (isJoystick_destro) {
                    ControllerConfigManager.controllerConfig.joystick_right_x_inverted = !ControllerConfigManager.controllerConfig.joystick_right_x_inverted;
                } else {
                    ControllerConfigManager.controllerConfig.joystick_left_x_inverted = !ControllerConfigManager.controllerConfig.joystick_left_x_inverted;
                }
            } else {
                if (isJoystick_destro) {
                    ControllerConfigManager.controllerConfig.joystick_right_y_inverted = !ControllerConfigManager.controllerConfig.joystick_right_y_inverted;
                } else {
                    ControllerConfigManager.controllerConfig.joystick_left_y_inverted = !ControllerConfigManager.controllerConfig.joystick_left_y_inverted;
                }
            }
        }

        private void back() {
            // Only switches views; the buttons change visibility at the next render.
            jmenuisOpen = false;
        }

        private void openJoystickSettings(boolean joystick_destro) {
            isJoystick_destro = joystick_destro;
            jmenuisOpen = true;
            // Loads the slider from the chosen stick's deadzone; for example, 0.3 gives (0.3 -
            // 0.1) / 0.8 = 0.25.
            double deadzone = isJoystick_destro ? ControllerConfigManager.controllerConfig.joystick_right_deadzone : ControllerConfigManager.controllerConfig.joystick_left_deadzone;
            // Converte la deadzone (0.1 - 0.9) nella posizione dello slider (0 - 1)
            SliderDEADZONE.setValue((deadzone - 0.1f) / (0.9f - 0.1f));
        }

        public void render(GuiGraphics gg, int mouseX) {
            if (jmenuisOpen) {
                // Stick view: the main-view buttons are hidden, and the back button and axis
                // toggles are shown with their pressed state copied from the config.
                if (B_JoystickLEFT != null) B_JoystickLEFT.f_93624_ = false;
                if (B_JoystickRIGHT != null) B_JoystickRIGHT.f_93624_ = false;
                if (B_INVERT_JOYSTICK != null) B_INVERT_JOYSTICK.f_93624_ = false;
                if (B_BACK != null) B_BACK.f_93624_ = true;
                if (B_X_INVERTED != null) {
                    B_X_INVERTED.f_93624_ = true;
                    B_X_INVERTED.PressedImageCondition = isJoystick_destro ? ControllerConfigManager.controllerConfig.joystick_right_x_inverted : ControllerConfigManager.controllerConfig.joystick_left_x_inverted;
                }
                if (B_Y_INVERTED != null) {
                    B_Y_INVERTED.f_93624_ = true;
                    B_Y_INVERTED.PressedImageCondition = isJoystick_destro ? ControllerConfigManager.controllerConfig.joystick_right_y_inverted : ControllerConfigManager.controllerConfig.joystick_left_y_inverted;
                }

                // Only the deadzone slider is enabled, so clicks on the hidden sensitivity
                // sliders' areas do nothing.
                SliderDEADZONE.setEnable(true);
                SliderDEADZONE.render(gg, mouseX);

                SliderSensibilityGui.setEnable(false);
                SliderSensibilityCamera.setEnable(false);

                // base del joystick
                int _px = (ControllerSettingsScreen.this.CentroX + 24);
                int _py = (ControllerSettingsScreen.this.CentroY + 16);
                // The 48x48 stick base is drawn at CentroX+24, CentroY+16.
                renderIMG(gg, TEXTURE, _px, _py, 176, 0, 48, 48);


// Dimensioni deadzone
                int size = (int) (48 * (isJoystick_destro ? ControllerConfigManager.controllerConfig.joystick_right_deadzone : ControllerConfigManager.controllerConfig.joystick_left_deadzone));

// Imposta trasparenza rossa (50%)
                RenderSystem.setShaderColor(1.0f, 0.0f, 0.0f, 0.5f);

// Rendi il quadrato deadzone centrato nella base
                renderIMGResize(gg, TEXTURE,
                        _px + (24 - size / 2),
                        _py + (24 - size / 2),
                        176, 0,
                        48, 48,
                        size, size);

// Reset del colore e della trasparenza
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

                // The preview reads the map without deadzone, so the dot also moves inside the red
                // square. jx takes the tuple's m_14419_ value and jy its m_14418_ value, and both
                // are negated for the left stick only.
                double jx = ControllerKeyEvent.NoDEADZONEControllerValue.get(isJoystick_destro ? ControllerKeyMapping.ControllerValue.RIGHT_AXIS : ControllerKeyMapping.ControllerValue.LEFT_AXIS).m_14419_() * (isJoystick_destro ? 1 : -1);
                double jy = ControllerKeyEvent.NoDEADZONEControllerValue.get(isJoystick_destro ? ControllerKeyMapping.ControllerValue.RIGHT_AXIS : ControllerKeyMapping.ControllerValue.LEFT_AXIS).m_14418_() * (isJoystick_destro ? 1 : -1);

// Calcola la distanza dello stick dal centro
                double r = Math.sqrt(jx * jx + jy * jy);
                // For example, (1, 1) has r ≈ 1.414 and is scaled to about (0.707, 0.707), which
                // keeps a diagonal at the same distance as a straight push.
                if (r > 1) { // Normalizza se abbiamo input > 1
                    jx /= r;
                    jy /= r;
                }

// Calcola posizione finale dello stick
                int pJX = _px + 24 - 4 + (int) Math.round(jx * 21);
                int pJY = _py + 24 - 4 + (int) Math.round(jy * 21);

// Renderizza lo stick
                renderIMG(gg, TEXTURE, pJX, pJY, 164, 0, 8, 8);

                // The deadzone is written from the slider on every frame. A slider value of 0.25
                // gives 0.3, and the red square drawn above uses the value from the previous
                // frame.
                if (isJoystick_destro)
                    ControllerConfigManager.controllerConfig.joystick_right_deadzone = Operazioni.lerp(0.1f, 0.9f, SliderDEADZONE.getValue());
                else
                    ControllerConfigManager.controllerConfig.joystick_left_deadzone = Operazioni.lerp(0.1f, 0.9f, SliderDEADZONE.getValue());

                // Two separator lines split the view into the rows for X invert, Y invert and the
                // deadzone.
                renderIMG(gg, TEXTURE, CentroX - 73, CentroY - 28, 18, 218, 147, 2);
                renderIMG(gg, TEXTURE, CentroX - 73, CentroY + 2, 18, 218, 147, 2);

                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label1").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX - 72, CentroY - 45), 0xFFFFFF, false, PosizioneTesto.SINISTRA);
                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label2").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX - 72, CentroY - 15), 0xFFFFFF, false, PosizioneTesto.SINISTRA);
                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label3").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX - 72, CentroY + 10), 0xFFFFFF, false, PosizioneTesto.SINISTRA);


            } else {
                // Main view: the deadzone slider is disabled and the sensitivity sliders are
                // enabled and drawn.
                SliderDEADZONE.setEnable(false);

                SliderSensibilityGui.setEnable(true);
                SliderSensibilityGui.render(gg, mouseX);
                SliderSensibilityCamera.setEnable(true);
                SliderSensibilityCamera.render(gg, mouseX);


                if (B_JoystickLEFT != null) B_JoystickLEFT.f_93624_ = true;
                if (B_JoystickRIGHT != null) B_JoystickRIGHT.f_93624_ = true;
                if (B_BACK != null) B_BACK.f_93624_ = false;
                if (B_X_INVERTED != null) B_X_INVERTED.f_93624_ = false;
                if (B_Y_INVERTED != null) B_Y_INVERTED.f_93624_ = false;
                // The invert-stick toggle shows the current config flag as its pressed image.
                if (B_INVERT_JOYSTICK != null) {
                    B_INVERT_JOYSTICK.f_93624_ = true;
                    B_INVERT_JOYSTICK.PressedImageCondition = ControllerConfigManager.controllerConfig.joystick_inverted;
                }

                // Both sensitivities are written from their sliders on every frame; a slider value
                // of 0.5 gives 0.1 + 0.5 * 4.9 = 2.55.
                ControllerConfigManager.controllerConfig.joystick_gui_sensitivity = Operazioni.lerp(0.1, 5, SliderSensibilityGui.getValue());
                ControllerConfigManager.controllerConfig.joystick_camera_sensitivity = Operazioni.lerp(0.1, 5, SliderSensibilityCamera.getValue());

                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label4").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX, CentroY - 25), 0xFFFFFF, false, PosizioneTesto.CENTRO);
                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label5").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX, CentroY + 5), 0xFFFFFF, false, PosizioneTesto.CENTRO);
                GuiGraphicsTestoScalato(gg, Component.m_237115_("gamepad_plus.gui.controllersettings.joysticks.label6").getString(), 1.0f, Minecraft.m_91087_().f_91062_, new Vec2(CentroX - 72, CentroY + 48), 0xFFFFFF, false, PosizioneTesto.SINISTRA);

            }
        }

        private boolean controlloSecondoInput = false;

        public void tick(short tick) {


        }

        public void mouseClick(double mouseX, double mouseY, int button) {

            // Every slider gets the click; disabled ones ignore it, so only the sliders of the
            // visible view can start a drag.
            SliderSensibilityCamera.mouseClick(mouseX, mouseY, button);
            SliderSensibilityGui.mouseClick(mouseX, mouseY, button);
            SliderDEADZONE.mouseClick(mouseX, mouseY, button);

        }

        public void mouseRelease(double mouseX, double mouseY, int button) {
            // Releases reach every slider whether it is enabled or not, so a drag always stops on
            // a left-button release.
            SliderSensibilityCamera.mouseRelease(mouseX, mouseY, button);
            SliderSensibilityGui.mouseRelease(mouseX, mouseY, button);
            SliderDEADZONE.mouseRelease(mouseX, mouseY, button);
        }


    }

    /**
     * An 80 px track whose thumb travels 0 to 74 px, with the value kept between 0 and 1. vMin and
     * vMax are used only for the label, and callers convert between the value and the real range
     * themselves.
     */
    private class Slider {
        int posX = 0, posY = 0;
        int SliderPos = 0;
        private double value = 0;
        private boolean enable = true;
        private double vMin;
        private double vMax;


        public void render(GuiGraphics gg, int mouseX) {


            if (isSliding && enable) {
                // While dragging, the thumb follows the mouse minus 2 px; for example, the mouse
                // at posX+39 gives 37, which is set as the value 0.5.
                SliderPos = mouseX - posX - 2;

                // The clamp keeps the thumb on the track, so values dragged here stay between 0
                // and 1.
                if (SliderPos > 74) {
                    SliderPos = 74;
                } else if (SliderPos < 0) SliderPos = 0;
                setValue(SliderPos / 74.0d);
            }

            renderIMG(gg, TEXTURE, posX, posY, 18, 228, 80, 8);
            // The 4x14 thumb is drawn 1 px right of its offset and 3 px above the track.
            renderIMG(gg, TEXTURE, posX + SliderPos + 1, posY - 3, 126, 222, 4, 14);
            // The label shows the value mapped to vMin..vMax with two decimals; for example, 0.5
            // on 0.1..5 reads "2.55".
            GuiGraphicsTestoScalato(gg, String.format("%.2f", Operazioni.lerp(vMin, vMax, getValue())), 0.70f, Minecraft.m_91087_().f_91062_, new Vec2(posX + 40, posY + 4), 0xFFFFFF, false, PosizioneTesto.CENTRO, true);
        }

        public double getValue() {
            return value;
        }

        boolean isSliding = false;

        public void mouseClick(double mouseX, double mouseY, int button) {
            if (enable) {
                if (button == 0) {
                    // A left click inside posX..posX+108 and the 8 px track height starts a drag,
                    // but only while the slider is enabled.
                    if (mouseX >= posX && mouseX <= posX + 108 && mouseY >= posY && mouseY <= posY + 8) {
                        isSliding = true;
                    }
                }
            }
        }

        public void mouseRelease(double mouseX, double mouseY, int button) {
            // Only a left-button release ends the drag, wherever the mouse is.
            if (button != 0) return;
            isSliding = false;
        }


        /**
         * Sets position and label range only; the value and thumb are left as they were.
         */
        public void init(int posX, int posY, double vmin, double vmax) {
            vMin = vmin;
            vMax = vmax;
            this.posX = posX;
            this.posY = posY;
        }

        /**
         * Not clamped here. The thumb offset is 74 * v truncated, so 0.25 gives 18.
         */
        public void setValue(double v) {
            value = v;
            SliderPos = (int) (74 * v);
        }

        public void setEnable(boolean enable) {
            // A disabled slider ignores new clicks, and its thumb stops following the mouse until
            // it is enabled again.
            this.enable = enable;
        }
    }
}
