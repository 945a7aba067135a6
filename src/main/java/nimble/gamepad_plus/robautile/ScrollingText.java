package nimble.gamepad_plus.robautile;

/**
 * A text that, when longer than maxChars, shows maxChars of it and moves on one character each update,
 * wrapping round.
 */
public class ScrollingText {
    /**
     * The gap shown between the end of the text and its start when it wraps round.
     */
    private static final String SEPARATORE = "   ";
    private final String testo;
    private final int maxChars;
    private int inizio = 0;
    public String TestoVisualizzabile;

    public ScrollingText(String testo, int maxChars) {
        this.testo = testo;
        this.maxChars = maxChars;
        this.TestoVisualizzabile = testo.length() > maxChars ? testo.substring(0, maxChars) : testo;
    }

    public void update() {
        // Text that fits never moves.
        if (testo.length() <= maxChars) return;
        String giro = testo + SEPARATORE;
        inizio = (inizio + 1) % giro.length();
        // Doubling the loop lets a window that runs past the end take characters from the start.
        // "abcdef" loops every 9 updates.
        TestoVisualizzabile = (giro + giro).substring(inizio, inizio + maxChars);
    }
}
