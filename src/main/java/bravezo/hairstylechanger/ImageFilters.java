package bravezo.hairstylechanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.IntUnaryOperator;

/**
 * The photo effects of the editor's effect gallery. Each apply method leaves its source as it is
 * and returns a new ARGB_8888 bitmap of the same size. Colour channels are clamped to 0..255 and
 * alpha is kept, except where round corners make pixels transparent.
 */
public class ImageFilters {

    private final Random random = new Random();

    /**
     * The effect names, in the order of the switch in Edit_Activity.BlurImagesTask.
     */
    public static List<String> getEffectName() {
        return Arrays.asList("Normal", "Black", "Brightness", "Color Depth", "Contrast", "Emboss",
                "Engrave", "Flea", "Gaussian Blur", "Gamma", "Greyscale", "Hue", "Invert",
                "Mean Removal", "Round Corner", "Saturation", "Sepia", "Smooth", "Shading", "Tint",
                "Watermark");
    }

    /** Turns a pixel black when its brightest channel is below a random threshold. */
    public Bitmap applyBlackFilter(Bitmap src) {
        return map(src, c -> Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)))
                < random.nextInt(256) ? Color.BLACK : c);
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        return channels(src, c -> c + value);
    }

    /** Rounds each channel to the nearest multiple of bitOffset. */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        return channels(src, c -> (c + bitOffset / 2) / bitOffset * bitOffset);
    }

    /** Stretches the channels away from the middle grey by ((100 + value) / 100)². */
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        double factor = Math.pow((100 + value) / 100, 2);
        return channels(src, c -> (int) Math.round((c - 127.5) * factor + 127.5));
    }

    public Bitmap applyEmbossEffect(Bitmap src) {
        return convolve(src, new double[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public Bitmap applyEngraveEffect(Bitmap src) {
        return convolve(src, new double[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    /** Adds the same random offset, up to 48 either way, to the three channels of each pixel. */
    public Bitmap applyFleaEffect(Bitmap src) {
        return map(src, c -> {
            int n = random.nextInt(97) - 48;
            return rgb(Color.red(c) + n, Color.green(c) + n, Color.blue(c) + n);
        });
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        return channels(src, gamma(red), gamma(green), gamma(blue));
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        return map(src, c -> {
            double grey = grey(c);
            return rgb(grey, grey, grey);
        });
    }

    /** Turns the hue of each pixel by level times 30 degrees. */
    public Bitmap applyHueFilter(Bitmap src, int level) {
        float[] hsv = new float[3];
        return map(src, c -> {
            Color.colorToHSV(c, hsv);
            hsv[0] = (hsv[0] + level * 30) % 360;
            return Color.HSVToColor(hsv);
        });
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        return channels(src, c -> 255 - c);
    }

    /** A sharpening filter: each pixel less the mean of its neighbours. */
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        return convolve(src, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /** Makes the pixels outside corners of the given radius transparent. */
    public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = x + 0.5 - Math.max(round, Math.min(w - round, x + 0.5));
                double dy = y + 0.5 - Math.max(round, Math.min(h - round, y + 0.5));
                if (dx * dx + dy * dy > round * round) {
                    p[y * w + x] = Color.TRANSPARENT;
                }
            }
        }
        return bitmap(p, w, h);
    }

    /** Moves each channel away from the pixel's grey by level: 0 keeps the photo as it is. */
    public Bitmap applySaturationFilter(Bitmap src, int level) {
        return map(src, c -> {
            double grey = grey(c);
            return rgb(grey + (Color.red(c) - grey) * (1 + level),
                    grey + (Color.green(c) - grey) * (1 + level),
                    grey + (Color.blue(c) - grey) * (1 + level));
        });
    }

    /** Greyscale, then depth times each channel's weight added to that channel. */
    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, c -> {
            double grey = grey(c);
            return rgb(grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /** Blurs with the weight value on the pixel itself and 1 on each neighbour. */
    public Bitmap applySmoothEffect(Bitmap src, double value) {
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    /** Multiplies each channel by the shading colour's channel. */
    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        return map(src, c -> rgb(Color.red(c) * Color.red(shadingColor) / 255.0,
                Color.green(c) * Color.green(shadingColor) / 255.0,
                Color.blue(c) * Color.blue(shadingColor) / 255.0));
    }

    /** Turns the colour of each pixel by degree around its brightness, in YIQ space. */
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        double sin = Math.sin(Math.toRadians(degree)), cos = Math.cos(Math.toRadians(degree));
        return map(src, c -> {
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            double y = grey(c), i0 = 0.596 * r - 0.274 * g - 0.322 * b, q0 = 0.211 * r - 0.523 * g + 0.312 * b;
            double i = i0 * cos - q0 * sin, q = i0 * sin + q0 * cos;
            return rgb(y + 0.956 * i + 0.621 * q, y - 0.272 * i - 0.647 * q, y - 1.106 * i + 1.703 * q);
        });
    }

    /** Draws watermark with its baseline starting at (x, y). */
    public Bitmap applyWaterMarkEffect(Bitmap src, String watermark, int x, int y, int color, int alpha,
                                       int size, boolean underline) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        new Canvas(result).drawText(watermark, x, y, paint);
        return result;
    }

    private static IntUnaryOperator gamma(double value) {
        return c -> (int) Math.round(255 * Math.pow(c / 255.0, 1 / value));
    }

    private static double grey(int c) {
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    private static int rgb(double r, double g, double b) {
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int[] pixels(Bitmap src) {
        int[] p = new int[src.getWidth() * src.getHeight()];
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap bitmap(int[] p, int w, int h) {
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(p, 0, w, 0, 0, w, h);
        return result;
    }

    /** Replaces the colour of each pixel by f of it, keeping its alpha. */
    private static Bitmap map(Bitmap src, IntUnaryOperator f) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            p[i] = (p[i] & 0xff000000) | (f.applyAsInt(p[i]) & 0xffffff);
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    private static Bitmap channels(Bitmap src, IntUnaryOperator f) {
        return channels(src, f, f, f);
    }

    /** Maps the red, green and blue channels each through its own function. */
    private static Bitmap channels(Bitmap src, IntUnaryOperator r, IntUnaryOperator g, IntUnaryOperator b) {
        int[][] table = new int[3][256];
        IntUnaryOperator[] f = {r, g, b};
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 256; i++) {
                table[k][i] = clamp(f[k].applyAsInt(i));
            }
        }
        return map(src, c -> Color.rgb(table[0][Color.red(c)], table[1][Color.green(c)], table[2][Color.blue(c)]));
    }

    /**
     * Applies a 3x3 kernel, read row by row, divided by divisor, plus offset. Pixels beyond the
     * edges count as copies of the nearest edge pixel.
     */
    private static Bitmap convolve(Bitmap src, double[] kernel, double divisor, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src), out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int c = p[Math.max(0, Math.min(h - 1, y + k / 3 - 1)) * w
                            + Math.max(0, Math.min(w - 1, x + k % 3 - 1))];
                    r += kernel[k] * Color.red(c);
                    g += kernel[k] * Color.green(c);
                    b += kernel[k] * Color.blue(c);
                }
                out[y * w + x] = (p[y * w + x] & 0xff000000)
                        | (rgb(r / divisor + offset, g / divisor + offset, b / divisor + offset) & 0xffffff);
            }
        }
        return bitmap(out, w, h);
    }
}
