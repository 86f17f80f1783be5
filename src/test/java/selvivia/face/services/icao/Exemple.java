/*
 * Command-line demo that parses six integers, puts the two eye points in a RetallDTO and prints
 * the crop rectangle IcaoToolkit computes for that photo size, or a rejection message on
 * NotEnoughMarginException.
 */
package selvivia.face.services.icao;

import selvivia.face.services.icao.dto.RetallDTO;
import selvivia.face.services.icao.exception.NotEnoughMarginException;

import java.awt.Point;

/**
 * Exemple d'ús: amplada alçada ullDretX ullDretY ullEsquerreX ullEsquerreY
 */
public class Exemple {

    public static void main(String[] args) {
        int[] n = new int[6];
        for (int i = 0; i < n.length; i++) {
            // Fewer than six arguments throws ArrayIndexOutOfBoundsException and a non-integer
            // throws NumberFormatException.
            n[i] = Integer.parseInt(args[i]);
        }
        RetallDTO retall = new RetallDTO();
        retall.setUllDret(new Point(n[2], n[3]));
        retall.setUllEsquerre(new Point(n[4], n[5]));
        try {
            // 3d/4d is 0.75, the same first argument the tests use.
            System.out.println("Retall: " + new IcaoToolkit(3d/4d, 0.4, 0.8).getIcaoCropCoordinates(retall, n[0], n[1]));
        } catch (NotEnoughMarginException e) {
            System.out.println("Foto rebutjada: no hi ha prou marge");
        }
    }
}
