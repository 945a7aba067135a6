/*
 * A client GUI widget that draws one of several images according to its state, a centred label
 * that shrinks to fit, and an optional tinted rectangle under the mouse. It calls an OnPress
 * callback on a left click. Builder gathers the options and passes them to the long constructor,
 * which fills in defaults for a missing font offset and a missing maximum text size. m_87963_ both
 * draws and advances state: it counts down the tick image once per call and fires repeat presses
 * for hold buttons. The hold flag tenendoPremuto is set by m_6375_, cleared by m_6348_ or by
 * dragging too far in m_7979_, and read by m_87963_.
 */
package nimble.gamepad_plus.robautile;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector2i;

@OnlyIn(Dist.CLIENT)
public class AdvancedButton extends AbstractWidget {

    protected final AdvancedButton.OnPress onPress;
    /**
     * Counts calls to m_87963_, not game ticks: a click sets PressedTickRemain to this value and
     * each draw of the tick image takes one off, so 5 shows the image for five frames.
     */
    private final int tickTime;
    private final Font font = Minecraft.m_91087_().f_91062_;
    private int fontColor;
    /**
     * Kept so that resetFontColor can undo setFontColor.
     */
    private final int originalColor;
    private final Vec2 fontOffset;
    private final boolean fontHasShadow;
    private final float fontSize;
    private final Vector2i messagePositionOffset;
    /**
     * Width cap for the label; its x is compared with the measured text width times fontSize.
     * Defaults to the widget size.
     */
    private final Vector2i messageMaxSize;
    private Component Message;
    private Image DefaultImage;
    private Image ImageCondition;
    private Image PressedImageTick;
    private Image HoverImage;
    private boolean hasPressedCondition;
    private boolean hasPressedTick;
    /**
     * A public switch set from outside. The condition image shows while it is true,
     * hasPressedCondition is set and ImageCondition is not null.
     */
    public boolean PressedImageCondition = false;
    private int PressedTickRemain = 0;
    private ColorHover colorHover;


    private boolean hasHoverImage = false;

    /**
     * LastPressTime is the time of the last press or repeat, AspettaTot the earliest time repeats
     * may start (500 ms after the click), and TempoCheDevePassarePerIlProssimo the minimum gap
     * between repeats. The constructor always replaces the initial 500 with the builder's value.
     */
    private long LastPressTime = System.currentTimeMillis();
    private long AspettaTot = System.currentTimeMillis();
    private long TempoCheDevePassarePerIlProssimo = 500;


    private boolean hasHoldPress = false;
    /**
     * Mouse position when the hold started; m_7979_ measures drag distance from it.
     */
    private Vec2 LongPressPosStart;

