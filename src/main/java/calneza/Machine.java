/*
 * Holds one machine's phase description: generator matrix A, initial vector a, per-phase
 * isOperative flags, and an exit-rate vector f that stays null until InitializeVectorF derives it
 * from A.
 */
package calneza;

public class Machine {
    public int idMach;
    public double[][] A;
    public double[] a, f;
    public boolean[] isOperative;
    public int[] upstreamConn;

    public Machine(int idMach, double[][] A, double[] a, boolean[] isOperative, int[] upstreamConn){
        this.idMach = idMach;
        this.A = A;
        this.isOperative = isOperative;
        this.a = a;
        this.upstreamConn = upstreamConn;
    }

    /**
     * Sets f[i] to minus the sum of row i of A, so A must be filled first; e.g. the row {-(mu+p),
     * p} gives f[i] = mu.
     */
    public void InitializeVectorF() {
        f = new double[A.length];
        for(int i=0;i<A.length;i++) {
            for(int j=0;j<A[i].length;j++)
                f[i] += A[i][j];
            f[i] *= -1.0;
        }
    }
}
