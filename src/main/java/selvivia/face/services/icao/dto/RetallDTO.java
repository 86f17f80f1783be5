/*
 * Carries the two eye points, in image pixel coordinates, that IcaoToolkit reads to place the
 * crop; both stay null after the no-argument constructor until set.
 */
package selvivia.face.services.icao.dto;

import java.awt.Point;

public class RetallDTO {

    private Point ullEsquerre;
    private Point ullDret;

    public Point getUllEsquerre() {
        return ullEsquerre;
    }

    public void setUllEsquerre(Point ullEsquerre) {
        this.ullEsquerre = ullEsquerre;
    }

    public Point getUllDret() {
        return ullDret;
    }

    public void setUllDret(Point ullDret) {
        this.ullDret = ullDret;
    }

    public RetallDTO(Point ullEsquerre, Point ullDret) {
        this.ullEsquerre = ullEsquerre;
        this.ullDret = ullDret;
    }

    public RetallDTO() {
    }
}
