import java.awt.Graphics2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.microemu.EmulatorContext;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The tests' base: Headless's own emulator context and default device, which Font and Image need,
 * and the example MIDlet as the current MIDlet, whose class reads the resources.
 */
public abstract class Host {
    static {
        try {
            Field context = Headless.class.getDeclaredField("context");
            context.setAccessible(true);
            DeviceFactory.setDevice(DeviceImpl.create((EmulatorContext) context.get(new Headless()),
                    Host.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        new ExampleMIDlet();
    }

    /** A Graphics on a white image that also records each string drawn, with its x and y. */
    static class Screen extends J2SEDisplayGraphics {
        final Image image;
        final List<String> texts = new ArrayList<>();
        final List<int[]> places = new ArrayList<>();

        Screen(int width, int height) {
            this(Image.createImage(width, height));
        }

        private Screen(Image image) {
            super(clipped(image), (J2SEMutableImage) image);
            this.image = image;
        }

        private static Graphics2D clipped(Image image) {
            Graphics2D g = (Graphics2D) ((J2SEMutableImage) image).getImage().getGraphics();
            g.setClip(0, 0, image.getWidth(), image.getHeight());
            return g;
        }

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            places.add(new int[]{x, y});
            super.drawString(s, x, y, anchor);
        }

        int pixel(int x, int y) {
            int[] rgb = new int[1];
            image.getRGB(rgb, 0, 1, x, y, 1, 1);
            return rgb[0] & 0xffffff;
        }
    }
}
