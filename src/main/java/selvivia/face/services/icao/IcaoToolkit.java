/*
 * Computes a face crop rectangle from two eye points, using an aspect ratio and width and height
 * factors fixed at construction. getIcaoCropCoordinates derives the rectangle from the horizontal
 * eye distance and returns it when it fits the image. Otherwise revisarQualitatICAO checks
 * centring, side margins and image proportion, and either the whole image is returned or
 * NotEnoughMarginException is thrown.
 */
package selvivia.face.services.icao;

import selvivia.face.services.icao.dto.RetallDTO;
import selvivia.face.services.icao.exception.NotEnoughMarginException;

import java.awt.Rectangle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IcaoToolkit {
    private static final Logger LOG = LoggerFactory.getLogger(IcaoToolkit.class);

    /**
     * The constructor always overwrites these defaults; aspect is width over height, so 3/4 yields
     * a crop taller than wide.
     */
    private double aspect = 3d/4d;
    private double wpercent = 0.4f;
    private double hpercent = 0.8f;

    public IcaoToolkit(double aspect, double wpercent, double hpercent) {
        this.aspect = aspect;
        this.wpercent = wpercent;
        this.hpercent = hpercent;
    }

    /**
     * Calcula el retall a partir de la distància entre els ulls, ampliada pel
     * percentatge horitzontal, i la seva correspondència proporcional amb l'altura
     *
     * @param ori
     * @param maxWidth
     * @param maxHeight
     * @return en els sistemes de coordenades d'una imatge el punt (0,0) està ubicat al cantó superior esquerre
     */
    public Rectangle getIcaoCropCoordinates(RetallDTO ori, int maxWidth, int maxHeight) throws NotEnoughMarginException {

        // Distància horitzontal entre els ulls
        int w = Math.abs(ori.getUllEsquerre().x - ori.getUllDret().x);

        // The crop is anchored at ullDret, so the code treats it as the eye with the smaller x,
        // matching the left margin used in revisarQualitatICAO.
        int x = ori.getUllDret().x;
        int y = ori.getUllDret().y;

        // Example: eyes at x=100 and x=200 with y=200, wpercent 0.4, hpercent 0.8 give wdesp=20,
        // left=80, width=140, height=(int)(140/0.75)=186, top=200-125=75.
        int wdesp = (int) (w * wpercent / 2);
        int left = x - wdesp;
        int width = w + 2 * wdesp;
        int height = (int) (width / aspect);
        // The space above the eyes comes from the bare eye distance, not the widened width; a
        // smaller hpercent raises the top.
        int top = y - (int) (w / hpercent);

        if (top >= 0 && left >= 0 && (left + width) <= maxWidth
                && (top + height) <= maxHeight) {
            return new Rectangle(left, top, width, height);
        } else {
            // No es pot mantenir l'aspecte ni es pot reubicar,
            // nomes cal deixar la mida màxima
            if (!revisarQualitatICAO(ori, maxWidth, maxHeight)) {
            	  LOG.error(String.format("Les coordenades de retall sobrepassen les dimensions de la foto {width:%d x height:%d}. {left:%d,top:%d,right:%d,bottom:%d}",maxWidth,maxHeight,left,top,left+width,top+height));
                throw new NotEnoughMarginException();
            } else {
                // The full image is returned as is, so its ratio is only guaranteed within 0.05 of
                // aspect.
                return new Rectangle(0, 0, maxWidth, maxHeight);
            }
        }
    }

    private boolean revisarQualitatICAO(RetallDTO retall, int maxWidth, int maxHeight) {
        double w = retall.getUllEsquerre().getX() - retall.getUllDret().getX();

        double margeEsquerre = retall.getUllDret().getX();
        double margeDret = maxWidth - retall.getUllEsquerre().getX();

        double marginAspectx = Math.abs(margeEsquerre - margeDret);
        LOG.info("{marginAspectx: {}}",marginAspectx);

        // Example: with maxWidth 600 the photo is off-centre when the side margins differ by more
        // than 200; with eyes 120 apart each margin must be at least 10.
        boolean descentradaEnEixX = maxWidth / 3f < marginAspectx;
        boolean insuficientMargeEsquerre = w / 12f > margeEsquerre;
        boolean insuficientMargeDret = w / 12f > margeDret;
        // Casting before dividing keeps the fraction, so 600x800 gives 0.75 rather than 0.
        boolean proporcioIncorrecte = Math.abs((double) maxWidth / maxHeight - aspect) > 0.05f;

        boolean ko = descentradaEnEixX
                || insuficientMargeEsquerre
                || insuficientMargeDret
                || proporcioIncorrecte;

        if (ko) {
            LOG.error("Revisió ICAO KO");
        }

        if (proporcioIncorrecte) {
            LOG.error("Proporcio incorrecte {proporcio: {}}",(double) maxWidth / maxHeight);
        }

        if (insuficientMargeEsquerre) {
            LOG.error("Insuficient marge esquerre {marge: {}}",margeEsquerre);
        }

        if (insuficientMargeDret) {
            LOG.error("Insuficient marge dret {marge: {}}",margeDret);
        }

        if (descentradaEnEixX) {
            LOG.error("Descentrada en eix X {margeEsquerre: {}, margeDret: {}}",margeEsquerre,margeDret);
        }

        return !ko;
    }
}
