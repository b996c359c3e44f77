// Stand-in for the app's backend (the real server can't be had): the files BackendServer serves and
// takes: placeholder images (one solid colour each, made with javax.imageio), the AR models'
// archives (zip files made with java.util.zip, holding what the AR room unpacks and loads), and the
// multipart/form-data bodies of POST files.
package backend.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /** A solid image in the given format ("png" or "jpg"). */
    static byte[] image(int width, int height, Color color, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A colour picked from a name, so that each placeholder keeps its own colour. */
    static Color colorOf(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.35f, 0.85f);
    }

    static Color parseHex(String hex) {
        try {
            return new Color(Integer.parseInt(hex.replace("#", ""), 16));
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    /** Width and height of an image, or null when it can't be read as one. */
    static int[] dimensions(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? null : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String sniffType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * The archive of an AR model as the room unpacks it into a folder of its own: model.obj (a box
     * of the model's size) with model.mtl, and one texture per colour of the model, at the top
     * level (the material files) and in icons/ (their previews in the texture menu).
     */
    static byte[] modelArchive(String name, double width, double height, double depth, List<String[]> colors) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String first = colors.isEmpty() ? null : fileName(colors.get(0)[0]);
            put(zip, "model.obj", box(name, width, height, depth));
            StringBuilder mtl = new StringBuilder("# ").append(name).append("\nnewmtl material0\n");
            Color base = colors.isEmpty() ? Color.LIGHT_GRAY : parseHex(colors.get(0)[1]);
            mtl.append(String.format(Locale.ROOT, "Kd %.3f %.3f %.3f\n", base.getRed() / 255f, base.getGreen() / 255f, base.getBlue() / 255f));
            if (first != null) {
                mtl.append("map_Kd ").append(first).append('\n');
            }
            put(zip, "model.mtl", mtl.toString().getBytes(StandardCharsets.UTF_8));
            for (String[] color : colors) {
                byte[] texture = image(64, 64, parseHex(color[1]), "png");
                put(zip, fileName(color[0]), texture);
                put(zip, "icons/" + fileName(color[0]), texture);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String fileName(String colorName) {
        return colorName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** An OBJ box standing on the floor, centred on x and z, with texture coordinates and normals. */
    private static byte[] box(String name, double w, double h, double d) {
        double x = w / 2, z = d / 2;
        StringBuilder obj = new StringBuilder("# ").append(name).append("\nmtllib model.mtl\no model\n");
        double[][] v = {{-x, 0, z}, {x, 0, z}, {x, h, z}, {-x, h, z}, {-x, 0, -z}, {x, 0, -z}, {x, h, -z}, {-x, h, -z}};
        for (double[] p : v) {
            obj.append(String.format(Locale.ROOT, "v %.4f %.4f %.4f\n", p[0], p[1], p[2]));
        }
        obj.append("vt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\n");
        obj.append("vn 0 0 1\nvn 0 0 -1\nvn 1 0 0\nvn -1 0 0\nvn 0 1 0\nvn 0 -1 0\n");
        obj.append("usemtl material0\n");
        int[][] faces = {{1, 2, 3, 4}, {6, 5, 8, 7}, {2, 6, 7, 3}, {5, 1, 4, 8}, {4, 3, 7, 8}, {5, 6, 2, 1}};
        for (int f = 0; f < faces.length; f++) {
            obj.append('f');
            for (int i = 0; i < 4; i++) {
                obj.append(' ').append(faces[f][i]).append('/').append(i + 1).append('/').append(f + 1);
            }
            obj.append('\n');
        }
        return obj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, fileName, contentType;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart body by name; null when the body is not multipart. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = param.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2);
            part.content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, part.content, 0, part.content.length);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        for (String item : header.split(";")) {
            item = item.trim();
            if (item.startsWith(name + "=")) {
                return item.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
