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

    private static Color colour(byte[] digest, int at, int alpha) {
        return new Color(digest[at] & 255, digest[at + 1] & 255, digest[at + 2] & 255, alpha);
    }

    /** A gradient from the whole text, then one shape per word (kind, colour, place, size from the word). */
    static byte[] jpeg(String text, int width, int height) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha.digest(text.getBytes(StandardCharsets.UTF_8));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setPaint(new GradientPaint(0, 0, colour(digest, 0, 255), width, height, colour(digest, 3, 255)));
            graphics.fillRect(0, 0, width, height);
            int wordCount = 0;
            int side = Math.min(width, height);
            for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                byte[] wordDigest = sha.digest((wordCount++ + ":" + word + ":" + digest[6]).getBytes(StandardCharsets.UTF_8));
                int size = side / 10 + (wordDigest[4] & 255) * side / 765;
                int x = (wordDigest[5] & 255) * width / 255 - size / 2;
                int y = (wordDigest[6] & 255) * height / 255 - size / 2;
                graphics.setColor(colour(wordDigest, 0, 110 + (wordDigest[3] & 127)));
                if (word.isEmpty() || wordCount > 40) {
                    continue;
                } else if ((wordDigest[7] & 3) == 0) {
                    graphics.fillOval(x, y, size, size);
                } else if ((wordDigest[7] & 3) == 1) {
                    graphics.fillRect(x, y, size, size * (1 + (wordDigest[8] & 1)));
                } else if ((wordDigest[7] & 3) == 2) {
                    graphics.fillPolygon(new int[]{x, x + size, x + size / 2}, new int[]{y + size, y + size, y}, 3);
                } else {
                    graphics.setStroke(new BasicStroke(2 + (wordDigest[9] & 7)));
                    graphics.drawLine(x, y, x + size, y + size * ((wordDigest[9] & 2) - 1));
                }
            }
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
