// Stand-in for the image model behind the remote generation servers (the queue and the fallback
// endpoint) and for Lexica's stored images: draws a JPEG whose colours and shapes are derived from
// the given text (a prompt or an image id), so two texts give two different images.
package server;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

final class Renderer {
    private Renderer() {
    }

    private static Color colour(byte[] d, int at, int alpha) {
        return new Color(d[at] & 255, d[at + 1] & 255, d[at + 2] & 255, alpha);
    }

    /** A gradient from the whole text, then one shape per word (kind, colour, place, size from the word). */
    static byte[] jpeg(String text, int width, int height) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] d = sha.digest(text.getBytes(StandardCharsets.UTF_8));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, colour(d, 0, 255), width, height, colour(d, 3, 255)));
            g.fillRect(0, 0, width, height);
            int n = 0;
            int side = Math.min(width, height);
            for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                byte[] w = sha.digest((n++ + ":" + word + ":" + d[6]).getBytes(StandardCharsets.UTF_8));
                int size = side / 10 + (w[4] & 255) * side / 765;
                int x = (w[5] & 255) * width / 255 - size / 2;
                int y = (w[6] & 255) * height / 255 - size / 2;
                g.setColor(colour(w, 0, 110 + (w[3] & 127)));
                if (word.isEmpty() || n > 40) {
                    continue;
                } else if ((w[7] & 3) == 0) {
                    g.fillOval(x, y, size, size);
                } else if ((w[7] & 3) == 1) {
                    g.fillRect(x, y, size, size * (1 + (w[8] & 1)));
                } else if ((w[7] & 3) == 2) {
                    g.fillPolygon(new int[]{x, x + size, x + size / 2}, new int[]{y + size, y + size, y}, 3);
                } else {
                    g.setStroke(new BasicStroke(2 + (w[9] & 7)));
                    g.drawLine(x, y, x + size, y + size * ((w[9] & 2) - 1));
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