    /**
     * A null fontOffset becomes (0,0) and a null messageMaxSize becomes (pWidth, pHeight).
     * messagePositionOffset is used as given and must not be null, because it is read when the
     * label is drawn; Builder supplies (0,0).
     */
    public AdvancedButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress onPress, Image DefaultImage, Image ImageCondition, boolean hasPressedCondition, boolean hasPressedTick, Image PressedImageTick, int tickTime, int fontColor, Vec2 fontOffset, boolean fontHasShadow, float fontSize, Vector2i messagePositionOffset, Vector2i messageMaxSize, boolean hasHoverImage, Image HoverImage, ColorHover colorHover, boolean hasHoldPress, long TempoCheDevePassarePerIlProssimo) {
        super(pX, pY, pWidth, pHeight, pMessage);
        this.onPress = onPress;
        this.Message=pMessage;
        this.tickTime = tickTime;
        this.DefaultImage=DefaultImage;
        this.ImageCondition = ImageCondition;
        this.PressedImageTick = PressedImageTick;
        this.HoverImage = HoverImage;
        this.colorHover = colorHover;

        this.hasPressedCondition = hasPressedCondition;
        this.hasPressedTick = hasPressedTick;
        this.hasHoverImage = hasHoverImage;

        this.originalColor = this.fontColor = fontColor;

        this.hasHoldPress = hasHoldPress;
        this.TempoCheDevePassarePerIlProssimo = TempoCheDevePassarePerIlProssimo;

        if(fontOffset == null) fontOffset = new Vec2(0,0);
        this.fontOffset = fontOffset;
        this.fontSize = fontSize;
        this.fontHasShadow = fontHasShadow;
        this.messagePositionOffset = messagePositionOffset;
        if(messageMaxSize == null)
            this.messageMaxSize = new Vector2i(pWidth, pHeight);
        else
            this.messageMaxSize = messageMaxSize;
    }

    /**
     * The tooltip is applied after the main constructor runs; Builder allows it to be null.
     */
    public AdvancedButton(AdvancedButton.Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.message, builder.onPress, builder.DefaultImage, builder.ImageCondition, builder.hasPressedCondition, builder.hasPressedTick, builder.PressedImageTick, builder.tickTime, builder.fontColor, builder.fontOffset, builder.fontHasShadow, builder.fontSize, builder.messagePositionOffset, builder.messageMaxSize, builder.hasHoverImage, builder.HoverImage, builder.colorHover, builder.hasHoldPress, builder.TempoCheDevePassarePerIlProssimo);
        this.m_257544_(builder.tooltip);
    }

    public static AdvancedButton.Builder builder(Component pMessage, AdvancedButton.OnPress pOnPress) {
        return new AdvancedButton.Builder(pMessage, pOnPress);
    }

    @Override
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {

        // while held, repeat the press after the initial delay at the configured interval
        if (hasHoldPress && tenendoPremuto && System.currentTimeMillis() > this.LastPressTime + this.TempoCheDevePassarePerIlProssimo && System.currentTimeMillis() > AspettaTot) {
            this.LastPressTime = System.currentTimeMillis();
            this.onPress();
        }


        // Default label centre. The condition and tick images move it to their own x and y plus
        // half of f_93618_ and f_93619_, e.g. an image at x=40 with f_93618_=100 centres the label
        // at x=90. The hover and default images leave it where it is.
        int messageX = this.m_252754_() + this.f_93618_ / 2;
        int messageY = this.m_252907_() + this.f_93619_ / 2;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // For hold buttons that are held, the condition image wins over the tick image, neither
        // counts down, and if both are null nothing is drawn. When not held, the same order as for
        // non-hold buttons applies.
        if(hasHoldPress) {
            if (tenendoPremuto) {
                if (this.ImageCondition != null) {
                    pGuiGraphics.m_280218_(this.ImageCondition.ButtonImageResource,this.ImageCondition.x, this.ImageCondition.y, this.ImageCondition.offsetX, this.ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);
                    messageX = this.ImageCondition.x+this.f_93618_/2;
                    messageY = this.ImageCondition.y+this.f_93619_/2;
                } else if (this.PressedImageTick != null) {
                    pGuiGraphics.m_280218_(this.PressedImageTick.ButtonImageResource,this.PressedImageTick.x, this.PressedImageTick.y, this.PressedImageTick.offsetX, this.PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);
                    messageX = this.PressedImageTick.x+this.f_93618_/2;
                    messageY = this.PressedImageTick.y+this.f_93619_/2;
                }
            } else
            if(hasPressedCondition && PressedImageCondition && ImageCondition != null) {
                pGuiGraphics.m_280218_(this.ImageCondition.ButtonImageResource,this.ImageCondition.x, this.ImageCondition.y, this.ImageCondition.offsetX, this.ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);
                messageX = this.ImageCondition.x+this.f_93618_/2;
                messageY = this.ImageCondition.y+this.f_93619_/2;
            }else if(hasPressedTick && PressedTickRemain > 0){
                PressedTickRemain--;
                pGuiGraphics.m_280218_(this.PressedImageTick.ButtonImageResource,this.PressedImageTick.x, this.PressedImageTick.y, this.PressedImageTick.offsetX, this.PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);
                messageX = this.PressedImageTick.x+this.f_93618_/2;
                messageY = this.PressedImageTick.y+this.f_93619_/2;
            }else if(hasHoverImage && this.m_5953_(pMouseX,pMouseY)){
                pGuiGraphics.m_280218_(this.HoverImage.ButtonImageResource,this.HoverImage.x, this.HoverImage.y, this.HoverImage.offsetX, this.HoverImage.offsetY, HoverImage.width, HoverImage.height);
            }else if(this.DefaultImage != null){
                pGuiGraphics.m_280218_(this.DefaultImage.ButtonImageResource,this.DefaultImage.x, this.DefaultImage.y, this.DefaultImage.offsetX, this.DefaultImage.offsetY, DefaultImage.width, DefaultImage.height);
            }
        }else{
            // Priority order: the condition image, then the tick image while it is counting down,
            // then the hover image while m_5953_ is true for the mouse, then the default image.
            // Only the first match is drawn.
            if(hasPressedCondition && this.PressedImageCondition && this.ImageCondition != null) {
                pGuiGraphics.m_280218_(this.ImageCondition.ButtonImageResource,this.ImageCondition.x, this.ImageCondition.y, this.ImageCondition.offsetX, this.ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);
                messageX = this.ImageCondition.x+this.f_93618_/2;
                messageY = this.ImageCondition.y+this.f_93619_/2;
            }else if(hasPressedTick && PressedTickRemain > 0){
                PressedTickRemain--;
                pGuiGraphics.m_280218_(this.PressedImageTick.ButtonImageResource,this.PressedImageTick.x, this.PressedImageTick.y, this.PressedImageTick.offsetX, this.PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);
                messageX = this.PressedImageTick.x+this.f_93618_/2;
                messageY = this.PressedImageTick.y+this.f_93619_/2;
            }else if(hasHoverImage && this.m_5953_(pMouseX,pMouseY)){
                pGuiGraphics.m_280218_(this.HoverImage.ButtonImageResource,this.HoverImage.x, this.HoverImage.y, this.HoverImage.offsetX, this.HoverImage.offsetY, HoverImage.width, HoverImage.height);
            }else if(this.DefaultImage != null){
                pGuiGraphics.m_280218_(this.DefaultImage.ButtonImageResource,this.DefaultImage.x, this.DefaultImage.y, this.DefaultImage.offsetX, this.DefaultImage.offsetY, DefaultImage.width, DefaultImage.height);
            }
        }
        RenderSystem.disableBlend();

        // Skipped while the tick image is counting down. Each channel is divided by 255 as a
        // double, e.g. an alpha of 128 gives about 0.5.
        if(colorHover != null && (m_5953_(pMouseX, pMouseY)) && PressedTickRemain == 0){
            RenderSystem.setShaderColor((float) (colorHover.R/255),(float) (colorHover.G/255), (float) (colorHover.B/255), (float) (colorHover.alpha/255));
            pGuiGraphics.m_280509_((int) colorHover.StartPos.f_82470_,(int) colorHover.StartPos.f_82471_,(int) colorHover.EndPos.f_82470_,(int) colorHover.EndPos.f_82471_,-1);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        }

        // An empty message skips all text work.
        if(!Message.getString().equalsIgnoreCase("")){

            float scale = fontSize;
            // A <remove_size>n</remove_size> tag, as found by Operazioni.getValueInsideTag, is
            // stripped from the text and n is subtracted from the scale. For example,
            // "Play<remove_size>0.2</remove_size>" at fontSize 1 draws "Play" at 0.8. If n is not
            // a number, parseFloat throws.
            String valore = Operazioni.getValueInsideTag(Message.getString(), "remove_size");
            String messaggio = Message.getString();

            //add remove size tag
            if(!valore.isEmpty()){
                messaggio = messaggio.replace("<remove_size>"+valore+"</remove_size>","");
                scale -= Float.parseFloat(valore);
            }


                // The fit check uses fontSize, not the reduced scale, and when it triggers it
                // replaces that scale. For example, text measuring 120 at fontSize 1 with a cap of
                // 100 gets 100/120, about 0.83, and any tag reduction is lost.
                if(((int)(font.m_92895_(messaggio) *  fontSize)) > messageMaxSize.x){
                    scale = messageMaxSize.x / (font.m_92895_(messaggio) * fontSize);
                }

                // fontOffset and messagePositionOffset are both added to the centre before
                // drawing.
                RenderingMethods.GuiGraphicsTestoScalato(pGuiGraphics,messaggio, scale, font, new Vec2(messageX + fontOffset.f_82470_ + messagePositionOffset.x, messageY + fontOffset.f_82471_ + messagePositionOffset.y), fontColor, fontHasShadow, RenderingMethods.PosizioneTesto.CENTRO, true);

        }
    }

    /**
     * Left empty, so the widget adds no narration.
     */
    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {
    }


    /**
     * Hold state shared by the three mouse handlers and m_87963_.
     */
    private boolean tenendoPremuto = false;

    /**
     * A hold button fires once at once, starts the 500 ms repeat delay and records the start
     * point. Other buttons start the tick countdown, if enabled, then fire. Hold buttons never
     * start the countdown.
     */
    @Override
    public boolean m_6375_(double MouseX, double MouseY, int Button) {
        // super is called whether or not the click lands on the widget. Only the left button
        // presses it, as for the game's buttons.
        if(this.m_5953_(MouseX, MouseY) && Button == 0) {
            if(hasHoldPress){
                tenendoPremuto = true;
                this.LastPressTime = System.currentTimeMillis();
                this.AspettaTot = System.currentTimeMillis()+500;
                this.LongPressPosStart = new Vec2((float) MouseX, (float) MouseY);
                this.onPress();
            }else {
                if(hasPressedTick){
                    this.PressedTickRemain = this.tickTime;
                }
                this.onPress();
            }
        }
        return super.m_6375_(MouseX, MouseY , Button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any release clears the hold, whatever the button or the position.
        if(tenendoPremuto) {
            tenendoPremuto = false;

        }



        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // dragging farther than the button width cancels the hold
        if(tenendoPremuto){
            // For example, with f_93618_ at 150, a drag whose distance from LongPressPosStart, as
            // returned by Operazioni.calculateDistance, exceeds 150 stops the repeats; a distance
            // of exactly 150 does not.
            if(Operazioni.calculateDistance(LongPressPosStart, new Vec2((float) mouseX, (float) mouseY)) >f_93618_){
                tenendoPremuto = false;
            }
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Passes this button to the callback, so one OnPress can serve several buttons.
     */
    public void onPress() {
        this.onPress.onPress(this);
    }


    public void setFontColor(int color){
        this.fontColor = color;
    }
    public void resetFontColor(){
        this.fontColor = this.originalColor;
    }


    @OnlyIn(Dist.CLIENT)
    public static interface OnPress {
        void onPress(AdvancedButton pButton);
    }

    /**
     * Defaults are position (0,0), size 150 by 20, fontSize 1, messagePositionOffset (0,0), font
     * colour 0, no images and no hold. Each image setter also sets its matching has-flag.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private Image DefaultImage;
        private Image ImageCondition;
        private Image PressedImageTick;
        private Image HoverImage;
        private boolean hasPressedCondition = false;
        private boolean hasPressedTick = false;
        private int tickTime;
        private int fontColor;
        private Vec2 fontOffset;
        private boolean fontHasShadow;
        private Tooltip tooltip;
        private float fontSize = 1f;
        private Vector2i messagePositionOffset = new Vector2i(0,0);
        private Vector2i messageMaxSize;
        private ColorHover colorHover;

        private boolean hasHoverImage = false;
        private long TempoCheDevePassarePerIlProssimo;
        private boolean hasHoldPress = false;

        public Builder(Component TestoPulsante, OnPress pOnPress) {
            this.message = TestoPulsante;
            this.onPress = pOnPress;
        }

        public Builder pos(int pX, int pY) {
            this.x = pX;
            this.y = pY;
            return this;
        }

        public Builder size(int pWidth, int pHeight) {
            this.width = pWidth;
            this.height = pHeight;
            return this;
        }

        public Builder addColorHover(ColorHover colorHover){
            this.colorHover = colorHover;
            return this;
        }


        public Builder defaultImage(Image DefaultImage){
            this.DefaultImage = DefaultImage;
            return this;
        }

        public Builder pressedImageCondition(Image ImageCondition){
            this.ImageCondition = ImageCondition;
            this.hasPressedCondition = true;
            return this;
        }

        public Builder pressedImageTick(Image PressedImageTick, int tickTime){
            this.hasPressedTick = true;
            this.PressedImageTick = PressedImageTick;
            this.tickTime = tickTime;
            return this;
        }

        public Builder hoverImage(Image HoverImage){
            this.HoverImage = HoverImage;
            this.hasHoverImage = true;
            return this;
        }

        public Builder fontColor(int colore){
            this.fontColor = colore;
            return this;
        }

        public Builder fontOffset(int offsetX, int offsetY){
            this.fontOffset = new Vec2(offsetX, offsetY);
            return this;
        }

        public Builder fontHasShadow(boolean fontHasShadow){
            this.fontHasShadow = fontHasShadow;
            return this;
        }

        public Builder fontSize(float fontSize){
            this.fontSize = fontSize;
            return this;
        }

        /**
         * A gap of 0 makes repeats fire on every draw once the 500 ms delay has passed.
         */
        public Builder setHoldButton(long TempoCheDevePassarePerIlProssimo){
            this.TempoCheDevePassarePerIlProssimo = TempoCheDevePassarePerIlProssimo;
            this.hasHoldPress = true;
            return this;
        }

        public Builder tooltip(@Nullable Tooltip pTooltip) {
            this.tooltip = pTooltip;
            return this;
        }

        public AdvancedButton build() {
            return this.build(AdvancedButton::new);
        }

        /**
         * Takes a factory, so a subclass constructor that accepts a Builder can be passed instead
         * of AdvancedButton::new.
         */
        public AdvancedButton build(Function<AdvancedButton.Builder, AdvancedButton> builder) {
            return builder.apply(this);
        }

        public Builder messagePositionOffset(int offsetX, int offsetY){
            this.messagePositionOffset = new Vector2i(offsetX, offsetY);
            return this;
        }

        public Builder messageMaxSize(int sizeX, int sizeY){
            this.messageMaxSize = new Vector2i(sizeX, sizeY);
            return this;
        }
    }

    /**
     * Splits a packed ARGB int into channels from 0 to 255; for example, 0x80FF8000 gives alpha
     * 128, R 255, G 128 and B 0. StartPos and EndPos are the corners of the rectangle drawn on
     * hover.
     */
    public static class ColorHover {
        public double R,G,B,alpha;
        public Vec2 StartPos;
        public Vec2 EndPos;
        public ColorHover(int Color, Vec2 StartPos, Vec2 EndPos) {
            alpha = ((Color >> 24) & 0xFF);
            R = ((Color >> 16) & 0xFF);
            G = ((Color >> 8) & 0xFF);
            B = (Color & 0xFF);
            this.StartPos = StartPos;
            this.EndPos = EndPos;
        }
    }

    /**
     * The resource and the six ints are passed, in field order, to m_280218_ whenever the image is
     * drawn.
     */
    public static class Image {

        final ResourceLocation ButtonImageResource;
        final int x,y,offsetX,offsetY,width, height;
        public Image(ResourceLocation buttonImageResource, int x, int y, int offsetX, int offsetY, int width, int height) {
            ButtonImageResource = buttonImageResource;
            this.x = x;
            this.y = y;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.width = width;
            this.height = height;
        }
    }
}
