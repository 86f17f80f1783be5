/*
 * Checks IcaoToolkit.getIcaoCropCoordinates through one shared toolkit built from 0.75, 0.4 and
 * 0.8, with every case going through retalla and comparing the returned Rectangle. Accepted cases
 * cover a crop placed from the eyes, a crop that exactly touches the photo edges, and the whole
 * photo returned when the crop overflows it. Rejected cases expect NotEnoughMarginException and
 * look for the reason text in captured standard error.
 */
package selvivia.face.services.icao;

import selvivia.face.services.icao.dto.RetallDTO;
import selvivia.face.services.icao.exception.NotEnoughMarginException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IcaoToolkitTest {

    private final IcaoToolkit toolkit = new IcaoToolkit(0.75, 0.4, 0.8);

    /**
     * dretX, dretY become the right eye and esquerreX, esquerreY the left eye; maxWidth and
     * maxHeight are the photo size.
     */
    private Rectangle retalla(int dretX, int dretY, int esquerreX, int esquerreY, int maxWidth, int maxHeight)
            throws NotEnoughMarginException {
        RetallDTO retall = new RetallDTO();
        retall.setUllDret(new Point(dretX, dretY));
        retall.setUllEsquerre(new Point(esquerreX, esquerreY));
        return toolkit.getIcaoCropCoordinates(retall, maxWidth, maxHeight);
    }

    @Test
    void retallaAPartirDelsUlls() throws NotEnoughMarginException {
        // w=100, wdesp=20: left=280, width=140, height=(int)(140/0.75)=186, top=300-125=175
        assertEquals(new Rectangle(280, 175, 140, 186), retalla(300, 300, 400, 300, 800, 1000));
    }

    /**
     * The limits are inclusive: zero offsets, and right and bottom edges equal to the photo size,
     * are still accepted.
     */
    @Test
    void unRetallQueAcabaJustALaVoraEncaHiCap() throws NotEnoughMarginException {
        // left=0 and top=0 on an 800x1000 photo
        assertEquals(new Rectangle(0, 0, 140, 186), retalla(20, 125, 120, 125, 800, 1000));
        // right=420 and bottom=361 on a 420x361 photo
        assertEquals(new Rectangle(280, 175, 140, 186), retalla(300, 300, 400, 300, 420, 361));
    }

    /**
     * A 300x400 photo has ratio 300/400 = 0.75, matching the toolkit's first argument.
     */
    @Test
    void fotoSenceraQuanElRetallSobrepassaIPassaLaRevisio() throws NotEnoughMarginException {
        // top=50-75<0; margins 100 and 140, ratio 0.75
        assertEquals(new Rectangle(0, 0, 300, 400), retalla(100, 50, 160, 50, 300, 400));
        // top=100-125<0; eyes centred: both margins 100
        assertEquals(new Rectangle(0, 0, 300, 400), retalla(100, 100, 200, 100, 300, 400));
    }

    /**
     * The first row fails on ratio (300x300 is 1, not 0.75); the others give left margins of 4,
     * 176 and 20 against right margins of 176, 4 and 220.
     */
    @ParameterizedTest
    @CsvSource({
            "100, 50, 160, 50, 300, 300, Proporcio incorrecte",
            "4, 50, 124, 50, 300, 400, Insuficient marge esquerre",
            "176, 50, 296, 50, 300, 400, Insuficient marge dret",
            "20, 50, 80, 50, 300, 400, Descentrada en eix X"})
    void rebutjaLaFotoQuanFallaLaRevisio(int dretX, int dretY, int esquerreX, int esquerreY,
            int maxWidth, int maxHeight, String motiu) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes the logged reason reach the buffer before it is read.
        System.setErr(new PrintStream(log, true));
        try {
            assertThrows(NotEnoughMarginException.class,
                    () -> retalla(dretX, dretY, esquerreX, esquerreY, maxWidth, maxHeight));
        } finally {
            // Restoring in finally keeps later tests writing to the real stream even if
            // assertThrows fails.
            System.setErr(err);
        }
        // The supplier shows the captured log only when the assertion fails.
        assertTrue(log.toString().contains(motiu), log::toString);
    }
}
