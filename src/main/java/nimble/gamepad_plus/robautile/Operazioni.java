/*
 * Small helpers: linear interpolation, distance between two points, and reading the text inside a
 * tag.
 */
package nimble.gamepad_plus.robautile;

import net.minecraft.world.phys.Vec2;

public class Operazioni {

    public static double lerp(double a, double b, double t) {
        // t is not clamped, so t above 1 or below 0 extrapolates.
        return a + (b - a) * t;
    }

    public static double calculateDistance(Vec2 a, Vec2 b) {
        double dx = b.f_82470_ - a.f_82470_;
        double dy = b.f_82471_ - a.f_82471_;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The text between <tag> and </tag>, or "" when the tag is absent.
     */
    public static String getValueInsideTag(String testo, String tag) {
        int inizio = testo.indexOf("<" + tag + ">");
        int fine = testo.indexOf("</" + tag + ">");
        if (inizio == -1 || fine < inizio) return "";
        // The +2 skips '<' and '>'; "Save<remove_size>0.25</remove_size>" gives "0.25".
        return testo.substring(inizio + tag.length() + 2, fine);
    }
}
