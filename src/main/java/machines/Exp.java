/*
 * Builds a two-state Machine: state 0 is operative, completing at rate mu (f = {mu, 0}) and
 * failing at p into state 1, which repairs back at rate r.
 */
package machines;

import calneza.Machine;

public class Exp extends Machine {
    static final byte P = 1; //NR di dove si trova nei parametri generali passati alla classe
    static final byte R = 2;
    static final byte MU = 3;

    public Exp(int idMach, double p, double r, double mu) {
        super(idMach, new double[2][2], new double[2], new boolean[2], null);
        A[0][0] = -(mu + p);
        A[0][1] = p;
        A[1][1] = -r;
        A[1][0] = r;
        InitializeVectorF();
        a[0] = 1.0;
        a[1] = 0.0;
        isOperative[0] = true;
        isOperative[1] = false;
    }

    /**
     * A malformed number throws NumberFormatException unwrapped.
     */
    public Exp(int idMach, String[] params) {
        super(idMach, new double[2][2], new double[2], new boolean[2], null);
        double p=Double.parseDouble(params[Exp.P]), r=Double.parseDouble(params[Exp.R]), mu=Double.parseDouble(params[Exp.MU]);
        A[0][0] = -(mu + p);
        A[0][1] = p;
        A[1][1] = -r;
        A[1][0] = r;
        InitializeVectorF();
        a[0] = 1.0;
        a[1] = 0.0;
        isOperative[0] = true;
        isOperative[1] = false;
    }
}
